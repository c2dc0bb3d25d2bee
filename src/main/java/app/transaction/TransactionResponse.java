package app.transaction;

import api.base.BaseResponse;

public class TransactionResponse
        extends BaseResponse
{

    public TransactionResult data;

    /**
     * Static nested class, so it can be built without an enclosing TransactionResponse.
     */
    public static class TransactionResult
    {

        /**
         * Transaction code.
         */
        public int codigo_transacao;

        /**
         * Transaction date.
         */
        public String data_transacao;

    }

}
