/*
 * Shared single instance of a dialog action callback whose onAction call does nothing at all.
 */
package app.order.cancel;

import app.ui.dialog.CustomAlertDialog;

public final class NoOpCancelListener implements CustomAlertDialog.ActionCallback {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();
    private NoOpCancelListener() {
    }

    @Override
    public final void onAction() {
    }
}
