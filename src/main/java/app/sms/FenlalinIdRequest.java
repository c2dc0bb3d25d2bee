package app.sms;

import api.base.BaseRequest;

public class FenlalinIdRequest
    extends BaseRequest
{

    /**
     * Has the same single field as FenlalinRequest, and an unset value reads as 0.
     */
    public int fenlalin_id;

}
