/*
 * BaseResponse plus one SalesPointList field, data, which stays null until something assigns it.
 */
package api.request.evento;

import api.base.BaseResponse;
import app.model.dto.SalesPointList;

/**
 * The sale point list reply carries a SalesPointList in data.
 */
public class SalesPointListResponse extends BaseResponse {

    public SalesPointList data;
}
