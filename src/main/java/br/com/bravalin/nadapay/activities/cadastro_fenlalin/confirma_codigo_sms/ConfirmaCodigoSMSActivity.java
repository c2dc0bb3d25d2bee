/*
 * Builds the SMS code confirmation screen inside the navigation-bar layout and sends every user
 * action to the presenter. A completed PIN or the confirm button submits the typed code, another
 * button asks for a new code, and a third opens a text dialog whose answer goes to the presenter's
 * changePhone.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bravalin.nadapay.R;

import com.poovam.pinedittextfield.SquarePinField;

import app.ui.base.NavBarActivity;
import app.ui.dialog.CustomAlertDialog;

public class ConfirmaCodigoSMSActivity extends NavBarActivity<ConfirmaCodigoSMSPresenter> {

    public Button btnConfirmar;
    public Button btnNovoCodigo;
    public Button btnTrocarTelefone;
    public SquarePinField pinField;
    public TextView lblTelefone;
    @Override
    public void initViews() {
        // super.initViews runs first because the lines below use backButton and contentScroll from
        // the base class.
        super.initViews();

        showTitle(getString(R.string.cadastre_se));
        applyTheme(1);

        backButton.setOnClickListener(v -> presenter.goBack());

        View mainView = getLayoutInflater().inflate(R.layout.activity_confirma_codigo_sms, contentScroll);

        btnConfirmar      = mainView.findViewById(R.id.btnConfirmar);
        btnNovoCodigo     = mainView.findViewById(R.id.btnNovoCodigo);
        btnTrocarTelefone = mainView.findViewById(R.id.btnTrocarTelefone);
        pinField          = mainView.findViewById(R.id.squareField);
        lblTelefone       = mainView.findViewById(R.id.lblTelefone);

        // Filling the last square submits on its own. The confirm button sends the same text, so
        // both paths go through the presenter's four-character check.
        pinField.setOnTextCompleteListener(code -> {
            presenter.confirmCode(code);
            return true;
        });

        btnConfirmar.setOnClickListener(v -> presenter.confirmCode(pinField.getText().toString()));

        btnNovoCodigo.setOnClickListener(v -> presenter.resendCode());

        btnTrocarTelefone.setOnClickListener(v -> {
            // The dialog's text callback is bound straight to changePhone, so whatever the user
            // types there arrives unformatted.
            CustomAlertDialog.TextCallback callback = presenter::changePhone;
            ConfirmaCodigoSMSActivity activity = presenter.view;
            activity.showOptionsDialog(activity.getString(R.string.informe_o_numero_de_telefone), callback, null, 33);
        });

    }
}
