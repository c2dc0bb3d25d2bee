/*
 * Serializable record of one payment card. It holds the brand code and name, the last digits, the
 * expiry text and a default-card flag. It also has further public String fields (cpf_titular,
 * address parts, numero_cartao) and a nullable pais_id. Only the first eight fields are covered by
 * the constructor and the accessors.
 */
package app.data;

import java.io.Serializable;

public class PaymentCard implements Serializable {

    public static final long serialVersionUID = 2L;
    /**
     * These are compile-time constants, so callers that use them get the values inlined, and
     * changing them requires recompiling those callers.
     */
    public static final int ADQUIRENTE_GET_NET = 3;
    public static final int ADQUIRENTE_BRAINTREE = 8;
    public Long meioPagamentoId;
    public int metodo_pagamento_id;
    public String ultimos_digitos;
    public int codigo_bandeira;
    public String nome_bandeira;
    public String nome_titular;
    public String vencimento;
    /**
     * This flag is false on a no-arg instance, and nothing here keeps only one card in a list
     * flagged as default.
     */
    public boolean bit_default_card;
    /**
     * This field and every field after it have no accessors and are set by neither constructor, so
     * they stay null until code assigns them directly.
     */
    public String cpf_titular;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public String cep;
    public String uf;
    /**
     * numero_cartao and ultimos_digitos are independent Strings, so setting one does not update
     * the other.
     */
    public String numero_cartao;

    /**
     * This is an Integer, so it can be null, which is its value after both constructors;
     * auto-unboxing it while it is null throws NullPointerException.
     */
    public Integer pais_id;

    public PaymentCard(Long meioPagamentoId, int metodo_pagamento_id, String ultimos_digitos, int codigo_bandeira, String nome_bandeira, String nome_titular, String vencimento, boolean bit_default_card) {
        this.meioPagamentoId = meioPagamentoId;
        this.metodo_pagamento_id = metodo_pagamento_id;
        this.ultimos_digitos = ultimos_digitos;
        this.codigo_bandeira = codigo_bandeira;
        this.nome_bandeira = nome_bandeira;
        this.nome_titular = nome_titular;
        this.vencimento = vencimento;
        this.bit_default_card = bit_default_card;
    }

    public PaymentCard() {
    }

    public boolean getBit_default_card() {
        return bit_default_card;
    }

    public int getCodigo_bandeira() {
        return codigo_bandeira;
    }

    public Long getMeioPagamentoId() {
        return meioPagamentoId;
    }

    public int getMetodo_pagamento_id() {
        return metodo_pagamento_id;
    }

    public String getNome_bandeira() {
        return nome_bandeira;
    }

    public String getNome_titular() {
        return nome_titular;
    }

    public String getUltimos_digitos() {
        return ultimos_digitos;
    }

    public String getVencimento() {
        return vencimento;
    }

    public void setBit_default_card(boolean bit_default_card) {
        this.bit_default_card = bit_default_card;

    }

    public void setCodigo_bandeira(int codigo_bandeira) {
        this.codigo_bandeira = codigo_bandeira;
    }

    public void setMeioPagamentoId(Long meioPagamentoId) {
        this.meioPagamentoId = meioPagamentoId;
    }

    public void setMetodo_pagamento_id(int metodo_pagamento_id) {
        this.metodo_pagamento_id = metodo_pagamento_id;
    }

    public void setNome_bandeira(String nome_bandeira) {
        this.nome_bandeira = nome_bandeira;
    }

    public void setNome_titular(String nome_titular) {
        this.nome_titular = nome_titular;
    }

    public void setUltimos_digitos(String ultimos_digitos) {
        this.ultimos_digitos = ultimos_digitos;
    }

    public void setVencimento(String vencimento) {
        this.vencimento = vencimento;
    }
}
