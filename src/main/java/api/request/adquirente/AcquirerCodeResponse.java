package api.request.adquirente;

import api.base.BaseResponse;
import app.model.Acquirer;

/**
 * The logout reply carries an Acquirer in data.
 */
public class AcquirerCodeResponse extends BaseResponse {

    public Acquirer data;
}
