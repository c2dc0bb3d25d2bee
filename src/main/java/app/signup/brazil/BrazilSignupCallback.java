/*
 * Handles the result of a Brazilian signup request sent through Retrofit. A successful body opens
 * ConfirmaCodigoSMSActivity for a result, passing the returned fenlalin_id and the phone kept from
 * the original request. A null body, a nonzero ret_code or a thrown exception shows a message on
 * the presenter's view instead. Both callbacks end by hiding the progress indicator.
 */
package app.signup.brazil;

import android.content.Intent;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro.CadastroBrasileiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro.CadastroBrasileiroPresenter;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;

import app.registration.RegistrationRequest;
import app.registration.RegistrationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback pós-cadastro em território brasileiro. */
public class BrazilSignupCallback implements Callback<RegistrationResponse> {

    private final CadastroBrasileiroPresenter presenter;
    private final RegistrationRequest request;

    public BrazilSignupCallback(CadastroBrasileiroPresenter presenter, RegistrationRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        try {
            RegistrationResponse body = response.body();
            // A null body also enters this branch, so the inner check separates it from ret_code
            // 0; any other code shows the server's error_message.
            if (body == null || body.ret_code == 0) {
                if (body != null) {
                    // Abre a confirmação do código enviado por SMS
                    CadastroBrasileiroActivity activity = presenter.view;
                    // If body.data is null this line throws, and the catch shows the
                    // processing-failure message.
                    int fenlalinId = body.data.fenlalin_id;
                    String telefone = request.telefone;
                    Intent intent = new Intent(activity, ConfirmaCodigoSMSActivity.class);
                    intent.putExtra("fenlalin_id", fenlalinId);
                    intent.putExtra("telefone", telefone);
                    activity.startActivityForResult(intent, 1);
                } else {
                    presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                }
            } else {
                presenter.view.showDefaultMessage(body.error_message);
            }
        } catch (Exception ignored) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }
        // Runs after every branch, including the catch, so progress is hidden whatever the
        // response held.
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
