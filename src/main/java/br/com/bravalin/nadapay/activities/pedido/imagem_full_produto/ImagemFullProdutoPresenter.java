/*
 * Looks up one product by productId in the local greenDAO store and fills the activity's image
 * pager, name and description. productId must be set before start runs. When no row matches, the
 * views are left unfilled.
 */
package br.com.bravalin.nadapay.activities.pedido.imagem_full_produto;

import br.com.bravalin.nadapay.data.entities.ProdutoDao;

import app.data.Product;
import app.pedido.modelo.PedidoModelo;
import app.ui.base.BasePresenter;
import app.widget.adapter.ImagePagerAdapter;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ImagemFullProdutoPresenter extends BasePresenter<ImagemFullProdutoActivity> {


    public PedidoModelo pedidoModelo;

    public Product product;
    public Long productId;

    public ImagePagerAdapter imageAdapter;

    @Override
    public void start() {
        pedidoModelo = new PedidoModelo();
        QueryBuilder queryBuilder = pedidoModelo.dataService.getProdutoDao().queryBuilder();
        WhereCondition condition = ProdutoDao.Properties.ProdutoId.eq(productId);
        // The empty array fills the varargs parameter for extra conditions, so only the id
        // condition applies.
        queryBuilder.where(condition, new WhereCondition[0]);
        // With the limit of 1, unique() cannot find several rows and throw; it returns the row or
        // null.
        queryBuilder.limit(1);
        product = (Product) queryBuilder.unique();

        if (product != null) {

            // Only the single image URL is given, so the pager holds exactly one page.
            String[] imageUrls = {product.imagem_url};

            imageAdapter = new ImagePagerAdapter(view, imageUrls);

            view.imagePager.setAdapter(imageAdapter);

            view.productNameView.setText(product.nome_produto);
            view.productDescriptionView.setText(product.descricao);
        }
    }
}
