package app.generic;

import api.base.BaseRequest;

/**
 * Declares no fields, so only what BaseRequest carries is sent.
 */
public class GenericRequest
        extends BaseRequest
{

}
