/*
 * Adds one PaymentCard field, data, to BaseResponse; it is null until assigned.
 */
package api.request.cartao_padrao;

import api.base.BaseResponse;
import app.data.PaymentCard;

/**
 * The reply carries the PaymentCard in data.
 */
public class DefaultCardResponse extends BaseResponse {
    public PaymentCard data;
}
