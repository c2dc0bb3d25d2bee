package app.pedido.finaliza.callbacks;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import api.base.BaseResponse;
import app.data.DeliveryType;
import app.transaction.TransactionResponse;
import app.util.ConnectivityHelper;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papel: finaliza o processamento do pedido após a criação da transação e trata a resposta retornada.
 */
public class PedidoFinalizaCallback implements Callback<TransactionResponse> {

    public final PedidoFinalizaCompraPresenter presenter;

    public PedidoFinalizaCallback(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        try {
            BaseResponse responseData = response.body();
            if (responseData != null && responseData.ret_code == 0) {
                // Stays false if the preference check throws, so a failure there never stops the
                // cleanup and finalisation below.
                boolean isPickupChanged = false;
                try {
                    boolean isFenlalinDifferent = presenter.localStore.isFenlalinChanged(presenter.profile.getFenlalin_id());
                    // Pickup counts as changed only when the stored fenlalin differs and the
                    // chosen delivery is RETIRADA. Only then is the new id saved.
                    isPickupChanged = isFenlalinDifferent &&
                            presenter.store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue();
                    if (isPickupChanged) {
                        presenter.localStore.saveFenlalinId(presenter.profile.getFenlalin_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This is outside the inner try. If clearing throws, the outer catch shows the
                // processing failure and showPurchaseSuccess is skipped.
                presenter.localStore.clearPendingProducts();
                presenter.localStore.clearLocalEntrega();
                PedidoFinalizaCompraPresenter.showPurchaseSuccess(presenter, isPickupChanged);

            } else if (responseData != null) {
                presenter.view.showDefaultMessage(responseData.error_message);
            } else {
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
            }
        } catch (Exception e) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }

        // Runs after every onResponse outcome, so guidTransacao is released even on error.
        presenter.view.hideProgress();
        presenter.guidTransacao = null;
    }

    @Override public void onFailure(Call<TransactionResponse> call, Throwable t) {
        // UnknownHostException shows the offline message only when the device reports no
        // connection. While connected, it falls through to the generic error.
        if (t instanceof UnknownHostException && !ConnectivityHelper.isNetworkAvailable(presenter.view)) {
            presenter.view.showMessageWithAction(
                    presenter.view.getString(R.string.nao_foi_possivel_concluir_processo_parece_que_voce_nao_esta_conectado),
                    () -> presenter.view.openPedidosMenu(true),
                    presenter.view.getString(R.string.ok));
        } else if (t instanceof SocketException) {
            // This branch closes the screen only after the user taps OK.
            presenter.view.showMessageWithAction(
                    presenter.view.getString(R.string.nao_foi_possivel_concluir_processo_devido_a_falha_conexao),
                    () -> presenter.view.openPedidosMenu(true),
                    presenter.view.getString(R.string.ok));
        } else if (t instanceof SocketTimeoutException) {
            // A timeout shows the error but leaves the screen open, unlike the other failures.
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.houve_erro_em_processar_pedido));
        } else {
            presenter.view.showMessageWithAction(
                    presenter.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido),
                    () -> presenter.view.openPedidosMenu(true),
                    presenter.view.getString(R.string.ok));
        }
        // guidTransacao is cleared on every failure type.
        presenter.guidTransacao = null;
        presenter.view.hideProgress();
    }
}
