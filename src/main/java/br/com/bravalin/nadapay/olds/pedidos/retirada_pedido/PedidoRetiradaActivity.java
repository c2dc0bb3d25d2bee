/*
 * Screen where the user picks products of an order to withdraw. initViews inflates its layout into
 * the nav bar activity's contentScroll, binds the views, hands the intent's transaction code and
 * order id to the presenter, and sets up a vertical list. btnRetirarPedido submits the current
 * selection. btnRetirarTudo first selects every product's full quantity, then submits. A
 * successful result for request code 1 closes the screen.
 */
package br.com.bravalin.nadapay.olds.pedidos.retirada_pedido;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.ui.base.NavBarActivity;
import app.data.WithdrawnProduct;

public class PedidoRetiradaActivity extends NavBarActivity<PedidoRetiradaPresenter> {

    public Button btnRetirarTudo;
    public Button btnRetirarPedido;
    public TextView txtNomeEvento;
    public TextView txtNomePontoVenda;
    public TextView txtDataRealizacaoPedido;
    public TextView txtCodigoPedido;
    public ImageView imgEvento;
    public RecyclerView rvProdutoRetirada;

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.retire_seu_pedido));
        applyTheme(0);

        // Inflating with contentScroll as parent puts this layout inside the base activity's
        // scroll area, and v is the view the ids are searched from.
        View v = getLayoutInflater().inflate(R.layout.activity_pedido_retirada, contentScroll);

        txtNomeEvento = v.findViewById(R.id.txtNomeEvento);
        txtNomePontoVenda = v.findViewById(R.id.txtNomePontoVenda);
        txtDataRealizacaoPedido = v.findViewById(R.id.txtDataRealizacaoPedido);
        txtCodigoPedido = v.findViewById(R.id.txtCodigoPedido);
        imgEvento = v.findViewById(R.id.imgEvento);
        btnRetirarTudo = v.findViewById(R.id.btnRetirarTudo);
        btnRetirarPedido = v.findViewById(R.id.btnRetirarPedido);
        rvProdutoRetirada = v.findViewById(R.id.rvProdutoRetirada);

        // Missing extras default to 0 and 0L; the presenter matches the order on both values.
        presenter.trans_id = getIntent().getIntExtra("codigo_transacao", 0);

        presenter.pedidoId = getIntent().getLongExtra("transacao_pedido_id", 0L);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // Fixed size lets the list skip re-measuring itself when adapter contents change.
        rvProdutoRetirada.setHasFixedSize(true);
        rvProdutoRetirada.setLayoutManager(llm);

        btnRetirarPedido.setOnClickListener(view ->
                presenter.submitWithdrawal()
        );

        // Sets each product's selection to its whole quantidade. Example: quantidade 5 with 2
        // selected becomes 5. It then refreshes the button and list and submits.
        btnRetirarTudo.setOnClickListener(view -> {
            for (WithdrawnProduct product : presenter.dataSource.items) {
                product.quantidade_selecionada = product.quantidade;
            }
            presenter.updateWithdrawButton();
            // The whole list is redrawn because every row's selection may have changed.
            presenter.productAdapter.notifyDataSetChanged();
            presenter.submitWithdrawal();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes the screen, through the presenter's view
        // reference; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.view.finish();
        }
    }
}
