package api.request.logout;

import api.base.BaseRequest;

/**
 * Adds no fields; it sends only the BaseRequest fields.
 */
public class LogoutRequest extends BaseRequest {
}
