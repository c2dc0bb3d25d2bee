/*
 * Builds a product search screen inside the base activity's scrolling content and wires its three
 * controls. Typing in the search field is handled by a BuscaTextWatcher that receives the
 * presenter and the cancel button. The cancel button empties the field through presenter.view, and
 * OK closes the screen.
 */
package br.com.bravalin.nadapay.activities.pedido.pesquisa_produto;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.ui.base.BaseActivity;
import app.pedido.busca.BuscaTextWatcher;

import br.com.bravalin.nadapay.R;

public class PedidoPesquisaProdutoActivity extends BaseActivity<PedidoPesquisaProdutoPresenter> {

    public Button okButton;
    public ImageButton cancelButton;
    public EditText searchField;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(null);

        View v = getLayoutInflater().inflate(R.layout.activity_pesquisa_produto, contentScroll);
        cancelButton = v.findViewById(R.id.imgCancel);
        okButton = v.findViewById(R.id.btnOK);

        searchField = v.findViewById(R.id.txtPesquisa);
        // Setting the text to an empty string on cancel also counts as a text change, so this
        // watcher runs again with empty input.
        searchField.addTextChangedListener(new BuscaTextWatcher(presenter, cancelButton));
        cancelButton.setOnClickListener(v1 -> {
            presenter.view.searchField.setText("");
        });
        okButton.setOnClickListener(v2 -> {
            finish();
        });
    }
}
