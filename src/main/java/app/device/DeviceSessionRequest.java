package app.device;

import api.base.BaseRequest;

/**
 * The fenlalin_id field is a primitive int, so if it is never set it reads as 0.
 */
public class DeviceSessionRequest
        extends BaseRequest
{


    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Device ID.
     */
    public String device_id;

    /**
     * ICCID.
     */
    public String iccid;

    /**
     * Token.
     */
    public String token;

}
