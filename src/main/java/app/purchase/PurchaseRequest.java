package app.purchase;

import api.base.BaseRequest;
import app.data.PendingProduct;

import java.util.List;

public class PurchaseRequest
        extends BaseRequest
{


    public int fenlalin_id;

    /**
     * Boxed as an Integer so it can stay null instead of defaulting to 0.
     */
    public Integer codigo_cliente_data;

    public int codigo_evento;

    public Integer codigo_local_entrega;

    public String codigo_ponto;

    public int codigo_tipo_entrega;

    public String codigo_voucher;

    public String device_data;

    public String guid_transacao;

    public String ip_address;

    public List<PendingProduct> lista_produtos;

    public String observacao;

    public String observacao_local_entrega;

    /**
     * Subclass constructors overwrite this with their own payment type value.
     */
    public int pagamento_id;

    public float valor_desconto_voucher;


}
