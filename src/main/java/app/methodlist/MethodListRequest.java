package app.methodlist;

import api.base.BaseRequest;

/**
 * Declares no fields, so only BaseRequest state is carried.
 */
public class MethodListRequest
        extends BaseRequest
{

}
