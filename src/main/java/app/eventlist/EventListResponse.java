/*
 * Adds one public RegionEvents field, data, to the inherited BaseResponse fields.
 */
package app.eventlist;

import api.base.BaseResponse;
import app.model.dto.RegionEvents;

public class EventListResponse
    extends BaseResponse
{

    /**
     * Holds the RegionEvents payload and stays null when nothing is assigned.
     */
    public RegionEvents data;

}
