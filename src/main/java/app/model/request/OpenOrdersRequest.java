package app.model.request;

import api.base.BaseRequest;

import java.util.List;

/**
 * Carries the transaction codes and an open-orders flag alongside the fenlalin id.
 */
public class OpenOrdersRequest extends BaseRequest {
    /**
     * Boxed Long elements, so the list can hold null entries.
     */
    public List<Long> codigos_transacao;
    public boolean pedidos_abertos;
    public int fenlalin_id;
}
