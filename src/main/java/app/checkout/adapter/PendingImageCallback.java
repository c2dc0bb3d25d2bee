package app.checkout.adapter;

import e.l.a.e_2;

/**
 * On success calls e.a.a.a.a.a with the image, 1.0f and 400L; failure does nothing.
 */
public class PendingImageCallback implements e_2 {
    public final PendingProductAdapter.PendingViewHolder holder;

    public PendingImageCallback(PendingProductAdapter.PendingViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void a() {
        e.a.a.a.a.a(holder.image, 1.0f, 400L);
    }

    @Override
    public void a(Exception e) {}
}
