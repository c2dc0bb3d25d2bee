package api.request.metodo_pagamento;

import api.base.BaseRequest;

/**
 * Request carrying only the fenlalin_id.
 */
public class FenlalinRequest extends BaseRequest {
    public int fenlalin_id;
}
