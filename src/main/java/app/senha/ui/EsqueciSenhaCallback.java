/*
 * Handles the reply to the forgot-password request through the presenter's view. A non-zero
 * ret_code shows the server's error_message. A ret_code of 0 with a body confirms that a new
 * password was sent by email and closes the screen after OK, while a null body or an exception
 * shows a generic failure string. Progress is hidden on every path.
 */
package app.senha.ui;

import api.base.BaseResponse;
import app.ui.dialog.CustomAlertDialog;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.esqueci_senha.EsqueciSenhaPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EsqueciSenhaCallback implements Callback<BaseResponse> {

    public final EsqueciSenhaPresenter presenter;

    public EsqueciSenhaCallback(EsqueciSenhaPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Transport or conversion failures leave no body, so only the retry message is shown.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Hide the progress bar
        presenter.view.hideProgress();

        // Show the error message
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Exceptions here are caught so the hideProgress call after the block still runs.
        try {
            BaseResponse baseResponse = response.body();

            // Check if response was communicated
            if (baseResponse != null && baseResponse.ret_code != 0) {
                // Show error message
                presenter.view.showDefaultMessage(baseResponse.error_message);
            }
            else {
                // Verifica se tem o objeto de resposta
                if (baseResponse != null) {

                    // Action callback
                    CustomAlertDialog.ActionCallback actionCallback = () -> {
                        // Finishing only from the dialog action keeps the screen open until the
                        // user has read the confirmation.
                        presenter.view.finish();
                    };

                    // Show the success message
                    presenter.view.showMessageWithAction(presenter.view.getString(R.string.uma_nova_senha_foi_envaida_para_email), actionCallback, "OK");
                }
                else {
                    // Show error message
                    presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                }
            }
        }
        catch (Exception ex) {
            // Show error message
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }

        // Hide the progress bar
        presenter.view.hideProgress();
    }
}
