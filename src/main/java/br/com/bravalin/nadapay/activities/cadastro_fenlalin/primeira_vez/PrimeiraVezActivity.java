/*
 * Offers a first-time user two registration screens, both started with request code 1, plus a
 * label that closes this screen with result 20. When a started screen finishes with result 30 or
 * 20, this screen passes that same result to its own caller and closes. The whole flow then
 * unwinds in one step.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.primeira_vez;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro.CadastroEstrangeiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento.ValidaDocumentoActivity;

import app.ui.base.NavBarActivity;

public class PrimeiraVezActivity extends NavBarActivity<PrimeiraVezPresenter> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, including a cancel, keeps this screen open so the user can choose
        // again.
        if(requestCode == 1 && (resultCode == 30 || resultCode == 20))
        {
            presenter.view.setResult(resultCode);
            presenter.view.finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.primeira_vez));
        applyTheme(1);

        View mainView = getLayoutInflater().inflate(br.com.bravalin.nadapay.R.layout.activity_primeira_vez, contentScroll);

        Button btnBrasileiro = mainView.findViewById(br.com.bravalin.nadapay.R.id.btnBrasileiro);
        Button btnEstrangeiro = mainView.findViewById(br.com.bravalin.nadapay.R.id.btnEstrangeiro);
        TextView lblEntrar = mainView.findViewById(R.id.lblEntrar);

        // Both buttons use request code 1, the only code onActivityResult checks.
        btnBrasileiro.setOnClickListener(v -> presenter.view.startActivityForResult(new Intent(presenter.view, ValidaDocumentoActivity.class), 1));
        btnEstrangeiro.setOnClickListener(v -> presenter.view.startActivityForResult(new Intent(presenter.view, CadastroEstrangeiroActivity.class), 1));
        lblEntrar.setOnClickListener(v -> {
            // This is the same result 20 that is forwarded from a child screen, so the caller gets
            // the same code either way.
            presenter.view.setResult(20);
            presenter.view.finish();
        });
    }
}
