/*
 * Shows support categories as a list of buttons labelled with each category's name. A button press
 * reports the row's root view and adapter position to the optional ViewIndexListener. Presses are
 * ignored while that listener is null.
 */
package app.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.model.CategoryRef;
import app.ui.callback.ViewIndexListener;

import common.Helpers;

import java.util.List;

public class SupportMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class SupportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Button categoryButton;

        public SupportViewHolder(View view) {
            super(view);

            categoryButton = (Button) view.findViewById(R.id.btnCategoria);
            // Method reference to the holder's own onClick, so the button press runs the code
            // below.
            categoryButton.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Passes the row's itemView rather than the button, together with the row's current
            // adapter position.
            if (listener != null) listener.onViewIndex(itemView, getAdapterPosition());
        }
    }

    public List<CategoryRef> categories;
    public ViewIndexListener listener;

    public SupportMenuAdapter(List<CategoryRef> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SupportViewHolder holder = (SupportViewHolder) viewHolder;

        CategoryRef category = categories.get(position);

        // Only the label is bound, and clicks are identified by position alone.
        holder.categoryButton.setText(category.nome_categoria);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflate(parent, R.layout.adapter_item_menu_suporte, parent, false);

        return new SupportViewHolder(view);
    }

}
