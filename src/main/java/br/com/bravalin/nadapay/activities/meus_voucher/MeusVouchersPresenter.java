/*
 * Loads the voucher list from the API service and keeps the screen in step with it. start creates
 * the FenlalinLookup, builds the adapter from its items and runs the first loadVouchers on a new
 * thread; pull-to-refresh calls loadVouchers again. Each load shows the spinner and enqueues a
 * listarVoucher request. The callback then refills voucherData.items, toggles the empty text or
 * shows an error, and hides the spinner.
 */
package br.com.bravalin.nadapay.activities.meus_voucher;

import android.view.View;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import app.fenlalin.FenlalinLookup;
import app.model.Voucher;
import app.myvouchers.FenlalinRequest;
import app.myvouchers.MyVouchersResponse;
import app.ui.base.BasePresenter;
import app.widget.adapter.VoucherAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeusVouchersPresenter extends BasePresenter<MeusVoucherActivity> {

    public FenlalinLookup voucherData;
    public VoucherAdapter adapter;

    @Override
    public void start() {
        voucherData = new FenlalinLookup();
        adapter = new VoucherAdapter(voucherData.items);
        view.vouchersList.setAdapter(adapter);

        // loadVouchers only posts UI work and enqueues the call, so this thread ends right after
        // the request is queued.
        new Thread(() -> loadVouchers(voucherData.getFenlalinId())).start();
    }

    public final void loadVouchers(int fenlalin_id) {
        // inicio do carregameto
        view.showRefreshing(true);

        FenlalinRequest voucher_request = new FenlalinRequest();
        voucher_request.fenlalin_id = fenlalin_id;

        // acessa o servico de vouchers
        App.instance.getApiService()
                .listarVoucher(voucher_request)
                .enqueue(new Callback<MyVouchersResponse>() {

                    @Override
                    public void onFailure(Call<MyVouchersResponse> call, Throwable t) {
                        // On a network or conversion failure, the spinner is hidden and a generic
                        // communication error is shown.
                        view.showRefreshing(false);
                        view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
                    }

                    @Override
                    public void onResponse(Call<MyVouchersResponse> call, final Response<MyVouchersResponse> response) {
                        try {
                            MyVouchersResponse vouchersResponse = response.body();
                            // ret_code 0 means success. A body with another code shows its
                            // error_message, and a null body, which Retrofit gives for a non-2xx
                            // reply, shows falha_obter_dados.
                            if(vouchersResponse!=null && (vouchersResponse.ret_code == 0)) {
                                // A missing or empty list shows the empty text and leaves the
                                // items from an earlier load in place.
                                if(vouchersResponse.data != null && vouchersResponse.data.lista_vouchers != null &&
                                        vouchersResponse.data.lista_vouchers.size() > 0) {
                                    // define os vouchers no lookup
                                    List<Voucher> listaVouchers = vouchersResponse.data.lista_vouchers;
                                    // The list is cleared before addAll, so a refresh replaces the
                                    // list instead of appending to it; e.g. 3 old and 2 new
                                    // vouchers leave 2.
                                    voucherData.items.clear();
                                    if (listaVouchers != null) {
                                        voucherData.items.addAll(listaVouchers);
                                    }

                                    // atualiza a lista de vouchers
                                    adapter.notifyDataSetChanged();
                                    view.runOnUiThread(() -> view.setEmptyVisibility(View.GONE));
                                } else {
                                    view.runOnUiThread(() -> view.setEmptyVisibility(View.VISIBLE));
                                }
                            } else {
                                if(vouchersResponse != null)
                                {
                                    view.showDefaultMessage(vouchersResponse.error_message);
                                }
                                else
                                {
                                    view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                                }

                            }
                        } catch (Exception ex ) {
                            // Any exception while reading the body shows a processing error. The
                            // spinner is still hidden below because that call sits outside the
                            // try.
                            view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                        }

                        // indica que terminou e esconde o indicador de atualizacao
                        view.showRefreshing(false);
                    }
                });
    }

}
