/*
 * Relays each WithdrawnProductAdapter item action to the presenter's updateWithdrawButton,
 * ignoring which view or product fired it.
 */
package app.pedido.retirada.listeners;

import android.view.View;

import br.com.bravalin.nadapay.olds.pedidos.retirada_pedido.PedidoRetiradaPresenter;

import app.data.WithdrawnProduct;
import app.checkout.adapter.WithdrawnProductAdapter;

public final class PedidoRetiradaClickListener implements WithdrawnProductAdapter.WithdrawnItemListener {
    private final PedidoRetiradaPresenter presenter;

    @Override
    public final void onItemAction(View view, WithdrawnProduct product) {
        presenter.updateWithdrawButton();
    }

    /**
     * The presenter is stored as given; a null one fails only at the first item action.
     */
    public PedidoRetiradaClickListener(PedidoRetiradaPresenter presenter) {
        this.presenter = presenter;
    }
}
