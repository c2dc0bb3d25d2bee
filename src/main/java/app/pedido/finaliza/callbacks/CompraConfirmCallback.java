/*
 * Checks the result of a purchase by its transaction status. A success reply with a confirmed or
 * still-processing status clears the locally stored pending products and delivery locations, then
 * shows a success dialog that leads to the orders menu. Any other status, an error reply, a
 * missing body or an exception shows a message instead. Both onResponse and onFailure work on the
 * shared presenter's localStore, view and transactionInfo.
 */
package app.pedido.finaliza.callbacks;

import android.view.Gravity;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import app.model.OrderStatus;
import app.transactioncode.TransactionCodeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papel: lida com a resposta de análise de pagamento ao validar o resultado da compra.
 */
public class CompraConfirmCallback implements Callback<TransactionCodeResponse> {

    /**
     * Shared presenter that gives access to the view, the local store and the transaction state
     * changed by this callback.
     */
    public final PedidoFinalizaCompraPresenter presenter;

    public CompraConfirmCallback(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<TransactionCodeResponse> call, Response<TransactionCodeResponse> response) {

        try {
            TransactionCodeResponse responseData = response.body();
            // All three checks must pass before data is read; for example, a body with ret_code 0
            // but null data falls to the next branch and shows its error_message.
            if (responseData != null && responseData.ret_code == 0 && responseData.data != null) {
                boolean confirmed = responseData.data.codigo_status == OrderStatus.OrderStatusType.CONFIRMADO.getStatusValue();
                boolean processing = responseData.data.codigo_status == OrderStatus.OrderStatusType.PROCESSANDO_PAGAMENTO.getStatusValue();

                // A payment still being processed counts as success, so it gets the same dialog
                // and clean-up as a confirmed one.
                if (confirmed || processing) {
                    // The inner try keeps a failure while clearing local data from blocking the
                    // success dialog; the exception is only printed.
                    try {
                        presenter.localStore.clearPendingProducts();
                        presenter.localStore.clearLocalEntrega();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String message = presenter.view.getString(R.string.seu_pedido_foi_realizado_com_sucesso_sera_concluido_apos_aprovacao_pagamento);
                    // openOrdersMenu runs only when the user taps OK on this dialog.
                    presenter.view.showMessageWithGravityAction(presenter.view.getString(R.string.uhuuu), message, () -> presenter.openOrdersMenu(), presenter.view.getString(R.string.ok), Gravity.CENTER);

                } else {
                    // Any other status shows a fixed failure message and leaves the pending
                    // products and delivery data in place.
                    presenter.view.showMessage("Houve uma falha ao realizar a compra", "Poxa que pena!");
                }

            } else if (responseData != null) {
                presenter.view.showDefaultMessage(responseData.error_message);
            } else {
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
            }

        } catch (Exception e) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }

        // Reached after every outcome of onResponse, so progress is hidden and transactionInfo
        // cleared whether the purchase succeeded or not.
        presenter.view.hideProgress();
        presenter.transactionInfo = null;
    }

    @Override
    public void onFailure(Call<TransactionCodeResponse> call, Throwable t) {
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
        presenter.view.hideProgress();
        // The failure path also clears transactionInfo.
        presenter.transactionInfo = null;
    }
}
