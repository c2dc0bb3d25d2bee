/*
 * Adds data, a List of ErrorMessage, which may be null or empty.
 */
package api.request.categoria;

import api.base.BaseResponse;
import app.data.ErrorMessage;

import java.util.List;

/**
 * The reply's data is a list of ErrorMessage entries.
 */
public class ErrorMessageListResponse extends BaseResponse {

    public List<ErrorMessage> data;
}
