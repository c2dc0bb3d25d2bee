/*
 * BaseResponse plus one PaymentMethodList field, data, left null until something assigns it.
 */
package api.request.metodo_pagamento;

import api.base.BaseResponse;
import app.model.dto.PaymentMethodList;

/**
 * The reply carries a PaymentMethodList in data.
 */
public class PaymentMethodListResponse extends BaseResponse {
    public PaymentMethodList data;
}
