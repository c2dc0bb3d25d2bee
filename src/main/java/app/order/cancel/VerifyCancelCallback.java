/*
 * Handles the server's answer to whether the order already has a cancellation request, a check
 * started from HelpOrderPresenter.load. The answer is stored in the presenter's orderData; when it
 * is empty, a second request fetches the customer cancellation reasons and LoadReasonsCallback
 * fills the picker list. Error replies and failures are shown on the screen and hide progress.
 */
package app.order.cancel;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import app.model.ReturnReason;
import app.reason.ReasonRequest;
import app.transactionid.TransactionIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCancelCallback implements Callback<TransactionIdResponse> {

    public final HelpOrderPresenter owner;

    @Override
    public void onFailure(Call<TransactionIdResponse> call, Throwable t) {
        this.owner.view.showError(this.owner.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
        this.owner.view.hideProgress();
    }

    @Override
    public void onResponse(Call<TransactionIdResponse> call, Response<TransactionIdResponse> response) {
        try {
            TransactionIdResponse transactionIdResponse = response.body();
            if (transactionIdResponse != null && transactionIdResponse.ret_code == 0) {
                // Stored even when null, since cancelOrder uses null to mean no request exists yet
                // and opens the reason picker.
                this.owner.orderData = transactionIdResponse.data;
                // No cancellation request yet: load the reasons the customer can choose from
                if (transactionIdResponse.data == null) {
                    final HelpOrderPresenter helpOrderPresenter = this.owner;
                    // Progress is left showing here; LoadReasonsCallback hides it once the reasons
                    // arrive or fail.
                    new Thread(() -> {
                        helpOrderPresenter.view.showProgress();

                        ReasonRequest reasonRequest = new ReasonRequest();
                        // Only reasons of the customer type are requested.
                        reasonRequest.tipo_motivo = ReturnReason.ReasonType.CLIENTE.getValue();
                        App.instance.getApiService(true).listaMotivosCancelamento(reasonRequest).enqueue(new LoadReasonsCallback(helpOrderPresenter));
                    }).start();
                    return;
                }
                this.owner.view.hideProgress();
                return;
            }
            // A non-zero ret_code shows the server's error_message; a missing body falls through
            // to the generic fetch failure.
            if (transactionIdResponse != null) {
                this.owner.view.showError(transactionIdResponse.error_message);
                this.owner.view.hideProgress();
                return;
            }
            this.owner.view.showError(this.owner.view.getString(R.string.falha_obter_dados));
            this.owner.view.hideProgress();
        } catch (Exception e) {
            this.owner.view.showError(this.owner.view.getString(R.string.falha_processar_dados));
            this.owner.view.hideProgress();
        }
    }

    public VerifyCancelCallback(HelpOrderPresenter helpOrderPresenter) {
        this.owner = helpOrderPresenter;
    }
}
