/*
 * Drives the checkout screen for a pending order. On start it loads the profile and the locally
 * stored pending products and fills the activity's labels. It then either submits a free order at
 * once or shows the store's payment options and fetches the default card. Totals come from
 * getProductsTotal, getDeliveryFee and the optional voucher, and the same figures feed the labels,
 * the voucher discount sent with each request and the amount used in a status check. Non-card
 * payments go through finalizePurchase and saved-card payments through finalizeCardPurchase, each
 * tagged with a fresh guidTransacao. On socket errors the card path falls back to
 * checkOrderFinalized, using lastRequestDate to decide how long to wait.
 */
package br.com.bravalin.nadapay.activities.pedido.finaliza_pedido;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;
import br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento.ListaMeioPagamentoActivity;
import br.com.bravalin.nadapay.data.entities.ProdutoPendenteDao;

import app.ui.base.BaseActivity;
import app.ui.base.BasePresenter;
import app.pedido.finaliza.callbacks.AdquirenteCodeCallback;
import app.pedido.finaliza.callbacks.ItemChangeListener;
import app.pedido.finaliza.callbacks.VoucherCallback;
import app.pedido.finaliza.callbacks.PedidoFinalizaCallback;
import app.pedido.finaliza.callbacks.PedidoLocalStore;
import app.purchase.PurchaseRequest;
import app.purchase.PurchaseResponse;
import app.purchase.card.CardPurchaseRequest;
import app.model.PaymentMethod;
import app.model.StoreItem;
import app.model.StorePoint;
import app.model.TransactionInfo;
import app.model.VoucherValue;
import app.data.ComplementItem;
import app.data.DeliveryType;
import app.data.FormaPagamento;
import app.data.PaymentCard;
import app.data.PendingProduct;
import app.data.Perfil;
import app.util.AppUtils;
import app.util.CardBrand;
import app.util.ConnectivityHelper;
import app.brand.CardBrandResources;
import app.checkout.ClientTokenRequest;
import app.checkout.ClientTokenResponse;
import app.checkout.adapter.PendingProductAdapter;
import app.transaction.TransactionRequest;
import app.voucher.VoucherRequest;
import app.ui.adapter.pagamento.CartaoAdapter;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.TextBuilder;
import api.request.cartao_padrao.DefaultCardRequest;
import api.request.cartao_padrao.DefaultCardResponse;
import api.request.adquirente.AcquirerCodeRequest;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * store and the inherited view must be assigned before start is called, because start reads the
 * event, point, delivery and payment fields of store right away. The fields are shared, without
 * locking, between the calling thread, the worker threads started here and the network callbacks.
 */
public class PedidoFinalizaCompraPresenter extends BasePresenter<PedidoFinalizaCompraActivity> {
    /**
     * Saved card used for card payments. When it is null, openPaymentMethodScreen opens the
     * registration form instead of the card list.
     */
    public PaymentCard paymentCard;
    public StorePoint store;
    public Perfil profile;
    /**
     * Compared with PaymentCard.ADQUIRENTE_BRAINTREE in processPayment to decide whether the
     * security code is dropped and which device data is sent.
     */
    public int acquirerCode;
    /**
     * Public IP fetched on a background thread by start. processPayment looks it up again,
     * blocking, when it is still empty at payment time.
     */
    public String ipAddress;
    /**
     * Copied into deviceData by processPayment for any acquirer other than Braintree, replacing
     * whatever the collector in setupBraintree stored.
     */
    public String cachedDeviceData;
    /**
     * Fresh identifier for each submission, sent as guid_transacao. It is cleared once an answer
     * settles the outcome. It stays set after a card socket failure so that checkOrderFinalized
     * can ask about that same transaction.
     */
    public String guidTransacao;
    /**
     * Client token obtained by setupBraintree. It is null when the request failed, threw, or
     * returned no token.
     */
    public String braintreeToken;
    /**
     * Sent as device_data by finalizeCardPurchase. It is filled later by the collector callback in
     * setupBraintree, or by processPayment from cachedDeviceData.
     */
    public String deviceData;
    /**
     * Applied voucher, or null. Every use caps its discount at the products total, so it never
     * reduces the delivery fee.
     */
    public VoucherValue voucher;
    public PendingProductAdapter adapter;
    /**
     * Time the latest order request was built. The card failure handler measures elapsed seconds
     * from it.
     */
    public Date lastRequestDate;
    /**
     * Created in start. Its pendingItems list is shared by the adapter, the totals and both
     * request builders, so it must exist before any of them runs.
     */
    public PedidoLocalStore localStore;
    /**
     * Background thread running fetchDefaultCard. start launches it only when the store accepts
     * credit cards.
     */
    public Thread cardThread;
    public TransactionInfo transactionInfo;

    @Override
    public void start() {
        PedidoFinalizaCompraActivity activity = view;
        // Hides the payment area. Only the default-card response handler makes it visible again.
        activity.runOnUiThread(() -> activity.setPaymentLayoutVisibility(View.INVISIBLE));
        localStore = new PedidoLocalStore(store.codigo_evento, store.codigo_ponto, view);
        // Reads a single stored profile. Its fenlalin id is dereferenced by every request builder
        // below.
        QueryBuilder<Perfil> builder = localStore.dataService.getPerfilDao().queryBuilder();
        builder.limit(1);
        profile = builder.unique();
        adapter = new PendingProductAdapter(localStore.pendingItems, view);
        // Quantity changes go to ItemChangeListener, while removals and saved quantities go
        // through onItemAction.
        adapter.clickListener = new ItemChangeListener(this);
        adapter.removeListener = this::onItemAction;
        view.pendingProductsList.setAdapter(adapter);
        view.pendingProductsList.getAdapter().notifyDataSetChanged();
        view.eventNameLabel.setText(store.nome_evento);
        view.salesPointNameLabel.setText(store.nome_ponto);
        // Shows the current day formatted as day/month/year, next to a bold date label.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        TextBuilder textBuilder = new TextBuilder(view);
        String formattedDate = dateFormatter.format(new Date());
        textBuilder.appendBold(view.getString(R.string.data));
        textBuilder.appendPlain(" : ");
        textBuilder.appendPlain(formattedDate);
        view.eventDateLabel.setText(textBuilder.getText());
        // Any exception while starting the image load hides the image instead of breaking the
        // screen.
        try {
            RequestCreator imageRequest = Picasso.get().load(store.imagem_ponto_url);
            imageRequest.resize(200, 200);
            imageRequest.into(view.eventImage, null);
        } catch (Exception e) {
            view.eventImage.setVisibility(View.GONE);
        }
        textBuilder.clear();
        // Delivery info and totals are drawn before the free-order check, which reuses the same
        // figures through getTotalAmount.
        showDeliveryInfo(store);
        updateTotals();
        // nothing to pay: the order is sent as free
        if (getTotalAmount() <= 0) {
            // Example: products 20, voucher balance 25 and fee 0 give 20 - 20 + 0 = 0. The order
            // then goes out as GRATIS on a worker thread, and no payment option is set up.
            PurchaseRequest request = new PurchaseRequest();
            request.pagamento_id = FormaPagamento.FormaPagamentoTipo.GRATIS.getValue();
            Thread thread = new Thread(() -> finalizePurchase(request));
            thread.start();
        } else {
            // The IP lookup blocks on network I/O, so it gets its own thread. processPayment falls
            // back to its own lookup if this one has not produced a value.
            new Thread(() -> ipAddress = fetchIpAddress()).start();
            setupPaymentOptions();
            // The default card is fetched only when credit card is among the store's payment
            // methods.
            if (hasPaymentMethod(FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue())) {
                cardThread = new Thread(this::fetchDefaultCard);
                cardThread.start();
            }
        }
    }

    /**
     * Sends an order for a non-card payment id. The caller sets only pagamento_id, and this method
     * fills the rest from store, profile, the local items and the voucher. start, payWithIti and
     * payWithLocal run it on a new thread; submitPurchase runs it on the calling thread.
     */
    public final void finalizePurchase(PurchaseRequest request) {
        BaseActivity activity = view;
        // The progress message is posted only when the activity has a progress layout.
        if (activity.progressLayout != null) {
            activity.runOnUiThread(() -> activity.showProgress("Processando pedido"));
        }

        // A free order from a services store reports its result in a dialog whose OK runs
        // closeView, instead of as a plain message.
        final boolean isServiceRequest = request.pagamento_id == FormaPagamento.FormaPagamentoTipo.GRATIS.getValue()
                && store.tipo_estabelecimento == StoreItem.StoreItemType.SERVICOS.getValue();

        if (!ConnectivityHelper.isNetworkAvailable(view)) {
            showResultDialog(
                    view.getString(R.string.ops_ha_algo_errado),
                    view.getString(R.string.verifique_sua_conexao_de_internet_e_tente_novamente),
                    isServiceRequest);
            view.hideProgress();
            return;
        }
        guidTransacao = ConnectivityHelper.generateUuid();
        request.codigo_evento = store.codigo_evento;
        request.fenlalin_id = profile.getFenlalin_id();
        // A client code of zero is sent as null rather than 0.
        request.codigo_cliente_data = store.codigo_cliente != 0 ? store.codigo_cliente : null;
        request.codigo_tipo_entrega = store.tipo_entrega_selecionado;
        request.lista_produtos = localStore.pendingItems;
        request.guid_transacao = guidTransacao;
        request.codigo_ponto = store.codigo_ponto;
        // The voucher code defaults to empty, and IP and device data are sent as null on this
        // path. Only the card path sends them.
        request.codigo_voucher = "";
        request.ip_address = null;
        request.device_data = null;
        request.observacao = view.getObservation();
        if (voucher != null) {
            request.codigo_voucher = voucher.codigo_voucher;
            // The discount is capped at the products total. For example, products 15 and voucher
            // balance 20 send 15.
            request.valor_desconto_voucher = Math.min(getProductsTotal(), voucher.valor_disponivel);
        }

        // Delivery orders also carry the chosen location and its note, so store.localEntrega must
        // be set whenever delivery is selected.
        if (store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
            request.codigo_local_entrega = store.localEntrega.codigo_local_entrega;
            request.observacao_local_entrega = store.localEntrega.observacao;
        }

        lastRequestDate = new Date();

        Callback<PurchaseResponse> callback = new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> actualResponse) {

                try {

                    PurchaseResponse finalizaCompraResponse = actualResponse.body();

                    // ret_code 0 means success. Only then are the local pending products and the
                    // delivery location cleared.
                    if (finalizaCompraResponse != null
                            && finalizaCompraResponse.ret_code == 0) {

                        localStore.clearPendingProducts();
                        localStore.clearLocalEntrega();

                        // A free order gets a plain success message whose OK opens the orders
                        // menu. Paid orders go through showPurchaseSuccess, which may add the
                        // pickup instructions.
                        if (request.pagamento_id == FormaPagamento.FormaPagamentoTipo.GRATIS.getValue()) {
                            String messageText = view.getString(R.string.sua_solicitacao_foi_realizada_com_sucesso);
                            CustomAlertDialog.ActionCallback callback = () -> openOrders();
                            view.showMessageWithGravityAction(view.getString(R.string.uhuuu), messageText, callback, view.getString(R.string.ok), Gravity.CENTER);

                        } else {

                            boolean showSuccess = false;

                            // The pickup instructions appear only for pickup orders where
                            // isFenlalinChanged is true for this profile's id. The id is then
                            // stored through saveFenlalinId.
                            if (localStore.isFenlalinChanged(profile.getFenlalin_id()) &&
                                    store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
                                showSuccess = true;
                            }

                            if (showSuccess) {
                                localStore.saveFenlalinId(profile.getFenlalin_id());
                            }

                            showPurchaseSuccess(PedidoFinalizaCompraPresenter.this, showSuccess);
                        }


                    } else if (finalizaCompraResponse != null) {
                        showResult(PedidoFinalizaCompraPresenter.this, finalizaCompraResponse.error_message, isServiceRequest);
                    } else {
                        showResult(PedidoFinalizaCompraPresenter.this, view.getString(R.string.falha_obter_dados), isServiceRequest);
                    }

                } catch (Exception ex) {
                    // Any exception while reading the body or running the success branch is
                    // reported as a processing failure.
                    showResult(PedidoFinalizaCompraPresenter.this, view.getString(R.string.falha_processar_dados), isServiceRequest);
                }


                // Reached after every handled answer, so the transaction id is always cleared and
                // the progress hidden here.
                guidTransacao = null;
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                // A network failure on this path is reported once and final, with no status check,
                // unlike finalizeCardPurchase.
                showResult(PedidoFinalizaCompraPresenter.this,
                        view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido), isServiceRequest);
                guidTransacao = null;
                view.hideProgress();
            }
        };

        App.instance.getApiService(true).finalizaPedido(request).enqueue(callback);

    }

    public void openOrdersMenu() {
        view.openPedidosMenu(true);
    }

    /**
     * OK action of the free-order success dialog. It opens the orders menu the same way
     * openOrdersMenu does.
     */
    public void openOrders() {
        view.openPedidosMenu(true);
    }

    /**
     * Runs a card payment. It resolves the IP, adjusts the security code and device data for the
     * acquirer, then hands off to finalizeCardPurchase. It may block on the IP lookup, which is
     * why startPayment runs it on a worker thread.
     */
    public final void processPayment(String securityCode) {
        view.showProgress(view.getString(R.string.realizando_pagamento));

        // Falls back to a blocking lookup when the fetch from start has not finished or failed.
        // The result can still be null and is then sent as is.
        String ip = TextUtils.isEmpty(ipAddress) ? fetchIpAddress() : ipAddress;

        // with Braintree the card is paid without the security code
        if (acquirerCode == PaymentCard.ADQUIRENTE_BRAINTREE) {
            securityCode = null;
        } else {
            // With other acquirers, the cached device data overwrites whatever setupBraintree's
            // collector stored in deviceData.
            deviceData = cachedDeviceData;
        }

        finalizeCardPurchase(ip, securityCode);
    }

    /**
     * Toggles the voucher. With none applied, it validates the typed code and asks the server.
     * With one applied, it removes it and restores the input field.
     */
    public void applyVoucher() {
        if (voucher == null) {
            view.voucherCodeField.setError(null);

            final String code = view.voucherCodeField.getText().toString().trim();
            // An empty or blank code is rejected locally, with an error shown on the field and no
            // request sent.
            if (TextUtils.isEmpty(code)) {
                view.voucherCodeField.setError("Informe o código voucher");
                return;
            }

            // The voucher answer is handled by VoucherCallback, not here.
            new Thread(() -> {
                view.showLoadingBar();

                VoucherRequest request = new VoucherRequest();
                request.fenlalin_id = profile.getFenlalin_id();
                request.codigo_evento = store.codigo_evento;
                request.codigo_ponto = store.codigo_ponto;
                request.codigo_voucher = code;

                // Inside the lambda, this is still the presenter, and that is what VoucherCallback
                // receives.
                App.instance.getApiService().informacaoVoucher(request).enqueue(new VoucherCallback(this));
            }).start();

        } else {
            // Removing the voucher re-enables the field and resets the button label. It then
            // recomputes the totals and the payment area, which brings back the regular payment
            // options.
            voucher = null;
            view.voucherCodeField.setText(null);
            view.voucherCodeField.setAlpha(1f);
            view.voucherCodeField.setEnabled(true);
            view.applyVoucherButton.setText(view.getString(R.string.aplicar));

            updateTotals();
            updateVoucherVisibility();
        }
    }

    /**
     * With no card, it opens card registration as the default method under request code 1.
     * Otherwise it opens the card list in selection mode under request code 2, so the two results
     * can be told apart.
     */
    public void openPaymentMethodScreen() {
        if (paymentCard == null) {
            PedidoFinalizaCompraActivity activity = view;
            Intent intent = new Intent(activity, CadastroMeioPagamentoActivity.class);
            intent.putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.CADASTRAR);
            intent.putExtra("meio_pagamento_padrao", true);
            activity.startActivityForResult(intent, 1);
        } else {
            PedidoFinalizaCompraActivity activity = view;
            Intent intent = new Intent(activity, ListaMeioPagamentoActivity.class);
            intent.putExtra("OPERACAO", CartaoAdapter.CartaoMode.SELECT);
            activity.startActivityForResult(intent, 2);
        }
    }

    /**
     * Makes one layout visible per payment method the store accepts and ignores unknown ids. It
     * never hides a layout. The iti and local buttons are labelled for delivery or pickup
     * according to the selected delivery type.
     */
    public final void setupPaymentOptions() {
        int code;

        boolean isDelivery = store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();

        for (PaymentMethod paymentMethod : store.lista_formas_pagamento) {
            code = paymentMethod.pagamento_id;

            if (code == FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue()) {
                view.creditCardFrame.setVisibility(View.VISIBLE);
            } else if (code == FormaPagamento.FormaPagamentoTipo.AME.getValue()) {
                view.ameLayout.setVisibility(View.VISIBLE);
            } else if (code == FormaPagamento.FormaPagamentoTipo.ITI.getValue()) {
                view.itiLayout.setVisibility(View.VISIBLE);
                view.itiPaymentButton.setText(view.getString(isDelivery ? R.string.pagar_na_entrega_com_iti
                        : R.string.pagar_na_retirada_com_iti));
            } else if (code == FormaPagamento.FormaPagamentoTipo.LOCAL.getValue()) {
                view.localPaymentLayout.setVisibility(View.VISIBLE);
                view.localPaymentButton.setText(view.getString(isDelivery ? R.string.pagar_na_entrega_com_cartao
                        : R.string.pagar_na_retirada_com_cartao));
            }
        }
    }

    /**
     * Disables the card button and asks for the profile's default card. With a card, it stores and
     * shows it and requests the acquirer code. With none, it offers registration only when credit
     * card is the store's sole method. Error answers are passed to showMessageAndClose.
     */
    public final void fetchDefaultCard() {
        view.setPaymentMethodsVisibility(View.VISIBLE);
        PedidoFinalizaCompraActivity activity = view;
        activity.runOnUiThread(() -> activity.setCreditCardButtonEnabled(false));

        DefaultCardRequest request = new DefaultCardRequest();
        request.fenlalin_id = profile.getFenlalin_id();

        App.instance.getApiService().metodoPagamentoPadrao(request).enqueue(new Callback<DefaultCardResponse>() {
            @Override
            public void onResponse(Call<DefaultCardResponse> call, Response<DefaultCardResponse> actualResponse) {
                // The screen may have been released before the answer arrived, and then nothing is
                // done.
                if (view == null) {
                    return;
                }

                try {

                    DefaultCardResponse defaultCardResponse = actualResponse.body();

                    if (defaultCardResponse != null
                            && defaultCardResponse.ret_code == 0) {
                        if (defaultCardResponse.data != null) {

                            // The acquirer code is requested from a separate thread, and its
                            // answer is handled by AdquirenteCodeCallback, not here.
                            new Thread(() -> {
                                view.showLoadingBar();

                                AcquirerCodeRequest adquirenteRequest = new AcquirerCodeRequest();

                                App.instance.getApiService().obterCodigoAdquirente(adquirenteRequest).enqueue(new AdquirenteCodeCallback(PedidoFinalizaCompraPresenter.this));
                            }).start();

                            paymentCard = defaultCardResponse.data;
                            updateCardInfo(paymentCard);
                        } else {

                            // hasOtherMethod becomes true as soon as any store method differs from
                            // credit card. For example, methods [credit, local] set it true and
                            // skip the registration prompt.
                            boolean hasOtherMethod = false;

                            int creditCardCode = FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue();
                            List<PaymentMethod> paymentMethods = store.lista_formas_pagamento;
                            if (paymentMethods != null && paymentMethods.size() > 0) {
                                for (PaymentMethod paymentMethod : paymentMethods) {
                                    if (paymentMethod.pagamento_id != creditCardCode) {
                                        hasOtherMethod = true;
                                        break;
                                    }
                                }
                            }

                            // offer to register a card only when no other payment option exists
                            if (!hasOtherMethod) {
                                paymentCard = null;
                                CustomAlertDialog.ActionCallback yesAction = () -> {
                                    PedidoFinalizaCompraActivity currentView = view;
                                    Intent intent = new Intent(currentView, CadastroMeioPagamentoActivity.class);
                                    intent.putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.CADASTRAR);
                                    intent.putExtra("meio_pagamento_padrao", true);
                                    currentView.startActivityForResult(intent, 1);
                                };
                                // Declining shows the unknown-brand placeholder with the register
                                // label.
                                CustomAlertDialog.ActionCallback noAction = () -> updateCardInfo(null);
                                view.showConfirmWithButtons(view.getString(R.string.nenhum_meio_pagamento_cadastrado_deseja_cadastrar), view.getString(R.string.sim), view.getString(R.string.nao), yesAction, noAction);
                            }
                        }
                    } else if (defaultCardResponse != null) {
                        showMessageAndClose(defaultCardResponse.error_message);
                    } else {
                        showMessageAndClose(view.getString(R.string.falha_obter_dados));
                    }

                } catch (Exception ex) {
                    showMessageAndClose(view.getString(R.string.falha_processar_dados));
                }


                // Runs after every answer handled above, errors included, so the card button and
                // the payment area come back in every case.
                view.setPaymentMethodsVisibility(View.GONE);
                PedidoFinalizaCompraActivity currentView = view;
                currentView.runOnUiThread(() -> currentView.setPaymentLayoutVisibility(View.VISIBLE));
                currentView.runOnUiThread(() -> currentView.setCreditCardButtonEnabled(true));
            }

            @Override
            public void onFailure(Call<DefaultCardResponse> call, Throwable t) {
                // A failure is reported through showMessageAndClose, and the card button is not
                // re-enabled here.
                if (view != null) {
                    view.setPaymentMethodsVisibility(View.GONE);
                    showMessageAndClose(view.getString(R.string.falha_comunicacao_tente_novamente));
                }
            }
        });
    }

    /**
     * Requests a client token with a synchronous call, so it blocks the calling thread, then
     * starts device data collection with that token. Any failure or missing field leaves the token
     * null.
     */
    public void setupBraintree() {
        String token;
        try {

            ClientTokenRequest request = new ClientTokenRequest();
            Response<ClientTokenResponse> response = App.instance.getApiService().obterTokenClienteBraintree(request).execute();

            // Success needs all of these: an HTTP success, ret_code 0, non-null data and a
            // non-null token.
            if (response.isSuccessful()
                    && response.body().ret_code == 0
                    && response.body().data != null
                    && response.body().data.token != null) {
                token = response.body().data.token;
            } else {
                token = null;
            }

        } catch (Exception ex) {
            token = null;
        }
        braintreeToken = token;

        try {
            BraintreeFragment paymentFragment = BraintreeFragment.newInstance(view, token);
            // deviceData is written only when the collector calls back, so a payment sent before
            // then carries the earlier value.
            BraintreeResponseListener<String> listener = result -> deviceData = result;
            DataCollector.collectDeviceData(paymentFragment, listener);
        } catch (InvalidArgumentException ex) {
            // without a valid token no device data is collected
        }
    }

    /**
     * Sends the card order for the current paymentCard, which must be non-null. It differs from
     * finalizePurchase in sending the card id, IP, device data and security code, and in handling
     * network failures by checking the order status.
     */
    public final void finalizeCardPurchase(String ipAddress, String securityCode) {

        if (!ConnectivityHelper.isNetworkAvailable(view)) {
            view.showMessage(
                    view.getString(R.string.verifique_sua_conexao_de_internet_e_tente_novamente),
                    view.getString(R.string.ops_ha_algo_errado));
            view.hideProgress();
            return;
        }

        guidTransacao = ConnectivityHelper.generateUuid();

        CardPurchaseRequest request = new CardPurchaseRequest();
        request.codigo_evento = store.codigo_evento;
        request.fenlalin_id = profile.getFenlalin_id();
        request.metodo_pagamento_id = paymentCard.metodo_pagamento_id;
        request.codigo_ponto = store.codigo_ponto;
        request.codigo_voucher = "";
        request.codigo_seguranca = securityCode;
        request.ip_address = ipAddress;
        request.device_data = this.deviceData;
        request.codigo_cliente_data = store.codigo_cliente != 0 ? store.codigo_cliente : null;
        request.observacao = view.getObservation();
        request.codigo_tipo_entrega = store.tipo_entrega_selecionado;
        request.lista_produtos = localStore.pendingItems;
        request.guid_transacao = guidTransacao;
        request.codigo_seguranca = securityCode;

        if (voucher != null) {
            request.codigo_voucher = voucher.codigo_voucher;
            request.valor_desconto_voucher = Math.min(getProductsTotal(), voucher.valor_disponivel);
        }

        if (store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
            request.codigo_local_entrega = store.localEntrega.codigo_local_entrega;
            request.observacao_local_entrega = store.localEntrega.observacao;
        }

        // Recorded just before sending, so onFailure can measure how long the call took.
        lastRequestDate = new Date();

        Callback<PurchaseResponse> callback = new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> actualResponse) {

                try {
                    PurchaseResponse response = actualResponse.body();

                    if (response != null
                            && response.ret_code == 0) {

                        boolean showSuccess = false;
                        // A failure in the first-purchase check is only logged. The cart is still
                        // cleared and success is still shown.
                        try {

                            if (localStore.isFenlalinChanged(profile.getFenlalin_id())
                                    && store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
                                showSuccess = true;
                            }

                            if (showSuccess) {
                                localStore.saveFenlalinId(profile.getFenlalin_id());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        localStore.clearPendingProducts();
                        localStore.clearLocalEntrega();

                        showPurchaseSuccess(PedidoFinalizaCompraPresenter.this, showSuccess);

                    } else if (response != null) {
                        // A server-side error shows its message and keeps the pending products, so
                        // the order can be tried again.
                        view.showDefaultMessage(response.error_message);
                    } else {
                        view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                    }

                } catch (Exception ex) {
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }

                guidTransacao = null;
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<PurchaseResponse> call, Throwable t) {

                // After a socket error the outcome is unknown, so guidTransacao is kept and
                // checkOrderFinalized asks the server instead of reporting a failure.
                if (t instanceof SocketException) {

                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // Elapsed whole seconds since the request. The difference is negative because
                    // the older time comes first, which is why abs is applied.
                    long diffInSec = Math.abs(timeUnit.convert(lastRequestDate.getTime() - new Date().getTime(), TimeUnit.MILLISECONDS));

                    view.showProgress(view.getString(R.string.finalizando_pedido));

                    // check the order status no sooner than 70 seconds after the request
                    if (diffInSec <= 70) {
                        // Example: 20 seconds elapsed gives (70 - 20) * 1000 = 50000 ms before the
                        // check starts on a new thread. The no-argument Handler needs a looper on
                        // the current thread.
                        new Handler().postDelayed(() -> new Thread(() -> checkOrderFinalized(PedidoFinalizaCompraPresenter.this)).start(), (70 - diffInSec) * 1000);
                    } else {
                        new Thread(() -> checkOrderFinalized(PedidoFinalizaCompraPresenter.this)).start();
                    }

                } else if (t instanceof SocketTimeoutException) {

                    // SocketTimeoutException is not a subclass of SocketException, so it lands
                    // here. The status is checked at once, with no wait.
                    view.showProgress(view.getString(R.string.tentando_restabelecer_comunicacao));
                    new Thread(() -> checkOrderFinalized(PedidoFinalizaCompraPresenter.this)).start();
                } else {
                    // Any other failure is final: the error is shown, the id cleared and the
                    // progress hidden.
                    view.showDefaultMessage(view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
                    guidTransacao = null;
                    view.hideProgress();
                }
            }
        };

        App.instance.getApiService(true).finalizaPedido(request).enqueue(callback);
    }

    /**
     * Entry point for a card payment with a typed security code. It runs processPayment on a new
     * thread.
     */
    public void startPayment(String securityCode) {
        new Thread(() -> processPayment(securityCode)).start();
    }

    /**
     * Card payment with no security code, run on the calling thread.
     */
    public void payWithCard() {
        processPayment(null);
    }

    /**
     * Sends the order with only the iti payment id set, on a new thread. payWithLocal does the
     * same with the local id.
     */
    public void payWithIti() {
        PurchaseRequest request = new PurchaseRequest();
        request.pagamento_id = FormaPagamento.FormaPagamentoTipo.ITI.getValue();
        Thread thread = new Thread(() -> finalizePurchase(request));
        thread.start();
    }

    public void payWithLocal() {
        PurchaseRequest request = new PurchaseRequest();
        request.pagamento_id = FormaPagamento.FormaPagamentoTipo.LOCAL.getValue();
        Thread thread = new Thread(() -> finalizePurchase(request));
        thread.start();
    }

    /**
     * Sends a caller-built request on the calling thread.
     */
    public void submitPurchase(PurchaseRequest request) {
        finalizePurchase(request);
    }

    /**
     * Shows products, discount, subtotal, fee and total, capping the discount the same way
     * getTotalAmount does. Example: products 23, voucher 30 and fee 5 give discount 23, subtotal 0
     * and total 5.
     */
    public final void updateTotals() {
        float productsTotal = getProductsTotal();
        view.productsValueLabel.setText(AppUtils.formatCurrency(productsTotal));

        float discount = 0f;
        if (voucher != null) {
            discount = Math.min(voucher.valor_disponivel, productsTotal);
            view.subtotalLayout.setVisibility(View.VISIBLE);
            view.voucherLayout.setVisibility(View.VISIBLE);
            view.voucherValueLabel.setText(AppUtils.formatCurrency(discount));
            view.subtotalValueLabel.setText(AppUtils.formatCurrency(productsTotal - discount));
        } else {
            view.subtotalLayout.setVisibility(View.GONE);
            view.voucherLayout.setVisibility(View.GONE);
        }

        float deliveryFee = getDeliveryFee();
        view.feeValueLabel.setText(AppUtils.formatCurrency(deliveryFee));

        view.totalValueLabel.setText(AppUtils.formatCurrency(productsTotal - discount + deliveryFee));
    }

    /**
     * Sums each item's price plus its complements, times the item's quantity. Complements with a
     * quantity of zero or less are skipped. Example: price 10, quantity 2, complements (1 x 1.5, 0
     * x 3) give (10 + 1.5) * 2 = 23.
     */
    public final float getProductsTotal() {
        float total = 0f;

        for (PendingProduct pendingProduct : localStore.pendingItems) {

            double complementTotal = 0.0;
            if (pendingProduct.lista_complemento != null) {
                float complementSum = 0f;
                for (ComplementItem complement : pendingProduct.lista_complemento) {
                    int quantidade = complement.quantidade;
                    if (quantidade > 0) {
                        complementSum += quantidade * complement.valor_unitario;
                    }
                }
                complementTotal = complementSum;
            }

            // Each item is computed in double, then narrowed back into the float total.
            total +=  (pendingProduct.valor + complementTotal) * pendingProduct.quantidade;
        }

        return total;
    }

    /**
     * Returns the fee from the selected mode's settings, or 0 for any other mode. The settings
     * object for the selected mode must not be null.
     */
    public final float getDeliveryFee() {
        DeliveryType deliveryType;
        if (store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
            deliveryType = store.entrega;
        } else if (store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
            deliveryType = store.retirada;
        } else {
            return 0f;
        }

        return deliveryType.taxa_entrega;
    }

    /**
     * Same figure the labels show as total. checkOrderFinalized sends it as valor_transacao, and
     * start treats zero or less as a free order.
     */
    public final float getTotalAmount() {
        float deliveryFee = getDeliveryFee();
        float productsTotal = getProductsTotal();

        float total = deliveryFee + productsTotal;
        if (voucher != null) {
            total -= Math.min(voucher.valor_disponivel, productsTotal);
        }
        return total;
    }

    /**
     * Shows the voucher-only area when the voucher covers all products and there is no fee, for
     * example products 18, voucher 20, fee 0. Any nonzero fee keeps the regular payment options,
     * even when the products are fully covered.
     */
    public final void updateVoucherVisibility() {
        float productsTotal = getProductsTotal();
        float deliveryFee = getDeliveryFee();

        if (voucher != null && deliveryFee == 0 && (productsTotal - voucher.valor_disponivel) <= 0) {
            view.paymentOptionsLayout.setVisibility(View.GONE);
            view.voucherPaymentLayout.setVisibility(View.VISIBLE);
        } else {
            view.paymentOptionsLayout.setVisibility(View.VISIBLE);
            view.voucherPaymentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the selected mode's description and time range; for example, a minimum of 20 and a
     * maximum of 40 give "20 - 40 min". With any other mode the labels keep their content, though
     * the fee and subtotal layouts are still made visible.
     */
    public final void showDeliveryInfo(StorePoint store) {
        TextBuilder builder = new TextBuilder(view);

        view.feeLayout.setVisibility(View.VISIBLE);
        view.subtotalLayout.setVisibility(View.VISIBLE);

        DeliveryType storeDelivery = null;
        final int code = store.tipo_entrega_selecionado;
        if (code == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
            storeDelivery = store.entrega;
        } else if (code == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
            storeDelivery = store.retirada;
        }

        if (storeDelivery != null) {
            builder.appendBold(storeDelivery.descricao);
            builder.appendPlain(" : ");
            builder.appendPlain(String.format("%d - %d min", storeDelivery.tempo_minimo, storeDelivery.tempo_maximo));

            view.deliveryTypeInfoLabel.setText(builder.getText());

            // Delivery shows the chosen location and the delivery fee label. Pickup clears the
            // location and uses the pickup fee label.
            if (store.tipo_entrega_selecionado == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
                view.deliveryLabel.setText(storeDelivery.descricao + " : ");
                view.deliveryLocationLabel.setText(store.localEntrega.descricao);
                view.feeNameLabel.setText(view.getString(R.string.taxa_de_entrega));
            } else {
                view.deliveryLabel.setText(storeDelivery.descricao);
                view.deliveryLocationLabel.setText(null);
                view.feeNameLabel.setText(view.getString(R.string.taxa_de_retirada));
            }
        }
    }

    /**
     * Shows the brand icon, the credit label with the brand and last digits, and the change label.
     * When the card is null it shows the unknown-brand icon, a selection prompt and the register
     * label instead. The paymentCard field is left unchanged.
     */
    public final void updateCardInfo(PaymentCard paymentCard) {
        String brandName;
        String cardMask;
        Drawable brandDrawable;
        PedidoFinalizaCompraActivity finalizaActivity;
        int buttonText;

        if (paymentCard != null) {

            CardBrand brand = CardBrand.fromCode(paymentCard.codigo_bandeira);

            brandDrawable = view.getDrawable(CardBrandResources.iconOf(brand));
            brandName = CardBrandResources.nameOf(brand);

            cardMask = paymentCard.ultimos_digitos;

            // Two lines of text: the credit label, then the brand name and four bullets before the
            // stored last digits.
            String cardString = String.format("%s\n%s \u2022\u2022\u2022\u2022 %s ", view.getString(R.string.credito), brandName, cardMask);

            view.creditCardInfoLabel.setText(cardString);
            view.brandImage.setImageDrawable(brandDrawable);

            finalizaActivity = view;
            buttonText = R.string.trocar;

        } else {

            brandDrawable = view.getDrawable(CardBrandResources.iconOf(CardBrand.Unknown));

            String cardString = view.getString(R.string.selecione_meio_pagamento);

            view.creditCardInfoLabel.setText(cardString);

            view.brandImage.setImageDrawable(brandDrawable);

            finalizaActivity = view;
            buttonText = R.string.cadastrar;
        }

        finalizaActivity.changePaymentButton.setText(finalizaActivity.getString(buttonText));
    }

    /**
     * Linear scan over the store's methods. A null or empty list returns false.
     */
    public final boolean hasPaymentMethod(int paymentId) {
        List<PaymentMethod> paymentMethods = store.lista_formas_pagamento;
        if (paymentMethods != null
                && paymentMethods.size() > 0) {
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod.pagamento_id == paymentId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showResult(PedidoFinalizaCompraPresenter presenter, String message, boolean isServiceRequest) {
        presenter.showResultDialog(presenter.view.getString(R.string.atencao), message, isServiceRequest);
    }

    /**
     * Service requests get a dialog whose OK runs closeView. Every other request gets a plain
     * message under the given title.
     */
    public final void showResultDialog(String title, String message, boolean isServiceRequest) {
        if (isServiceRequest) {
            if (view != null) {
                CustomAlertDialog.ActionCallback callback = this::closeView;
                BaseActivity activity = view;
                String okText = activity.getString(R.string.ok);
                CustomAlertDialog dialog = new CustomAlertDialog();
                activity.runOnUiThread(() -> activity.showDialogMessage(dialog, title, message, callback, okText));
            }
        } else {
            view.showMessage(message, title);
        }
    }

    /**
     * A first pickup purchase gets start-aligned pickup steps that name the sales point in bold.
     * Other orders get a short centered message. In both cases OK opens the orders menu.
     */
    public static void showPurchaseSuccess(PedidoFinalizaCompraPresenter presenter, boolean showSuccess) {
        CharSequence messageText;
        int messageGravity;
        if (showSuccess) {
            TextBuilder builder = new TextBuilder(presenter.view);
            builder.appendPlain(presenter.view.getString(R.string.parabens_pela_sua_primeira_compra));
            builder.appendNewLines(1);
            builder.appendPlain(presenter.view.getString(R.string.agora_siga_os_seguintes_passos));
            builder.appendNewLines(2);
            builder.appendPlain(presenter.view.getString(R.string.um_va_ate_o_ponto_de_venda));
            builder.appendSpaces(1);
            builder.appendBold("'" + presenter.store.nome_ponto + "'");
            builder.appendSpaces(1);
            builder.appendNewLines(2);
            builder.appendPlain(presenter.view.getString(R.string.dois_no_aplicativo_entre_na_tela_de));
            builder.appendBold(" " + presenter.view.getString(R.string.pedidos) + " ");
            builder.appendPlain(presenter.view.getString(R.string.e_clique_em));
            builder.appendBold(" " + presenter.view.getString(R.string.retirar) + " ");
            builder.appendNewLines(2);
            builder.appendPlain("3 - Será gerado um");
            builder.appendBold(" QR Code ");
            builder.appendPlain("que você deverá mostrar no ponto de venda");
            messageText = builder.getText();
            messageGravity = Gravity.START;
        } else {
            messageText = presenter.view.getString(R.string.seu_pedido_foi_realizado_com_sucesso);
            messageGravity = Gravity.CENTER;
        }
        CustomAlertDialog.ActionCallback callback = presenter::openOrdersMenu;
        presenter.view.showMessageWithGravityAction(presenter.view.getString(R.string.uhuuu), messageText, callback, presenter.view.getString(R.string.ok), messageGravity);
    }

    /**
     * Reads the whole response body of a public IP lookup service as the address; the \A delimiter
     * makes the scanner return the full body as one token. Any I/O error is logged and yields
     * null. The call blocks on the network.
     */
    public final String fetchIpAddress() {
        try {
            URL url = new URL("https://api.ipify.org");
            try (Scanner s = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
                return s.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server whether the transaction with the current guidTransacao and total was
     * finalized, and PedidoFinalizaCallback handles the answer. It reuses the guid of the failed
     * request, which is why the socket failure branches leave it set.
     */
    public static void checkOrderFinalized(PedidoFinalizaCompraPresenter presenter) {
        TransactionRequest request = new TransactionRequest();
        request.fenlalin_id = presenter.profile.getFenlalin_id();
        request.guid_transacao = presenter.guidTransacao;
        request.valor_transacao = presenter.getTotalAmount();

        App.instance.getApiService(true).verificaPedidoFinalizado(request).enqueue(new PedidoFinalizaCallback(presenter));
    }

    /**
     * Handles a quantity change from the list. Below 1, it asks whether to remove the item: yes
     * removes it from the list and the database and finishes the screen when the list empties,
     * while no restores quantity 1. Otherwise it saves the new quantity onto the stored row that
     * matches the item.
     */
    public final void onItemAction(View view, PendingProduct item) {
        if (item.quantidade < 1) {

            CustomAlertDialog.ActionCallback removeCallback = () -> {
                localStore.pendingItems.remove(item);
                localStore.dataService.getProdutoPendenteDao().delete(item);
                adapter.notifyDataSetChanged();
                if (localStore.pendingItems.size() == 0) {
                    PedidoFinalizaCompraPresenter.this.view.finish();
                }

                updateTotals();
                if (voucher != null) {
                    updateVoucherVisibility();
                }
            };

            CustomAlertDialog.ActionCallback undoCallback = () -> {
                item.quantidade = 1;
                updateTotals();
                if (voucher != null) {
                    updateVoucherVisibility();
                }
                adapter.notifyDataSetChanged();
            };

            PedidoFinalizaCompraPresenter.this.view.showConfirmMessage((PedidoFinalizaCompraPresenter.this.view.getString(R.string.deseja_remover_item)), removeCallback, undoCallback);
        } else {
            int codigoEvento = store.codigo_evento;
            QueryBuilder<PendingProduct> builder = localStore.dataService.getProdutoPendenteDao().queryBuilder();
            // The stored row is matched by category, product, menu and the current event, not by
            // its own key.
            WhereCondition categoryCondition = ProdutoPendenteDao.Properties.Codigo_categoria.eq(Integer.valueOf(item.codigo_categoria));
            WhereCondition[] otherConditions = {ProdutoPendenteDao.Properties.Codigo_produto.eq(Integer.valueOf(item.codigo_produto)),
                    ProdutoPendenteDao.Properties.Codigo_cardapio.eq(Integer.valueOf(item.codigo_cardapio)),
                    ProdutoPendenteDao.Properties.Codigo_evento.eq(Integer.valueOf(codigoEvento))};
            // The varargs where joins all four conditions with AND. limit 1 with unique yields the
            // first match, or null.
            builder.where(categoryCondition, otherConditions);
            builder.limit(1);
            final PendingProduct localItem = builder.unique();

            // With no matching stored row nothing is saved, but the totals are still recomputed
            // from the in-memory list.
            if (localItem != null) {
                if (item.quantidade > 0) {
                    localItem.quantidade = item.quantidade;
                    localStore.dataService.getProdutoPendenteDao().save(localItem);
                } else {
                    localStore.pendingItems.remove(localItem);
                    localStore.dataService.getProdutoPendenteDao().delete(localItem);
                }
            }

            updateTotals();

            if (voucher != null) {
                updateVoucherVisibility();
            }
        }
    }
}
