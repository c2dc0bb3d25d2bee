/*
 * Adds one public Acquirer field, data, to the BaseResponse fields.
 */
package api.request.adquirente;

import api.base.BaseResponse;
import app.model.Acquirer;

/**
 * The reply carries the Acquirer in data.
 */
public class AcquirerCodeResponse extends BaseResponse {

    public Acquirer data;
}
