package app.checkout.adapter;

import android.view.View;

public final class ViewClickDelegate implements View.OnClickListener {
    private final OrderViewHolder owner;

    @Override
    public final void onClick(View view) {
        // Forwards the click to the adapter's item listener, which must be set before any click
        // arrives.
        OrderViewHolder viewHolder = owner;
        viewHolder.adapter.itemClickListener.onItemClick(view, viewHolder.c());
    }

    public ViewClickDelegate(OrderViewHolder owner) {
        this.owner = owner;

    }
}
