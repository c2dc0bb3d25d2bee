// Stand-in for RecyclerSwipeAdapter (com.daimajia.swipe:library, not served): a RecyclerView adapter that
// can close every SwipeLayout row it currently shows.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<RecyclerView> recyclerViews = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerViews.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerViews.remove(recyclerView);
    }

    public void closeAllItems() {
        for (RecyclerView recyclerView : recyclerViews) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View row = recyclerView.getChildAt(i);
                // Only a row whose root view is the SwipeLayout is closed; the library finds each
                // row's SwipeLayout through getSwipeLayoutResourceId.
                if (row instanceof SwipeLayout) {
                    ((SwipeLayout) row).close();
                }
            }
        }
    }
}
