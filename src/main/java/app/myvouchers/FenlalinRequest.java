package app.myvouchers;

import api.base.BaseRequest;

public class FenlalinRequest
    extends BaseRequest
{

    /**
     * Has the same single field as FenlalinIdRequest, and an unset value reads as 0.
     */
    public int fenlalin_id;

}
