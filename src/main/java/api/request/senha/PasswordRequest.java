/*
 * Password change body: fenlalin_id with the new and current senha, plus the inherited platform
 * and version.
 */
package api.request.senha;

import api.base.BaseRequest;

public class PasswordRequest extends BaseRequest {

    public int fenlalin_id;
    public String senha_nova;
    public String senha_atual;

}
