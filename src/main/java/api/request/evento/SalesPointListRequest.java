/*
 * Adds codigo_evento, a primitive int that reads 0 when never set.
 */
package api.request.evento;

import api.base.BaseRequest;

/**
 * Request identifying an event by codigo_evento.
 */
public class SalesPointListRequest extends BaseRequest {
    public int codigo_evento;
}
