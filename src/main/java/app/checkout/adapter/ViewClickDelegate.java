/*
 * Passes each click to the owning OrderViewHolder's adapter, giving itemClickListener.onViewIndex
 * the clicked view and the holder's current adapter position.
 */
package app.checkout.adapter;

import android.view.View;

public final class ViewClickDelegate implements View.OnClickListener {
    private final OrderAdapter.OrderViewHolder owner;

    @Override
    public final void onClick(View view) {
        OrderAdapter.OrderViewHolder viewHolder = owner;
        viewHolder.adapter.itemClickListener.onViewIndex(view, viewHolder.getAdapterPosition());
    }

    public ViewClickDelegate(OrderAdapter.OrderViewHolder owner) {
        this.owner = owner;

    }
}
