package app.transaction;

import api.base.BaseRequest;

/**
 * If unset, fenlalin_id and valor_transacao both read as 0, and guid_transacao reads as null.
 */
public class TransactionRequest
        extends BaseRequest
{

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Transaction GUID.
     */
    public String guid_transacao;

    /**
     * Transaction value.
     */
    public float valor_transacao;

}
