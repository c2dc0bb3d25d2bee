/*
 * Adds a single public EventCatalog field named data to the inherited BaseResponse state.
 */
package app.catalog;

import api.base.BaseResponse;
import app.model.dto.EventCatalog;

public class CatalogResponse
    extends BaseResponse
{

    /**
     * Holds the EventCatalog payload and stays null when nothing is assigned.
     */
    public EventCatalog data;

}
