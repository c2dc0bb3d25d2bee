package app.reason;

import api.base.BaseResponse;
import app.model.dto.ReasonList;

public class ReasonResponse
    extends BaseResponse
{

    /**
     * Holds the ReasonList payload and stays null when nothing is assigned.
     */
    public ReasonList data;

}
