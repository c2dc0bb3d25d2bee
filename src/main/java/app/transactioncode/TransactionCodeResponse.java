package app.transactioncode;

import api.base.BaseResponse;
import app.model.OrderStatus;

public class TransactionCodeResponse
        extends BaseResponse
{

    /**
     * Holds the OrderStatus payload and stays null when nothing is assigned.
     */
    public OrderStatus data;

}
