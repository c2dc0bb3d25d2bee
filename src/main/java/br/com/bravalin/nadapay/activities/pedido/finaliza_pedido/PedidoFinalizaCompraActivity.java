/*
 * Runs the checkout screen. It binds layout views into public fields that the presenter reads and
 * writes through its view reference, and it wires each payment, voucher and delivery control to
 * presenter state and API calls. The StorePoint received under "pedido_badeiro" becomes
 * presenter.store, and every request and confirmation message reads from it. Results from child
 * screens come back through onActivityResult and replace presenter fields before the totals and
 * options are redrawn. onResume checks the status of a pending transaction, and onPause interrupts
 * the presenter's card thread.
 */
package br.com.bravalin.nadapay.activities.pedido.finaliza_pedido;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.pedido.tipo_entrega.PedidoTipoEntregaActivity;

import app.ui.base.BaseActivity;
import app.ui.base.NavBarActivity;

import app.pedido.finaliza.callbacks.CompraConfirmCallback;
import app.pedido.finaliza.callbacks.QrCodeCallback;
import app.pedido.finaliza.callbacks.NoOpCloseAction;
import app.pedido.finaliza.callbacks.NoOpDialogAction;
import app.model.TransactionInfo;
import app.model.StorePoint;
import app.model.VoucherValue;
import app.data.DeliveryLocation;
import app.data.PaymentCard;
import app.data.FormaPagamento;
import app.data.DeliveryType;
import app.transactioncode.TransactionCodeRequest;
import app.purchase.PurchaseRequest;
import app.purchase.ame.PurchaseAmeRequest;
import app.util.ConnectivityHelper;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.TextBuilder;

import java.util.Date;

/**
 * The view fields are public because the presenter reaches them directly through p.view, so
 * renaming or re-typing one also affects the presenter.
 */
public class PedidoFinalizaCompraActivity extends NavBarActivity<PedidoFinalizaCompraPresenter> {

    public TextView eventNameLabel,
            salesPointNameLabel,
            eventDateLabel,
            creditCardInfoLabel,
            deliveryLabel,
            deliveryLocationLabel,
            deliveryTypeInfoLabel;

    public EditText observationField, voucherCodeField;

    public Button payWithCardButton,
            addMoreItemsButton,
            changeDeliveryButton,
            ameButton,
            localPaymentButton,
            itiPaymentButton,
            voucherPaymentButton,
            applyVoucherButton,
            changePaymentButton;

    public ImageView brandImage,
            eventImage;
    public RecyclerView pendingProductsList;

    public LinearLayout paymentLayout,
            deliveryLayout,
            paymentMethodsLayout,
            ameLayout,
            localPaymentLayout,
            itiLayout,
            paymentOptionsLayout,
            voucherLayout,
            voucherPaymentLayout,
            subtotalLayout,
            feeLayout;

    public RelativeLayout creditCardLayout;
    public FrameLayout creditCardFrame;
    public WebView contentWebView;

    public TextView productsValueLabel,
            voucherValueLabel,
            subtotalValueLabel,
            totalValueLabel,
            feeValueLabel,
            feeNameLabel;

    /**
     * Builds the screen in a fixed order: inflate, read the StorePoint, look up views, attach
     * listeners, then hide the payment sections so they start collapsed.
     */
    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.finalizar_compra));

        int defaultColor = 0;

        applyTheme(defaultColor);

        // With a non-null root, inflate attaches the layout to contentScroll and returns that
        // root, so the following findViewById calls search inside contentScroll.
        View content = getLayoutInflater().inflate(R.layout.activity_pedido_finaliza_compra, contentScroll);

        // Precondition: the launching Intent must carry a StorePoint under "pedido_badeiro". The
        // same key is used going to and coming back from the delivery-type screen.
        final StorePoint storePoint = (StorePoint) getIntent().getSerializableExtra("pedido_badeiro");

        // The click handlers below read presenter.store, so it must be set before any of them
        // can run.
        presenter.store = storePoint;

        eventNameLabel = content.findViewById(R.id.lblNomeEvento);
        salesPointNameLabel = content.findViewById(R.id.txtNomePontoVenda);
        pendingProductsList = content.findViewById(R.id.rvProdutoPendente);
        ScrollView rootView = content.findViewById(R.id.scrollView);
        brandImage = content.findViewById(R.id.imgBrandCard);
        creditCardInfoLabel = content.findViewById(R.id.lblCreditCardInfo);
        creditCardLayout = content.findViewById(R.id.layoutCreditCard);
        contentWebView = content.findViewById(R.id.webView);
        eventDateLabel = content.findViewById(R.id.txtDataEvento);
        eventImage = content.findViewById(R.id.imgEvento);
        paymentMethodsLayout = content.findViewById(R.id.lytPgbRenriTor);
        creditCardFrame = content.findViewById(R.id.frmPagamentoCredito);
        paymentLayout = content.findViewById(R.id.layoutPagamento);
        deliveryLayout = content.findViewById(R.id.layoutEntrega);
        deliveryLabel = content.findViewById(R.id.lblEntrega);
        deliveryLocationLabel = content.findViewById(R.id.txtLocalEntrega);
        deliveryTypeInfoLabel = content.findViewById(R.id.txtDadosTipoEntrega);
        observationField = content.findViewById(R.id.txtObservacao);
        voucherCodeField = content.findViewById(R.id.txtCodigoVoucher);
        localPaymentLayout = content.findViewById(R.id.layoutPagamentoLocal);
        paymentOptionsLayout = content.findViewById(R.id.layoutFormasPagamento);
        itiLayout = content.findViewById(R.id.layoutPagamentoITI);
        LinearLayout creditPaymentLayout = content.findViewById(R.id.layoutPagamentoCredito);
        ameLayout = content.findViewById(R.id.layoutPagamentoAME);
        voucherPaymentLayout = content.findViewById(R.id.layoutPagamentoVoucher);
        LinearLayout productsLayout = content.findViewById(R.id.layoutProdutos);
        voucherLayout = content.findViewById(R.id.layoutVoucher);
        feeLayout = content.findViewById(R.id.layoutTaxa);
        subtotalLayout = content.findViewById(R.id.layoutSubtotal);
        LinearLayout totalLayout = content.findViewById(R.id.layoutTotalPagar);
        productsValueLabel = content.findViewById(R.id.lblProdutosValor);
        voucherValueLabel = content.findViewById(R.id.lblVoucherValor);
        subtotalValueLabel = content.findViewById(R.id.txtSubtotalValor);
        feeValueLabel = content.findViewById(R.id.lblTaxaValor);
        totalValueLabel = content.findViewById(R.id.lblTotalPagarValor);
        feeNameLabel = content.findViewById(R.id.lblTaxaNome);

        payWithCardButton = content.findViewById(R.id.btnPagarComCartao);
        ameButton = content.findViewById(R.id.btnAME);
        localPaymentButton = content.findViewById(R.id.btnPagamentoLocal);
        itiPaymentButton = content.findViewById(R.id.btnPagamentoITI);
        voucherPaymentButton = content.findViewById(R.id.btnPagamentoVoucher);
        applyVoucherButton = content.findViewById(R.id.btnAplicarVoucher);
        changeDeliveryButton = content.findViewById(R.id.btnTrocarTipoEntrega);
        addMoreItemsButton = content.findViewById(R.id.btnAddMaisItens);
        changePaymentButton = content.findViewById(R.id.btnTrocarRenriTor);

        // setup

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Fixed size tells RecyclerView that adapter changes do not resize the list itself, which
        // lets it skip a relayout on each update.
        pendingProductsList.setHasFixedSize(true);
        pendingProductsList.setLayoutManager(mLayoutManager);

        // callbacks

        creditCardLayout.setOnClickListener(v -> presenter.openPaymentMethodScreen());
        changePaymentButton.setOnClickListener(v -> presenter.openPaymentMethodScreen());
        // With no card chosen, this only shows a message. With a card, payment either starts
        // directly or waits for the CVV dialog.
        payWithCardButton.setOnClickListener(v -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            if (p.paymentCard == null) {
                p.view.showDefaultMessage(p.view.getString(R.string.selecione_meio_pagamento));
            } else {

                // Only with Braintree does the order go straight to payment. Otherwise the CVV is
                // asked for first, and startPayment receives it.
                if (p.acquirerCode == PaymentCard.ADQUIRENTE_BRAINTREE) {

                    // payWithCard runs on a plain new Thread, not on the UI thread.
                    new Thread(p::payWithCard).start();

                } else {

                    // startPayment is passed as the text callback, so it receives whatever the
                    // user types in the dialog.
                    CustomAlertDialog.TextCallback textCallback = p::startPayment;

                    p.view.showOptionsDialog(
                            p.view.getString(R.string.informe_codigo_cvv),
                            textCallback, null, 31);
                }
            }

        });

        // Closing this screen returns to the previous one, where more items can be added to the
        // order.
        addMoreItemsButton.setOnClickListener(v -> presenter.view.finish());
        changeDeliveryButton.setOnClickListener(v -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            PedidoFinalizaCompraActivity activity = p.view;
            StorePoint selectedStorePoint = p.store;
            Intent tipoEntrega = new Intent(activity, PedidoTipoEntregaActivity.class);
            tipoEntrega.putExtra("pedido_badeiro", selectedStorePoint);
            // Request code 4 is the one onActivityResult handles by replacing presenter.store with
            // the StorePoint returned under the same "pedido_badeiro" key.
            activity.startActivityForResult(tipoEntrega, 4);

        });

        ameButton.setOnClickListener(v -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            PackageManager packageManager = p.view.getPackageManager();
            boolean qaInstalled = ConnectivityHelper.isPackageInstalled("com.b2winc.amedigital.qa", packageManager);
            // Either package name counts as installed. When neither is present, the store page for
            // the first package opens and no order is created.
            boolean installed = ConnectivityHelper.isPackageInstalled("com.b2winc.amedigital", packageManager) || qaInstalled;

            if (!installed) {
                p.view.openAppInStore("com.b2winc.amedigital");
            } else {

                BaseActivity baseView = p.view;
                // The progress overlay is only requested when a progress layout exists. It is
                // posted to the UI thread, and onResume or the offline branch hides it again.
                if (baseView.progressLayout != null) {
                    baseView.runOnUiThread(() -> baseView.showProgress("Processando pedido aguarde"));
                }

                // When offline, the progress is hidden right away and no transaction id or request
                // is made.
                if (!ConnectivityHelper.isNetworkAvailable(p.view)) {
                    p.view.showMessage(p.view.getString(R.string.verifique_sua_conexao_de_internet_e_tente_novamente),
                            p.view.getString(R.string.ops_ha_algo_errado));
                    p.view.hideProgress();
                } else {
                    // Each attempt gets a fresh UUID, which is kept on the presenter as
                    // guidTransacao and sent as guid_transacao.
                    p.guidTransacao = ConnectivityHelper.generateUuid();
                    PurchaseAmeRequest request = new PurchaseAmeRequest();
                    request.codigo_evento = p.store.codigo_evento;
                    request.fenlalin_id = p.profile.getFenlalin_id();
                    StorePoint currentStorePoint = p.store;
                    request.codigo_ponto = currentStorePoint.codigo_ponto;
                    // Starts as an empty code and is replaced only when a voucher has been
                    // applied.
                    request.codigo_voucher = "";
                    request.device_data = p.deviceData;
                    // A codigo_cliente of 0 is sent as null, so for example 0 becomes null while
                    // 57 is sent unchanged.
                    request.codigo_cliente_data = currentStorePoint.codigo_cliente.intValue() == 0 ? null : p.store.codigo_cliente;
                    request.observacao = p.view.getObservation();
                    request.codigo_tipo_entrega = p.store.tipo_entrega_selecionado;
                    request.lista_produtos = p.adapter.products;
                    request.guid_transacao = p.guidTransacao;

                    VoucherValue voucher = p.voucher;
                    if (voucher != null) {
                        request.codigo_voucher = voucher.codigo_voucher;
                        // the discount never exceeds the order total
                        request.valor_desconto_voucher = Math.min(p.getProductsTotal(), p.voucher.valor_disponivel);
                    }

                    // Location fields are filled only for the ENTREGA mode. For any other delivery
                    // type they stay unset in the request.
                    if (p.store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
                        request.codigo_local_entrega = p.store.localEntrega.codigo_local_entrega;
                        request.observacao_local_entrega = p.store.localEntrega.observacao;
                    }

                    // The time is recorded before enqueueing, and the response goes to
                    // QrCodeCallback, which is given the presenter.
                    p.lastRequestDate = new Date();
                    App.instance.getApiService(true).criaPedidoAme(request).enqueue(new QrCodeCallback(p));
                }
            }

        });

        // Asks for confirmation before a local payment. The bold word switches between "entrega"
        // and "retirada" depending on whether ENTREGA is the selected delivery type. "Sim" runs
        // payWithLocal, and "Não" uses the shared no-op close action.
        localPaymentButton.setOnClickListener((o) -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            CustomAlertDialog.ActionCallback onConfirm = () -> p.payWithLocal();
            NoOpCloseAction onCancel = NoOpCloseAction.INSTANCE;
            TextBuilder message = new TextBuilder(p.view);
            boolean isDelivery = p.store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();
            message.appendPlain("Voc\u00ea dever\u00e1 realizar o pagamento com");
            message.appendSpaces(1);
            message.appendBold("Cart\u00e3o de Cr\u00e9dito");
            message.appendSpaces(1);
            message.appendPlain("ato da");
            message.appendSpaces(1);
            message.appendBold(isDelivery ? "entrega" : "retirada");
            message.appendSpaces(1);
            message.appendPlain("do pedido. Confirma?");
            p.view.showConfirmWithButtons(message.getText(), p.view.getString(R.string.sim),
                    p.view.getString(R.string.nao), onConfirm, onCancel);

        });
        // Same confirmation flow as the local payment, but it names "iti", runs payWithIti on
        // confirm and uses NoOpDialogAction for cancel.
        itiPaymentButton.setOnClickListener((o) -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            CustomAlertDialog.ActionCallback onConfirm = () -> p.payWithIti();
            NoOpDialogAction onCancel = NoOpDialogAction.INSTANCE;
            TextBuilder message = new TextBuilder(p.view);
            boolean isDelivery = p.store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();
            message.appendPlain("Voc\u00ea dever\u00e1 realizar o pagamento com");
            message.appendSpaces(1);
            message.appendBold("iti");
            message.appendSpaces(1);
            message.appendPlain("ato da");
            message.appendSpaces(1);
            message.appendBold(isDelivery ? "entrega" : "retirada");
            message.appendSpaces(1);
            message.appendPlain("do pedido. Confirma?");
            p.view.showConfirmWithButtons(message.getText(), p.view.getString(R.string.sim),
                    p.view.getString(R.string.nao), onConfirm, onCancel);

        });
        applyVoucherButton.setOnClickListener(v -> presenter.applyVoucher());
        // Only pagamento_id is set on the request here. submitPurchase receives it on a new
        // background thread.
        voucherPaymentButton.setOnClickListener(v -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            PurchaseRequest request = new PurchaseRequest();
            request.pagamento_id = FormaPagamento.FormaPagamentoTipo.VOUCHER.getValue();
            new Thread(() -> p.submitPurchase(request)).start();

        });
        // Only the ACTION_DOWN of Enter applies the voucher, so one key press triggers
        // applyVoucher once. Consuming it returns true, and every other key returns false so
        // normal typing continues.
        voucherCodeField.setOnKeyListener((v, i, keyEvent) -> {

            final PedidoFinalizaCompraPresenter p = presenter;

            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                p.applyVoucher();
                return true;
            }
            return false;

        });

        // All five payment sections start hidden when the screen is built.
        creditCardFrame.setVisibility(View.GONE);
        ameLayout.setVisibility(View.GONE);
        localPaymentLayout.setVisibility(View.GONE);
        itiLayout.setVisibility(View.GONE);
        voucherPaymentLayout.setVisibility(View.GONE);

    }

    /**
     * Dispatches on the request code. Each branch updates presenter state from the returned Intent
     * and then refreshes only the affected views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final PedidoFinalizaCompraPresenter p = presenter;

        // Code 1: on RESULT_OK, the default card is reloaded only when the store accepts the
        // credit-card payment type.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && p.hasPaymentMethod(FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue())) {
                p.fetchDefaultCard();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                p.paymentCard = (PaymentCard) data.getSerializableExtra("metodo_pagamento_selecionado");
                p.updateCardInfo(p.paymentCard);
            } else if (resultCode == 10 && p.hasPaymentMethod(FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue())) {
                p.fetchDefaultCard();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                p.store.localEntrega = (DeliveryLocation) data.getSerializableExtra("local_entrega");
                p.view.deliveryLayout.setVisibility(View.VISIBLE);
                p.view.deliveryLabel.setText(p.store.entrega.descricao + " : ");
                p.view.deliveryLocationLabel.setText(p.store.localEntrega.descricao);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            p.store = (StorePoint) data.getSerializableExtra("pedido_badeiro");
            p.showDeliveryInfo(p.store);
            p.setupPaymentOptions();
            p.updateTotals();
            if (p.voucher != null) {
                p.updateVoucherVisibility();
            }
        }
    }

    /**
     * A still-running card thread is interrupted and its reference dropped, so the next payment
     * can start a new one.
     */
    @Override
    public void onPause() {
        super.onPause();

        final PedidoFinalizaCompraPresenter p = presenter;

        // Reads the field once into a local before checking it, so the null and isAlive tests act
        // on the same Thread object.
        Thread thread = p.cardThread;
        if (thread != null && thread.isAlive()) {
            p.cardThread.interrupt();
            p.cardThread = null;
        }
    }

    /**
     * Runs each time the screen returns to the foreground, for example after coming back from the
     * external payment app.
     */
    @Override
    public void onResume() {
        super.onResume();

        final PedidoFinalizaCompraPresenter p = presenter;

        // checks the state of an AME order left pending
        TransactionInfo pendingTransaction = p.transactionInfo;
        // A pending transaction triggers a status query by its codigo_transacao, handled by
        // CompraConfirmCallback. Otherwise any progress overlay left from the payment flow is
        // hidden.
        if (pendingTransaction != null) {
            int codigo_transacao = pendingTransaction.codigo_transacao;
            TransactionCodeRequest request = new TransactionCodeRequest();
            request.codigo_transacao = codigo_transacao;
            App.instance.getApiService(true).verificaSituacaoPedidoAme(request).enqueue(new CompraConfirmCallback(p));
        } else {
            p.view.hideProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the AssetManager from this activity's Resources instead of the default lookup.
     */
    @Override
    public AssetManager getAssets() {
        return super.getResources().getAssets();
    }

    /**
     * super is not called, so Back only closes the screen when the presenter's finishIfIdle
     * decides to.
     */
    @Override
    public void onBackPressed() {
        presenter.finishIfIdle();
    }

    /**
     * Returns the observation text as typed, which can be an empty string. The AME request sends
     * it as observacao.
     */
    public String getObservation() {
        return observationField.getText().toString();
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, this falls back to the same
     * package's page on the web store.
     */
    public void openAppInStore(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * A disabled button is drawn at 30% opacity and an enabled one at full opacity, alongside the
     * enabled flag.
     */
    public void setCreditCardButtonEnabled(boolean state) {
        float alpha = state ? 1f : 0.3f;
        payWithCardButton.setAlpha(alpha);
        payWithCardButton.setEnabled(state);
    }

    /**
     * Opens the main menu on the PEDIDOS item. The flag is passed as "request_pedidos" to control
     * whether the order list is requested after loading.
     */
    public void openPedidosMenu(boolean requestTransactionListAfterLoad) {
        Intent mainMenu = new Intent(PedidoFinalizaCompraActivity.this, MenuInicialActivity.class);
        mainMenu.putExtra("item_menu", MenuInicialActivity.MenuItem.PEDIDOS);
        mainMenu.putExtra("request_pedidos", requestTransactionListAfterLoad);
        startActivity(mainMenu);
    }

    /**
     * Sets the visibility directly, so it must be called on the UI thread.
     */
    public void setPaymentLayoutVisibility(int visibility) {
        paymentLayout.setVisibility(visibility);
    }

    /**
     * Posts the change to the UI thread, so background threads such as the payment threads can
     * call it.
     */
    public void setPaymentMethodsVisibility(int visibility) {
        runOnUiThread(() -> paymentMethodsLayout.setVisibility(visibility));
    }
}
