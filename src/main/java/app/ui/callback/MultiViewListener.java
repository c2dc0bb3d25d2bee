/*
 * Callback that receives a view, an int, and any number of view/string pairs.
 */
package app.ui.callback;

import android.view.View;

public interface MultiViewListener
{
    void onViewsSelected(View view, int i, androidx.core.util.Pair<View,String>... ids);
}
