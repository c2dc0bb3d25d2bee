/*
 * Recomputes the presenter's totals after each action on a pending item in the list. It refreshes
 * voucher visibility only when a voucher is set. Neither the tapped view nor the item is read.
 */
package app.pedido.finaliza.callbacks;

import android.view.View;

import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import app.checkout.adapter.PendingProductAdapter;
import app.data.PendingProduct;

/**
 * Papel: reage às ações em um item pendente e mantém os totais sincronizados.
 */
public final class ItemChangeListener implements PendingProductAdapter.PendingItemListener {

    private final PedidoFinalizaCompraPresenter presenter;

    public ItemChangeListener(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemAction(View button, PendingProduct item) {
        presenter.updateTotals();
        // With no voucher applied, the visibility refresh is skipped.
        if (presenter.voucher != null) {
            presenter.updateVoucherVisibility();
        }
    }
}
