/*
 * Pairs a voucher code with two float amounts, valor_disponivel and valor_voucher.
 */
package app.model;

public class VoucherValue {
    public String codigo_voucher;
    public float valor_disponivel;
    public float valor_voucher;
}
