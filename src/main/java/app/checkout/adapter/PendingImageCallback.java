package app.checkout.adapter;

import com.squareup.picasso.Callback;

/**
 * On success fades the image in to alpha 1.0f over 400 ms; failure does nothing.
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
