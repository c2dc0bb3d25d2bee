/*
 * Login screen that routes the user to logging in, sign-up, password recovery, support or an about
 * dialog. The login button and the Enter key in the password field both call
 * presenter.validateInput. Sign-up opens PrimeiraVezActivity for result with request code 1, while
 * recovery and support open with no result expected. The about button shows the app version and
 * build number from the package manager. onActivityResult finishes this screen with RESULT_OK only
 * when sign-up returns result 30.
 */
package br.com.bravalin.nadapay.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.primeira_vez.PrimeiraVezActivity;
import br.com.bravalin.nadapay.activities.esqueci_senha.EsqueciSenhaActivity;
import br.com.bravalin.nadapay.activities.suporte.menu_suporte.SuporteMenuActivity;

import app.ui.base.NavBarActivity;
import app.util.AppUtils;
import app.ui.dialog.TextBuilder;

public class LoginActivity extends NavBarActivity<LoginPresenter> {

    public EditText loginField;
    public EditText passwordField;
    public Button loginButton;
    public Button registerButton;
    public Button forgotPasswordButton;
    public Button aboutButton;
    public Button supportButton;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(null);
        applyTheme(1);


        View view = getLayoutInflater().inflate(R.layout.activity_login, contentScroll);

        loginField =  view.findViewById(R.id.txtLogin);
        passwordField =  view.findViewById(R.id.txtSenha);
        supportButton =  view.findViewById(R.id.btnSuporte);
        aboutButton =  view.findViewById(R.id.btnSobre);
        loginButton =  view.findViewById(R.id.btnLogin);
        Button facebookButton =  view.findViewById(R.id.btnFacebbok);
        registerButton =  view.findViewById(R.id.btnCadastrar);
        forgotPasswordButton =  view.findViewById(R.id.btnEsqueciSenha);

        // botao login
        loginButton.setOnClickListener(btn -> {
             presenter.validateInput();
        });

        // btn cadastro
        registerButton.setOnClickListener(v -> {
            Activity activity = presenter.view;
            // Request code 1 is the code onActivityResult checks for.
            activity.startActivityForResult(new Intent(activity, PrimeiraVezActivity.class), 1);
        });

        // esqueci senha
        forgotPasswordButton.setOnClickListener(v -> {
            Activity activity = presenter.view;
            activity.startActivity(new Intent(activity, EsqueciSenhaActivity.class));
        });

        // suporte
        supportButton.setOnClickListener(v -> {
            Activity activity = presenter.view;
            activity.startActivity(new Intent(activity, SuporteMenuActivity.class));
        });

        // botao sobre
        aboutButton.setOnClickListener(v -> {
            // Both strings start empty, so the dialog still shows if the lookup fails. If
            // getPackageInfo throws, both stay empty and the line reads "Versão : ()".
            String buildNumber = "";
            String versionName = "";
            try {
                versionName = presenter.view.getPackageManager()
                        .getPackageInfo(presenter.view.getPackageName(), 0).versionName;
                buildNumber = String.valueOf(AppUtils.getAppVersionCode());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            TextBuilder builder = new TextBuilder(presenter.view);
            builder.appendBold("Vers\u00e3o");
            builder.appendPlain(" : ");
            builder.appendPlain(versionName);
            // The build number follows the version name in parentheses. For example, versionName
            // "1.2" with code 15 gives "1.2(15)".
            builder.appendPlain("(" + buildNumber + ")");
            builder.appendNewLines(1);
            builder.appendBold("Desenvolvido por");
            builder.appendPlain(" : ");
            builder.appendPlain("Exemplo Sistemas");
            // Gravity.START aligns the dialog text to the leading edge rather than centring it.
            presenter.view.showMessageWithGravity(builder.getText(), Gravity.START);
        });

        // remove os icones do campo
        passwordField.setCompoundDrawables(null, null, null,null);
        // aguardando evento do botao enter
        passwordField.setOnKeyListener((v, keyCode, keyEvent) -> {
            // Checking ACTION_DOWN makes one Enter press call validateInput once, not once for
            // each of the down and up events. Returning true consumes the key.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                presenter.validateInput();
                return true;
            }
            return false;
        });

    }

    /**
     * Returns the password exactly as typed, with no trimming.
     */
    public String getPassword() {
        return passwordField.getText().toString();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent it) {
        super.onActivityResult(reqCode, resultCode, it);
        // Only result 30 closes this screen with RESULT_OK. Result 20 and all others are ignored,
        // so the user stays on this login screen.
        if (reqCode == 1 && resultCode == 30) {
            presenter.view.setResult(Activity.RESULT_OK);
            presenter.view.finish();
        }
    }

}
