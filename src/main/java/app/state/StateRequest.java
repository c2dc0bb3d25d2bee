package app.state;

import api.base.BaseRequest;

public class StateRequest
    extends BaseRequest
{

    /**
     * The uf field is a plain String, so it stays null if it is never set.
     */
    public String uf;

}
