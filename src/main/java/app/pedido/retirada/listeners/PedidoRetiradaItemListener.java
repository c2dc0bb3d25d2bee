/*
 * Behaves exactly like PedidoRetiradaClickListener: every item action, whatever view or product,
 * only calls updateWithdrawButton on the stored presenter.
 */
package app.pedido.retirada.listeners;

import android.view.View;

import br.com.bravalin.nadapay.olds.pedidos.retirada_pedido.PedidoRetiradaPresenter;

import app.data.WithdrawnProduct;
import app.checkout.adapter.WithdrawnProductAdapter;

public final class PedidoRetiradaItemListener implements WithdrawnProductAdapter.WithdrawnItemListener {
    private final PedidoRetiradaPresenter presenter;

    @Override
    public final void onItemAction(View view, WithdrawnProduct product) {
        presenter.updateWithdrawButton();
    }

    /**
     * Keeps the presenter for the listener's whole life; nothing here clears it.
     */
    public PedidoRetiradaItemListener(PedidoRetiradaPresenter presenter) {
        this.presenter = presenter;
    }
}
