/*
 * Shows the QR code and details of one order. bindViews looks up the views and copies "pedido_id"
 * and "codigo_transacao" from the arguments into the presenter. It also sets the menu button to
 * call presenter.load, the same call onReload makes. onDestroyView cuts the presenter's link to
 * this fragment and clears the image. onResume keeps the orders item checked in the bottom
 * navigation.
 */
package br.com.bravalin.nadapay.fragments.pedidos.qr_code_pedido;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import br.com.bravalin.nadapay.R;

import app.ui.base.BaseFragment;
import app.orders.qrcode.PedidoQRCodePresenter;

public class PedidoQRCodeFragment extends BaseFragment<PedidoQRCodePresenter> {

    public TextView messageText;
    public TextView productsText;
    public TextView orderNumberText;
    public TextView orderDateTimeText;
    public TextView orderStatusText;
    public TextView clientNameText;

    public FrameLayout qrCodeFrame;
    public ProgressBar progressBar;
    public ShapeRipple ripple;
    public ImageView qrCodeImage;

    //region Lifecycle Methods
    @Override
    public void onDestroyView() {
        // The presenter is detached first, so it holds no reference to this fragment while and
        // after its views are torn down.
        presenter.view = null;

        super.onDestroyView();

        // Both the bitmap and the drawable are cleared, so the ImageView lets go of the QR image
        // whichever way it was set.
        qrCodeImage.setImageBitmap(null);
        qrCodeImage.setImageDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.bottomNav.getMenu().findItem(R.id.mnuPedidos).setChecked(true);
    }
    //endregion

    //region Base Fragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_pedido_qr_code, container, false);
    }

    public void onReload() {
        presenter.load();
    }

    @Override
    public void onShow() {
        menuButton.setVisibility(View.VISIBLE);
        showMessage(getString(R.string.qr_code));
    }

    @Override
    public void bindViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);
        menuButton.setVisibility(View.VISIBLE);

        showMessage(getString(R.string.qr_code));

        messageText = view.findViewById(R.id.txtMensagem);
        productsText = view.findViewById(R.id.txtProdutos);
        orderNumberText = view.findViewById(R.id.txtNumeroPedido);
        orderDateTimeText = view.findViewById(R.id.txtDataHoraPedido);
        orderStatusText = view.findViewById(R.id.txtSituacaoPedido);
        clientNameText = view.findViewById(R.id.txtNomeFenlalin);
        productsText = view.findViewById(R.id.txtProdutos);

        qrCodeFrame = view.findViewById(R.id.flQRCode);
        progressBar = view.findViewById(R.id.pgbQRCode);
        ripple = view.findViewById(R.id.ripQRCode);
        qrCodeImage = view.findViewById(R.id.imgQRCode);

        Bundle args = getArguments();

        if (args != null) {
            // Bundle.getLong returns 0 for a missing key. Arguments without "codigo_transacao"
            // therefore leave codigoTransacao at 0.
            presenter.pedidoId = args.getLong("pedido_id");

            presenter.codigoTransacao = args.getLong("codigo_transacao");
        }

        // Tapping the menu button reloads the order, just as onReload does.
        menuButton.setOnClickListener(v -> presenter.load());
    }
    //endregion

}
