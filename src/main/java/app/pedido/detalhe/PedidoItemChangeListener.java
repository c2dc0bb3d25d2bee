/*
 * Adapts ComplementAdapter complement actions to the product-detail presenter. The view, delta and
 * total arguments are ignored, and only complementIndex is passed on.
 */
package app.pedido.detalhe;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoPresenter;

import app.checkout.adapter.ComplementAdapter;

/**
 * A complement change recomputes the total before scrolling to the row at complementIndex.
 */
public final class PedidoItemChangeListener implements ComplementAdapter.ComplementActionListener {

    private final PedidoDetalheProdutoPresenter presenter;

    public PedidoItemChangeListener(PedidoDetalheProdutoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplementAction(View view, int delta, int total, int complementIndex) {
        PedidoDetalheProdutoPresenter p = this.presenter;
        // The total is recomputed on every action, whatever the size or sign of delta.
        p.updateTotal();
        p.scrollToNextGroup(complementIndex);
    }
}
