/*
 * Holds one status record of a payment transaction tied to an order: ids, transaction code, status
 * code and text, and a cancellation reason code and detail. It is Serializable with a fixed
 * serialVersionUID. It offers only field-by-field getters and setters, with no checks or
 * conversions.
 */
package app.data;

import java.io.Serializable;

public class TransactionStatus implements Serializable {
    public TransactionStatus() {
        super();
    }

    /**
     * Streams written by this class stay readable only while this number stays 2L; any other value
     * raises InvalidClassException on deserialization.
     */
    public static final long serialVersionUID = 2L;

    public Long statusTransacaoId;
    /**
     * Spelled pedido_id here while the other classes use pedidoId, so tools that map by field or
     * accessor name see two different names.
     */
    public Long pedido_id;
    /**
     * Primitives default to 0 after the no-argument constructor, so a codigo_motivo_cancelamento
     * of 0 looks the same as one never set.
     */
    public long codigo_transacao;
    public int codigo_status_transacao;
    public String descricao_status_transacao;
    public int codigo_motivo_cancelamento;
    public String detalhe_motivo_cancelamento;

    /**
     * Copies the seven arguments into the same-named fields. Nothing ties the cancellation fields
     * to the status code.
     */
    public TransactionStatus(Long statusTransacaoId, Long pedido_id, long codigo_transacao, int codigo_status_transacao, String descricao_status_transacao, int codigo_motivo_cancelamento, String detalhe_motivo_cancelamento) {
        this.statusTransacaoId = statusTransacaoId;
        this.pedido_id = pedido_id;
        this.codigo_transacao = codigo_transacao;
        this.codigo_status_transacao = codigo_status_transacao;
        this.descricao_status_transacao = descricao_status_transacao;
        this.codigo_motivo_cancelamento = codigo_motivo_cancelamento;
        this.detalhe_motivo_cancelamento = detalhe_motivo_cancelamento;
    }

    public int getCodigo_motivo_cancelamento() {
        return codigo_motivo_cancelamento;
    }

    public int getCodigo_status_transacao() {
        return codigo_status_transacao;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getDescricao_status_transacao() {
        return descricao_status_transacao;
    }

    public String getDetalhe_motivo_cancelamento() {
        return detalhe_motivo_cancelamento;
    }

    public Long getPedido_id() {
        return pedido_id;
    }

    public Long getStatusTransacaoId() {
        return statusTransacaoId;
    }

    public void setCodigo_motivo_cancelamento(int codigo_motivo_cancelamento) {
        this.codigo_motivo_cancelamento = codigo_motivo_cancelamento;
    }

    public void setCodigo_status_transacao(int codigo_status_transacao) {
        this.codigo_status_transacao = codigo_status_transacao;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setDescricao_status_transacao(String descricao_status_transacao) {
        this.descricao_status_transacao = descricao_status_transacao;
    }

    public void setDetalhe_motivo_cancelamento(String detalhe_motivo_cancelamento) {
        this.detalhe_motivo_cancelamento = detalhe_motivo_cancelamento;
    }

    public void setPedido_id(Long pedido_id) {
        this.pedido_id = pedido_id;
    }

    public void setStatusTransacaoId(Long statusTransacaoId) {
        this.statusTransacaoId = statusTransacaoId;
    }
}
