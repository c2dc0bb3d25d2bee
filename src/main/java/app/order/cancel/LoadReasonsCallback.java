/*
 * Fills the presenter's reason list from the server reply to the customer-reason request started
 * by VerifyCancelCallback, so cancelOrder can offer those reasons in its picker. Errors are shown
 * on the screen, and progress is hidden once the reply is handled.
 */
package app.order.cancel;

import br.com.bravalin.nadapay.R;

import app.model.ReturnReason;
import app.reason.ReasonResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadReasonsCallback implements Callback<ReasonResponse> {

    public final HelpOrderPresenter owner;

    @Override
    public void onFailure(Call<ReasonResponse> call, Throwable t) {
        this.owner.view.showError(this.owner.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
        this.owner.view.hideProgress();
    }

    @Override
    public void onResponse(Call<ReasonResponse> call, Response<ReasonResponse> response) {
        try {
            ReasonResponse reasonResponse = response.body();
            // Only ret_code 0 counts as success; any other code shows the server's error_message.
            if (reasonResponse != null && reasonResponse.ret_code == 0) {
                // A null data field throws here and lands in the catch, which shows the processing
                // error.
                List<ReturnReason> lista_motivos = reasonResponse.data.lista_motivos;

                CancelReasonList cancelReasonList = this.owner.reasonList;
                // The old reasons are cleared first, so a null lista_motivos leaves the list empty
                // rather than stale.
                cancelReasonList.reasons.clear();
                if (lista_motivos != null) {
                    cancelReasonList.reasons.addAll(lista_motivos);
                }
            } else if (reasonResponse != null) {
                this.owner.view.showError(reasonResponse.error_message);
            } else {
                this.owner.view.showError(this.owner.view.getString(R.string.falha_obter_dados));
            }
        } catch (Exception e) {
            this.owner.view.showError(this.owner.view.getString(R.string.falha_processar_dados));
        }
        this.owner.view.hideProgress();
    }

    public LoadReasonsCallback(HelpOrderPresenter helpOrderPresenter) {
        this.owner = helpOrderPresenter;
    }
}
