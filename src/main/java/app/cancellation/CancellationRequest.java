package app.cancellation;

import api.base.BaseRequest;

/**
 * Here codigo_transacao is a long, matching TransactionIdRequest rather than
 * TransactionCodeRequest.
 */
public class CancellationRequest
    extends BaseRequest
{

    /**
     * Balladeiro ID.
     */
    public int fenlalin_id;

    /**
     * Reason ID.
     */
    public int codigo_motivo;

    /**
     * Transaction code.
     */
    public long codigo_transacao;

}
