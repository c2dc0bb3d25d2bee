package app.paymentdelete;

import api.base.BaseRequest;

/**
 * Has the same fields as PaymentMethodSelectRequest, and unset ids read as 0.
 */
public class PaymentMethodDeleteRequest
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
