/*
 * Card request body: holder name and cpf, expiry, billing address, payment method and country ids,
 * and a default-card flag, on top of the inherited platform and version.
 */
package api.request.cartao;

import api.base.BaseRequest;

public class CardRequest extends BaseRequest {

    public int fenlalin_id;
    public int metodo_pagamento_id;
    public String nome_titular;
    public String cpf_titular;
    public String vencimento;
    public String cep;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public String uf;
    public int pais_id;

    public boolean bit_default_card;
}
