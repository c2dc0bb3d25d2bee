/*
 * Data holder for a refund request: a transaction code, a reason text and a request date string.
 */
package app.model;

public class RefundRequest {
    public long codigo_transacao;
    public String motivo_solicitacao;
    public String data_solicitacao;
}
