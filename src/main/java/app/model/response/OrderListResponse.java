/*
 * Adds nothing but the public data field, which is null until assigned.
 */
package app.model.response;

import api.base.BaseResponse;
import app.model.dto.OrderTransactionList;

/**
 * Response wrapper whose payload is a single OrderTransactionList.
 */
public class OrderListResponse extends BaseResponse {
    public OrderTransactionList data;
}
