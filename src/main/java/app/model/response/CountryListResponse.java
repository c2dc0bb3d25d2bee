/*
 * Response wrapper whose data field holds the list of Country entries.
 */
package app.model.response;

import api.base.BaseResponse;
import app.data.Country;

import java.util.List;

public class CountryListResponse extends BaseResponse {
    public List<Country> data;
}
