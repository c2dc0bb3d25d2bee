/*
 * Describes one delivery location with a numeric code, a description, a qr_code string and an
 * observacao note. It implements Serializable, so instances can be written with Java object
 * serialization. The accessors copy values without checks.
 */
package app.data;

import java.io.Serializable;

public class DeliveryLocation implements Serializable {

    /**
     * Streams written earlier still deserialize after edits only while this value stays 2L and
     * field changes remain compatible; changing it makes old streams fail with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 2L;
    public Long localEntregaId;
    public int codigo_local_entrega;
    public String descricao;
    public String qr_code;

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * This field starts null from the no-arg constructor, and the five-argument constructor takes
     * it as its last parameter.
     */
    public String observacao;
    public DeliveryLocation() {
    }

    public DeliveryLocation(Long localEntregaId, int codigo_local_entrega, String descricao, String qr_code,String observacao) {
        this.localEntregaId = localEntregaId;
        this.codigo_local_entrega = codigo_local_entrega;
        this.descricao = descricao;
        this.qr_code = qr_code;
        this.observacao = observacao;
    }

    public int getCodigo_local_entrega() {
        return codigo_local_entrega;
    }

    public String getDescricao() {
        return descricao;
    }

    public Long getLocalEntregaId() {
        return localEntregaId;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setCodigo_local_entrega(int codigo_local_entrega) {
        this.codigo_local_entrega = codigo_local_entrega;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setLocalEntregaId(Long localEntregaId) {
        this.localEntregaId = localEntregaId;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
