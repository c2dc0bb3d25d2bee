/*
 * Holds one card payment record: identifiers tying it to an order and a transaction, the card's
 * brand code and name, and its last digits. PaymentTransaction carries one of these in
 * detalhe_pagamento_cartao. Every field is public, and the accessors only copy values in and out
 * without checking anything.
 */
package app.data;

public class CreditCardPayment {

    public static final long serialVersionUID = 2L;
    public Long pagamentoCreditoId;
    /**
     * pedidoId and codigo_transacao repeat same-named fields on PaymentTransaction and Order, and
     * nothing here keeps them equal to the enclosing objects' values.
     */
    public Long pedidoId;
    /**
     * This is a primitive long, so a no-arg instance reports 0 here rather than null, while the
     * Long ids above start as null.
     */
    public long codigo_transacao;
    public int metodo_pagamento_id;
    public int codigo_bandeira;
    public String nome_bandeira;
    /**
     * The digits are kept as a String, so leading zeros survive: "0042" stays four characters,
     * whereas an int would hold 42.
     */
    public String ultimos_digitos;


    public CreditCardPayment(Long pagamentoCreditoId, Long pedidoId, long codigo_transacao, int metodo_pagamento_id, int codigo_bandeira, String nome_bandeira, String ultimos_digitos) {
        this.pagamentoCreditoId = pagamentoCreditoId;
        this.pedidoId = pedidoId;
        this.codigo_transacao = codigo_transacao;
        this.metodo_pagamento_id = metodo_pagamento_id;
        this.codigo_bandeira = codigo_bandeira;
        this.nome_bandeira = nome_bandeira;
        this.ultimos_digitos = ultimos_digitos;
    }

    public CreditCardPayment() {
    }


    public int getCodigo_bandeira() {
        return codigo_bandeira;
    }

    public long getCodigo_transacao() {
        return codigo_transacao;
    }

    public int getMetodo_pagamento_id() {
        return metodo_pagamento_id;
    }

    public String getNome_bandeira() {
        return nome_bandeira;
    }

    public Long getPagamentoCreditoId() {
        return pagamentoCreditoId;
    }

    public Long getPedidoId() {
        return pedidoId;
    }

    public String getUltimos_digitos() {
        return ultimos_digitos;
    }

    public void setCodigo_bandeira(int codigo_bandeira) {
        this.codigo_bandeira = codigo_bandeira;
    }

    public void setCodigo_transacao(long codigo_transacao) {
        this.codigo_transacao = codigo_transacao;
    }

    public void setMetodo_pagamento_id(int metodo_pagamento_id) {
        this.metodo_pagamento_id = metodo_pagamento_id;
    }

    public void setNome_bandeira(String nome_bandeira) {
        this.nome_bandeira = nome_bandeira;
    }

    public void setPagamentoCreditoId(Long pagamentoCreditoId) {
        this.pagamentoCreditoId = pagamentoCreditoId;
    }

    public void setPedidoId(Long pedidoId) {
        this.pedidoId = pedidoId;
    }

    public void setUltimos_digitos(String ultimos_digitos) {
        this.ultimos_digitos = ultimos_digitos;
    }


}
