package app.eventpoint;

import api.base.BaseResponse;
import app.model.dto.PaymentList;

public class EventPointResponse
    extends BaseResponse
{

    /**
     * Holds the PaymentList payload and stays null when nothing is assigned.
     */
    public PaymentList data;

}
