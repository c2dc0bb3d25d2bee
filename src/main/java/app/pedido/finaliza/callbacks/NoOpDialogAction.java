package app.pedido.finaliza.callbacks;

import app.ui.dialog.CustomAlertDialog;

/**
 * Papel: ação vazia para diálogos que não precisam reagir ao clique.
 */
public final class NoOpDialogAction implements CustomAlertDialog.ActionCallback {

    /**
     * Shared single instance; the private constructor keeps it the only one.
     */
    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

    private NoOpDialogAction() { }

    @Override
    public final void onAction() { }
}
