/*
 * Forwards an indexed view event to the product-detail presenter. It recomputes the total and then
 * scrolls using that index; the View argument is ignored.
 */
package app.pedido.detalhe;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoPresenter;

import app.ui.callback.ViewIndexListener;

public final class PedidoItemClickListener implements ViewIndexListener {

    private final PedidoDetalheProdutoPresenter presenter;

    public PedidoItemClickListener(PedidoDetalheProdutoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onViewIndex(View view, int index) {
        PedidoDetalheProdutoPresenter p = this.presenter;
        p.updateTotal();
        p.scrollToNextGroup(index);
    }
}
