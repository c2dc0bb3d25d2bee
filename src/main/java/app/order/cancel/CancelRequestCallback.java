/*
 * Handles the server's reply to a new cancellation request sent from the reason picker in
 * HelpOrderPresenter. Whatever the outcome, it hides progress and then sends the customer on to
 * WhatsApp with the message it was built with, so the store can follow up the cancellation there.
 */
package app.order.cancel;

import br.com.bravalin.nadapay.R;

import app.cancellation.CancellationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelRequestCallback implements Callback<CancellationResponse> {

    public final HelpOrderPresenter owner;
    /**
     * URL-encoded text passed unchanged to openWhatsApp once the reply arrives.
     */
    public final String message;

    @Override
    public void onFailure(Call<CancellationResponse> call, Throwable t) {
        this.owner.view.activity.showDefaultMessage(this.owner.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
        this.owner.view.hideProgress();
        this.owner.openWhatsApp(this.message);
    }

    @Override
    public void onResponse(Call<CancellationResponse> call, Response<CancellationResponse> response) {
        try {
            CancellationResponse cancellationResponse = response.body();
            // A body with ret_code 0 shows no message; a non-zero code shows the server's own
            // error_message, and a missing body shows the generic fetch failure.
            if (cancellationResponse != null && cancellationResponse.ret_code != 0) {
                this.owner.view.activity.showDefaultMessage(cancellationResponse.error_message);
            } else if (cancellationResponse == null) {
                this.owner.view.activity.showDefaultMessage(this.owner.view.getString(R.string.falha_obter_dados));
                this.owner.view.hideProgress();
            }
            this.owner.view.hideProgress();
        } catch (Exception e) {
            this.owner.view.activity.showDefaultMessage(this.owner.view.getString(R.string.falha_processar_dados));
        }
        // Runs after every branch above, including a caught exception, and is followed by the
        // updateBackButton call.
        this.owner.view.hideProgress();
        this.owner.openWhatsApp(this.message);
        this.owner.updateBackButton();
    }

    public CancelRequestCallback(HelpOrderPresenter helpOrderPresenter, String str) {
        this.owner = helpOrderPresenter;
        this.message = str;
    }
}
