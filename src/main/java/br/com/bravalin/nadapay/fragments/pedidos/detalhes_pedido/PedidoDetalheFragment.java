/*
 * Order detail screen. bindViews looks up the text views and layouts, gives the product list and
 * the payment list each a vertical LinearLayoutManager, and copies the transaction code and order
 * id from the fragment arguments into the PedidoDetalhePresenter. The view fields are public, so
 * the code outside this class that holds the loaded order data can fill them. onShow lets the
 * presenter set up the back button. onHide puts back a toolbar title and the menu button.
 */
package br.com.bravalin.nadapay.fragments.pedidos.detalhes_pedido;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import app.pedidos.detalhe.PedidoDetalhePresenter;

import br.com.bravalin.nadapay.R;

/**
 * Order detail screen. The view fields are public and stay null until bindViews has run.
 */
public class PedidoDetalheFragment extends BaseFragment<PedidoDetalhePresenter> {

    public TextView eventName;
    public TextView pointName;
    public TextView purchaseDate;
    public TextView deliveryType;
    public TextView orderStatus;
    public TextView orderCode;
    public TextView deliveryLocation;
    public LinearLayout subtotalLayout;
    public LinearLayout taxLayout;
    public LinearLayout deliveryLocationLayout;
    public LinearLayout cancelReasonLayout;
    public TextView subtotalValue;
    public TextView taxLabel;
    public TextView totalValueLabel;
    public TextView observation;
    public TextView cancelReason;
    public RecyclerView paymentList;
    public RelativeLayout productsLayout;
    public ImageView eventImage;
    public RecyclerView productList;


    @Override
    public void bindViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);
        // Sets the title text and shows the menu button as soon as the views are bound, before any
        // order data is loaded.
        showMessage(getString(R.string.detalhes_do_pedido));
        menuButton.setVisibility(View.VISIBLE);


        eventName = view.findViewById(R.id.txtNomeEvento);
        pointName = view.findViewById(R.id.txtNomePonto);
        purchaseDate = view.findViewById(R.id.txtDataCompra);
        deliveryType = view.findViewById(R.id.txtDadosTipoEntrega);
        orderStatus = view.findViewById(R.id.txtSituacaoPedido);
        orderCode = view.findViewById(R.id.txtCodigoPedido);
        deliveryLocation = view.findViewById(R.id.txtLocalEntrega);
        subtotalLayout = view.findViewById(R.id.lytSubtotal);
        taxLayout = view.findViewById(R.id.lytTaxa);
        LinearLayout totalLayout = view.findViewById(R.id.lytTotal);
        deliveryLocationLayout = view.findViewById(R.id.lytLocalEntrega);
        cancelReasonLayout = view.findViewById(R.id.lytMotivoCancelamento);
        subtotalValue = view.findViewById(R.id.lblSubTotalValor);
        taxLabel = view.findViewById(R.id.lblTaxa);
        totalValueLabel = view.findViewById(R.id.lblValorTotal);
        observation = view.findViewById(R.id.txtObservacao);
        cancelReason = view.findViewById(R.id.txtMotivoCancelamento);
        productList = view.findViewById(R.id.rvProdutoResgate);
        paymentList = view.findViewById(R.id.rvFormasPagamento);
        productsLayout = view.findViewById(R.id.lytProdutos);
        eventImage = view.findViewById(R.id.imgEvento);


        // Each RecyclerView needs its own LayoutManager, because one manager instance can be
        // attached to only a single RecyclerView. This is why a second manager is built for the
        // payment list.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Fixed size lets the list skip a full relayout when its adapter content changes.
        productList.setHasFixedSize(true);
        productList.setLayoutManager(manager);

        LinearLayoutManager paymentManager = new LinearLayoutManager(activity);
        paymentManager.setOrientation(RecyclerView.VERTICAL);
        paymentList.setHasFixedSize(true);
        paymentList.setLayoutManager(paymentManager);

        // The ids are read after the views are ready. A missing key yields 0. With no arguments at
        // all, the presenter keeps its previous values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.presenter.codigoTransacao = bundle.getLong("codigo_transacao", 0);
            this.presenter.pedidoId = bundle.getLong("pedido_id", 0);
        }

    }

    @Override
    public void onShow() {
        // The presenter sets the back button each time this screen becomes visible.
        this.presenter.updateBackButton();
    }
    @Override
    public void onHide() {
        // Restores a title and the menu button when this screen is hidden. The screen shown next
        // then starts with this toolbar state.
        showMessage(getString(R.string.detalhe_do_pedido));
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pedido_detalhe, container, false);
    }

}
