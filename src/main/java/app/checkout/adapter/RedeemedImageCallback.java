package app.checkout.adapter;

import com.squareup.picasso.Callback;

/**
 * On success fades the image to alpha 1.0f over 400 ms; failure does nothing.
 */
public class RedeemedImageCallback implements Callback {

    public final RedeemedProductAdapter.RedeemedViewHolder holder;

    public RedeemedImageCallback(RedeemedProductAdapter.RedeemedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.image.animate().alpha(1.0f).setDuration(400L);
    }

    @Override
    public void onError(Exception e) {}
}
