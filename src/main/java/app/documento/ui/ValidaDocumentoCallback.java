/*
 * Turns the reply to the document-validation request into a screen action through the presenter's
 * view. A non-zero ret_code shows the server's error_message, and code 105 also attaches a
 * store-redirect action. A ret_code of 0 with a body opens the Brazilian registration screen with
 * the validated document. A null body or an exception while handling shows a generic failure
 * string, and the progress bar is hidden on every path.
 */
package app.documento.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import api.base.BaseResponse;
import app.document.DocumentRequest;
import app.ui.dialog.CustomAlertDialog;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro.CadastroBrasileiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento.ValidaDocumentoActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento.ValidaDocumentoPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe para callback da chamada para validar documento
 */
public class ValidaDocumentoCallback implements Callback<BaseResponse> {

    public final ValidaDocumentoPresenter presenter;
    /**
     * Kept so that on success its documento can be passed to the next screen, since the response
     * body carries nothing used for it.
     */
    public final DocumentRequest request;

    public ValidaDocumentoCallback(ValidaDocumentoPresenter presenter, DocumentRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // An Exception thrown anywhere below is shown as a processing failure instead of escaping,
        // so the hideProgress call after the catch still runs.
        try {
            BaseResponse baseResponse = response.body();

            // Avalia se conseguiu se comunicar
            if (baseResponse != null && baseResponse.ret_code != 0) {

                // Versão bloqueada
                if (baseResponse.ret_code == 105) {
                    // Runs when the user presses OK. It opens this app's listing through the
                    // market URI scheme, or the web store page if no activity handles that scheme,
                    // and then ends the process with System.exit(0).
                    CustomAlertDialog.ActionCallback actionCallback = () -> {
                        Activity activity = presenter.view;
                        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        System.exit(0);
                    };
                    presenter.view.showMessageWithAction(baseResponse.error_message, actionCallback, "OK");
                }
                else {
                    // Exibe mensagem de erro
                    presenter.view.showDefaultMessage(baseResponse.error_message);
                }
            }
            else {
                // Avalia se tem o objeto de resposta
                if (baseResponse != null) {

                    // Inicia atividade de Cadastro Brasileiro
                    String documento = request.documento;
                    // Only reached with ret_code 0 and a body; request code 1 tags the result that
                    // the registration screen returns to this activity.
                    ValidaDocumentoActivity activity = presenter.view;
                    Intent intent = new Intent(activity, CadastroBrasileiroActivity.class);
                    intent.putExtra("documento", documento);
                    activity.startActivityForResult(intent, 1);
                }
                else {
                    // Exibe mensagem de erro de obter dados
                    presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                }
            }
        }
        catch (Exception ex) {
            // Exibe mensagem de erro ao processar dados
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }

        // Esconde a barra de progresso
        presenter.view.hideProgress();
    }

    /**
     * Retrofit calls this when there is no usable response, such as a network or conversion error,
     * so there is no ret_code to inspect and only a retry message is shown.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Esconde a barra de progresso
        presenter.view.hideProgress();

        // Exibe mensagem de falha de comunicação
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
