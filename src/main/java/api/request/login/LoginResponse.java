/*
 * Login reply: the common return code and message, plus a UserProfile in data.
 */
package api.request.login;

import api.base.BaseResponse;
import app.model.UserProfile;

public class LoginResponse extends BaseResponse {

    public UserProfile data;
}
