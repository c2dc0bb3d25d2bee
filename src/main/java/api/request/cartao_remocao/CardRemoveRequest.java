package api.request.cartao_remocao;

import api.base.BaseRequest;

/**
 * Card removal request carrying the fenlalin_id.
 */
public class CardRemoveRequest extends BaseRequest {
    public int fenlalin_id;
}
