/*
 * One shared instance of a dialog action callback that ignores the action.
 */
package app.order.cancel;

import app.ui.dialog.CustomAlertDialog;

public final class NoOpListener implements CustomAlertDialog.ActionCallback {
    public static final NoOpListener INSTANCE = new NoOpListener();
    private NoOpListener() {
    }

    @Override
    public final void onAction() {
    }
}
