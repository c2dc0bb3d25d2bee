/*
 * Handles the reply to a next-page request started by the order list's scroll listener. On a
 * successful reply it stamps and shows the download time, saves the returned orders for the list
 * type, and marks the end of the list when the page is empty. An error while reading the reply or
 * a failed call also marks the end. Every path clears the loading flag, refreshes the adapter and
 * hides the spinner.
 */
package app.orders.list;

import app.model.response.OrderListResponse;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaPedidosCallback implements Callback<OrderListResponse> {

    public final ListaPedidosPresenter presenter;
    public final int tipo;

    public ListaPedidosCallback(ListaPedidosPresenter presenter, int tipo) {
        this.presenter = presenter;
        this.tipo = tipo;
    }

    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {

        try {
            OrderListResponse orderListResponse = response.body();
            if (orderListResponse != null && orderListResponse.ret_code == 0) {
                Date dataComunicacao = new Date();
                presenter.model.setDataUltimaBaixa(dataComunicacao, tipo);
                presenter.showLastUpdate(dataComunicacao);
                // Unlike the full reload in loadPedidos, nothing stored for this type is removed
                // first, so the page is saved on top of the orders already held.
                presenter.model.salvarPedidos(orderListResponse.data.lista_transacao_pedido, tipo, presenter.perfil.getFenlalin_id());
                if (orderListResponse.data.lista_transacao_pedido == null || orderListResponse.data.lista_transacao_pedido.size() == 0) {
                    presenter.fimDaLista = true;
                }
            }
        } catch (Exception e) {
            presenter.fimDaLista = true;
        }
        // Cleared on every path so the scroll listener can ask for another page, unless fimDaLista
        // was set above.
        presenter.carregando = false;
        presenter.adapter.notifyDataSetChanged();
        presenter.view.hideLoading();
    }

    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable t) {
        presenter.carregando = false;
        presenter.fimDaLista = true;
        presenter.adapter.notifyDataSetChanged();
        presenter.view.hideLoading();
    }
}
