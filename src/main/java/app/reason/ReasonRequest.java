package app.reason;

import api.base.BaseRequest;

/**
 * The tipo_motivo field is a primitive int, so if it is unset it reads as 0.
 */
public class ReasonRequest
    extends BaseRequest
{

    /**
     * Reason type.
     */
    public int tipo_motivo;


}
