package app.cancellation;

import api.base.BaseResponse;

/**
 * Has no payload field, so only BaseResponse state is read.
 */
public class CancellationResponse
    extends BaseResponse
{

}
