package app.pedido.finaliza.callbacks;

import app.ui.dialog.CustomAlertDialog;

/**
 * Papel: ação vazia para diálogos que não precisam reagir ao clique.
 */
public final class NoOpCloseAction implements CustomAlertDialog.ActionCallback {

    /**
     * Shared single instance; the private constructor keeps it the only one.
     */
    public static final NoOpCloseAction INSTANCE = new NoOpCloseAction();

    private NoOpCloseAction() { }

    @Override
    public final void onAction() { }
}
