/*
 * Adds one public VoucherList field, data, to the inherited BaseResponse fields.
 */
package app.myvouchers;

import api.base.BaseResponse;
import app.model.dto.VoucherList;

public class MyVouchersResponse
        extends BaseResponse
{

    /**
     * Holds the VoucherList payload and stays null when nothing is assigned.
     */
    public VoucherList data;

}
