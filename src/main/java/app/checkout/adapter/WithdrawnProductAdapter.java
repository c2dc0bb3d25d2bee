/*
 * Lists withdrawn products so the user picks how many of each to take, keeping
 * quantidade_selecionada between 0 and quantidade. Plus and minus buttons go through onClick,
 * which changes the shared product, redraws the count, vibrates and passes the product to
 * clickListener or removeListener. Holding a button repeats onClick through a Timer that posts
 * back to the activity's UI thread. Images load once from imagem_url through
 * WithdrawnImageCallback, which caches PNG bytes on the product so later binds decode those bytes
 * instead.
 */
package app.checkout.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import br.com.bravalin.nadapay.R;

import app.data.WithdrawnProduct;
import common.util.ImageUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WithdrawnProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows read and write these objects directly; a null list gives zero rows.
     */
    public List<WithdrawnProduct> products;
    public WithdrawnItemListener clickListener;
    public WithdrawnItemListener removeListener;
    /**
     * Used by onLongClick to run repeated clicks on the UI thread.
     */
    public Activity activity;

    public class WithdrawnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView image;
        public TextView nameView;
        public TextView quantityView;
        public ImageButton removeButton;
        public ImageButton addButton;

        public WithdrawnViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgProduto);
            nameView = itemView.findViewById(R.id.txtNomeProduto);
            TextView purchased
                    = itemView.findViewById(R.id.txtQtdComprada);
            TextView withdrawn
                    = itemView.findViewById(R.id.txtQtdRetirada);
            TextView available
                    = itemView.findViewById(R.id.txtQtdDisponivel);
            quantityView = itemView.findViewById(R.id.txtQtd);
            removeButton = itemView.findViewById(R.id.btnRemove);
            addButton = itemView.findViewById(R.id.btnAdd);

            addButton.setOnClickListener(this::onClick);
            removeButton.setOnClickListener(this::onClick);

            addButton.setOnLongClickListener(this::onLongClick);
            removeButton.setOnLongClickListener(this::onLongClick);
        }

        @Override
        public void onClick(View view) {
            int value = 0;
            WithdrawnItemListener listerner = null;
            int position = getAdapterPosition();

            // Add needs the "btnAdd" tag and a set clickListener; it vibrates 5 ms here before the
            // range check, so a press at the cap still buzzes once.
            if (view.getId() == R.id.btnAdd) {
                if (view.getTag().equals("btnAdd") && clickListener != null) {
                    value = +1;
                    listerner = clickListener;

                    // Vibrate for 5 milliseconds
                    Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(5);
                }
            } else if (view.getId() == R.id.btnRemove){
                if (view.getTag().equals("btnRemove") && removeListener != null) {
                    value = -1;
                    listerner = removeListener;
                }
            }

            if (listerner != null) {
                WithdrawnProduct product = products.get(position);

                int currentQuantity = product.quantidade_selecionada;
                int newQuantity = currentQuantity + value;

                // Keeps quantidade_selecionada within 0..quantidade: with quantidade 3, add at 3
                // gives 4 and is ignored, remove at 0 gives -1 and is ignored; an accepted add
                // buzzes twice in all.
                if (newQuantity >= 0) {
                    if (newQuantity <= product.quantidade) {
                        product.quantidade_selecionada = newQuantity;
                        quantityView.setText(String.valueOf(newQuantity));

                        // Vibrate for 5 milliseconds
                        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(5);
                    }
                }

                // Called whether or not the count changed, so the listener sees every press that
                // passed the tag and listener checks.
                listerner.onItemAction(view, product);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The Timer runs off the UI thread: after 100 ms and then every 200 ms, each tick
            // while the view is still pressed posts onClick to the UI thread, and the first tick
            // after release cancels it. Holding for 1 s gives ticks at 100, 300, 500, 700 and 900
            // ms, so up to five steps.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (view.isPressed()) {
                        activity.runOnUiThread(() -> WithdrawnViewHolder.this.onClick(view));
                    } else {
                        //cancel timer when view is no longer being pressed
                        timer.cancel();
                    }
                }
            }, 100, 200);
            // Returning false leaves the long press unconsumed, so the ordinary click listener can
            // still fire when the finger lifts.
            return false;
        }
    }

    /**
     * Only the list reference is stored, so selections made here live on the caller's product
     * objects.
     */
    public WithdrawnProductAdapter(List<WithdrawnProduct> products, Activity activity) {
        this.products = products;
        this.activity = activity;
    }

    public interface WithdrawnItemListener{
        void onItemAction(View v, WithdrawnProduct product);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produto_retirada, parent, false);

        return new WithdrawnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WithdrawnViewHolder prodHolder = (WithdrawnViewHolder) holder;

        WithdrawnProduct product = products.get(position);

        prodHolder.nameView.setText(product.nome_produto);
        prodHolder.quantityView.setText(String.valueOf(product.quantidade_selecionada));

        // Loads from the URL only when no cached bytes exist; once WithdrawnImageCallback has
        // stored them, rebinding this product decodes them instead.
        if (!TextUtils.isEmpty(product.imagem_url) && product.imagem_byte == null) {
            Picasso.get().load(product.imagem_url)
                    .into(prodHolder.image, new WithdrawnImageCallback(prodHolder, product));
        } else {
            if (product.imagem_byte != null){
                // The fade-in runs only when alpha is below 1.0f.
                if (prodHolder.image.getAlpha() < 1.0f) {
                    prodHolder.image.animate().alpha(1.0f).setDuration(400L);
                }
                Bitmap bitmap = ImageUtils.bytesToBitmap(product.imagem_byte);
                prodHolder.image.setImageBitmap(bitmap);
            } else {
                prodHolder.image.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (products != null) {
            return products.size();
        }

        return 0;
    }
}
