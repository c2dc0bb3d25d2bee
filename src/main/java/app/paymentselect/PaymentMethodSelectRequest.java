package app.paymentselect;

import api.base.BaseRequest;

/**
 * Has the same fields as PaymentMethodDeleteRequest, and unset ids read as 0.
 */
public class PaymentMethodSelectRequest
        extends BaseRequest
{


    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Payment method ID.
     */
    public int metodo_pagamento_id;

}
