/*
 * Drives the order help screen: load finds the order locally by transaction code, fills the screen
 * and, when the store has a support phone, asks the server whether a cancellation request already
 * exists. VerifyCancelCallback stores that answer in orderData and, if none exists,
 * LoadReasonsCallback fills reasonList with the customer reasons. cancelOrder then either sends
 * the customer to WhatsApp or shows the reason picker and posts a request handled by
 * CancelRequestCallback. transactionCode and orderId must be set before load, and load must run
 * before cancelOrder or openWhatsApp, which read reasonList and order.
 */
package app.order.cancel;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.PedidoDao;
import br.com.bravalin.nadapay.fragments.ajuda.AjudaFragment;

import app.cancellation.CancellationRequest;
import app.data.ConfigSettings;
import app.data.Order;
import app.data.OrderSituation.OrderSituationType;
import app.data.Perfil;
import app.model.RefundRequest;
import app.model.ReturnReason;
import app.transactionid.TransactionIdRequest;
import app.ui.base.Presenter;
import app.ui.dialog.CustomDialogChoiceFragment;
import app.ui.dialog.TextBuilder;
import app.util.AppUtils;
import app.util.ConnectivityHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class HelpOrderPresenter extends Presenter<AjudaFragment> {

    /**
     * Replaced by a fresh instance on each load; its daoSession serves every local query here, and
     * its reasons list is filled by LoadReasonsCallback and read by cancelOrder.
     */
    public CancelReasonList reasonList;
    /**
     * Set by VerifyCancelCallback; non-null means the server already holds a cancellation request,
     * so cancelOrder skips the picker.
     */
    public RefundRequest orderData;
    public Order order;

    /**
     * Optional second key for the local order lookup; null or 0 means matching on the transaction
     * code alone.
     */
    public Long orderId = null;
    /**
     * Key of the order on screen, used for the local lookup, the verify and cancel requests and
     * the WhatsApp messages.
     */
    public long transactionCode = 0;

    /**
     * First row of the local settings table, read in load; openSupportChat takes the general
     * support phone from it.
     */
    public ConfigSettings config;

    @Override
    public void load() {
        this.reasonList = new CancelReasonList();

        // The transaction code must be non-zero; otherwise the screen falls through to the "order
        // not found" error at the end. A null or zero order id leaves the code alone to match.
        if (this.transactionCode != 0) {
            CancelReasonList cancelReasonList = this.reasonList;
            if (cancelReasonList == null) {
                throw null;
            }
            QueryBuilder query;
            // Example: transactionCode 123 with orderId 45 matches both columns; with orderId 0
            // only codigo_transacao = 123 is tested.
            if (this.orderId != null && this.orderId != 0) {
                query = cancelReasonList.daoSession.getPedidoDao().queryBuilder();
                WhereCondition condition = PedidoDao.Properties.Codigo_transacao.eq(Long.valueOf(this.transactionCode));
                WhereCondition[] conditions = {PedidoDao.Properties.PedidoId.eq(this.orderId)};
                query.where(condition, conditions);
            } else {
                query = cancelReasonList.daoSession.getPedidoDao().queryBuilder();
                WhereCondition condition = PedidoDao.Properties.Codigo_transacao.eq(Long.valueOf(this.transactionCode));
                WhereCondition[] conditions = new WhereCondition[0];
                query.where(condition, conditions);
            }
            // limit(1) keeps unique() to at most one row; with no match, order stays null and the
            // not-found error below is shown.
            query.limit(1);
            this.order = (Order) query.unique();

            QueryBuilder<ConfigSettings> configQuery = this.reasonList.daoSession.getConfiguracaoDao().queryBuilder();
            configQuery.limit(1);
            this.config = configQuery.unique();

            if (this.order != null) {
                this.view.eventName.setText(this.order.nome_evento);
                this.view.pointName.setText(this.order.nome_ponto);
                // An empty image URL clears the image instead of loading one with the default
                // placeholder.
                if (!TextUtils.isEmpty(this.order.imagem_url)) {
                    RequestCreator load = Picasso.get().load(this.order.imagem_url);
                    load.placeholder(R.drawable.image_default);
                    load.into(this.view.eventImage, null);
                } else {
                    this.view.eventImage.setImageBitmap(null);
                }

                TextBuilder textBuilder = new TextBuilder(this.view.getActivity());
                this.view.purchaseDate.setText(textBuilder.buildStyled(this.view.getString(R.string.data), " : " + this.order.data_transacao));
                OrderSituationType situation = OrderSituationType.getByValue(this.order.situacao_pedido.codigo_situacao_pedido);
                String descricao = this.order.situacao_pedido.descricao_situacao_pedido;
                textBuilder.appendBold(this.host.getString(R.string.situacao));
                textBuilder.appendPlain(" : ");
                // Status text colour depends on the order situation
                int colorRes = situation != OrderSituationType.NOVO ? (situation == OrderSituationType.PRONTO || situation == OrderSituationType.SAIU_PARA_ENTREGA) ? R.color.colorPrimaryDark : situation == OrderSituationType.CANCELADO ? R.color.red : situation == OrderSituationType.PROCESSANDO_PAGAMENTO ? R.color.light_blue : R.color.black : R.color.blue;
                textBuilder.appendColored(descricao, AppUtils.getColorCompat(this.host, colorRes), true);
                this.view.orderStatus.setText(textBuilder.getText());
                textBuilder.clear();
                this.view.orderCode.setText(textBuilder.buildStyled(this.view.getString(R.string.pedido), " : " + this.transactionCode));
                this.view.totalValue.setText(textBuilder.buildStyled(this.view.getString(R.string.valor_total), " : " + AppUtils.formatCurrency(this.order.valor_total)));
                // The store support phone gates both the contact action and the cancel flow, each
                // of which ends in a WhatsApp chat with that number.
                if (!TextUtils.isEmpty(this.order.telefone_suporte_estabelecimento)) {
                    this.view.setContactEnabled(true);
                    // Already cancelled orders hide the cancel button; others show it.
                    if (this.order.situacao_pedido.codigo_situacao_pedido == OrderSituationType.CANCELADO.getValue()) {
                        this.view.setCancelButtonVisibility(View.GONE);
                    } else {
                        this.view.setCancelButtonVisibility(View.VISIBLE);
                    }

                    final HelpOrderPresenter helpOrderPresenter = this;
                    // The check for an existing cancellation request is started on a new thread;
                    // VerifyCancelCallback continues the chain from there.
                    new Thread(() -> {
                        long transactionCode = helpOrderPresenter.transactionCode;
                        helpOrderPresenter.view.showProgress();
                        TransactionIdRequest transactionIdRequest = new TransactionIdRequest();
                        transactionIdRequest.codigo_transacao = transactionCode;
                        App.instance.getApiService(true).verificarSolicitacaoCancelamento(transactionIdRequest).enqueue(new VerifyCancelCallback(helpOrderPresenter));
                    }).start();
                    // Returning here skips the not-found error below, which is reached only when
                    // transactionCode is 0 or no order matched.
                    return;
                }
                this.view.setContactEnabled(false);
                this.view.setCancelButtonVisibility(View.GONE);
                return;
            }
        }
        this.view.showError(this.view.getString(R.string.falha_ao_buscar_pedido));
    }

    /**
     * The phone number and text are joined into the link without encoding, so text must already be
     * URL-encoded, as in "%20" for spaces.
     */
    public final void openWhatsApp(String text) {
        String url = "https://wa.me/" + this.order.telefone_suporte_estabelecimento + "/?text=" + text;
        // If WhatsApp is missing or the intent cannot be built, the customer is sent to the
        // WhatsApp store page instead.
        if (ConnectivityHelper.isPackageInstalled("com.whatsapp", view.getActivity().getPackageManager())) {
            Intent intent = null;
            try {
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            } catch (Exception unused) {
            }
            if (intent != null) {
                view.startActivity(intent);
                return;
            }
        }
        view.openStorePage("com.whatsapp");
    }

    public void cancelOrder() {

        // A cancellation request already exists: continue over WhatsApp
        if (this.orderData != null) {
            openWhatsApp("Olá!%20gostaria%20de%20tratar%20do%20cancelamento%20do%20meu%20pedido%20nº%20*" + this.transactionCode + "*");
            return;
        }

        final HelpOrderPresenter helpOrderPresenter = this;
        // Index -1 sends nothing; any other index picks the reason at the same position, since the
        // picker items are built from reasons in list order below.
        CustomDialogChoiceFragment.ChoiceListener choiceListener = index -> {
            if (index != -1) {
                ReturnReason item = helpOrderPresenter.reasonList.reasons.get(index);
                // The request is built and queued on a new thread; CancelRequestCallback later
                // opens WhatsApp with the same message used when a request already exists.
                new Thread(() -> {
                    long transactionCode = helpOrderPresenter.transactionCode;
                    int codigo_motivo = item.codigo_motivo;
                    helpOrderPresenter.view.showProgress();
                    CancellationRequest cancellationRequest = new CancellationRequest();
                    cancellationRequest.codigo_transacao = transactionCode;
                    // The first local profile row supplies fenlalin_id for the request.
                    QueryBuilder<Perfil> perfilQuery = helpOrderPresenter.reasonList.daoSession.getPerfilDao().queryBuilder();
                    perfilQuery.limit(1);
                    Perfil perfil = perfilQuery.unique();
                    cancellationRequest.fenlalin_id = perfil.getFenlalin_id();
                    cancellationRequest.codigo_motivo = codigo_motivo;
                    App.instance.getApiService(true).incluirSolicitacaoCancelamento(cancellationRequest).enqueue(new CancelRequestCallback(helpOrderPresenter, "Olá!%20gostaria%20de%20tratar%20do%20cancelamento%20do%20meu%20pedido%20nº%20*" + transactionCode + "*"));
                }).start();
            }
        };
        CustomDialogChoiceFragment customDialogChoiceFragment = new CustomDialogChoiceFragment(choiceListener, this.view.getContext());
        customDialogChoiceFragment.setCancelable(true);
        // Cancelable is set on the fragment and also on its dialog when one already exists.
        Dialog dialog = customDialogChoiceFragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        List<ReturnReason> list = reasonList.reasons;
        ArrayList arrayList = new ArrayList();
        for (ReturnReason returnReason : list) {
            arrayList.add(returnReason.descricao_motivo);
        }
        customDialogChoiceFragment.title = "Selecione o motivo";
        // Clearing first keeps only the current reason descriptions in the picker; with an empty
        // reasons list the picker opens with no items.
        customDialogChoiceFragment.objects.clear();
        customDialogChoiceFragment.objects.addAll(arrayList);
        customDialogChoiceFragment.show(this.view.getFragmentManager(), customDialogChoiceFragment.itemLayout);
    }

    public void openSupportChat() {
        String phone;
        ConfigSettings configSettings = this.config;
        // A missing settings row or an empty support phone leaves the number blank in the link.
        if (configSettings == null || TextUtils.isEmpty(configSettings.telefone_suporte_bravalin)) {
            phone = "";
        } else {
            phone = configSettings.telefone_suporte_bravalin;
        }
        // Unlike openWhatsApp, this chat goes to the general support phone from config rather than
        // the store's, with a help message naming the transaction code.
        String url = "https://wa.me/" + phone + "/?text=" + ("Olá!%20Preciso%20de%20ajuda%20com%20o%20pedido%20nº%20*" + this.transactionCode + "*");
        if (ConnectivityHelper.isPackageInstalled("com.whatsapp", view.getActivity().getPackageManager())) {
            Intent intent = null;
            try {
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            } catch (Exception unused) {
            }
            if (intent != null) {
                view.startActivity(intent);
                return;
            }
        }
        view.openStorePage("com.whatsapp");
    }

    /**
     * Thin entry point to openWhatsApp, so the same encoding rule and the need for a loaded order
     * apply.
     */
    public void contactSupport(String str) {
        openWhatsApp(str);
    }
}
