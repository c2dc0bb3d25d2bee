/*
 * Adds a single public String, uf, to the BaseRequest fields.
 */
package app.eventlist;

import api.base.BaseRequest;

public class EventListRequest
    extends BaseRequest
{

    /**
     * The uf field is a plain String, so it stays null if it is never set.
     */
    public String uf;

}
