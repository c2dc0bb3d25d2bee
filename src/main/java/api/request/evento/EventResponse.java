package api.request.evento;

import api.base.BaseResponse;
import app.model.dto.SalesPointList;

/**
 * The event reply carries a SalesPointList in data.
 */
public class EventResponse extends BaseResponse {

    public SalesPointList data;
}
