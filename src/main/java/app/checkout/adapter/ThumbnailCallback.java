/*
 * Fades a product thumbnail to full opacity over 400 ms once Picasso finishes loading it into the
 * holder's image; a failed load changes nothing.
 */
package app.checkout.adapter;

public class ThumbnailCallback implements com.squareup.picasso.Callback {
    public final ProductAdapter.ProductViewHolder holder;

    public ThumbnailCallback(ProductAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.image.animate().alpha(1.0F).setDuration(400L);
    }

    @Override
    public void onError(Exception exception) {
    }
}
