package app.pedido.finaliza.callbacks;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import api.request.adquirente.AcquirerCodeResponse;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papel: resolve o código do adquirente antes de seguir para o checkout específico do fluxo.
 */
public class AdquirenteCodeCallback implements Callback<AcquirerCodeResponse> {

    public final PedidoFinalizaCompraPresenter presenter;

    public AdquirenteCodeCallback(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onResponse(Call<AcquirerCodeResponse> call, Response<AcquirerCodeResponse> response) {
        try {
            AcquirerCodeResponse responseData = response.body();
            // A null body also enters this branch, so it gets the missing-data message and never
            // reaches the error_message branch.
            if (responseData == null || responseData.ret_code == 0) {
                if (responseData == null || responseData.data == null || responseData.data.codigo_adquirente == null) {
                    presenter.showMessageAndClose(presenter.view.getString(R.string.falha_obter_dados));
                } else {
                    presenter.acquirerCode = responseData.data.codigo_adquirente;
                    // o adquirente 8 carrega a sessão em segundo plano; os demais usam a WebView
                    if (presenter.acquirerCode == 8) {
                        // setupBraintree runs on a new background thread, not on the UI
                        // thread.
                        new Thread(() -> presenter.setupBraintree()).start();
                    } else {
                        // The session id is stored and used in the URL inside the same UI-thread
                        // block, so the loaded URL always carries presenter.cachedDeviceData.
                        presenter.view.runOnUiThread(() -> {
                            // Each call makes a new random id and replaces any earlier one.
                            presenter.cachedDeviceData = UUID.randomUUID().toString();
                            String url = "https://www.pagamento.example/getnetwebapi?org_id=ORG_ID_PLACEHOLDER&session_id=" + presenter.cachedDeviceData;
                            presenter.view.contentWebView.loadUrl(url);
                        });
                    }
                }
            } else {
                presenter.showMessageAndClose(responseData.error_message);
            }
        } catch (Exception e) {
            presenter.showMessageAndClose(presenter.view.getString(R.string.falha_processar_dados));
        }
        // Runs after every onResponse outcome, including after showMessageAndClose.
        presenter.view.hideProgress();
    }

    @Override public void onFailure(Call<AcquirerCodeResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.showMessageAndClose(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
