/*
 * Adds one public FaqCategoryList field, data, to the fields inherited from BaseResponse.
 */
package app.support.faq;

import api.base.BaseResponse;
import app.model.dto.FaqCategoryList;

public class FaqResponse
        extends BaseResponse
{

    /**
     * Stays null until assigned, so check it before reading categories.
     */
    public FaqCategoryList data;

}
