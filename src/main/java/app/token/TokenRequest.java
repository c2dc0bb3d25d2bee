package app.token;

import api.base.BaseRequest;

public class TokenRequest
    extends BaseRequest
{

    /**
     * This is a primitive int, so if the caller never sets it, it reads as 0.
     */
    public int fenlalin_id;

    public String token;

}
