package app.eventlocation;

import api.base.BaseRequest;

/**
 * Declares no fields, so only BaseRequest state is carried.
 */
public class EventLocationRequest
        extends BaseRequest
{

}
