package app.checkout;

import api.base.BaseRequest;

/**
 * Declares no fields, so only BaseRequest state is carried.
 */
public class ClientTokenRequest
        extends BaseRequest
{
}
