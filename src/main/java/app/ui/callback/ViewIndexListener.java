/*
 * Callback that receives a view together with an integer index.
 */
package app.ui.callback;

import android.view.View;

public interface ViewIndexListener
{
    void onViewIndex(View view,int index);
}
