package app.sms;

import api.base.BaseResponse;
import app.model.UserProfile;

public class SmsCodeResponse
    extends BaseResponse
{

    /**
     * Holds the UserProfile payload and stays null until it is assigned.
     */
    public UserProfile data;

}
