/*
 * Login request body: login and senha strings together with the inherited platform and version.
 */
package api.request.login;

import api.base.BaseRequest;

public class LoginRequest extends BaseRequest {

    public String login;
    public String senha;
}
