/*
 * Help screen for one order. bindViews looks up the order views, copies the transaction code and
 * order id from the fragment arguments into the HelpOrderPresenter, and wires two contact rows and
 * a cancel button. Each of these first opens a yes/no dialog through the activity, and only a
 * "yes" calls into the presenter. The presenter keeps the order state and reaches the screen
 * through its view field. Later updates come through the public methods that show or hide the
 * cancel button, dim or enable the establishment row, or open a store page.
 */
package br.com.bravalin.nadapay.fragments.ajuda;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.CustomAlertDialog;
import app.order.cancel.HelpOrderPresenter;
import app.order.cancel.NoOpCancelListener;
import app.order.cancel.NoOpListener;
import app.ui.base.BaseFragment;

import br.com.bravalin.nadapay.R;

public class AjudaFragment extends BaseFragment<HelpOrderPresenter> {

    public TextView eventName;
    public TextView pointName;
    public TextView purchaseDate;
    public TextView orderStatus;
    public TextView orderCode;
    public TextView totalValue;
    public TextView problemLabel;
    public TextView contactUnavailableLabel;
    public LinearLayout establishmentLayout;
    public LinearLayout bravaLinLayout;
    public ImageView eventImage;
    public ImageView arrowImage;
    public Button cancelButton;


    @Override
    public void bindViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);
        showMessage(getString(R.string.ajuda));
        menuButton.setVisibility(View.VISIBLE);

        eventName = view.findViewById(R.id.txtNomeEvento);
        pointName = view.findViewById(R.id.txtNomePonto);
        purchaseDate = view.findViewById(R.id.txtDataCompra);
        orderStatus = view.findViewById(R.id.txtSituacaoPedido);
        orderCode = view.findViewById(R.id.txtCodigoPedido);
        totalValue = view.findViewById(R.id.txtValorTotal);
        problemLabel = view.findViewById(R.id.txtProblemaPedido);
        contactUnavailableLabel = view.findViewById(R.id.txtContatoIndisponivel);
        arrowImage = view.findViewById(R.id.imgArrowEstabelecimento);
        establishmentLayout = view.findViewById(R.id.lytEstabelecimento);
        bravaLinLayout = view.findViewById(R.id.lytBravaLin);
        eventImage = view.findViewById(R.id.imgEvento);
        cancelButton = view.findViewById(R.id.btnCancelarPedido);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 when a key is missing, so a bundle without these keys leaves 0 in
            // the presenter. When there are no arguments at all, the presenter fields are left as
            // they were.
            this.presenter.transactionCode = bundle.getLong("codigo_transacao", 0);
            this.presenter.orderId = bundle.getLong("pedido_id", 0);
        }

        establishmentLayout.setOnClickListener(v -> {
            HelpOrderPresenter helpPresenter = presenter;
            // The text already has %20 in place of spaces, so it is ready to go into a URL. The
            // transaction code is wrapped in asterisks, so code 123 makes the text end in "*123*".
            String message = new StringBuilder("Ol\u00e1!%20Preciso%20de%20ajuda%20com%20o%20pedido%20n\u00ba%20*")
                    .append(helpPresenter.transactionCode).append("*").toString();
            // contactSupport runs only if the user picks the "yes" button. The shared no-op
            // listener makes "no" simply close the dialog.
            CustomAlertDialog.ActionCallback onConfirm = () -> helpPresenter.contactSupport(message);
            NoOpCancelListener onCancel = NoOpCancelListener.INSTANCE;
            AjudaFragment fragment = helpPresenter.view;
            fragment.activity.showConfirmWithButtons("Deseja realmente fazer contato com o estabelecimento?",
                    fragment.getString(R.string.sim), helpPresenter.view.getString(R.string.nao), onConfirm, onCancel);
        });
        bravaLinLayout.setOnClickListener(v -> {
            HelpOrderPresenter helpPresenter = presenter;
            // Same pattern as the establishment row, but a confirmed dialog opens the support
            // chat.
            CustomAlertDialog.ActionCallback onConfirm = () -> helpPresenter.openSupportChat();
            NoOpListener onCancel = NoOpListener.INSTANCE;
            AjudaFragment fragment = helpPresenter.view;
            fragment.activity.showConfirmWithButtons("Deseja realmente fazer contato com o suporte NADAPAY?",
                    fragment.getString(R.string.sim), helpPresenter.view.getString(R.string.nao), onConfirm, onCancel);
        });
        cancelButton.setOnClickListener(v -> {
            HelpOrderPresenter helpPresenter = presenter;
            // cancelOrder runs only after the user confirms. No cancel action is given here.
            CustomAlertDialog.ActionCallback onConfirm = () -> helpPresenter.cancelOrder();
            AjudaFragment fragment = helpPresenter.view;
            fragment.activity.showConfirmWithButtons("Voc\u00ea ser\u00e1 direcionado para um chat com o estabelecimento,  deseja realmente cancelar esse pedido? ",
                    fragment.getString(R.string.sim), helpPresenter.view.getString(R.string.nao), onConfirm, null);
        });
    }

    @Override
    public void onShow() {
        // The presenter decides how the back button looks each time this screen is shown.
        presenter.updateBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ajuda, container, false);
    }

    /**
     * The market: URI opens the store app directly. When no activity can handle it, the same
     * details page is opened over https instead.
     */
    public void openStorePage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void setCancelButtonVisibility(int visibility) {
        // The update is routed through runOnUiThread, so the presenter may call this from any
        // thread. Views may only be touched on the main thread.
        activity.runOnUiThread(() -> {
            cancelButton.setVisibility(visibility);
        });
    }

    public void setContactEnabled(boolean enable){
        if(enable){
            // An alpha of 1 restores full opacity. The "contact unavailable" note is removed with
            // GONE, so it takes no space in the layout.
            problemLabel.setAlpha(1);
            arrowImage.setAlpha(1);
            contactUnavailableLabel.setVisibility(View.GONE);
        }
        else {
            // An alpha of 0.3 dims the label and arrow to show the row is inactive. The
            // unavailable note is shown in their place.
            problemLabel.setAlpha(0.3f);
            arrowImage.setAlpha(0.3f);
            contactUnavailableLabel.setVisibility(View.VISIBLE);


        }
        // A disabled row no longer fires the confirm-dialog click listener set in bindViews.
        establishmentLayout.setEnabled(enable);

    }
}
