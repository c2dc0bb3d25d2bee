/*
 * Presenter for the CPF screen. Going back just finishes the activity, and setButtonEnabled keeps
 * a button's enabled state and opacity in step.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento;

import android.widget.Button;

import app.ui.base.BasePresenter;

public class ValidaDocumentoPresenter extends BasePresenter<ValidaDocumentoActivity> {
    @Override
    public void start() {

    }

    @Override
    public void goBack() {
        view.finish();
    }

    public void setButtonEnabled(Button button, boolean enabled) {
        // A disabled button is drawn at 30% opacity and an enabled one fully opaque, so the state
        // is visible.
        button.setAlpha(enabled ? 1.0f : 0.3f);
        button.setEnabled(enabled);
    }
}
