/*
 * Stores, reloads and deletes the rows that hang off an order through the shared greenDAO session:
 * withdrawn products with their complement items, payment transactions with their payment form and
 * credit-card or AME detail, delivery type, order situation and transaction status. Every such row
 * carries the transaction code and the order id, and each query filters on both. Complements also
 * carry their product's row id, and payment forms carry their payment transaction's row id. The
 * insert methods fill those ids from the values insert returns, and the load and delete methods
 * use them to find the children of each parent.
 */
package app.order.repository;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.data.entities.FormaPagamentoDao;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoAMEDao;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoCreditoDao;
import br.com.bravalin.nadapay.data.entities.PagamentoTransacaoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoRetiradaDao;
import br.com.bravalin.nadapay.data.entities.SituacaoPedidoDao;
import br.com.bravalin.nadapay.data.entities.StatusTransacaoDao;
import br.com.bravalin.nadapay.data.entities.TipoEntregaDao;

import app.data.DaoSession;
import app.data.FormaPagamento;
import app.data.FormaPagamento.FormaPagamentoTipo;
import app.data.PaymentAmeDetail;
import app.data.CreditCardPayment;
import app.data.PaymentTransaction;
import app.data.Order;
import app.data.ComplementItem;
import app.data.WithdrawnProduct;
import app.data.OrderSituation;
import app.data.TransactionStatus;
import app.data.DeliveryType;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OrderRepository {

    /**
     * Read once, when the repository is created, so App.instance and its session must already
     * exist at that point. If App.instance.daoSession is replaced later, an existing repository
     * keeps using the old session.
     */
    public DaoSession daoSession = App.instance.daoSession;


    /**
     * Fills both order keys on every product and complement before inserting it, so later queries
     * on those keys find them. The produtos list must not be null, because the for loop
     * dereferences it. An empty list inserts nothing.
     */
    public void insertProductRemovals(List<WithdrawnProduct> produtos, long codigo_transacao, long orderId) {
        for (WithdrawnProduct produtoRetirada : produtos) {
            produtoRetirada.codigo_transacao = codigo_transacao;
            produtoRetirada.pedidoId = orderId;
            // The id returned by insert is stored on the entity and kept locally, because the
            // complements of this product need it as their parent link.
            Long produtoId = produtoRetirada.produtoRetiradaId = daoSession.getProdutoRetiradaDao().insert(produtoRetirada);

            // A product without a complement list is inserted on its own. An empty list behaves
            // the same way.
            if (produtoRetirada.lista_complemento != null) {
                long productId = produtoId;
                for (ComplementItem ci : produtoRetirada.lista_complemento) {
                    ci.codigo_transacao = codigo_transacao;
                    ci.pedidoId = orderId;
                    // This id is the value that loadProductRemovals and deleteOrder match with
                    // ProdutoId to regroup complements under their product.
                    ci.produtoId = productId;
                    Long productComplementId = daoSession.getProdutoComplementoDao().insert(ci);
                    ci.setProdutoComplementoId(productComplementId);
                }
            }
        }
    }

    /**
     * Runs one query for the products and then one query per product for its complements. For
     * example, three products cost four queries. When no product matches, the empty list is
     * returned after the first query alone.
     */
    public List<WithdrawnProduct> loadProductRemovals(long codigo_transacao, long orderId) {
        QueryBuilder queryBuilder = daoSession.getProdutoRetiradaDao().queryBuilder();
        queryBuilder.where(ProdutoRetiradaDao.Properties.Codigo_transacao.eq(codigo_transacao),
                new WhereCondition[]{ProdutoRetiradaDao.Properties.PedidoId.eq(orderId)});
        List<WithdrawnProduct> query = queryBuilder.list();

        for (WithdrawnProduct produtoRetirada : query) {
            long productId = produtoRetirada.produtoRetiradaId;

            QueryBuilder productRemovalQueryBuilder = daoSession.getProdutoComplementoDao().queryBuilder();
            productRemovalQueryBuilder.where(ProdutoComplementoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{ProdutoComplementoDao.Properties.PedidoId.eq(orderId),
                            ProdutoComplementoDao.Properties.ProdutoId.eq(productId)});
            // Overwrites any complement list already on the loaded entity with the rows whose
            // ProdutoId equals this product's row id.
            produtoRetirada.lista_complemento = productRemovalQueryBuilder.list();
        }
        return query;
    }

    /**
     * Because of limit(1), unique() returns the first matching row, or null when the order has no
     * status row. It does not fail when several rows match.
     */
    public TransactionStatus loadTransactionStatus(long codigo_transacao, long orderId) {
        QueryBuilder queryBuilder = daoSession.getStatusTransacaoDao().queryBuilder();
        queryBuilder.where(StatusTransacaoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                new WhereCondition[]{StatusTransacaoDao.Properties.Pedido_id.eq(orderId)});
        queryBuilder.limit(1);
        return (TransactionStatus) queryBuilder.unique();
    }

    /**
     * A null order is ignored. Rows are deleted child before parent: complements before their
     * products, then delivery type, situation and transaction status, then payment details and
     * forms before their payment transactions, and the order itself last. Each deleteInTx runs in
     * its own transaction, so an exception partway through leaves the earlier deletions in place.
     */
    public void deleteOrder(Order order) {
        if (order != null) {
            long codigo_transacao = order.codigo_transacao;
            final long orderId = order.pedidoId;

            //withdrawn products and their complements
            QueryBuilder listProdutoRetirada = daoSession.getProdutoRetiradaDao().queryBuilder();
            listProdutoRetirada.where(ProdutoRetiradaDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{ProdutoRetiradaDao.Properties.PedidoId.eq(orderId)});
            List<WithdrawnProduct> listProductRem = listProdutoRetirada.list();

            if (listProductRem != null) {
                for (WithdrawnProduct productRem : listProductRem) {
                    // Complements are found by this product's row id, matching how
                    // insertProductRemovals linked them.
                    long prodRetId = productRem.produtoRetiradaId;
                    QueryBuilder listProdutosComplementos = daoSession.getProdutoComplementoDao().queryBuilder();
                    listProdutosComplementos.where(ProdutoComplementoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                            new WhereCondition[]{ProdutoComplementoDao.Properties.PedidoId.eq(orderId),
                                    ProdutoComplementoDao.Properties.ProdutoId.eq(prodRetId)});
                    List<ComplementItem> listProductRemCompl = listProdutosComplementos.list();

                    if (listProductRemCompl != null) {
                        daoSession.getProdutoComplementoDao().deleteInTx(listProductRemCompl);
                    }
                }
                // The products go only after the complement rows of every product in the list are
                // gone.
                daoSession.getProdutoRetiradaDao().deleteInTx(listProductRem);
            }

            //shipment type
            QueryBuilder listTipoEntrega = daoSession.getTipoEntregaDao().queryBuilder();
            listTipoEntrega.where(TipoEntregaDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{TipoEntregaDao.Properties.PedidoId.eq(orderId)});
            List<DeliveryType> listTipoEnt = listTipoEntrega.list();

            if (listTipoEnt != null) {
                daoSession.getTipoEntregaDao().deleteInTx(listTipoEnt);
            }

            //order status
            QueryBuilder listSituacaoPedido = daoSession.getSituacaoPedidoDao().queryBuilder();
            listSituacaoPedido.where(SituacaoPedidoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{SituacaoPedidoDao.Properties.PedidoId.eq(orderId)});
            List<OrderSituation> listSitPed = listSituacaoPedido.list();

            if (listSitPed != null) {
                daoSession.getSituacaoPedidoDao().deleteInTx(listSitPed);
            }

            //transaction status
            QueryBuilder listStatusTransacao = daoSession.getStatusTransacaoDao().queryBuilder();
            listStatusTransacao.where(StatusTransacaoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{StatusTransacaoDao.Properties.Pedido_id.eq(orderId)});
            List<TransactionStatus> listStatTrans = listStatusTransacao.list();

            if (listStatTrans != null) {
                daoSession.getStatusTransacaoDao().deleteInTx(listStatTrans);
            }


            //payment transaction
            List<PaymentTransaction> listPagamentoTransacao =
                    loadPayments(codigo_transacao, orderId);

            // The payments come from loadPayments, which fills forma_pagamento (null when its row
            // is not found). The pagamento_id checks below read that field.
            if (listPagamentoTransacao != null) {
                for (PaymentTransaction pagamentoTransacao : listPagamentoTransacao) {

                    // The detail query has no payment id, only the order keys. The first credit
                    // payment removes every credit detail row of the order, and any later credit
                    // payment finds none. A payment whose FormaPagamento was not found deletes no
                    // detail rows.
                    if (pagamentoTransacao.forma_pagamento != null && pagamentoTransacao.forma_pagamento.pagamento_id == FormaPagamentoTipo.CARTAO_CREDITO.getValue()) {
                        QueryBuilder listMeioPagCredito = daoSession.getMeioPagamentoCreditoDao().queryBuilder();
                        listMeioPagCredito.where(MeioPagamentoCreditoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                                new WhereCondition[]{MeioPagamentoCreditoDao.Properties.PedidoId.eq(orderId)});
                        List<CreditCardPayment> meioPagCredList = listMeioPagCredito.list();

                        if (meioPagCredList != null) {
                            daoSession.getMeioPagamentoCreditoDao().deleteInTx(meioPagCredList);
                        }
                    } else if (pagamentoTransacao.forma_pagamento != null && pagamentoTransacao.forma_pagamento.pagamento_id == FormaPagamentoTipo.AME.getValue()) {
                        QueryBuilder listMeioPagAME = daoSession.getMeioPagamentoAMEDao().queryBuilder();
                        listMeioPagAME.where(MeioPagamentoAMEDao.Properties.Codigo_transacao.eq(codigo_transacao),
                                new WhereCondition[]{MeioPagamentoAMEDao.Properties.PedidoId.eq(orderId)});
                        List<PaymentAmeDetail> meioPagAMEList = listMeioPagAME.list();

                        if (meioPagAMEList != null) {
                            daoSession.getMeioPagamentoAMEDao().deleteInTx(meioPagAMEList);
                        }
                    }

                    // The form rows are found by this payment's own row id, not by the loaded
                    // forma_pagamento field. So a payment whose form was not loaded still has any
                    // form rows with its id removed.
                    final long pgtId = pagamentoTransacao.pagamentoTransacaoId;
                    QueryBuilder listFormaPagamento = daoSession.getFormaPagamentoDao().queryBuilder();
                    listFormaPagamento.where(FormaPagamentoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                            new WhereCondition[]{FormaPagamentoDao.Properties.PedidoId.eq(orderId),
                                    FormaPagamentoDao.Properties.Pagamento_transacao_id.eq(pgtId)});
                    List<FormaPagamento> formaPagList = listFormaPagamento.list();

                    if (formaPagList != null) {
                        daoSession.getFormaPagamentoDao().deleteInTx(formaPagList);
                    }
                }
                // The payment rows go only after every payment's detail and form rows have been
                // handled.
                daoSession.getPagamentoTransacaoDao().deleteInTx(listPagamentoTransacao);
            }

            //finally the order
            daoSession.getPedidoDao().delete(order);

        }


    }

    /**
     * Same first-row-or-null lookup as loadTransactionStatus, here for the order situation table.
     */
    public OrderSituation loadOrderStatus(long codigo_transacao, long orderId) {
        QueryBuilder queryBuilder = daoSession.getSituacaoPedidoDao().queryBuilder();
        queryBuilder.where(SituacaoPedidoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                new WhereCondition[]{SituacaoPedidoDao.Properties.PedidoId.eq(orderId)});
        queryBuilder.limit(1);
        return (OrderSituation) queryBuilder.unique();
    }

    /**
     * Returns the first delivery type row of the order, or null when there is none.
     */
    public DeliveryType loadDeliveryType(long codigo_transacao, long orderId) {
        QueryBuilder queryBuilder = daoSession.getTipoEntregaDao().queryBuilder();
        queryBuilder.where(TipoEntregaDao.Properties.Codigo_transacao.eq(codigo_transacao),
                new WhereCondition[]{TipoEntregaDao.Properties.PedidoId.eq(orderId)});
        queryBuilder.limit(1);
        DeliveryType tipoEntrega = (DeliveryType) queryBuilder.unique();
        return tipoEntrega;
    }

    /**
     * Inserts the payment first, because its returned row id is the link stored on the payment
     * form. payment.forma_pagamento must not be null, or the assignment below throws. The form's
     * codigo_transacao is not set here. It must already match the payment's, because loadPayments
     * and deleteOrder filter forms on it.
     */
    public Long insertPayment(PaymentTransaction payment) {
        long trxId = daoSession.getPagamentoTransacaoDao().insert(payment);

        FormaPagamento pgtoForma = payment.forma_pagamento;
        pgtoForma.pagamento_transacao_id = trxId;
        // The order id is copied from the payment, so the form must be inserted after the
        // payment's pedidoId is set.
        pgtoForma.pedidoId = payment.pedidoId;
        daoSession.getFormaPagamentoDao().insert(pgtoForma);

        return trxId;
    }

    /**
     * Loads each payment of the order and attaches its form, found by the payment's row id. It
     * then attaches a card or AME detail, depending on the form's pagamento_id. When no form is
     * found, the field is set to null and no detail is loaded.
     */
    public List<PaymentTransaction> loadPayments(long codigo_transacao, long orderId) {
        List<PaymentTransaction> listPagamentoTransacao;

        QueryBuilder queryBuilder = daoSession.getPagamentoTransacaoDao().queryBuilder();
        queryBuilder.where(PagamentoTransacaoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                new WhereCondition[]{PagamentoTransacaoDao.Properties.PedidoId.eq(orderId)});
        listPagamentoTransacao = queryBuilder.list();

        for (PaymentTransaction pagamentoTransacao : listPagamentoTransacao) {
            final long pagTransId = pagamentoTransacao.pagamentoTransacaoId;

            QueryBuilder queryBuilderForma = daoSession.getFormaPagamentoDao().queryBuilder();
            queryBuilderForma.where(FormaPagamentoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                    new WhereCondition[]{FormaPagamentoDao.Properties.PedidoId.eq(orderId),
                            FormaPagamentoDao.Properties.Pagamento_transacao_id.eq(pagTransId)});
            // If several forms share this payment id, only the first is attached.
            queryBuilderForma.limit(1);
            FormaPagamento formaPagamento = (FormaPagamento) queryBuilderForma.unique();
            pagamentoTransacao.forma_pagamento = formaPagamento;

            if (formaPagamento != null) {
                if (formaPagamento.pagamento_id == FormaPagamentoTipo.CARTAO_CREDITO.getValue()) {
                    QueryBuilder queryBuilderMeioPagamentoCredito = daoSession.getMeioPagamentoCreditoDao().queryBuilder();
                    // The detail query has no payment id, only the order keys. With limit(1),
                    // every credit payment of the same order receives the same first credit detail
                    // row. For example, two card payments both get the first row.
                    queryBuilderMeioPagamentoCredito.where(MeioPagamentoCreditoDao.Properties.Codigo_transacao.eq(codigo_transacao),
                            new WhereCondition[]{MeioPagamentoCreditoDao.Properties.PedidoId.eq(orderId)});
                    queryBuilderMeioPagamentoCredito.limit(1);
                    CreditCardPayment meioPagamentoCredito = (CreditCardPayment) queryBuilderMeioPagamentoCredito.unique();
                    pagamentoTransacao.detalhe_pagamento_cartao = meioPagamentoCredito;
                } else if (formaPagamento.pagamento_id == FormaPagamentoTipo.AME.getValue()) {
                    QueryBuilder queryBuilderMeioPagamentoAME = daoSession.getMeioPagamentoAMEDao().queryBuilder();
                    queryBuilderMeioPagamentoAME.where(MeioPagamentoAMEDao.Properties.Codigo_transacao.eq(codigo_transacao),
                            new WhereCondition[]{MeioPagamentoAMEDao.Properties.PedidoId.eq(orderId)});
                    queryBuilderMeioPagamentoAME.limit(1);
                    PaymentAmeDetail meioPagamentoAME = (PaymentAmeDetail) queryBuilderMeioPagamentoAME.unique();
                    pagamentoTransacao.detalhe_pagamento_ame = meioPagamentoAME;
                }
            }
        }
        return listPagamentoTransacao;
    }

}
