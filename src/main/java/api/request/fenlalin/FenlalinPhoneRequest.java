package api.request.fenlalin;

import api.base.BaseRequest;

/**
 * Request carrying a fenlalin_id and a telefone.
 */
public class FenlalinPhoneRequest extends BaseRequest {

    public int fenlalin_id;
    public String telefone;
}
