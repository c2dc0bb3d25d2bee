/*
 * Request body that names one order by its event, client data and transaction codes. It also
 * carries the event and point names and one ProdutoRetirada line per product.
 */
package app.remote.request;

import api.base.BaseRequest;

import java.util.List;

/**
 * Withdrawal of some or all products of one order, as built by the old pickup screen.
 */
public class PedidoRetiradaRequest extends BaseRequest {

    public int codigo_evento;
    /**
     * Boxed, so it may stay null, unlike the int ids that read 0.
     */
    public Integer codigo_cliente_data;
    public int fenlalin_id;
    public long codigo_transacao;
    public String nome_evento;
    public String nome_ponto;
    public List<ProdutoRetirada> lista_produtoRetiradas;

    /**
     * One product and the quantity taken out of it.
     */
    public static class ProdutoRetirada {
        public int codigo_categoria;
        public int codigo_produto;
        public String nome_produto;
        public int quantidade;
    }
}
