/*
 * Form for changing the login password. Save clears old field errors and checks the fields in
 * order: current password, new password, confirmation length, then new equals confirmation. Only
 * the first failure is reported. When all checks pass it shows the loading bar and sends a
 * PasswordRequest with the profile's fenlalin_id; the PasswordChangeCallback, built with the
 * presenter, receives the answer. Save needs presenter.perfil to be loaded, since it reads
 * fenlalin_id from it.
 */
package br.com.bravalin.nadapay.activities.perfil.altera_senha;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.base.NavBarActivity;
import app.profile.password.PasswordChangeCallback;
import api.request.senha.PasswordRequest;

public class PerfilAlterarSenhaActivity extends NavBarActivity<PerfilAlterarSenhaPresenter> {

    public Button botaoSalvar, botaoCancelar;

    public TextInputEditText txtSenhaAtual;
    public TextInputEditText txtNovaSenha;
    public TextInputEditText txtConfirmarNovaSenha;
    public TextInputLayout tilSenhaAtual;
    public TextInputLayout tilNovaSenha;
    public TextInputLayout tilConfirmarNovaSenha;


    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.alterar_senha));
        applyTheme(0);

        LayoutInflater inflater = getLayoutInflater();

        View content = inflater.inflate(R.layout.activity_alterar_senha, contentScroll);

        tilSenhaAtual = content.findViewById(R.id.tilSenhaAtual);
        tilNovaSenha = content.findViewById(R.id.tilNovaSenha);
        tilConfirmarNovaSenha = content.findViewById(R.id.tilConfirmarNovaSenha);

        txtNovaSenha = content.findViewById(R.id.txtNovaSenha);
        txtSenhaAtual = content.findViewById(R.id.txtSenhaAtual);
        txtConfirmarNovaSenha = content.findViewById(R.id.txtConfirmarNovaSenha);

        botaoSalvar = content.findViewById(R.id.btnSalvar);
        botaoCancelar = content.findViewById(R.id.btnCancelar);

        botaoSalvar.setOnClickListener(view -> {
            // Errors from an earlier attempt are cleared, so only the current failure shows.
            presenter.view.tilSenhaAtual.setError(null);
            presenter.view.tilNovaSenha.setError(null);
            presenter.view.tilConfirmarNovaSenha.setError(null);
            String senhaAtual = presenter.view.txtSenhaAtual.getText().toString();
            String novaSenha = presenter.view.txtNovaSenha.getText().toString();
            String confirmarSenha = presenter.view.txtConfirmarNovaSenha.getText().toString();
            // Passwords must have exactly 6 digits
            boolean valido = false;
            // Only length is checked. For example a current password "12345" fails here and the
            // other two fields are not examined.
            if (senhaAtual.length() != 6) {
                PerfilAlterarSenhaActivity activity = presenter.view;
                activity.tilSenhaAtual.setError(activity.getString(R.string.informe_senha_atual_corretamente_6_digitos));
            } else if (novaSenha.length() != 6) {
                PerfilAlterarSenhaActivity activity = presenter.view;
                activity.tilNovaSenha.setError(activity.getString(R.string.informe_nova_senha_corretamente_6_digitos));
            } else if (confirmarSenha.length() == 6) {
                // A mismatch is shown as a dialog message, not as a field error.
                if (!novaSenha.equals(confirmarSenha)) {
                    PerfilAlterarSenhaActivity activity = presenter.view;
                    activity.showDefaultMessage(activity.getString(R.string.campo_nova_senha_deve_ser_igual_campo_confirmar_senha));
                } else {
                    valido = true;
                }
            } else {
                PerfilAlterarSenhaActivity activity = presenter.view;
                activity.tilConfirmarNovaSenha.setError(activity.getString(R.string.informe_confirmar_nova_senha_corretamente_6_digitos));
            }
            if (valido) {
                // fenlalin_id comes from the Perfil the presenter loaded in start.
                int fenlalinId = presenter.perfil.getFenlalin_id();
                String senhaAtualInformada = presenter.view.txtSenhaAtual.getText().toString();
                String senhaNovaInformada = presenter.view.txtNovaSenha.getText().toString();
                // The loading bar appears before the request is queued; the callback gets the
                // response afterwards.
                presenter.view.showLoadingBar();
                PasswordRequest request = new PasswordRequest();
                request.fenlalin_id = fenlalinId;
                request.senha_atual = senhaAtualInformada;
                request.senha_nova = senhaNovaInformada;
                App.instance.getApiService().alterarSenhaLogin(request).enqueue(new PasswordChangeCallback(presenter));
            }
        });
        // Cancel finishes the screen directly, while back goes through the presenter's
        // finishIfIdle.
        botaoCancelar.setOnClickListener(view -> presenter.view.finish());
    }

    @Override
    public void onBackPressed() {
        presenter.finishIfIdle();
    }
}
