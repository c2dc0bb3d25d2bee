/*
 * Holds a list of OrderDetail entries alongside one String field.
 */
package app.model.dto;

import app.model.OrderDetail;

import java.util.List;

public class OrderTransactionList {
    public List<OrderDetail> lista_transacao_pedido;
    public String telefone_suporte_bravalin;
}
