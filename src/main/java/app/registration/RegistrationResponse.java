package app.registration;

import api.base.BaseResponse;
import app.model.BalladeiroRef;

public class RegistrationResponse
    extends BaseResponse
{

    /**
     * Stays null until assigned, so check it before reading the reference.
     */
    public BalladeiroRef data;

}
