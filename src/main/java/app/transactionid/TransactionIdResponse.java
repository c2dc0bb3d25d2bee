package app.transactionid;

import api.base.BaseResponse;
import app.model.RefundRequest;

public class TransactionIdResponse
    extends BaseResponse
{

    /**
     * Holds the RefundRequest payload and stays null when nothing is assigned.
     */
    public RefundRequest data;

}
