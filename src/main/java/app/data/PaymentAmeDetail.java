/*
 * Records the detail of one payment of the kind that PaymentTransaction stores in
 * detalhe_pagamento_ame: an order id, a transaction code and transacao_ame_id, with plain
 * accessors and no checks.
 */
package app.data;

public class PaymentAmeDetail {

    public Long meioPagamentoAmeId;
    public Long pedidoId;
    /**
     * The primitive long and int fields read 0 on a no-arg instance, so 0 cannot be told apart
     * from unset, while the two Long ids start as null.
     */
    public long codigo_transacao;
    public int transacao_ame_id;

    public PaymentAmeDetail(Long meioPagamentoAmeId, Long pedidoId, long codigo_transacao, int transacao_ame_id) {
        this.meioPagamentoAmeId = meioPagamentoAmeId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.transacao_ame_id = transacao_ame_id;
    }

    public PaymentAmeDetail() {
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public Long getMeioPagamentoAmeId() {
        return meioPagamentoAmeId;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public int getTransacao_ame_id() {
        return transacao_ame_id;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setMeioPagamentoAmeId(Long meioPagamentoAmeId) {
        this.meioPagamentoAmeId = meioPagamentoAmeId;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setTransacao_ame_id(int transacao_ame_id) {
        this.transacao_ame_id = transacao_ame_id;
    }
}
