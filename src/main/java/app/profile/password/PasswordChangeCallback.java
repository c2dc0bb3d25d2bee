/*
 * Turns the reply to a password change call into feedback on the change-password presenter's view.
 * A non-zero ret_code shows the server's error_message. A body with ret_code 0 passes the success
 * string to presenter.showMessageAndClose. A missing body, or an exception while handling the
 * reply, shows a fixed failure string, and a network failure shows a communication-failure
 * message.
 */
package app.profile.password;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.perfil.altera_senha.PerfilAlterarSenhaPresenter;

import api.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeCallback implements Callback<BaseResponse> {

    public final PerfilAlterarSenhaPresenter presenter;

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(
                presenter.view.getString(R.string.falha_comunicacao_tente_novamente)
        );

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

        try {

            BaseResponse responseBody = response.body();

            // The error case is tested first; a null body skips both tests and reaches the final
            // branch.
            if (responseBody != null &&
                    responseBody.ret_code != 0) {

                presenter.view.showDefaultMessage(
                        responseBody.error_message
                );
            } else if (responseBody != null) {

                presenter.showMessageAndClose(
                        presenter.view.getString(R.string.senha_alterada)
                );

            } else {

                presenter.view.showDefaultMessage(
                        presenter.view.getString(R.string.falha_obter_dados)
                );
            }

        } catch (Exception e) {

            presenter.view.showDefaultMessage(
                    presenter.view.getString(R.string.falha_processar_dados)
            );
        }

        // Runs after the try block, so progress is hidden on every reply path, including the
        // exception path.
        presenter.view.hideProgress();
    }

    public PasswordChangeCallback(PerfilAlterarSenhaPresenter presenter) {
        this.presenter = presenter;
    }
}
