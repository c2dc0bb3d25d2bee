package app.forgotpassword;

import api.base.BaseRequest;

/**
 * Has a single String field, which is null if it is left unset.
 */
public class ForgotPasswordRequest
        extends BaseRequest
{

    /**
     * Login.
     */
    public String login;

}
