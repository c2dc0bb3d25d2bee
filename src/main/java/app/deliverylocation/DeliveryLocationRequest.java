package app.deliverylocation;

import api.base.BaseRequest;

/**
 * The codigo_evento field is a primitive int, so if it is unset it reads as 0.
 */
public class DeliveryLocationRequest
    extends BaseRequest
{

    /**
     * Event ID.
     */
    public int codigo_evento;

}
