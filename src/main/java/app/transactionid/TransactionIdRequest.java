package app.transactionid;

import api.base.BaseRequest;

/**
 * Here codigo_transacao is a long, unlike the int in TransactionCodeRequest.
 */
public class TransactionIdRequest
    extends BaseRequest
{

    /**
     * Transaction code.
     */
    public long codigo_transacao;

}
