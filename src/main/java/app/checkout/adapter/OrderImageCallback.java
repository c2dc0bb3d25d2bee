package app.checkout.adapter;

import e.l.a.e_2;

import app.util.SqlExecutor;

/**
 * On a successful load, fades the row's image to full opacity over 400 ms. A failure leaves it as
 * it was.
 */
public class OrderImageCallback implements e_2 {

    public final OrderAdapter.OrderViewHolder viewHolder;

    public OrderImageCallback(OrderAdapter.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    // image loaded: fade it in
    @Override
    public void a() {
        SqlExecutor.animateAlpha(viewHolder.eventImageView, 1f, 400);
    }

    @Override
    public void a(Exception e) {

    }
}
