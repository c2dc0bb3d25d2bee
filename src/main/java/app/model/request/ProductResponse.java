package app.model.request;

import api.base.BaseResponse;
import app.model.dto.OrderTransactionList;

/**
 * Response wrapper whose payload is a single OrderTransactionList.
 */
public class ProductResponse extends BaseResponse {
    public OrderTransactionList data;
}
