/*
 * Adds to BaseResponse one public field, data, typed DeliveryLocationList; nothing else is
 * declared.
 */
package app.deliverylocation;

import api.base.BaseResponse;
import app.model.dto.DeliveryLocationList;

public class DeliveryLocationResponse
    extends BaseResponse
{

    /**
     * Holds the DeliveryLocationList payload and stays null when nothing is assigned.
     */
    public DeliveryLocationList data;

}
