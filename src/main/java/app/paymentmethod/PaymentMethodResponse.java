package app.paymentmethod;

import api.base.BaseResponse;
import app.data.PaymentCard;

public class PaymentMethodResponse
        extends BaseResponse
{

    /**
     * Holds the PaymentCard payload and stays null when nothing is assigned.
     */
    public PaymentCard data;

}
