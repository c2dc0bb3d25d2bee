/*
 * Whenever the adapter reports a quantity change, saves the product as a pending item for the
 * order's event, then has the presenter refresh the total.
 */
package app.pedido.produto;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoPresenter;

import app.checkout.adapter.ProductAdapter;
import app.data.Product;

public final class ProdutoClickListener implements ProductAdapter.QuantityChangeListener {
  private final PedidoProdutoPresenter presenter;

  @Override
  public final void onQuantityChange(View view, Product product) {
    // The pending row is written before updateTotal runs.
    this.presenter.produtosHolder.salvarProdutoPendente(product, this.presenter.pedido.codigo_evento);
    this.presenter.updateTotal();
  }

  public ProdutoClickListener(PedidoProdutoPresenter pedidoProdutoPresenter) {
    this.presenter = pedidoProdutoPresenter;
  }
}
