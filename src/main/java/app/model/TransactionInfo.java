/*
 * Holds two transaction codes, a date string and a deeplink_qrcode string.
 */
package app.model;

public class TransactionInfo {
    public int codigo_transacao_ame;
    public int codigo_transacao;
    public String data_transacao;
    public String deeplink_qrcode;
}
