/*
 * Request that adds no fields to the platform and application version every BaseRequest carries.
 */
package api.request.adquirente;

import api.base.BaseRequest;

public class AcquirerCodeRequest extends BaseRequest {
}
