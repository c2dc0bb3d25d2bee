/*
 * Serializable record of one payment method linked by pedidoId, carrying transaction ids, a
 * payment code and a description. Its nested enum maps numeric payment codes to types and to short
 * display labels, falling back to credit card for any code it does not know.
 */
package app.data;

import android.content.Context;

import java.io.Serializable;

public class FormaPagamento implements Serializable {
    /**
     * Part of the serialized form; changing it makes objects serialized under the old value fail
     * to deserialize.
     */
    public static final long serialVersionUID = 2;

    public enum FormaPagamentoTipo {
        VOUCHER(4),
        CARTAO_CREDITO(7),
        AME(35),
        GRATIS(39),
        ITI(40),
        LOCAL(41);

        public int value;

        FormaPagamentoTipo(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the six constants, returning the first whose value equals code. For
         * example, getByValue(35) returns AME.
         */
        public static FormaPagamentoTipo getByValue(int code) {
            FormaPagamentoTipo[] arrValues = values();
            for(FormaPagamentoTipo tipo : arrValues) {
                if (tipo.value == code){
                    return tipo;
                }
            }

            // Any unmatched code lands here. For example, getByValue(99) returns CARTAO_CREDITO,
            // so an unknown code is indistinguishable from a real 7.
            return CARTAO_CREDITO;
        }

        /**
         * Switching on a null tipo throws NullPointerException, as switch on an enum does in Java.
         */
        public static String getNomeFormaPagamento(FormaPagamentoTipo tipo, Context context) {
            switch (tipo) {
                case VOUCHER:
                    return "Voucher";
                case CARTAO_CREDITO:
                    return "C.Crédito";
                case GRATIS:
                    return "Grátis";
                case AME:
                    return "AME";
                case ITI:
                    return "ITI";
                case LOCAL:
                    return "Local";
            }

            return "";
        }

        /**
         * Combines both lookups, so unknown codes get the credit-card label. Traced:
         * getNomeFormaPagamento(99, ctx) goes through getByValue(99) to CARTAO_CREDITO and returns
         * "C.Crédito".
         */
        public static String getNomeFormaPagamento(int code, Context context) {
            return getNomeFormaPagamento(getByValue(code), context);
        }

        public int getValue() {
            return value;
        }
    }

    @SuppressWarnings("unused")
    public FormaPagamento() {}

    /**
     * Identifier fields are boxed and may be null, while the transaction ids and pagamento_id are
     * primitives that must always carry a value.
     */
    public FormaPagamento(Long formaPagamentoId, Long pedidoId, long codigo_transacao, long pagamento_transacao_id, int pagamento_id, String descricao){
        this.formaPagamentoId = formaPagamentoId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.pagamento_transacao_id = pagamento_transacao_id;
        this.pagamento_id = pagamento_id;
        this.descricao = descricao;
    }

    public Long formaPagamentoId;

    public Long pedidoId;

    public long codigo_transacao;

    public long pagamento_transacao_id;

    public int pagamento_id;

    public String descricao;

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public Long getFormaPagamentoId() {
        return formaPagamentoId;
    }

    public int getPagamento_id() {
        return pagamento_id;
    }

    public long getPagamento_transacao_id() {
        return pagamento_transacao_id;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setFormaPagamentoId(Long formaPagamentoId) {
        this.formaPagamentoId = formaPagamentoId;
    }

    public void setPagamento_id(int pagamento_id) {
        this.pagamento_id = pagamento_id;
    }

    public void setPagamento_transacao_id(long pagamento_transacao_id) {
        this.pagamento_transacao_id = pagamento_transacao_id;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }
}
