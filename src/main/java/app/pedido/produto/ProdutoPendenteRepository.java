/*
 * Keeps an order's pending products in the local database through the inherited dataService DAO,
 * plus in-memory category and product lists for the product screen. salvarProdutoPendente looks up
 * a row by codigo_categoria, codigo_produto, codigo_cardapio and event code, then updates, deletes
 * or inserts it according to the product's quantity.
 */
package app.pedido.produto;

import br.com.bravalin.nadapay.data.entities.ProdutoPendenteDao;

import app.data.PendingProduct;
import app.data.Product;
import app.model.DisplayCategory;
import app.model.ItemBase;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ProdutoPendenteRepository extends ServiceHolder {

    public ProdutoPendenteRepository() {
        new ArrayList<>();
        // produtos starts empty, so callers can add to it without a null check.
        this.produtos = new ArrayList();
    }

    // salva ou remove do pedido um produto pendente
    // produto eh salvo quando quantidade for maior ou igual a 1
    // e eh removido quando quantidade for menor ou igual a zero
    public void salvarProdutoPendente(Product product, int codigo_evento) {
        // Read once; every later branch tests this copy.
        int quantidade = product.quantidade;

        // busca produto pendente ja existente no pedido
        QueryBuilder queryBuilder = dataService.getProdutoPendenteDao().queryBuilder();
        WhereCondition condition = ProdutoPendenteDao.Properties.Codigo_categoria.eq(Integer.valueOf(product.codigo_categoria));
        // All four keys must match, and the event code comes from the parameter, so the same
        // product under two events gives two separate rows.
        WhereCondition[] others = new WhereCondition[]{ProdutoPendenteDao.Properties.Codigo_produto.eq(Integer.valueOf(product.codigo_produto)), ProdutoPendenteDao.Properties.Codigo_cardapio.eq(Integer.valueOf(product.codigo_cardapio)), ProdutoPendenteDao.Properties.Codigo_evento.eq(Integer.valueOf(codigo_evento))};
        queryBuilder.where(condition, others);
        // With limit(1), unique() returns the first matching row, or null when none matches.
        queryBuilder.limit(1);
        PendingProduct pendingProduct = (PendingProduct) queryBuilder.unique();
        if (pendingProduct != null) {
            // Example: an existing row with quantity 2 and a new quantity of 3 is updated to 3 and
            // saved, while a new quantity of 0 deletes the row.
            if (quantidade > 0) {
                pendingProduct.quantidade = quantidade;
                dataService.getProdutoPendenteDao().save(pendingProduct);
                return;
            }
            dataService.getProdutoPendenteDao().delete(pendingProduct);
        } else if (quantidade > 0) {
            // A new row copies the product's fields one by one, including the product's own
            // codigo_evento.
            PendingProduct pendingProduct2 = new PendingProduct();
            pendingProduct2.codigo_produto = product.codigo_produto;
            pendingProduct2.codigo_evento = product.codigo_evento;
            pendingProduct2.codigo_categoria = product.codigo_categoria;
            pendingProduct2.codigo_cardapio = product.codigo_cardapio;
            pendingProduct2.thumbnail_byte = product.thumbnail_byte;
            pendingProduct2.quantidade = product.quantidade;
            pendingProduct2.valor = product.valor;
            pendingProduct2.descricao = product.descricao;
            pendingProduct2.codigo_ponto = product.codigo_ponto;
            pendingProduct2.nome_produto = product.nome_produto;
            pendingProduct2.thumbnail_url = product.thumbnail_url;
            pendingProduct2.alcoolico = product.alcoolico;
            dataService.getProdutoPendenteDao().insert(pendingProduct2);
        }
    }

    public List<DisplayCategory> categoriasProduto = new ArrayList<>();  // lista de categorias em produto pendente
    public List<ItemBase> categorias = new ArrayList<>();

  public List<Product> produtos;       // Produtos
}
