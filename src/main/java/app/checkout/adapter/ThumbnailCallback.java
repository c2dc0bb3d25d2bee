package app.checkout.adapter;

/**
 * Keeps the row whose image view this callback updates. The failure overload does nothing.
 */
public class ThumbnailCallback implements e.l.a.e_2 {
    public final ProductAdapter.ProductViewHolder holder;

    public ThumbnailCallback(ProductAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
        e.a.a.a.a.a(holder.image, 1.0F, 400L);
    }

    @Override
    public void a(Exception exception) {
    }
}
