/*
 * Common reply fields: a return code, which the callbacks treat as success when it is 0, and an
 * error message.
 */
package api.base;

public class BaseResponse {
    public int ret_code;
    public String error_message;
}
