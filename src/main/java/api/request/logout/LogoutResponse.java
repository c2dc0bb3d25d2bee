package api.request.logout;

import api.base.BaseResponse;
import app.model.Acquirer;

/**
 * The logout reply carries an Acquirer in data.
 */
public class LogoutResponse extends BaseResponse {

    public Acquirer data;
}
