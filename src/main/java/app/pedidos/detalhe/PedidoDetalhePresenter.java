/*
 * Loads one stored order for the detail screen and fills the fragment's views from it. load()
 * looks the order up by transaction code, adding the order id to the filter when pedidoId is set
 * and non-zero. It then asks the repository for the delivery type, payments, situation,
 * transaction status and withdrawn products, each keyed by that code and id. If an order is found
 * it sets texts, image, colors, totals and adapters; if not, it shows a failure message whose
 * action calls updateBackButton. The caller sets codigoTransacao, and pedidoId when known, before
 * load() runs.
 */
package app.pedidos.detalhe;

import android.text.TextUtils;
import android.view.View;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.PedidoDao;
import br.com.bravalin.nadapay.fragments.pedidos.detalhes_pedido.PedidoDetalheFragment;

import app.checkout.adapter.PaymentMethodAdapter;
import app.checkout.adapter.RedeemedProductAdapter;
import app.data.DeliveryType;
import app.data.Order;
import app.data.OrderSituation;
import app.data.WithdrawnProduct;
import app.ui.base.BaseActivity;
import app.ui.base.Presenter;
import app.ui.dialog.TextBuilder;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PedidoDetalhePresenter extends Presenter<PedidoDetalheFragment> {
    public PedidoDetalheRepository repository;
    public long codigoTransacao;
    /**
     * A null or zero value drops the id filter, so only codigoTransacao selects the row.
     */
    public Long pedidoId;
    /**
     * Backing list owned by produtosAdapter; it is filled in place, and notifyDataSetChanged makes
     * the adapter show the change.
     */
    public ArrayList<WithdrawnProduct> produtos;
    public RedeemedProductAdapter produtosAdapter;
    public PaymentMethodAdapter pagamentosAdapter;

    @Override
    public void load() {
        repository = new PedidoDetalheRepository();

        Order pedido = null;

        // With both values set, a row must match the transaction code and the order id; otherwise
        // the first row with the code is taken.
        if(pedidoId != null && pedidoId != 0) {
            QueryBuilder<Order> queryBuilder = repository.daoSession.getPedidoDao().queryBuilder();
            queryBuilder.where(
                    br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.Codigo_transacao.eq(codigoTransacao),
                    new WhereCondition[]{br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.PedidoId.eq(pedidoId)}
            );
            queryBuilder.limit(1);
            // unique() gives null when no row matches, which leads to the failure branch below.
            pedido = queryBuilder.unique();
        }
        else{
            QueryBuilder<Order> queryBuilder = repository.daoSession.getPedidoDao().queryBuilder();
            queryBuilder.where(br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.Codigo_transacao.eq(codigoTransacao), new WhereCondition[0]);
            queryBuilder.limit(1);
            pedido = queryBuilder.unique();
        }

        if(pedido != null) {

            // Child records live in their own tables, so each is loaded by the order's transaction
            // code and its stored pedidoId, which is set even when the query used only the code.
            pedido.tipo_entrega = repository.loadDeliveryType(pedido.codigo_transacao, pedido.pedidoId);
            pedido.lista_pagamentos = repository.loadPayments(pedido.codigo_transacao, pedido.pedidoId);
            pedido.situacao_pedido = repository.loadOrderStatus(pedido.codigo_transacao, pedido.pedidoId);
            pedido.status_transacao = repository.loadTransactionStatus(pedido.codigo_transacao, pedido.pedidoId);
            pedido.lista_produtos = repository.loadProductRemovals(pedido.codigo_transacao, pedido.pedidoId);
        }

        produtos = new ArrayList<>();
        // The adapter is bound even when no order is found, so the list is attached but empty.
        produtosAdapter = new RedeemedProductAdapter(produtos);

        view.productList.setAdapter(produtosAdapter);

        if(pedido != null) {

            view.eventName.setText(pedido.nome_evento);
            view.pointName.setText(pedido.nome_ponto);

            if (!TextUtils.isEmpty(pedido.imagem_url)) {
                RequestCreator creator = Picasso.get().load(pedido.imagem_url);
                creator.placeholder(R.drawable.image_default);
                creator.into(view.eventImage, null);
            } else
                view.eventImage.setImageBitmap(null);

            // A null or empty product list hides the whole products section.
            if (pedido.lista_produtos != null && pedido.lista_produtos.size() > 0) {
                produtos.addAll(pedido.lista_produtos);
                view.productsLayout.setVisibility(View.VISIBLE);
                produtosAdapter.notifyDataSetChanged();
            } else
                view.productsLayout.setVisibility(View.GONE);



            TextBuilder builder = new TextBuilder(view.getActivity());
            // Each line is a styled label, then " : " and the value.
            CharSequence text = builder.buildStyled(view.getString(R.string.data), " : " + pedido.data_transacao);
            view.purchaseDate.setText(text);

            // Delivery window, e.g. minimum 20 and maximum 40 gives "20 - 40 min"; tipo_entrega
            // must be non-null here, as situacao_pedido and status_transacao must be further down.
            String format = String.format("%d - %d min", pedido.tipo_entrega.tempo_minimo, pedido.tipo_entrega.tempo_maximo);
            text = builder.buildStyled(pedido.tipo_entrega.descricao, " : " + format);
            view.deliveryType.setText(text);

            // The builder is reused, so it is cleared before the situation line is built by parts.
            builder.clear();
            builder.appendBold(host.getString(R.string.situacao));
            builder.appendPlain(" : ");

            int colorRes = 0;
            OrderSituation.OrderSituationType orderSituation = OrderSituation.OrderSituationType.getByValue(pedido.situacao_pedido.codigo_situacao_pedido);

            // status color chosen by the order situation
            switch (orderSituation) {
                case NOVO:
                    colorRes = R.color.blue;
                    break;
                // PRONTO and SAIU_PARA_ENTREGA share one color; any situation not listed falls
                // back to black.
                case PRONTO:
                case SAIU_PARA_ENTREGA:
                    colorRes = R.color.colorPrimaryDark;
                    break;
                case CANCELADO:
                    colorRes = R.color.red;
                    break;
                case PROCESSANDO_PAGAMENTO:
                    colorRes = R.color.light_blue;
                    break;
                default:
                    colorRes = R.color.black;
                    break;
            }

            int color = AppUtils.getColorCompat(host, colorRes);

            builder.appendColored(pedido.situacao_pedido.descricao_situacao_pedido, color, true);
            view.orderStatus.setText(builder.getText());

            builder.clear();

            // Uses the presenter's codigoTransacao, which equals the order's code because the
            // query filtered on it.
            text = builder.buildStyled(view.getString(R.string.pedido), " : " + codigoTransacao);

            view.orderCode.setText(text);

            view.subtotalLayout.setVisibility(View.VISIBLE);
            view.taxLayout.setVisibility(View.VISIBLE);

            float valorEntrega = pedido.tipo_entrega.taxa_entrega;
            // The subtotal is derived: valor_total 50.00 with taxa_entrega 5.00 shows 45.00 as
            // subtotal and 5.00 as fee.
            float subtotal = pedido.valor_total - valorEntrega;

            String valorFormatado = AppUtils.formatCurrency(subtotal);
            view.subtotalValue.setText(valorFormatado);

            valorFormatado = AppUtils.formatCurrency(valorEntrega);
            view.taxLabel.setText(valorFormatado);

            // Delivery shows the place and its note on two lines and pickup hides the section; any
            // other code leaves its visibility unchanged.
            if (pedido.tipo_entrega.codigo_tipo_entrega == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {

                view.deliveryLocationLayout.setVisibility(View.VISIBLE);
                String local = pedido.tipo_entrega.local_entrega + "\n" + pedido.tipo_entrega.observacao_local_entrega;
                view.deliveryLocation.setText(local);

            } else if (pedido.tipo_entrega.codigo_tipo_entrega == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
                view.deliveryLocationLayout.setVisibility(View.GONE);
            }

            valorFormatado = AppUtils.formatCurrency(pedido.valor_total);
            view.totalValueLabel.setText(valorFormatado);

            if (pedido.lista_pagamentos != null) {

                // The payment adapter also gets the delivery type; with no payment list the list
                // keeps its current adapter.
                pagamentosAdapter = new PaymentMethodAdapter(pedido.lista_pagamentos, pedido.tipo_entrega);
                view.paymentList.setAdapter(pagamentosAdapter);
                pagamentosAdapter.notifyDataSetChanged();
            }

            // The reason shows only with a non-zero reason code and non-empty text; otherwise its
            // layout keeps its current visibility.
            if(pedido.status_transacao.codigo_motivo_cancelamento != 0 && !TextUtils.isEmpty(pedido.status_transacao.detalhe_motivo_cancelamento)){
                view.cancelReasonLayout.setVisibility(View.VISIBLE);
                view.cancelReason.setText(pedido.status_transacao.detalhe_motivo_cancelamento);
            }

            view.observation.setText(pedido.observacao);
        }
        else{

            String ok = view.getString(R.string.ok);
            BaseActivity activity = view.activity;
            // The failure message is shown only while the fragment has an activity; with none, a
            // failed load shows nothing.
            if (activity != null) {
                activity.showMessageWithAction("Falha na obtenção dos dados do pedido.", this::updateBackButton, ok);
            }
        }


    }


}
