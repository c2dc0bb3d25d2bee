package app.voucher;

import api.base.BaseRequest;

/**
 * If unset, fenlalin_id and codigo_evento read as 0, while the String codes stay null.
 */
public class VoucherRequest
    extends BaseRequest
{

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Event code.
     */
    public int codigo_evento;

    /**
     * Point code.
     */
    public String codigo_ponto;

    /**
     * Voucher code.
     */
    public String codigo_voucher;

}
