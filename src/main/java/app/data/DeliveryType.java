/*
 * Stores how one order is handed over: its ids, transaction code, a delivery-type code, minimum
 * and maximum time, fee, description, place and a note about the place. It implements Serializable
 * with a fixed serialVersionUID. The nested DeliveryMode maps the integer codes 1 and 2 to
 * RETIRADA and ENTREGA and back.
 */
package app.data;

import java.io.Serializable;

public class DeliveryType implements Serializable {
    /**
     * Copies each argument into its same-named field. The primitive codigo_transacao cannot be
     * null, unlike the two Long ids.
     */
    public DeliveryType(Long tipoEntregaId, Long pedidoId, long codigo_transacao, int codigo_tipo_entrega, int tempo_minimo, int tempo_maximo, float taxa_entrega, String descricao, String local_entrega, String observacao_local_entrega) {
        this.tipoEntregaId = tipoEntregaId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.codigo_tipo_entrega = codigo_tipo_entrega;
        this.tempo_minimo = tempo_minimo;
        this.tempo_maximo = tempo_maximo;
        this.taxa_entrega = taxa_entrega;
        this.descricao = descricao;
        this.local_entrega = local_entrega;
        this.observacao_local_entrega = observacao_local_entrega;
    }
    public DeliveryType() {
        super();
    }

    /**
     * Java serialization compares this number with the one recorded in a stream. A stream written
     * under a different value fails to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 2L;

    public Long tipoEntregaId;
    public Long pedidoId;
    /**
     * A primitive long, so an instance built with the no-argument constructor holds 0 here, not
     * null.
     */
    public long codigo_transacao;
    public int codigo_tipo_entrega;
    public int tempo_minimo;
    public int tempo_maximo;
    public float taxa_entrega;
    public String descricao;
    public String local_entrega;
    public String observacao_local_entrega;

    public int getCodigo_tipo_entrega() {
        return codigo_tipo_entrega;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getLocal_entrega() {
        return local_entrega;
    }

    public String getObservacao_local_entrega() {
        return observacao_local_entrega;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public float getTaxa_entrega() {
        return taxa_entrega;
    }

    public int getTempo_maximo() {
        return tempo_maximo;
    }

    public int getTempo_minimo() {
        return tempo_minimo;
    }

    public Long getTipoEntregaId() {
        return tipoEntregaId;
    }

    public void setCodigo_tipo_entrega(int codigo_tipo_entrega) {
        this.codigo_tipo_entrega = codigo_tipo_entrega;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setLocal_entrega(String local_entrega) {
        this.local_entrega = local_entrega;
    }

    public void setObservacao_local_entrega(String observacao_local_entrega) {
        this.observacao_local_entrega = observacao_local_entrega;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setTaxa_entrega(float taxa_entrega) {
        this.taxa_entrega = taxa_entrega;
    }

    public void setTempo_maximo(int tempo_maximo) {
        this.tempo_maximo = tempo_maximo;
    }

    public void setTempo_minimo(int tempo_minimo) {
        this.tempo_minimo = tempo_minimo;
    }

    public void setTipoEntregaId(Long tipoEntregaId) {
        this.tipoEntregaId = tipoEntregaId;
    }

    /**
     * Each constant carries the integer code it stands for in value; getTipoEntregaValue returns
     * that code.
     */
    public enum DeliveryMode{
        RETIRADA(1),
        ENTREGA(2);

        public int value;
        DeliveryMode(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches. Any
         * unknown code falls back to RETIRADA, so getByValue(2) gives ENTREGA, while getByValue(0)
         * and getByValue(7) give RETIRADA, the same as getByValue(1).
         */
        public static DeliveryMode getByValue(int value){
            for (DeliveryMode e : DeliveryMode.values()){
                if (e.value == value)
                    return e;
            }
            // Because of this fallback, a caller that must tell an unknown code from a real 1 has
            // to check the number before calling.
            return DeliveryMode.RETIRADA;
        }

        public int getTipoEntregaValue(){
            return value;
        }
    }
}
