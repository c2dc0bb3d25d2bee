/*
 * Serializable pairing of a payment id with a description, so StorePoint's list of it can be
 * serialized.
 */
package app.model;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    public int pagamento_id;
    public String descricao;
}
