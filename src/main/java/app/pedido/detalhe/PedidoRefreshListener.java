/*
 * Handles complement actions by recomputing the presenter's total only. Unlike the change
 * listener, it never scrolls, and all four callback arguments are ignored.
 */
package app.pedido.detalhe;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoPresenter;

import app.checkout.adapter.ComplementAdapter;

public final class PedidoRefreshListener implements ComplementAdapter.ComplementActionListener {

    private final PedidoDetalheProdutoPresenter presenter;

    public PedidoRefreshListener(PedidoDetalheProdutoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplementAction(View view, int delta, int total, int complementIndex) {
        PedidoDetalheProdutoPresenter p = this.presenter;
        p.updateTotal();
    }
}
