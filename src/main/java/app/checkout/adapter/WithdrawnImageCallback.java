/*
 * Picasso callback for a withdrawn-product row that, once the image loads, fades it in and stores
 * a PNG copy of the loaded bitmap on the product. WithdrawnProductAdapter's binding then decodes
 * these bytes instead of loading the URL again.
 */
package app.checkout.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.data.WithdrawnProduct;
import com.squareup.picasso.Callback;

import java.io.ByteArrayOutputStream;

public class WithdrawnImageCallback implements Callback {
    public final WithdrawnProductAdapter.WithdrawnViewHolder holder;
    public final WithdrawnProduct product;

    public WithdrawnImageCallback(WithdrawnProductAdapter.WithdrawnViewHolder holder, WithdrawnProduct product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onSuccess() {
        holder.image.animate().alpha(1.0f).setDuration(400L);

        Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        product.imagem_byte = byteArray;
    }

    @Override
    public void onError(Exception e) {}
}
