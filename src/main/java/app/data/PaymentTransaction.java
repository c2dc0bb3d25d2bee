/*
 * One payment entry of an order, as held in Order.lista_pagamentos: ids, a transaction code and an
 * amount, with optional links to a PaymentAmeDetail, a CreditCardPayment and a FormaPagamento.
 */
package app.data;

public class PaymentTransaction {

    public Long pagamentoTransacaoId;
    public Long pedidoId;
    public long codigo_transacao;
    /**
     * The amount is a float, so it has the same precision limits as Order.valor_total.
     */
    public float valor;
    /**
     * The three reference fields have no accessors and neither constructor sets them, so they
     * start null, and nothing here controls which detail is present for a given entry.
     */
    public PaymentAmeDetail detalhe_pagamento_ame;
    public CreditCardPayment detalhe_pagamento_cartao;
    public FormaPagamento forma_pagamento;
    public PaymentTransaction(Long pagamentoTransacaoId, Long pedidoId, long codigo_transacao, float valor) {
        this.pagamentoTransacaoId = pagamentoTransacaoId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.valor = valor;
    }

    public PaymentTransaction() {
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public Long getPagamentoTransacaoId() {
        return pagamentoTransacaoId;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public float getValor() {
        return valor;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setPagamentoTransacaoId(Long pagamentoTransacaoId) {
        this.pagamentoTransacaoId = pagamentoTransacaoId;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }
}
