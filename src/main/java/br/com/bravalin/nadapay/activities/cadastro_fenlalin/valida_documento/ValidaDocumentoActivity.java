/*
 * Collects a CPF during sign-up and sends it to the API for validation. initViews inflates the
 * form and starts the continue button disabled. It hands the field, its layout and the button to
 * CpfMaskWatcher, which sees every edit. On continue, a new thread shows the loading bar and
 * enqueues the validaDocumento call, and ValidaDocumentoCallback receives the response with the
 * request. The "entrar" label and onActivityResult both close this screen with a result code for
 * its caller to act on.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.document.DocumentRequest;
import app.ui.base.NavBarActivity;
import app.documento.ui.CpfMaskWatcher;
import app.documento.ui.ValidaDocumentoCallback;
import app.util.DigitsUtils;

public class ValidaDocumentoActivity extends NavBarActivity<ValidaDocumentoPresenter> {
    public TextInputEditText cpfField;

    public TextInputLayout cpfLayout;

    public Button continueButton;

    public TextView enterLabel;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.cadastre_se));
        applyTheme(1);

        backButton.setOnClickListener(btn -> presenter.goBack());

        View view = getLayoutInflater().inflate(R.layout.activity_valida_documento, contentScroll);

        cpfField =  view.findViewById(R.id.txtCPF);
        cpfLayout =  view.findViewById(R.id.inlCPF);
        continueButton = view.findViewById(R.id.btnAvancar);
        enterLabel = view.findViewById(R.id.lblEntrar);

        continueButton.setOnClickListener(btn -> {
            // Build and enqueue run on a fresh thread. enqueue returns at once, so the thread ends
            // right away and the callback handles the reply.
            new Thread(() -> {
                presenter.view.showLoadingBar();
                DocumentRequest request = new DocumentRequest();
                // The CPF is read from the view through the presenter and reduced by
                // DigitsUtils.onlyDigits before it becomes the request's documento.
                request.documento = DigitsUtils.onlyDigits(presenter.view.cpfField.getText().toString());
                App.instance.getApiService()
                        .validaDocumento(request)
                        .enqueue(new ValidaDocumentoCallback(presenter, request));
            }).start();
        });

        enterLabel.setOnClickListener(btn -> {
            Activity activity = presenter.view;
            // Result 20 is one of the codes its callers pass back up, on the way to the log-in
            // screen.
            activity.setResult(20);
            activity.finish();
        });

        // With long-click off, a long press on the field does not open the selection or paste
        // menu.
        cpfField.setLongClickable(false);

        cpfField.addTextChangedListener(new CpfMaskWatcher(presenter, cpfField, cpfLayout, continueButton));
        // The button starts disabled and dimmed. Only the watcher attached above, or other code,
        // can enable it.
        presenter.setButtonEnabled(continueButton, false);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent it) {
        super.onActivityResult(reqCode, resultCode, it);
        // Only results 30 and 20 for request code 1 are passed through to this screen's own
        // caller. Any other result leaves this screen open.
        if (reqCode == 1 && (resultCode == 30 || resultCode == 20)) {
            Activity activity = presenter.view;
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
