package app.transactioncode;

import api.base.BaseRequest;

/**
 * Here codigo_transacao is an int, but TransactionIdRequest declares it as a long.
 */
public class TransactionCodeRequest
        extends BaseRequest
{

    /**
     * Transaction code.
     */
    public int codigo_transacao;

}
