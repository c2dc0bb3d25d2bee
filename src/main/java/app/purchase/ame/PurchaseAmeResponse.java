package app.purchase.ame;

import api.base.BaseResponse;
import app.model.TransactionInfo;

public class PurchaseAmeResponse
        extends BaseResponse
{

    /**
     * Holds the TransactionInfo payload and stays null when nothing is assigned.
     */
    public TransactionInfo data;

}
