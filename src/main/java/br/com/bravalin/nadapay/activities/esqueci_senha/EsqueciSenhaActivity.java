/*
 * Password recovery screen that takes an e-mail or document and asks the API to start a reset.
 * Each tap on send clears the previous error and checks that the field is not blank after
 * trimming. A blank field shows an error and nothing is sent. Otherwise the loading bar is shown
 * and a ForgotPasswordRequest goes to esqueciMinhaSenha. EsqueciSenhaCallback then handles the
 * reply through the presenter.
 */
package br.com.bravalin.nadapay.activities.esqueci_senha;

import android.view.View;
import android.widget.Button;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.forgotpassword.ForgotPasswordRequest;
import app.ui.base.NavBarActivity;
import app.senha.ui.EsqueciSenhaCallback;

public class EsqueciSenhaActivity extends NavBarActivity<EsqueciSenhaPresenter> {

    public TextInputLayout emailLayout;

    public TextInputEditText emailField;

    public Button sendButton;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.esqueci_senha));
        applyTheme(1);

        View view = getLayoutInflater().inflate(R.layout.activity_esqueci_senha, contentScroll);

        emailLayout =  view.findViewById(R.id.tilEmailDocumento);
        emailField =  view.findViewById(R.id.txtEmailDocumento);
        sendButton =  view.findViewById(R.id.btnEnviar);

        sendButton.setOnClickListener(btn->{
            EsqueciSenhaActivity activity = presenter.view;
            // The error is cleared before checking, so a corrected field does not keep the old
            // message.
            activity.emailLayout.setError(null);

            boolean valid;
            // Whitespace-only input counts as empty: "   " trims to "" and shows the error.
            if (activity.emailField.getText().toString().trim().isEmpty()) {
                activity.emailLayout.setError(activity.getString(R.string.informe_email_ou_documento));
                valid = false;
            } else {
                valid = true;
            }

            if (valid) {
                activity.showLoadingBar();
                ForgotPasswordRequest data = new ForgotPasswordRequest();
                // The login is trimmed, then lower-cased, whether it is an e-mail or a document.
                // For example, "  ABC  " is sent as "abc".
                data.login = activity.emailField.getText().toString().trim().toLowerCase();

                App.instance.getApiService()
                        .esqueciMinhaSenha(data)
                        .enqueue(new EsqueciSenhaCallback(presenter));
            }
        });
    }
}
