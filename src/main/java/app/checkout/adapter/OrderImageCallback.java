/*
 * Fades an order card's event image fully in over 400 ms once Picasso finishes loading; a failed
 * load leaves the view unchanged.
 */
package app.checkout.adapter;

import com.squareup.picasso.Callback;

import common.Helpers;

public class OrderImageCallback implements Callback {

    public final OrderAdapter.OrderViewHolder viewHolder;

    public OrderImageCallback(OrderAdapter.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    // image loaded: fade it in
    @Override
    public void onSuccess() {
        Helpers.animateAlpha(viewHolder.eventImageView, 1f, 400);
    }

    @Override
    public void onError(Exception e) {

    }
}
