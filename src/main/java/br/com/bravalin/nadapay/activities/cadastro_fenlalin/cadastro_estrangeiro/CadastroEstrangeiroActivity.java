/*
 * Builds a sign-up screen for a user identified by an RNE or a passport, checks the form when the
 * register button is tapped, and sends a RegistrationRequest through the app's API service. Form
 * widgets are public fields bound in initViews, and the presenter reads them through its view. So
 * they must be bound before the presenter's start wires the spinner and masks onto them. A valid
 * form shows the loading bar and enqueues the request with a ForeignSignupCallback. Result codes
 * 20 and 30 are passed back to the calling screen, which then closes this one.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.signup.foreign.ForeignSignupCallback;
import app.registration.RegistrationRequest;
import app.ui.base.NavBarActivity;
import app.util.AppUtils;
import app.util.DigitsUtils;
import common.Helpers;

import java.util.Calendar;

/**
 * Activity de cadastro de usuário estrangeiro
 */
public class CadastroEstrangeiroActivity extends NavBarActivity<CadastroEstrangeiroPresenter> {

    //Campos de formulário Fenlalin
    public RadioButton rneRadio;
    public RadioButton passportRadio;
    public TextInputEditText idInput;
    public TextInputEditText nameInput;
    public TextInputEditText lastNameInput;
    public TextInputEditText emailInput;
    public TextInputEditText confirmEmailInput;
    public TextInputEditText cellPhoneInput;
    public TextInputEditText countryCodeInput;
    public TextInputEditText passwordInput;
    public CheckBox termsCheckBox;

    public CustomSpinner genderSpinner;
    public TextInputEditText birthDateInput;

    //Labels e Buttons
    public TextView loginLabel;
    public Button registerButton;

    //Layouts para exibir as mensagens de erros
    public TextInputLayout idLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout confirmEmailLayout;
    public TextInputLayout countryCodeLayout;
    public TextInputLayout cellPhoneLayout;
    public TextInputLayout passwordLayout;

    public TextInputLayout birthDateLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Encerra a tela quando o cadastro retorna um resultado de conclusão
        if (requestCode == 1 && (resultCode == 30 || resultCode == 20)) {
            Activity activity = this.presenter.view;
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        //Seta o título da tela
        this.showTitle(getString(R.string.register));
        this.applyTheme(1);
        //Kill activity
        this.backButton.setOnClickListener(v -> this.presenter.goBack());
        //Inclui layout no container de conteúdo
        final View view = this.getLayoutInflater().inflate(R.layout.activity_cadastro_estrangeiro,contentScroll);

        //Instancia o layout, casting para o objeto do componente
        this.rneRadio = view.findViewById(R.id.rbRNE);
        this.passportRadio = view.findViewById(R.id.rbPassport);
        this.idLayout = view.findViewById(R.id.tilID);
        this.nameLayout = view.findViewById(R.id.tilName);
        this.lastNameLayout = view.findViewById(R.id.tilLastName);
        this.emailLayout = view.findViewById(R.id.tilEmail);
        this.confirmEmailLayout = view.findViewById(R.id.tilConfirmEmail);
        this.countryCodeLayout = view.findViewById(R.id.tilCountryCode);
        this.cellPhoneLayout = view.findViewById(R.id.tilCellPhone);
        this.passwordLayout = view.findViewById(R.id.tilPassword);
        TextInputLayout genderLayout = view.findViewById(R.id.tilGender);
        this.birthDateLayout = view.findViewById(R.id.tilBirthDate);
        this.idInput = view.findViewById(R.id.txtID);
        this.nameInput = view.findViewById(R.id.txtName);
        this.lastNameInput = view.findViewById(R.id.txtLastName);
        this.emailInput = view.findViewById(R.id.txtEmail);
        this.confirmEmailInput = view.findViewById(R.id.txtConfirmEmail);
        this.countryCodeInput = view.findViewById(R.id.txtCountryCode);
        this.cellPhoneInput = view.findViewById(R.id.txtCellPhone);
        this.passwordInput = view.findViewById(R.id.txtPassword);
        this.birthDateInput = view.findViewById(R.id.txtBirthDate);
        this.termsCheckBox = view.findViewById(R.id.cbInfo);

        this.genderSpinner = view.findViewById(R.id.cspGender);

        TextView termsTextView = view.findViewById(R.id.lblTermsOfService);
        TextView policyTextView = view.findViewById(R.id.lblPrivacyPolicy);
        this.loginLabel = view.findViewById(R.id.lblLogin);
        this.registerButton = view.findViewById(R.id.btnRegister);

        /**
         * Valida todos os campos do formulário de Fenlalin
         */
        this.registerButton.setOnClickListener(v -> {
            // Every required-field check runs even after one fails, so all empty fields are
            // flagged in one tap. hasError only collects the outcome.
            CadastroEstrangeiroPresenter presenter = this.presenter;
            boolean hasError = false;

            //Seta todos os campos como sem erro
            presenter.view.idLayout.setError(null);
            presenter.view.nameLayout.setError(null);
            presenter.view.lastNameLayout.setError(null);
            presenter.view.emailLayout.setError(null);
            presenter.view.confirmEmailLayout.setError(null);
            presenter.view.countryCodeLayout.setError(null);
            presenter.view.cellPhoneLayout.setError(null);
            presenter.view.passwordLayout.setError(null);
            presenter.view.birthDateLayout.setError(null);

            //Input: ID
            if(Helpers.isEmpty(presenter.view.idInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.documento_id_required);
                presenter.view.idLayout.setError(error);
            }
            //Input: Nome
            if(Helpers.isEmpty(presenter.view.nameInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.name_required);
                presenter.view.nameLayout.setError(error);
            }
            //Input: Sobrenome
            if(Helpers.isEmpty(presenter.view.lastNameInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.last_name);
                presenter.view.lastNameLayout.setError(error);
            }
            //Input: Email
            if(presenter.view.getEmail().isEmpty()){
                hasError = true;
                String error = presenter.view.getString(R.string.email_required);
                presenter.view.emailLayout.setError(error);
            }
            //Input: Confirmação de Email
            if(Helpers.isEmpty(presenter.view.confirmEmailInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.confirm_email_required);
                presenter.view.confirmEmailLayout.setError(error);
            }
            //Input: Código de país
            if(Helpers.isEmpty(presenter.view.countryCodeInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.country_code_required);
                presenter.view.countryCodeLayout.setError(error);
            }
            //Input: Celular
            if(Helpers.isEmpty(presenter.view.cellPhoneInput)){
                hasError = true;
                String error = presenter.view.getString(R.string.cell_phone_required);
                presenter.view.cellPhoneLayout.setError(error);
            }
            //Input: Senha
            if(presenter.view.getPassword().isEmpty()){
                hasError = true;
                String error = presenter.view.getString(R.string.password_required);
                presenter.view.passwordLayout.setError(error);
            }

            // Only digits are kept, so a masked "07/03/1990" becomes "07031990": day 7, month 3,
            // year 1990. With fewer than 8 digits, birthDateOk stays false and the date error is
            // shown.
            String birthDate = DigitsUtils.onlyDigits(presenter.view.birthDateInput.getText().toString());
            boolean birthDateOk = false;
            if(birthDate.length() >= 8){
                Calendar calendar = Calendar.getInstance();
                int birthDay = Integer.parseInt(birthDate.substring(0,2));
                int birthMonth = Integer.parseInt(birthDate.substring(2,4));
                int birthYear = Integer.parseInt(birthDate.substring(4,8));
                int currentDay  = calendar.get(Calendar.DAY_OF_MONTH);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentYear = calendar.get(Calendar.YEAR);

                // Year must not be in the future and must be less than 200 years back. A later
                // month or day is only allowed when the year, or month, is earlier. With today
                // 15/06/2024 and input 20/06/2024, the month passes (6 <= 6), but the day fails:
                // 20 > 15, and neither month nor year is earlier.
                birthDateOk = birthYear <= currentYear && currentYear - birthYear < 200;
                birthDateOk &= birthMonth <= currentMonth || birthYear < currentYear;
                birthDateOk &= birthDay <= currentDay || birthMonth < currentMonth || birthYear < currentYear;
                //Verifica se dia é valido
                birthDateOk &= ((birthDay >= 1 && birthDay <= 29 && birthMonth == 2) || (birthDay >= 1 && birthDay <= 31 && birthMonth != 2));
                //Verifica se mês é valido
                birthDateOk &= (birthMonth >= 1 && birthMonth <= 12);
            }
            // This also catches an empty or partly typed date, because birthDateOk starts false
            // and only the 8-digit branch can set it.
            if(!birthDateOk){
                hasError = true;
                String error = "Please provide a valid date of birth";
                presenter.view.birthDateLayout.setError(error);
            }

            //Input: Email Confirmation
            if(!presenter.view.getEmail().trim().equals(presenter.view.confirmEmailInput.getText().toString().trim())) {
                hasError = true;
                presenter.view.showToast(presenter.view.getString(R.string.email_does_not_match_the_confirm_email));
            } else if (presenter.view.getPassword().length() < 6) {
                hasError = true;
                presenter.view.showToast(presenter.view.getString(R.string.password_must_6_digits));
            } else if(!presenter.view.termsCheckBox.isChecked()) {
                hasError = true;
                presenter.view.showToast(presenter.view.getString(R.string.must_agree_terms));
            } else if(!presenter.view.rneRadio.isChecked() && !presenter.view.passportRadio.isChecked()){
                hasError = true;
                presenter.view.showToast(presenter.view.getString(R.string.check_document_type));
            }

            //Se todos os campos estiverem preenchidos
            if(!hasError) {
                // The loading bar is shown before the asynchronous call starts.
                presenter.view.showLoadingBar();

                /**
                 * Seta todos os parâmetros da requisição
                 */
                RegistrationRequest request = new RegistrationRequest();
                // If RNE is not checked, passport must be, because the validation above rejected
                // the case with neither.
                request.tipo_documento = presenter.view.rneRadio.isChecked()?"RNE":"PASSAPORTE";
                request.documento = presenter.view.idInput.getText().toString();
                // Only the email is lowercased; the document number and password are sent as
                // typed.
                request.email = presenter.view.getEmail().toLowerCase();
                request.nome = presenter.view.nameInput.getText().toString().trim();
                request.sobrenome = presenter.view.lastNameInput.getText().toString().trim();
                request.senha_login = presenter.view.getPassword();
                // Country code and phone digits are joined with no separator. For example, "+44"
                // and "7911 123456" become "447911123456".
                request.telefone = DigitsUtils.onlyDigits(presenter.view.countryCodeInput.getText().toString()) + DigitsUtils.onlyDigits(presenter.view.cellPhoneInput.getText().toString());
                // Gender is never validated, so -1 (no selection) sends sexo as null. Otherwise
                // the first character of the chosen option from the presenter's genderOptions is
                // sent, so its order must match the spinner's.
                int pos = presenter.view.genderSpinner.getPositionSelected();
                request.sexo = pos != -1 ? presenter.genderOptions[pos].substring(0, 1) : null;
                // The presenter's mask shapes the field as dd/MM/yyyy, so "07/03/1990" is sent as
                // "1990-03-07".
                request.data_nascimento = AppUtils.reformatDate(presenter.view.birthDateInput.getText().toString(),"dd/MM/yyyy","yyyy-MM-dd");

                /**
                 * Envia a requisição de cadastro
                 */
                App app = App.instance;
                //Endpoint de cadastro de baladeiros
                app.getApiService().cadastro(request).enqueue(new ForeignSignupCallback(presenter,request));
            }
        });
        // Returns 20 to the caller and closes. This is the same code onActivityResult forwards
        // when a child screen reports it.
        this.loginLabel.setOnClickListener(v -> {
            Activity activity = this.presenter.view;
            activity.setResult(20);
            activity.finish();
        });
    }

    /**
     * Raw field text, untrimmed; validation and request building trim or lowercase it as each
     * needs.
     */
    public String getEmail(){
        return this.emailInput.getText().toString();
    }

    public String getPassword(){
        return this.passwordInput.getText().toString();
    }
}
