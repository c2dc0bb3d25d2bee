/*
 * Handles the result of a foreign signup request the same way as the Brazilian flow, with one
 * extra server case. ret_code 0 opens ConfirmaCodigoSMSActivity with the returned fenlalin_id and
 * the request's telefone. ret_code 105 shows error_message with an OK action that opens the app's
 * store page and ends the process. Other codes, a null body or an exception show a message, and
 * each path through both callbacks hides the progress indicator.
 */
package app.signup.foreign;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro.CadastroEstrangeiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro.CadastroEstrangeiroPresenter;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;

import app.registration.RegistrationRequest;
import app.registration.RegistrationResponse;
import app.ui.dialog.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback pós-cadastro para baladeiros do exterior. */
public class ForeignSignupCallback implements Callback<RegistrationResponse> {

    private final CadastroEstrangeiroPresenter presenter;
    private final RegistrationRequest request;

    public ForeignSignupCallback(CadastroEstrangeiroPresenter presenter, RegistrationRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        try {
            RegistrationResponse body = response.body();
            // A null body passes this test too; the inner check sends it to the data-failure
            // message, while any nonzero code falls to the branches below.
            if (body == null || body.ret_code == 0) {
                if (body != null) {
                    // Abre a confirmação do código enviado por SMS
                    CadastroEstrangeiroActivity activity = presenter.view;
                    int fenlalinId = body.data.fenlalin_id;
                    String telefone = request.telefone;
                    Intent intent = new Intent(activity, ConfirmaCodigoSMSActivity.class);
                    intent.putExtra("fenlalin_id", fenlalinId);
                    intent.putExtra("telefone", telefone);
                    activity.startActivityForResult(intent, 1);
                } else {
                    presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                }
            } else if (body.ret_code == 105) {
                // Código 105: ao confirmar, abre a página do app na loja e encerra o app
                CustomAlertDialog.ActionCallback onOk = () -> {
                    // This runs only when the view invokes onOk, so presenter.view is read at that
                    // moment rather than when the response arrived.
                    CadastroEstrangeiroActivity activity = presenter.view;
                    final String appPackageName = activity.getPackageName();
                    try {
                        // The market: scheme is tried first; if no installed app handles it,
                        // ActivityNotFoundException switches to the web store address built from
                        // the same package name.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    // Ends the whole process once the store intent has been started.
                    System.exit(0);
                };
                presenter.view.showMessageWithAction(body.error_message, onOk, "OK");
            } else {
                presenter.view.showDefaultMessage(body.error_message);
            }
        } catch (Exception ignored) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }
        // Reached on every path, including right after the 105 dialog is shown, since its action
        // runs later.
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
