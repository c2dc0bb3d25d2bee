package app.purchase.ame;

import app.data.FormaPagamento.FormaPagamentoTipo;
import app.purchase.PurchaseRequest;

public class PurchaseAmeRequest
        extends PurchaseRequest
{

    public PurchaseAmeRequest()
    {
        super();
        // This runs after super(), so it replaces the default 0 with the AME type value.
        pagamento_id = FormaPagamentoTipo.AME.getValue();
    }

}
