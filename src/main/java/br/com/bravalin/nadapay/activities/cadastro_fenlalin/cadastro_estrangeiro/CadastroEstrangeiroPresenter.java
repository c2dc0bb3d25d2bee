/*
 * Wires the sign-up form once the view's fields exist: it loads the gender options into the
 * spinner, and masks the country code as "+#####" and the birth date as "##/##/####". It also
 * turns off long-press on the phone, country code and date fields. genderOptions is kept because
 * the activity indexes it by the spinner's selected position on submit.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import app.ui.base.BasePresenter;
import app.util.MaskTextWatcher;

public class CadastroEstrangeiroPresenter extends BasePresenter<CadastroEstrangeiroActivity> {

    //Opcões de sexo
    public String[] genderOptions;

    @Override
    public void start() {
        //Lista de itens para o Spinner
        this.genderOptions = this.view.getResources().getStringArray(R.array.gender_array);

        CustomSpinner genderSpinner = this.view.genderSpinner;
        String genderTitle = this.view.getString(R.string.select_gender);
        genderSpinner.setupCustomSpinner(genderOptions, genderTitle);

        this.view.cellPhoneInput.setLongClickable(false);

        this.view.countryCodeInput.setLongClickable(false);
        this.view.countryCodeInput.addTextChangedListener(new MaskTextWatcher("+#####", this.view.countryCodeInput));

        this.view.birthDateInput.setLongClickable(false);
        this.view.birthDateInput.addTextChangedListener(new MaskTextWatcher("##/##/####", this.view.birthDateInput));
    }

    @Override
    public void goBack() {
        this.view.finish();
    }
}
