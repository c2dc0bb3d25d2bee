package app.generic;

import api.base.BaseResponse;
import app.model.dto.FaqCategoryList;

public class GenericResponse
        extends BaseResponse
{

    /**
     * Stays null until assigned, so check it before reading categories.
     */
    public FaqCategoryList data;

}
