package api.request.fidelidade;

import api.base.BaseResponse;
import app.model.dto.PaymentMethodList;

/**
 * The reply carries a PaymentMethodList in data.
 */
public class FenlalinResponse extends BaseResponse {
    public PaymentMethodList data;
}
