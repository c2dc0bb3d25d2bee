package app.checkout.adapter;

import android.view.View;

/**
 * Returning false reports the long press as not consumed, so the view's normal click can still
 * follow.
 */
public final class ViewLongClickDelegate implements View.OnLongClickListener {
    private final BasePresenter.LongClickHandler listener;

    public ViewLongClickDelegate(BasePresenter.LongClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View view) {
        listener.onLongClick(view);
        return false;
    }
}
