package app.purchase.card;

import app.data.FormaPagamento.FormaPagamentoTipo;
import app.purchase.PurchaseRequest;

public class CardPurchaseRequest
        extends PurchaseRequest
{

    public CardPurchaseRequest()
    {
        super();
        // Defaults to the credit card type, and setPaymentID can replace it later.
        pagamento_id = FormaPagamentoTipo.CARTAO_CREDITO.getValue();
    }

    public String codigo_seguranca;
    /**
     * Boxed as an Integer so it can stay null, unlike codigo_seguranca's default.
     */
    public Integer metodo_pagamento_id;

    public void setPaymentID(int a_paymentid)
    {
        pagamento_id = a_paymentid;
    }

}
