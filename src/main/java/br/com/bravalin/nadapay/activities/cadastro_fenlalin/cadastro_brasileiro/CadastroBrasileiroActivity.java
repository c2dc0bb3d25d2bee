/*
 * Shows the sign-up form for a Brazilian user identified by CPF and sends the registration
 * request. initViews inflates the form into the scroll area, binds the fields and wires the two
 * buttons. The presenter's start then fills in the CPF, the sex options and the input masks. The
 * register handler relies on that setup, since it reads documento and presenter.sexOptions. Result
 * codes 20 and 30 are passed back to the screen that opened this one, both from the login link and
 * from a finished follow-up screen.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.registration.RegistrationRequest;
import app.ui.base.NavBarActivity;
import app.signup.brazil.BrazilSignupCallback;
import app.util.AppUtils;
import app.util.DigitsUtils;

import java.util.Calendar;

public class CadastroBrasileiroActivity extends NavBarActivity<CadastroBrasileiroPresenter> {

    public TextInputLayout nameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout confirmEmailLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout birthDateLayout;
    public TextInputEditText cpfInput;
    public TextInputEditText nameInput;
    public TextInputEditText lastNameInput;
    public TextInputEditText emailInput;
    public TextInputEditText phoneInput;
    public TextInputEditText passwordInput;
    public TextInputEditText birthDateInput;
    public CheckBox termsCheckBox;
    public Button registerButton;
    public TextView loginLabel;
    /**
     * Raw CPF taken from the "documento" intent extra by the presenter. It is sent unchanged as
     * the request's document.
     */
    public String documento;
    public CustomSpinner sexSpinner;

    public String getEmail() {
        return emailInput.getText().toString();
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.cadastre_se));

        applyTheme(1);

        backButton.setOnClickListener(view -> presenter.goBack());

        // Because a root is given, inflate attaches the form to contentScroll and returns that
        // root, so the lookups below search the whole scroll content.
        View layoutParent = getLayoutInflater().inflate(R.layout.activity_cadastro_brasileiro, contentScroll);

        nameLayout = layoutParent.findViewById(R.id.tilNome);
        lastNameLayout = layoutParent.findViewById(R.id.tilSobrenome);
        emailLayout = layoutParent.findViewById(R.id.tilEmail);
        confirmEmailLayout = layoutParent.findViewById(R.id.tilConfirmarEmail);
        phoneLayout = layoutParent.findViewById(R.id.tilTelefone);
        passwordLayout = layoutParent.findViewById(R.id.tilSenha);
        TextInputLayout sexLayout = layoutParent.findViewById(R.id.tilSexo);
        birthDateLayout = layoutParent.findViewById(R.id.tilDataNascimento);

        cpfInput = layoutParent.findViewById(R.id.txtCPF);
        nameInput = layoutParent.findViewById(R.id.txtNome);
        lastNameInput = layoutParent.findViewById(R.id.txtSobrenome);
        emailInput = layoutParent.findViewById(R.id.txtEmail);
        // Kept as a local variable because only the register handler reads it, through the
        // lambda's capture.
        TextInputEditText confirmEmailInput = layoutParent.findViewById(R.id.txtConfirmaEmail);
        phoneInput = layoutParent.findViewById(R.id.txtTelefone);
        passwordInput = layoutParent.findViewById(R.id.txtSenha);
        birthDateInput = layoutParent.findViewById(R.id.txtDataNascimento);

        termsCheckBox = layoutParent.findViewById(R.id.cbInfo);
        registerButton = layoutParent.findViewById(R.id.btnCadastrar);
        loginLabel = layoutParent.findViewById(R.id.lblEntrar);

        sexSpinner = layoutParent.findViewById(R.id.cspSexo);

        registerButton.setOnClickListener(view -> {
            // Every field error is cleared first, so messages from an earlier tap do not remain
            // once the field is fixed.
            CadastroBrasileiroActivity activity = presenter.view;
            activity.nameLayout.setError(null);
            activity.lastNameLayout.setError(null);
            activity.emailLayout.setError(null);
            activity.confirmEmailLayout.setError(null);
            activity.phoneLayout.setError(null);
            activity.passwordLayout.setError(null);
            activity.birthDateLayout.setError(null);

            // Each check runs even after an earlier one fails, so every empty field is marked in
            // one tap.
            boolean hasError = false;
            if (activity.nameInput.getText().toString().isEmpty()) {
                activity.nameLayout.setError(activity.getString(R.string.informe_o_nome));
                hasError = true;
            }
            if (activity.lastNameInput.getText().toString().isEmpty()) {
                activity.lastNameLayout.setError(activity.getString(R.string.informe_o_sobrenome));
                hasError = true;
            }
            if (activity.getEmail().isEmpty()) {
                activity.emailLayout.setError(activity.getString(R.string.informe_o_email));
                hasError = true;
            }
            if (confirmEmailInput.getText().toString().isEmpty()) {
                activity.confirmEmailLayout.setError(activity.getString(R.string.informe_o_email));
                hasError = true;
            }
            if (activity.phoneInput.getText().toString().isEmpty()) {
                activity.phoneLayout.setError(activity.getString(R.string.informe_o_telefone));
                hasError = true;
            }
            if (activity.getPassword().isEmpty()) {
                activity.passwordLayout.setError(activity.getString(R.string.informe_a_senha));
                hasError = true;
            }

            // The birth date (ddMMyyyy digits) must be a real date, not in the future and less than 200 years ago
            String birthDigits = DigitsUtils.onlyDigits(activity.birthDateInput.getText().toString());
            boolean validBirthDate;
            if (birthDigits.length() >= 8) {
                Calendar now = Calendar.getInstance();
                int day = Integer.parseInt(birthDigits.substring(0, 2));
                int month = Integer.parseInt(birthDigits.substring(2, 4));
                int year = Integer.parseInt(birthDigits.substring(4, 8));
                int currentDay = now.get(Calendar.DAY_OF_MONTH);
                int currentMonth = now.get(Calendar.MONTH) + 1;
                int currentYear = now.get(Calendar.YEAR);
                // The date is rejected when it is in the future or 200 or more years back. The day
                // must be 1 to 29 in February and 1 to 31 in any other month, and the month must
                // be 1 to 12. For example, with today being 15/06/2024, the input 20/06/2024
                // fails: the year and month are equal, and 20 is greater than 15.
                validBirthDate = year <= currentYear && currentYear - year < 200 && (month <= currentMonth || year < currentYear)
                        && (day <= currentDay || month < currentMonth || year < currentYear) && (day >= 1 && day <= 29
                        && month == 2 || day >= 1 && day <= 31 && month != 2) && month >= 1
                        && month <= 12;
            } else {
                validBirthDate = false;
            }
            if (!validBirthDate) {
                activity.birthDateLayout.setError("Informe uma data de nascimento v\u00e1lida");
                hasError = true;
            }

            String email = activity.getEmail();
            String emailConfirmation = confirmEmailInput.getText().toString();
            // Because of the else-if chain, only the first of these three checks that fails shows
            // a message. The email comparison ignores surrounding spaces and is skipped when the
            // email is empty, which the field check above already flags.
            if (!email.trim().equals(emailConfirmation.trim()) && !email.isEmpty()) {
                activity.showDefaultMessage(activity.getString(R.string.campo_confirmacao_email_e_email));
                hasError = true;
            } else if (activity.getPassword().length() < 6) {
                activity.showDefaultMessage(activity.getString(R.string.a_senha_deve_possuir_6_digitos));
                hasError = true;
            } else if (!activity.termsCheckBox.isChecked()) {
                activity.showDefaultMessage(activity.getString(R.string.necessario_concordar_com_os_termos));
                hasError = true;
            }

            if (!hasError) {
                activity.showLoadingBar();
                RegistrationRequest request = new RegistrationRequest();
                request.tipo_documento = "CPF";
                request.documento = activity.documento;
                // The email is lowercased but not trimmed, the names are trimmed, and the phone
                // keeps only its digits.
                request.email = activity.getEmail().toLowerCase();
                request.nome = activity.nameInput.getText().toString().trim();
                request.sobrenome = activity.lastNameInput.getText().toString().trim();
                request.senha_login = activity.getPassword();
                request.telefone = DigitsUtils.onlyDigits(activity.phoneInput.getText().toString());
                request.pais_id = 1;
                // Turns the masked input into ISO order, for example "31/12/1990" into
                // "1990-12-31".
                request.data_nascimento = AppUtils.reformatDate(activity.birthDateInput.getText().toString(), "dd/MM/yyyy",
                        "yyyy-MM-dd");
                int positionSelected = activity.sexSpinner.getPositionSelected();
                // -1 means no option was picked, and then sexo is sent as null. Otherwise the
                // first character of the chosen option string is sent.
                request.sexo = positionSelected != -1 ? presenter.sexOptions[positionSelected].substring(0, 1) : null;
                // Uses the normal-timeout client. The call runs asynchronously, and the response
                // is handled by BrazilSignupCallback with the presenter and the request it was
                // given.
                App.instance.getApiService().cadastro(request).enqueue(new BrazilSignupCallback(presenter, request));
            }
        });
        loginLabel.setOnClickListener(view -> {
            Activity activity = presenter.view;
            // Result 20 goes back to the caller, the same code this screen forwards when a
            // follow-up screen returns it.
            activity.setResult(20);
            activity.finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Close this screen when the follow-up screen finished with result 20 or 30
        if (requestCode == 1 && (resultCode == 30 || resultCode == 20)) {
            Activity activity = presenter.view;
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
