package br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import c.u.t;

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
        genderSpinner.showItemDialog(genderOptions, genderTitle);

        t.a(this.view.cellPhoneInput);

        t.a(this.view.countryCodeInput);
        // Allows a plus sign followed by up to five digits.
        this.view.countryCodeInput.addTextChangedListener(new MaskTextWatcher("+#####", this.view.countryCodeInput));

        t.a(this.view.birthDateInput);
        // Produces the dd/MM/yyyy text that the activity's date check and reformatDate expect.
        this.view.birthDateInput.addTextChangedListener(new MaskTextWatcher("##/##/####", this.view.birthDateInput));
    }

    @Override
    public void goBack() {
        this.view.finish();
    }
}
