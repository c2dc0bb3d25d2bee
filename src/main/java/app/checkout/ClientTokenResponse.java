/*
 * Adds a single public CardToken field named data to what BaseResponse already holds.
 */
package app.checkout;

import api.base.BaseResponse;
import api.graphql.CardToken;

public class ClientTokenResponse
        extends BaseResponse
{

    /**
     * The type comes from api.graphql, and the field stays null until it is assigned.
     */
    public CardToken data;

}
