/*
 * Lists profile menu entries, each shown as a title and an icon. Row clicks reach the public
 * listener field with the clicked view and the row's adapter position. The adapter implements
 * ViewIndexListener with an empty body, so it is not the receiver of those clicks.
 */
package app.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.model.MenuEntry;
import app.ui.callback.ViewIndexListener;

import common.Helpers;

import java.util.ArrayList;
import java.util.List;

public class MenuProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewIndexListener {

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /* Adaptador dono deste holder, usado pelo MenuItemClickListener */
        final MenuProfileAdapter adapter;
        public LinearLayout itemLayout;
        public TextView titleText;
        public ImageView iconView;

        public MenuViewHolder(View view) {
            super(view);
            this.adapter = MenuProfileAdapter.this;

            titleText = (TextView) view.findViewById(R.id.txtTitulo);
            iconView = (ImageView) view.findViewById(R.id.imgItem);
            itemLayout = (LinearLayout) view.findViewById(R.id.lytItem);

            // Clicks are routed through MenuItemClickListener, which reaches the same listener
            // through the adapter field. The holder's own onClick is not registered here.
            itemLayout.setOnClickListener(new MenuItemClickListener(this));
        }

        @Override
        public void onClick(View view) {
            listener.onViewIndex(view, getAdapterPosition());
        }
    }

    public List<MenuEntry> items;
    /**
     * Must be assigned before rows are clicked, because neither click path checks for null.
     */
    public ViewIndexListener listener;

    public MenuProfileAdapter(ArrayList<MenuEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;

        MenuEntry item = items.get(position);

        holder.titleText.setText(item.titulo);
        // The icon is set as the view's background resource, not as its image source.
        holder.iconView.setBackgroundResource(item.iconeResId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflate(parent, R.layout.adapter_item_menu_perfil, parent, false);

        return new MenuViewHolder(view);
    }

    /**
     * Left empty: clicks go to the listener field, not to this method.
     */
    @Override
    public void onViewIndex(View view, int index) {
    }

}
