package app.checkout.adapter;

import com.squareup.picasso.Callback;

/**
 * On success calls e.a.a.a.a.a with the image, 1.0f and 400L; failure does nothing.
 */
public class PendingImageCallback implements Callback {
    public final PendingProductAdapter.PendingViewHolder holder;

    public PendingImageCallback(PendingProductAdapter.PendingViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.image.animate().alpha(1.0f).setDuration(400L);
    }

    @Override
    public void onError(Exception e) {}
}
