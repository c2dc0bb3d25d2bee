/*
 * Passes each long press to a LongClickHandler and returns false, leaving the press unconsumed so
 * the view's ordinary click still fires.
 */
package app.checkout.adapter;

import android.view.View;

import app.ui.dialog.LongClickHandler;

public final class ViewLongClickDelegate implements View.OnLongClickListener {
    private final LongClickHandler listener;

    public ViewLongClickDelegate(LongClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View view) {
        listener.onLongClick(view);
        return false;
    }
}
