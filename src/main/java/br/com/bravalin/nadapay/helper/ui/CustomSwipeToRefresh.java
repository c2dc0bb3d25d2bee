/*
 * A pull-to-refresh layout that stops intercepting touches once the finger moves sideways further
 * than the system touch slop, so children that scroll horizontally get the gesture. downX is
 * recorded on each down event, and isDragging then latches for the rest of that gesture.
 */
package br.com.bravalin.nadapay.helper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public float downX;
    public int touchSlop;
    public boolean isDragging;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // A horizontal drag beyond the touch slop is left to the children instead of starting a refresh
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                // A new gesture clears the latch from the previous one.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float xDiff = Math.abs(x - downX);

                // Example: slop 16 px and down at x 100, then a move to 120 gives diff 20, which
                // latches; later moves return false even if the finger drifts back.
                if(isDragging || xDiff > touchSlop) {
                    isDragging = true;
                    return false;
                }

                break;
            }
        }
        // Moves inside the slop and other actions go to the normal pull-to-refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
