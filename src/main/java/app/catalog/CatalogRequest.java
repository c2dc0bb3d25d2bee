package app.catalog;

import api.base.BaseRequest;

/**
 * The codigo_cliente_data field is boxed so it can be null, unlike the primitive codigo_evento.
 */
public class CatalogRequest
        extends BaseRequest
{


    /**
     * Client data code.
     */
    public Integer codigo_cliente_data;

    /**
     * Event ID.
     */
    public int codigo_evento;

    /**
     * Point code.
     */
    public String codigo_ponto;

}
