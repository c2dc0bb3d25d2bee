package app.login;

import api.base.BaseRequest;

/**
 * Has a single String field, which is null if it is left unset.
 */
public class LoginRequest
        extends BaseRequest
{

    /**
     * Login.
     */
    public String login;

}
