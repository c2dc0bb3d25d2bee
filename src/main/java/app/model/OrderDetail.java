/*
 * Plain data holder for one order's full detail: event and point codes and names, order situation,
 * transaction status, date, total value, image URL, support phone, delivery type, note, and lists
 * of withdrawn products and payment transactions.
 */
package app.model;

import app.data.DeliveryType;
import app.data.OrderSituation;
import app.data.PaymentTransaction;
import app.data.TransactionStatus;
import app.data.WithdrawnProduct;

import java.util.List;

public class OrderDetail {
    public int codigo_evento;
    public String codigo_ponto;
    public long codigo_transacao;
    public Integer codigo_cliente_data;
    public String nome_ponto;
    public String nome_evento;
    public OrderSituation situacao_pedido;
    public TransactionStatus status_transacao;
    public String data_transacao;
    public float valor_total;
    public String imagem_url;
    public String telefone_suporte_estabelecimento;
    public DeliveryType tipo_entrega;
    public String observacao;
    public List<WithdrawnProduct> lista_produtos;
    public List<PaymentTransaction> lista_pagamentos;
}
