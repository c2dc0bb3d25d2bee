/*
 * Adds one public int, fenlalin_id, which reads 0 when never set.
 */
package api.request.cartao_padrao;

import api.base.BaseRequest;

/**
 * Default card request carrying the fenlalin_id.
 */
public class DefaultCardRequest extends BaseRequest {
    public int fenlalin_id;
}
