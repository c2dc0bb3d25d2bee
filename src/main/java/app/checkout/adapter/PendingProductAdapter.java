/*
 * Lists pending products, each row showing image, name, quantity, complements and a line total,
 * with a counter to change the quantity. onBindViewHolder takes the product at the row position
 * and hands it to the holder's bind, which either starts a Picasso load (faded in by
 * PendingImageCallback) or clears the image, then fills the text views. Counter presses reach
 * onValueChanged, which edits quantidade on the same product object held in products, redraws this
 * row and passes the product to clickListener or removeListener. The line total is (valor +
 * complement total) × quantidade in both bind and onValueChanged.
 */
package app.checkout.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomCounter;

import app.util.AppUtils;
import app.data.ComplementItem;
import app.data.PendingProduct;

import java.util.List;

public class PendingProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by index both when binding and when a counter is pressed, so its order must match the
     * rows; a null list gives zero rows.
     */
    public List<PendingProduct> products;
    /**
     * Read on each counter press; a null listener makes that button change nothing and notify no
     * one.
     */
    public PendingItemListener clickListener;
    public PendingItemListener removeListener;

    public class PendingViewHolder extends RecyclerView.ViewHolder implements CustomCounter.CounterListener {
        public ImageView image;
        public TextView nameView;
        public TextView priceView;
        public TextView quantityView;
        public TextView complementView;

        public CustomCounter counter;

        public PendingViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgProduto);
            nameView = itemView.findViewById(R.id.txtNomeProduto);
            priceView = itemView.findViewById(R.id.txtValor);
            quantityView = itemView.findViewById(R.id.txtQtd);
            counter = itemView.findViewById(R.id.customCounter);
            complementView = itemView.findViewById(R.id.txtComplemento);

            // Starts fully opaque; the empty-URL path in bind may fade it to 0, and only a
            // successful load's callback raises it again.
            image.setAlpha(1.0f);

            counter.setAddListerner(this::onValueChanged);
            counter.setRemoveListerner(this::onValueChanged);
        }

        /**
         * Static, so it touches only the holder passed in; complementView is cleared when
         * lista_complemento is null.
         */
        public static void bind(PendingViewHolder holder, PendingProduct product) {
            // An empty thumbnail_url takes the second branch, which clears the image and fades
            // it out first only when alpha is above 0.
            if (!TextUtils.isEmpty(product.thumbnail_url)){
                com.squareup.picasso.Picasso.get()
                        .load(product.thumbnail_url)
                        .into(holder.image, new PendingImageCallback(holder));
            } else {
                // A recycled holder may still have a load running for its previous product;
                // cancelling it keeps that image from landing on this row later.
                com.squareup.picasso.Picasso.get().cancelRequest(holder.image);
                if (holder.image.getAlpha() > 0.0f){
                    holder.image.animate().alpha(0.0f).setDuration(400L);
                }
                holder.image.setImageBitmap(null);
            }

            holder.nameView.setText(product.nome_produto);
            holder.quantityView.setText(String.valueOf(product.quantidade));
            holder.counter.setValueCounter(product.quantidade);

            float complementPrice = 0.0f;

            if (product.lista_complemento != null){
                complementPrice = holder.calculateComplementsTotal(product.lista_complemento);
            }

            // Example: valor 10.0 with complements 2 × 1.5 and 0 × 4.0 gives 10.0 + 3.0 = 13.0 per
            // unit, and quantidade 2 shows 26.0.
            double productPrice = product.valor + complementPrice;

            holder.priceView.setText(AppUtils.formatCurrency(
                    productPrice * product.quantidade));

            if (product.lista_complemento != null) {
                StringBuilder text = new StringBuilder();

                // Builds text such as "2 x Cheese, 1 x Bacon"; no separator follows the last item,
                // and an empty list gives an empty string.
                for (int i = 0; i < product.lista_complemento.size(); i++) {
                    ComplementItem complement = product.lista_complemento.get(i);
                    text.append(String.format("%d x %s", complement.quantidade, complement.nome));

                    if (i < product.lista_complemento.size() - 1) {
                        text.append(", ");
                    }
                }

                holder.complementView.setText(text.toString());
            } else {
                holder.complementView.setText(null);
            }
        }

        /**
         * Sums quantidade × valor_unitario in float, skipping items whose quantidade is zero or
         * negative; a null list returns 0.
         */
        public final float calculateComplementsTotal(List<ComplementItem> complements) {
            float total = 0.0f;
            if (complements != null) {
                for (ComplementItem complement : complements) {
                    if (complement.quantidade > 0) {
                        total += complement.quantidade * complement.valor_unitario;
                    }
                }
            }
            return total;
        }

        @Override
        public void onValueChanged(View v, int value, int quantity) {
            int position = getAdapterPosition();

            // The position from getAdapterPosition() indexes products directly.
            PendingProduct product = products.get(position);

            PendingItemListener listener = null;

            // A press counts only if the view has the expected id, the matching tag and a listener
            // set for that side; otherwise listener stays null and nothing happens.
            if (v.getId() == R.id.btnAdd) {
                if (v.getTag().equals("btnAdd") && clickListener != null) {
                    listener = clickListener;
                }
            } else if (v.getId() == R.id.btnRemove){
                if (v.getTag().equals("btnRemove") && removeListener != null) {
                    listener = removeListener;
                }
            }

            if (listener != null) {
                // value is added with its own sign, so the counter decides the step; a result
                // below 0 is dropped, e.g. 0 + (-1) leaves quantidade at 0.
                int newQuantity = product.quantidade + value;
                if (newQuantity >= 0) {
                    product.quantidade = newQuantity;

                    float complementPrice = 0.0f;

                    if (product.lista_complemento != null){
                        complementPrice = calculateComplementsTotal(product.lista_complemento);
                    }

                    double productPrice = product.valor + complementPrice;
                    quantityView.setText(String.valueOf(product.quantidade));
                    priceView.setText(AppUtils.formatCurrency(
                            productPrice * product.quantidade));
                }

                // Runs even when the new quantity was rejected, passing the unchanged product.
                listener.onItemAction(v, product);
            }
        }
    }

    /**
     * Only the list reference is stored, so quantity edits land in the caller's own PendingProduct
     * objects.
     */
    public PendingProductAdapter(List<PendingProduct> products, Activity activity) {
        this.products = products;
    }

    public interface PendingItemListener {
        void onItemAction(View v, PendingProduct product);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params apply.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produto_pendente, parent, false);

        return new PendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PendingProduct product = products.get(position);

        PendingViewHolder.bind((PendingViewHolder) holder, product);
    }

    @Override
    public int getItemCount() {
        if (products != null) {
            return products.size();
        }

        return 0;
    }
}
