package app.eventpoint;

import api.base.BaseRequest;

/**
 * Has the same event and point fields as CatalogRequest, but without codigo_cliente_data.
 */
public class EventPointRequest
    extends BaseRequest
{

    /**
     * Event ID.
     */
    public int codigo_evento;

    /**
     * Point code.
     */
    public String codigo_ponto;

}
