/*
 * Stores and reads the user's orders in the local database and keeps the last result in memory.
 * pedidos and codigosTransacao are shared lists. carregarPedidosPorStatus replaces them with the
 * stored orders of one status, removerPedidosPorStatus deletes those rows and empties both lists,
 * and salvarPedidos appends each order it inserts. Child records are linked to an order by its
 * transaction code and generated order id, and are loaded through the inherited OrderRepository
 * helpers. Per-status download times are kept in the "UserPrefs" shared preferences.
 */
package app.pedidos.meus;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.bravalin.nadapay.data.entities.PedidoDao;

import app.data.FormaPagamento;
import app.data.Order;
import app.data.PaymentTransaction;
import app.data.Perfil;
import app.model.OrderDetail;
import app.order.repository.OrderRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PedidoRepository extends OrderRepository {
    public List<Order> pedidos;
    public List<Long> codigosTransacao;
    public SharedPreferences prefs;
    /**
     * One editor is kept for the repository's lifetime, and each put is applied at once.
     */
    public SharedPreferences.Editor editor;

    public PedidoRepository(Context context) {
        pedidos = new ArrayList<>();
        codigosTransacao = new ArrayList<>();
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Takes the first stored profile, or null when none exists; MeusPedidosPresenter then opens
     * the login screen.
     */
    public Perfil getPerfil() {
        QueryBuilder<Perfil> queryBuilder = daoSession.getPerfilDao().queryBuilder();
        queryBuilder.limit(1);
        return queryBuilder.unique();
    }

    /**
     * Stores the time as epoch milliseconds under one key per status; any other status stores
     * nothing.
     */
    public void setDataUltimaBaixa(Date data, int statusPedido){

        switch (statusPedido){
            case Order.STATUS_PEDIDO_ABERTO:
                editor.putLong("data_ultima_baixa_pedidos_abertos", data.getTime()).apply();
                break;
            case Order.STATUS_PEDIDO_FINALIZADO:
                editor.putLong("data_ultima_baixa_pedidos_finalizados", data.getTime()).apply();
                break;
        }
    }

    /**
     * Returns 0 when nothing was stored or the status is neither open nor finished.
     */
    public long getDataUltimaBaixa(int statusPedido){

        long data = 0;
        switch (statusPedido){
            case Order.STATUS_PEDIDO_ABERTO:
                data = prefs.getLong("data_ultima_baixa_pedidos_abertos", 0);
                break;
            case Order.STATUS_PEDIDO_FINALIZADO:
                data = prefs.getLong("data_ultima_baixa_pedidos_finalizados", 0);
                break;
        }
        return data;
    }

    /**
     * Each matching order is removed through the inherited deleteOrder. Both lists are then
     * emptied, whatever status they held.
     */
    public void removerPedidosPorStatus(int statusPedido) {
        QueryBuilder<Order> queryBuilder = daoSession.getPedidoDao().queryBuilder();
        queryBuilder.where(br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.Status_pedido.eq(statusPedido), new WhereCondition[0]);
        List<Order> pedidosDeletar = queryBuilder.list();

        for(Order pedidoDeletar : pedidosDeletar) {
            deleteOrder(pedidoDeletar);
        }

        pedidos.clear();
        codigosTransacao.clear();
    }

    public void carregarPedidosPorStatus(int statusPedido){

        // Clearing first means both lists end empty when no row has this status.
        pedidos.clear();
        codigosTransacao.clear();

        QueryBuilder<Order> queryBuilder = daoSession.getPedidoDao().queryBuilder();
        queryBuilder.where(br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.Status_pedido.eq(statusPedido), new WhereCondition[0]);
        // newest transactions first
        queryBuilder.orderDesc(br.com.bravalin.nadapay.data.entities.PedidoDao.Properties.Codigo_transacao);
        List<Order> listaProvisoria = queryBuilder.list();

        if(listaProvisoria != null) {

            // Each order gets its child records from their own tables. codigosTransacao ends in
            // the same order as pedidos.
            for (Order pedido : listaProvisoria) {

                pedido.tipo_entrega = loadDeliveryType(pedido.codigo_transacao, pedido.pedidoId);
                pedido.lista_pagamentos = loadPayments(pedido.codigo_transacao, pedido.pedidoId);
                pedido.situacao_pedido = loadOrderStatus(pedido.codigo_transacao, pedido.pedidoId);
                pedido.status_transacao = loadTransactionStatus(pedido.codigo_transacao, pedido.pedidoId);
                pedido.lista_produtos = loadProductRemovals(pedido.codigo_transacao, pedido.pedidoId);
                codigosTransacao.add(pedido.codigo_transacao);
            }

            pedidos.addAll(listaProvisoria);
        }
    }

    /**
     * Stores each server order with its children. Any exception ends the loop and is thrown on to
     * the caller; orders already inserted stay stored and listed. tipo_entrega, situacao_pedido
     * and status_transacao must be non-null, or the loop stops there.
     */
    public void salvarPedidos(List<OrderDetail> listaPedidos, int status_pedido, int fenlalin_id) {

        try {
            for (OrderDetail pedidoExportacao : listaPedidos) {

                Order pedido = new Order();
                // Status and fenlalin_id come from the caller, not from the server record.
                pedido.fenlalin_id = fenlalin_id;
                pedido.status_pedido = status_pedido;
                pedido.codigo_cliente_data = pedidoExportacao.codigo_cliente_data;
                pedido.codigo_evento = pedidoExportacao.codigo_evento;
                pedido.codigo_transacao = pedidoExportacao.codigo_transacao;
                pedido.codigo_ponto = pedidoExportacao.codigo_ponto;
                pedido.data_transacao = pedidoExportacao.data_transacao;
                pedido.nome_ponto = pedidoExportacao.nome_ponto;
                pedido.nome_evento = pedidoExportacao.nome_evento;
                pedido.imagem_url = pedidoExportacao.imagem_url;
                pedido.valor_total = pedidoExportacao.valor_total;
                pedido.observacao = pedidoExportacao.observacao;
                pedido.telefone_suporte_estabelecimento = pedidoExportacao.telefone_suporte_estabelecimento;

                pedido.tipo_entrega = pedidoExportacao.tipo_entrega;
                // Each child gets the transaction code before insert, so later loads by code find
                // it.
                pedido.tipo_entrega.codigo_transacao = pedido.codigo_transacao;

                if(pedidoExportacao.lista_pagamentos != null) {

                    pedido.lista_pagamentos = new ArrayList<>();

                    for (PaymentTransaction pagamentoExportacao : pedidoExportacao.lista_pagamentos) {
                        // The server payment objects are changed in place and then listed on the
                        // new order; forma_pagamento must be non-null here.
                        pagamentoExportacao.codigo_transacao = pedido.codigo_transacao;
                        pagamentoExportacao.forma_pagamento.codigo_transacao = pedido.codigo_transacao;
                    }

                    pedido.lista_pagamentos.addAll(pedidoExportacao.lista_pagamentos);
                }

                pedido.situacao_pedido = pedidoExportacao.situacao_pedido;
                pedido.situacao_pedido.codigo_transacao = pedido.codigo_transacao;
                pedido.status_transacao = pedidoExportacao.status_transacao;
                pedido.status_transacao.codigo_transacao = pedido.codigo_transacao;

                // The order is inserted first because its generated row id is the link every child
                // row needs.
                Long id = daoSession.getPedidoDao().insert(pedido);
                pedido.pedidoId = id;
                pedido.tipo_entrega.pedidoId = id;
                pedido.situacao_pedido.pedidoId = id;
                pedido.status_transacao.pedido_id = id;
                pedido.tipo_entrega.tipoEntregaId = daoSession.getTipoEntregaDao().insert(pedido.tipo_entrega);
                pedido.situacao_pedido.situacaoPedidoId = daoSession.getSituacaoPedidoDao().insert(pedido.situacao_pedido);
                pedido.status_transacao.statusTransacaoId = daoSession.getStatusTransacaoDao().insert(pedido.status_transacao);

                if (pedido.lista_pagamentos != null) {
                    for (PaymentTransaction pagamento : pedido.lista_pagamentos) {

                        pagamento.pedidoId = pedido.pedidoId;
                        // Payments are inserted only after pedidoId is set on them, and the
                        // returned id is kept on the payment.
                        pagamento.pagamentoTransacaoId = insertPayment(pagamento);

                        // Any exception while storing a card or AME detail is caught and ignored,
                        // so the payment stays stored and the loop goes on. Other payment types
                        // store no detail.
                        try {

                            // E.g. a credit card payment with detalhe_pagamento_cartao set stores
                            // one credit detail row, tagged with the order's code and id.
                            if (pagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue() && pagamento.detalhe_pagamento_cartao != null) {
                                pagamento.detalhe_pagamento_cartao.codigo_transacao = pedido.codigo_transacao;
                                pagamento.detalhe_pagamento_cartao.pedidoId = pedido.pedidoId;
                                pagamento.detalhe_pagamento_cartao.pagamentoCreditoId = daoSession.getMeioPagamentoCreditoDao().insert(pagamento.detalhe_pagamento_cartao);

                            } else if (pagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.AME.getValue() && pagamento.detalhe_pagamento_ame != null) {

                                pagamento.detalhe_pagamento_ame.codigo_transacao = pedido.codigo_transacao;
                                pagamento.detalhe_pagamento_ame.pedidoId = pedido.pedidoId;
                                pagamento.detalhe_pagamento_ame.meioPagamentoAmeId = daoSession.getMeioPagamentoAMEDao().insert(pagamento.detalhe_pagamento_ame);
                            }

                        } catch (Exception e) {

                        }
                    }
                }

                // The code is recorded before product rows are stored, so if insertProductRemovals
                // throws, the code is listed without its order in pedidos.
                codigosTransacao.add(pedidoExportacao.codigo_transacao);

                insertProductRemovals(pedidoExportacao.lista_produtos, pedido.codigo_transacao, pedido.pedidoId);
                pedido.lista_produtos = pedidoExportacao.lista_produtos;

                pedidos.add(pedido);
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
