/*
 * Forwards a menu row click to the owning MenuProfileAdapter's listener with the row's adapter
 * position, so that listener must be set before any click or the call throws NullPointerException.
 */
package app.widget.adapter;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {

    private final MenuProfileAdapter.MenuViewHolder holder;

    public MenuItemClickListener(MenuProfileAdapter.MenuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onViewIndex(view, holder.getAdapterPosition());
    }
}
