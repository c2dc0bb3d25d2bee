package br.com.bravalin.nadapay.activities.pedido.imagem_full_produto;

import br.com.bravalin.nadapay.data.entities.ProdutoDao;

import app.data.Product;
import app.pedido.modelo.PedidoModelo;
import app.client.mobile.core.ui.base.BasePresenter;
import app.widget.adapter.ImagePagerAdapter;

import p.a.a.k.g_2;
import p.a.a.k.i_2;

public class ImagemFullProdutoPresenter extends BasePresenter<ImagemFullProdutoActivity> {


    public PedidoModelo pedidoModelo;

    public Product product;
    public Long productId;

    public ImagePagerAdapter imageAdapter;

    @Override
    public void start() {
        pedidoModelo = new PedidoModelo();
        g_2 queryBuilder = pedidoModelo.daoSession.getProdutoDao().queryBuilder();
        i_2 condition = ProdutoDao.Properties.ProdutoId.a(productId);
        queryBuilder.a_4.a(condition, new i_2[0]);
        queryBuilder.a(1);
        product = (Product) queryBuilder.d();

        // When no product matches, the pager and both texts are left empty.
        if (product != null) {

            // The pager always gets exactly one page: the product's single image URL.
            String[] imageUrls = {product.imagem_url};

            imageAdapter = new ImagePagerAdapter(view, imageUrls);

            view.imagePager.setAdapter(imageAdapter);

            view.productNameView.setText(product.nome_produto);
            view.productDescriptionView.setText(product.descricao);
        }
    }
}
