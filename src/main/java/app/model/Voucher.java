/*
 * Holds a voucher's code, event, establishment, validity string and available float amount.
 */
package app.model;

public class Voucher {
    public String codigo_voucher;
    public String evento;
    public String estabelecimento;
    public String validade;
    public float valor_disponivel;
}
