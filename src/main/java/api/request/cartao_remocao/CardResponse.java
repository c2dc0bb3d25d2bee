package api.request.cartao_remocao;

import api.base.BaseResponse;
import app.data.PaymentCard;

/**
 * The reply carries the PaymentCard in data.
 */
public class CardResponse extends BaseResponse {
    public PaymentCard data;
}
