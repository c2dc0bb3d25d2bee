/*
 * Adds one public field, data, holding a List of Location, to BaseResponse.
 */
package app.eventlocation;

import api.base.BaseResponse;
import app.model.Location;

import java.util.List;

public class EventLocationResponse
        extends BaseResponse
{

    /**
     * This is a List, so callers must handle both the null case and the empty case.
     */
    public List<Location> data;

}
