/*
 * Same steps as ProdutoClickListener: on each quantity change the product is saved or removed as a
 * pending item, and the presenter's total is refreshed.
 */
package app.pedido.produto;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoPresenter;

import app.checkout.adapter.ProductAdapter;
import app.data.Product;

public final class ProdutoSelectionListener implements ProductAdapter.QuantityChangeListener {
  private final PedidoProdutoPresenter presenter;

  @Override
  public final void onQuantityChange(View view, Product product) {
    // The lookup uses presenter.pedido.codigo_evento, not product.codigo_evento, as the event key.
    this.presenter.produtosHolder.salvarProdutoPendente(product, this.presenter.pedido.codigo_evento);
    this.presenter.updateTotal();
  }

  public ProdutoSelectionListener(PedidoProdutoPresenter pedidoProdutoPresenter) {
    this.presenter = pedidoProdutoPresenter;
  }
}
