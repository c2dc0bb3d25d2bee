package app.purchase;

import api.base.BaseResponse;

public class PurchaseResponse
        extends BaseResponse

{


    public PurchaseResult data;

    /**
     * Has the same shape as TransactionResult, and is static so it needs no outer instance.
     */
    public static class PurchaseResult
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
