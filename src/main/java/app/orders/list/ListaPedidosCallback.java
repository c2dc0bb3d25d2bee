package app.orders.list;

import app.model.request.ProductResponse;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaPedidosCallback implements Callback<ProductResponse> {

    public final ListaPedidosPresenter presenter;
    public final int tipo;

    public ListaPedidosCallback(ListaPedidosPresenter presenter, int tipo) {
        this.presenter = presenter;
        this.tipo = tipo;
    }

    @Override
    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {

        try {
            ProductResponse productResponse = response.body();
            if (productResponse != null && productResponse.ret_code == 0) {
                Date dataComunicacao = new Date();
                presenter.model.setDataUltimaBaixa(dataComunicacao, tipo);
                presenter.showLastUpdate(dataComunicacao);
                presenter.model.salvarPedidos(productResponse.data.lista_transacao_pedido, tipo, presenter.perfil.getFenlalin_id());
                if (productResponse.data.lista_transacao_pedido == null || productResponse.data.lista_transacao_pedido.size() == 0) {
                    presenter.fimDaLista = true;
                }
            }
        } catch (Exception e) {
            presenter.fimDaLista = true;
        }
        presenter.carregando = false;
        presenter.adapter.notifyDataSetChanged();
        presenter.view.hideLoading();
    }

    @Override
    public void onFailure(Call<ProductResponse> call, Throwable t) {
        presenter.carregando = false;
        presenter.fimDaLista = true;
        presenter.adapter.notifyDataSetChanged();
        presenter.view.hideLoading();
    }
}
