package app.sms;

import api.base.BaseRequest;

/**
 * The SMS code is a String, so any leading zeros in it are kept.
 */
public class SmsCodeRequest
    extends BaseRequest
{

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * SMS code.
     */
    public String codigo_sms;

}
