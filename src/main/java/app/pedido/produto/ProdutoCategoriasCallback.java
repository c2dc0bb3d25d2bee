/*
 * Handles the catalog reply for a sales point's products. A successful reply with at least one
 * category goes to replaceProducts, together with the category code and name captured at
 * construction. Every failure, an empty catalog included, ends in showMessageAndClose, and the
 * progress indicator is hidden afterwards.
 */
package app.pedido.produto;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoPresenter;

import app.catalog.CatalogResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProdutoCategoriasCallback implements Callback<CatalogResponse> {

  public final PedidoProdutoPresenter presenter;
  public final int codigoCategoria;
  public final String nomeCategoria;

  public ProdutoCategoriasCallback(PedidoProdutoPresenter presenter, int codigoCategoria, String nomeCategoria) {
    this.presenter = presenter;
    this.codigoCategoria = codigoCategoria;
    this.nomeCategoria = nomeCategoria;
  }

    @Override
    public void onFailure(Call<CatalogResponse> call, Throwable t) {
        this.presenter.view.hideProgress();
        // An IOException marks a network problem; any other throwable, such as a parse error, gets
        // the data-conversion message.
        if (t instanceof IOException) {
            this.presenter.showMessageAndClose(this.presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
        } else {
            this.presenter.showMessageAndClose(this.presenter.view.getString(R.string.falha_conversao_dados));
        }
    }

    @Override
    public void onResponse(Call<CatalogResponse> call, Response<CatalogResponse> response) {
        boolean sucesso = false;

        try {
            CatalogResponse catalogResponse = response.body();

            if (catalogResponse != null && catalogResponse.ret_code == 0) {
                sucesso = true;
            }

            if (sucesso) {
                // Null data, a null list and a list of size 0 all count as no products and close
                // the screen.
                if (catalogResponse.data == null || catalogResponse.data.lista_categorias == null || catalogResponse.data.lista_categorias.size() <= 0) {
                    this.presenter.showMessageAndClose(this.presenter.view.getString(R.string.nao_foi_encontrado_nenhum_produto_para_estabelecimento));
                } else {
                    PedidoProdutoPresenter.replaceProducts(this.presenter, catalogResponse.data.lista_categorias, this.codigoCategoria, this.nomeCategoria);
                }
            } else if (catalogResponse != null) {
                // The body exists but ret_code is non-zero, so the server's own error_message is
                // shown.
                this.presenter.showMessageAndClose(catalogResponse.error_message);
            } else {
                this.presenter.showMessageAndClose(this.presenter.view.getString(R.string.falha_obter_dados));
            }
        } catch (Exception e) {
            // An exception while reading the reply or inside replaceProducts shows the
            // processing-failure message and still falls through to hideProgress.
            this.presenter.showMessageAndClose(this.presenter.view.getString(R.string.falha_processar_dados));
        }
        this.presenter.view.hideProgress();
    }
}
