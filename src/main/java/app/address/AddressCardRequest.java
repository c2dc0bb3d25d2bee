package app.address;

import api.base.BaseRequest;

/**
 * The fields are in alphabetical order. The cep, numero, numero_cartao and vencimento fields are
 * Strings, so their leading zeros are kept. If unset, the ids read as 0 and bit_default_card reads
 * as false.
 */
public class AddressCardRequest
    extends BaseRequest
{

    /**
     * Neighborhood.
     */
    public String bairro;

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Is Default Card.
     */
    public boolean bit_default_card;

    /**
     * ZIP code.
     */
    public String cep;

    /**
     * City.
     */
    public String cidade;

    /**
     * Nonce.
     */
    public String codigo_nonce;

    /**
     * Complement.
     */
    public String complemento;

    /**
     * Holder's CPF.
     */
    public String cpf_titular;

    /**
     * Device data.
     */
    public String device_data;

    /**
     * Street.
     */
    public String logradouro;

    /**
     * Holder's name.
     */
    public String nome_titular;

    /**
     * Number.
     */
    public String numero;

    /**
     * Card number.
     */
    public String numero_cartao;

    /**
     * Country ID.
     */
    public int pais_id;

    /**
     * Braintree token.
     */
    public String token_braintree;

    /**
     * State.
     */
    public String uf;

    /**
     * Expiration date.
     */
    public String vencimento;

}
