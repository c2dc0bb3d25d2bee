package app.voucher;

import api.base.BaseResponse;
import app.model.VoucherValue;

public class VoucherResponse
    extends BaseResponse
{

    /**
     * Holds the VoucherValue payload and stays null when nothing is assigned.
     */
    public VoucherValue data;

}
