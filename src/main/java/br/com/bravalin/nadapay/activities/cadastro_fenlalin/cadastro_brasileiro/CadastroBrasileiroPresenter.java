/*
 * Prepares the sign-up form after the activity has bound its views. It reads the sex options,
 * takes the CPF from the intent extra and shows it masked, fills the spinner, and attaches the
 * phone and date input formatters. Going back simply closes the screen.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro;

import br.com.bravalin.nadapay.R;

import app.ui.base.BasePresenter;
import app.signup.brazil.SignupPlaceholder;
import app.util.DigitsUtils;
import app.util.MaskTextWatcher;
import app.util.PhoneTextWatcher;

public class CadastroBrasileiroPresenter extends BasePresenter<CadastroBrasileiroActivity> {

    public String[] sexOptions;

    @Override
    public void start() {
        new SignupPlaceholder();

        // The activity indexes this array with the spinner's selected position, so it must be the
        // same array passed to setupCustomSpinner below.
        sexOptions = view.getResources().getStringArray(R.array.sexo_array);
        view.documento = view.getIntent().getStringExtra("documento");

        view.cpfInput.setText(DigitsUtils.applyMask("###.###.###-##", view.documento));
        view.sexSpinner.setupCustomSpinner(sexOptions, view.getString(R.string.selecione_sexo));

        view.phoneInput.setLongClickable(false);
        view.phoneInput.addTextChangedListener(new PhoneTextWatcher(view.phoneInput));

        view.birthDateInput.setLongClickable(false);
        // The "##/##/####" mask produces the dd/MM/yyyy text that the activity expects when it
        // parses the digits and reformats the date.
        view.birthDateInput.addTextChangedListener(new MaskTextWatcher("##/##/####", view.birthDateInput));
    }

    @Override
    public void goBack() {
        view.finish();
    }
}
