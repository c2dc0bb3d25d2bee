package app.pedido.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.FormaPagamento;
import app.data.Order;
import app.data.PaymentTransaction;
import app.model.OrderDetail;
import app.order.repository.OrderRepository;

import br.com.bravalin.nadapay.data.entities.PedidoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Classe auxiliar para salvar pedidos
 */
public class PedidoSaver extends OrderRepository {

    /**
     * Opened with mode 0 (MODE_PRIVATE) under "UserPrefs". One editor is created here and kept for
     * the object's lifetime.
     */
    public SharedPreferences prefs;
    // Editor
    public SharedPreferences.Editor prefsEditor;

    /**
     * Construtor
     */
    public PedidoSaver(Context context) {
        super();
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Loads every stored order whose status equals the given value, then removes each one through
     * deleteOrder.
     */
    public void deleteByStatus(int status) {
        QueryBuilder queryBuilder = daoSession.getPedidoDao().queryBuilder();
        WhereCondition condition = PedidoDao.Properties.Status_pedido.eq(Integer.valueOf(status));
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);

        List<Order> pedidos = (List<Order>) queryBuilder.list();
        for (Order pedido : pedidos) {
            deleteOrder(pedido);
        }
    }

    /**
     * Método que salva pedidos
     * @param lista_pedidos Pedidos
     */
    public void savePedidos(List<OrderDetail> lista_pedidos, int status_pedido, int fenlalinId) {
        // The whole list is saved inside one try. An exception stops the remaining orders and is
        // thrown on to the caller, and orders already inserted stay stored.
        try {
            // Para cada pedido
            for (OrderDetail pedido : lista_pedidos) {
                Order pedidoEntity = new Order();
                pedidoEntity.fenlalin_id = fenlalinId;
                pedidoEntity.status_pedido = status_pedido;
                pedidoEntity.codigo_cliente_data = pedido.codigo_cliente_data;
                pedidoEntity.codigo_evento = pedido.codigo_evento;
                pedidoEntity.codigo_transacao = pedido.codigo_transacao;
                pedidoEntity.codigo_ponto = pedido.codigo_ponto;
                pedidoEntity.data_transacao = pedido.data_transacao;
                pedidoEntity.nome_ponto = pedido.nome_ponto;
                pedidoEntity.nome_evento = pedido.nome_evento;
                pedidoEntity.imagem_url = pedido.imagem_url;
                pedidoEntity.valor_total = pedido.valor_total;
                pedidoEntity.observacao = pedido.observacao;

                // Tipo de entrega
                pedidoEntity.tipo_entrega = pedido.tipo_entrega;
                // tipo_entrega, situacao_pedido and status_transacao must be non-null. A null here
                // throws and ends the save for this and all later orders.
                pedidoEntity.tipo_entrega.codigo_transacao = pedidoEntity.codigo_transacao;

                // Lista de pagamentos
                if (pedido.lista_pagamentos != null) {
                    // Inicializa a lista de pagamentos
                    pedidoEntity.lista_pagamentos = new ArrayList<>();

                    // Lista de pagamentos
                    for (PaymentTransaction pagamento : pedido.lista_pagamentos) {
                        // Atribui o codigo transacao
                        pagamento.codigo_transacao = pedidoEntity.codigo_transacao;
                        // Atribui o codigo transacao
                        pagamento.forma_pagamento.codigo_transacao = pedidoEntity.codigo_transacao;
                    }

                    // Adiciona a lista de pagamentos
                    pedidoEntity.lista_pagamentos.addAll(pedido.lista_pagamentos);
                }

                pedidoEntity.situacao_pedido = pedido.situacao_pedido;
                pedidoEntity.situacao_pedido.codigo_transacao = pedidoEntity.codigo_transacao;
                pedidoEntity.status_transacao = pedido.status_transacao;
                pedidoEntity.status_transacao.codigo_transacao = pedidoEntity.codigo_transacao;
                // The order is inserted first so that its generated id can be copied into the
                // child rows inserted below.
                pedidoEntity.pedidoId = daoSession.getPedidoDao().insert(pedidoEntity);

                // Seta o pedido ID
                pedidoEntity.tipo_entrega.pedidoId = pedidoEntity.pedidoId;
                pedidoEntity.situacao_pedido.pedidoId = pedidoEntity.pedidoId;
                // This child's field is pedido_id, unlike the pedidoId used by the others.
                pedidoEntity.status_transacao.pedido_id = pedidoEntity.pedidoId;

                // Tipo de entrega
                pedidoEntity.tipo_entrega.tipoEntregaId = daoSession.getTipoEntregaDao().insert(pedidoEntity.tipo_entrega);
                // Salva a situação
                pedidoEntity.situacao_pedido.situacaoPedidoId = daoSession.getSituacaoPedidoDao().insert(pedidoEntity.situacao_pedido);
                // Salva a transação
                pedidoEntity.status_transacao.statusTransacaoId = daoSession.getStatusTransacaoDao().insert(pedidoEntity.status_transacao);

                // Lista de pagamentos
                if (pedidoEntity.lista_pagamentos != null) {
                    for (PaymentTransaction pagamento : pedidoEntity.lista_pagamentos) {
                        // Seta o ID de pedido no pagamento
                        pagamento.pedidoId = pedidoEntity.pedidoId;

                        // Salva o pagamento
                        pagamento.pagamentoTransacaoId = insertPayment(pagamento);

                        // Verifica se é um pagamento de cartão de crédito
                        try {
                            // Only credit card and AME payments get a detail row; any other form
                            // stores just the payment.
                            if (pagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue()) {
                                // Verifica se existe detalhes
                                if (pagamento.detalhe_pagamento_cartao != null) {
                                    // Atribui o codigo transacao
                                    pagamento.detalhe_pagamento_cartao.codigo_transacao = pedidoEntity.codigo_transacao;
                                    // Atribui à referencia do pedido
                                    pagamento.detalhe_pagamento_cartao.pedidoId = pedidoEntity.pedidoId;
                                    // Salva o detalhe pagamento com cartão de crédito
                                    pagamento.detalhe_pagamento_cartao.pagamentoCreditoId = daoSession.getMeioPagamentoCreditoDao().insert(pagamento.detalhe_pagamento_cartao);
                                }
                            }
                            else if (pagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.AME.getValue()) {
                                // Verifica se existe detalhes
                                if (pagamento.detalhe_pagamento_ame != null) {
                                    // Atribui o codigo transacao
                                    pagamento.detalhe_pagamento_ame.codigo_transacao = pedidoEntity.codigo_transacao;
                                    // Atribui à referencia do pedido
                                    pagamento.detalhe_pagamento_ame.pedidoId = pedidoEntity.pedidoId;
                                    // Salva o detalhe pagamento com AME
                                    pagamento.detalhe_pagamento_ame.meioPagamentoAmeId = daoSession.getMeioPagamentoAMEDao().insert(pagamento.detalhe_pagamento_ame);
                                }
                            }
                        }
                        catch (Exception e) {}
                    }
                }

                // Removals are keyed by transaction code and the generated order id.
                // lista_produtos is assigned after this and the order is not inserted again.
                insertProductRemovals(pedido.lista_produtos, pedidoEntity.codigo_transacao, pedidoEntity.pedidoId);

                // Atribui a lista de produtos
                pedidoEntity.lista_produtos = pedido.lista_produtos;
            }
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
