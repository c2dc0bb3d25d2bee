/*
 * Lists a mixed sequence of category headers and products, choosing the layout for each position
 * from its ItemBase TIPO_ITEM: view type 1 for TIPO_CATEGORIA and 2 for everything else. Product
 * rows load a thumbnail through Picasso, show name, price, description and availability, and hold
 * a CustomCounter. The counter's add and remove events update the Product's quantidade and are
 * passed on to addListener or removeListener. Tapping a row's container gives navigator the
 * shared-element views for a transition. The listeners, navigator and activity are public fields
 * read only when events happen, so they can be set after construction.
 */
package app.checkout.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomCounter;

import app.model.DisplayCategory;
import app.model.ItemBase;
import app.data.Product;
import app.ui.callback.MultiViewListener;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ItemBase> items;
    public QuantityChangeListener addListener;
    public QuantityChangeListener removeListener;
    public MultiViewListener navigator;
    public Activity activity;

    /**
     * activity is used only to post repeated long-press clicks back to the UI thread.
     */
    public ProductAdapter(List<ItemBase> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBase item = items.get(position);
        // Items whose TIPO_ITEM is neither TIPO_CATEGORIA nor TIPO_PRODUTO get a product holder
        // from getItemViewType but are not bound here.
        if (item.TIPO_ITEM == ItemBase.TIPO_CATEGORIA) {
            CategoryViewHolder catHolder = (CategoryViewHolder) holder;
            // The cast relies on every TIPO_CATEGORIA item being a DisplayCategory, just as the
            // product branch relies on Product.
            DisplayCategory displayCategory = (DisplayCategory) item;
            catHolder.nameText.setText(displayCategory.nome_categoria_exibicao);
        } else if (item.TIPO_ITEM == ItemBase.TIPO_PRODUTO) {
            ProductViewHolder.bind((ProductViewHolder) holder, (Product) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // viewType comes from getItemViewType, so 1 is a category header and any other value is a
        // product row.
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_categoria, viewGroup, false);

            viewHolder = new CategoryViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_produto, viewGroup, false);

            viewHolder = new ProductViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The values 1 and 2 must stay in step with the check in onCreateViewHolder.
        if (items.get(position).TIPO_ITEM == ItemBase.TIPO_CATEGORIA)
            return 1;

        return 2;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener,
            CustomCounter.CounterListener {
        public ImageView image;
        public TextView nameView;
        public TextView descriptionView;
        public TextView priceView;
        public TextView quantityView;
        public TextView unavailableView;
        public LinearLayout imageContainer, containerLayout, descriptionLayout;
        public CustomCounter counter;
        /**
         * Time of the last accepted container click, in SystemClock.elapsedRealtime milliseconds;
         * starting at 0 lets the first click through.
         */
        public long lastClickTime = 0;

        ProductViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.imgProduto);
            nameView = view.findViewById(R.id.txtNomeProduto);
            descriptionView = view.findViewById(R.id.txtDescricaoProduto);
            priceView = view.findViewById(R.id.txtValor);
            quantityView = view.findViewById(R.id.txtQtd);
            unavailableView = view.findViewById(R.id.txtIndisponivel);
            imageContainer = view.findViewById(R.id.lytImageProduto);
            containerLayout = view.findViewById(R.id.lytContainter);
            descriptionLayout = view.findViewById(R.id.lytDescricao);
            counter = view.findViewById(R.id.customCounter);
            // Both counter buttons report through onValueChanged, which tells add from remove by
            // the view's id and tag.
            counter.setAddListerner(this::onValueChanged);
            counter.setRemoveListerner(this::onValueChanged);

            // Ignores repeated clicks within one second
            containerLayout.setOnClickListener(v -> {
                boolean abilitarClique = SystemClock.elapsedRealtime() - lastClickTime >= 1000;

                if (abilitarClique) {
                    // Only accepted clicks store a time, so a dropped click does not extend the
                    // window: with clicks at 5000, 5600 and 6000 ms, the first and third pass.
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (navigator != null) {
                        // navigator receives descriptionLayout, the current adapter position, and
                        // four pairs of view and transition name for the shared-element
                        // transition.
                        navigator.onViewsSelected(descriptionLayout, getAdapterPosition(), new Pair<>(nameView, nameView.getTransitionName()),
                                new Pair<>(descriptionView, descriptionView.getTransitionName()),
                                new Pair<>(priceView, priceView.getTransitionName()),
                                new Pair<>(image, image.getTransitionName()));
                    }
                }
            });
        }

        public static void bind(ProductViewHolder holder, Product product) {
            // TextUtils.isEmpty also treats a null URL as empty; a visible image then fades out
            // over 400 ms.
            if (TextUtils.isEmpty(product.thumbnail_url)) {
                if (holder.image.getAlpha() > 0)
                    holder.image.animate().alpha(0.0F).setDuration(400L);

                // Cancelling the pending load and clearing the bitmap stop a recycled row from
                // showing the previous product's picture.
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageBitmap(null);
            } else {
                // With a URL, ThumbnailCallback restores full alpha on success, undoing any
                // fade-out left by a previous product that had no thumbnail.
                Picasso.get().load(product.thumbnail_url).into(holder.image, new ThumbnailCallback(holder));
            }
            holder.nameView.setText(product.nome_produto);
            holder.priceView.setText(AppUtils.formatCurrency(product.valor));
            holder.descriptionView.setText(product.descricao);

            // Both branches set visibility and alpha, because holders are reused and an available
            // product must undo the 0.3 dimming of an unavailable one.
            if (product.disponivel) {
                holder.unavailableView.setVisibility(View.GONE);
                holder.imageContainer.setAlpha(1);
            } else {
                holder.unavailableView.setVisibility(View.VISIBLE);
                holder.imageContainer.setAlpha(0.3f);
            }

            // Products with a lista_grupo_complemento hide the counter; only products without one
            // get quantidade and quantidade_maxima pushed into it.
            if (product.lista_grupo_complemento == null) {
                holder.counter.setValueCounter(product.quantidade);
                holder.counter.setMaxCount(product.quantidade_maxima);
                holder.counter.setVisibility(View.VISIBLE);
            } else {
                holder.counter.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            Product item = (Product) items.get(getAdapterPosition());

            if (!item.disponivel)
                return;

            int diferenca = 0;
            QuantityChangeListener listener = null;

            // Adding needs the btnAdd id and tag, an addListener, and either quantidade_maxima of
            // -1, which skips the ceiling check, or quantidade below it; with maximum 3 and
            // quantity 3 the tap is ignored.
            if (view.getId() == R.id.btnAdd && view.getTag().equals("btnAdd")
                    && addListener != null && (item.quantidade_maxima == -1
                    || (item.quantidade < item.quantidade_maxima))) {
                listener = addListener;
                diferenca = 1;

                Vibrator v = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(5);
            } else if (view.getId() == R.id.btnRemove && view.getTag().equals("btnRemove")
                    && removeListener != null && item.quantidade > item.quantidade_minima) {
                listener = removeListener;
                diferenca = -1;
            }

            if (listener != null) {
                // The new quantity is stored and shown only when it is not negative, but the
                // listener is told either way; when the change is refused, the item still holds
                // its previous quantidade.
                int quantity = item.quantidade + diferenca;

                if (quantity >= 0) {
                    item.quantidade = quantity;
                    quantityView.setText(String.valueOf(quantity));

                    Vibrator v = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(5);
                }

                listener.onQuantityChange(view, item);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            Product item = (Product) items.get(getAdapterPosition());
            if (item.disponivel) {
                Timer timer = new Timer(); //At this line a new Thread will be created

                // Repeats the click while the view stays pressed
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task first runs 100 ms after the press and then every 200 ms, so
                        // holding for one second posts about five clicks; the first run after
                        // release cancels the timer and its thread.
                        if (view.isPressed()) {
                            activity.runOnUiThread(() -> onClick(view));
                        } else {
                            timer.cancel();
                        }
                    }
                }, 100, 200);
            }
            // Returning false leaves the long press unconsumed, so the view's normal click still
            // fires on release.
            return false;
        }

        @Override
        public void onValueChanged(View v, int oldValue, int newValue) {
            // Unlike onClick, this path takes the counter's newValue as given and checks no
            // minimum or maximum here.
            Product item = (Product) items.get(getAdapterPosition());
            if (!item.disponivel)
                return;

            QuantityChangeListener listener = null;
            if (v.getId() == R.id.btnAdd && v.getTag().equals("btnAdd")
                    && addListener != null) {
                listener = addListener;
            } else if (v.getId() == R.id.btnRemove && v.getTag().equals("btnRemove")
                    && removeListener != null) {
                listener = removeListener;
            }
            if (listener != null) {
                item.quantidade = newValue;
                listener.onQuantityChange(v, item);
            }
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        CategoryViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txtNomeCategoria);
        }
    }

    /**
     * Receives the pressed view and the Product, whose quantidade has already been updated or, in
     * onClick, left unchanged when the change was refused.
     */
    public interface QuantityChangeListener {
        void onQuantityChange(View view, Product item);
    }
}
