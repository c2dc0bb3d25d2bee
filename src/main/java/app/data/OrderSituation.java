/*
 * Records one status entry of an order: ids, transaction code, a numeric status code and its
 * description text. The nested OrderSituationType lists the nine codes 1 to 9. It turns a code or
 * a constant into a localized label by resolving an Android string resource through a Context, so
 * label lookups need a Context but the stored record does not.
 */
package app.data;

import android.content.Context;

import br.com.bravalin.nadapay.R;

import java.io.Serializable;

public class OrderSituation implements Serializable {
    public OrderSituation() {
        super();
    }

    /**
     * Fixed for Java serialization; a stream written under another serialVersionUID fails to read
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 2L;

    public Long situacaoPedidoId;
    public Long pedidoId;
    /**
     * A primitive, so it defaults to 0 rather than null after the no-argument constructor.
     */
    public long codigo_transacao;
    public int codigo_situacao_pedido;
    public String descricao_situacao_pedido;

    public OrderSituation(Long situacaoPedidoId, Long pedidoId, long codigo_transacao, int codigo_situacao_pedido, String descricao_situacao_pedido) {
        this.situacaoPedidoId = situacaoPedidoId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.codigo_situacao_pedido = codigo_situacao_pedido;
        this.descricao_situacao_pedido = descricao_situacao_pedido;
    }

    public int getCodigo_situacao_pedido() {
        return codigo_situacao_pedido;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getDescricao_situacao_pedido() {
        return descricao_situacao_pedido;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public Long getSituacaoPedidoId() {
        return situacaoPedidoId;
    }

    public void setCodigo_situacao_pedido(int codigo_situacao_pedido) {
        this.codigo_situacao_pedido = codigo_situacao_pedido;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setDescricao_situacao_pedido(String descricao_situacao_pedido) {
        this.descricao_situacao_pedido = descricao_situacao_pedido;
    }
    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setSituacaoPedidoId(Long situacaoPedidoId) {
        this.situacaoPedidoId = situacaoPedidoId;
    }

    /**
     * The values are the integer codes as stored, and declaration order follows ascending code
     * from 1 to 9.
     */
    public enum OrderSituationType{
        ABERTO(1),
        NOVO(2),
        RETIRADA_PARCIAL(3),
        SENDO_PREPARADO(4),
        PRONTO(5),
        SAIU_PARA_ENTREGA(6),
        ENTREGUE_RETIRADO(7),
        CANCELADO(8),
        PROCESSANDO_PAGAMENTO(9);

        public int value;
        OrderSituationType(int status) {
            this.value = status;
        }

        /**
         * Scans values() linearly, and values() returns a fresh array on each call. A code outside
         * 1 to 9 falls back to ABERTO, so getByValue(10) and getByValue(1) both yield ABERTO.
         */
        public static OrderSituationType getByValue(int value){
            for (OrderSituationType e : OrderSituationType.values()){
                if (e.value == value)
                    return e;
            }
            return OrderSituationType.ABERTO;
        }

        public int getValue(){
            return value;
        }

        /**
         * Resolves the code with getByValue first, so an unknown status such as 42 gets the ABERTO
         * label rather than an empty one.
         */
        public static String getNameOfStatus(int status, Context context){
            OrderSituationType orderSituation = OrderSituationType.getByValue(status);

            return getNameOfStatus(orderSituation, context);
        }

        public static String getNameOfStatus(OrderSituationType situationType, Context context){
            // Switching on a null situationType throws NullPointerException before any case runs.
            // The context must be non-null for every constant.
            switch (situationType){

                case ABERTO:
                    return context.getString(R.string.aberto);
                case NOVO:
                    return context.getString(R.string.novo);
                case RETIRADA_PARCIAL:
                    return context.getString(R.string.retirada_parcial);
                case SENDO_PREPARADO:
                    return context.getString(R.string.sendo_preparado);
                case PRONTO:
                    return context.getString(R.string.pronto);
                case SAIU_PARA_ENTREGA:
                    return context.getString(R.string.saiu_para_entrega);
                case ENTREGUE_RETIRADO:
                    // Reads R.string.Entregue, whose key is capitalised unlike the others, so the
                    // resource name must match it exactly.
                    return context.getString(R.string.Entregue);
                case CANCELADO:
                    return context.getString(R.string.cancelado);
                case PROCESSANDO_PAGAMENTO:
                    return context.getString(R.string.processando_pagamento);

                // Every constant has a case above. This branch runs only if a constant is added
                // without its own case, and then it yields an empty label.
                default:
                    return "";
            }
        }

    }
}
