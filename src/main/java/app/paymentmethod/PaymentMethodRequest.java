package app.paymentmethod;

import api.base.BaseRequest;

/**
 * Both ids are primitive ints, so any id left unset reads as 0.
 */
public class PaymentMethodRequest
        extends BaseRequest
{

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Payment Method Id.
     */
    public int metodo_pagamento_id;
}
