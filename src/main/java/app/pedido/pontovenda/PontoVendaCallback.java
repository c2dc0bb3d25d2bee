/*
 * Handles the reply to a sales-point request. On success with at least one payment method, it
 * stores the methods on presenter.pedido and calls fillPedidoFromPonto with the sales point
 * captured at construction. A server error, a null body, an empty payment list or an exception
 * each end in a message instead, and the progress indicator is hidden on every path.
 */
package app.pedido.pontovenda;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda.PedidoPontoVendaActivity;
import br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda.PedidoPontoVendaPresenter;

import app.eventpoint.EventPointResponse;
import app.model.StoreItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PontoVendaCallback implements Callback<EventPointResponse> {

  public final PedidoPontoVendaPresenter presenter;
  public final StoreItem pontoVenda;

  public PontoVendaCallback(PedidoPontoVendaPresenter presenter, StoreItem pontoVenda) {
    this.presenter = presenter;
    this.pontoVenda = pontoVenda;
  }

    @Override
    public void onFailure(Call<EventPointResponse> call, Throwable t) {
        this.presenter.view.hideProgress();
        this.presenter.view.showDefaultMessage(this.presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }

    @Override
    public void onResponse(Call<EventPointResponse> call, Response<EventPointResponse> response) {
        try {
            EventPointResponse eventPointResponse = response.body();
            // Fixed text used only when the server succeeds but returns no payment methods.
            String error = "Falha em obter dados do estabelecimento";

            boolean sucesso = eventPointResponse != null && eventPointResponse.ret_code == 0;

            if (!sucesso) {
                // A non-zero ret_code shows the server's own error_message; a null body falls
                // through to the generic falha_obter_dados text.
                if (eventPointResponse != null && eventPointResponse.ret_code != 0) {
                    this.presenter.view.showDefaultMessage(eventPointResponse.error_message);
                } else {
                    this.presenter.view.showDefaultMessage(this.presenter.view.getString(R.string.falha_obter_dados));
                }
            } else if (eventPointResponse.data.lista_pagamentos == null || eventPointResponse.data.lista_pagamentos.size() <= 0) {
                // A null or empty lista_pagamentos shows a dialog titled with the atencao string,
                // and the order is left unfilled.
                PedidoPontoVendaActivity activity = this.presenter.view;
                activity.showMessage(error, activity.getString(R.string.atencao));
            } else {
                // Stored on pedido before fillPedidoFromPonto is called with that same pedido
                // object.
                this.presenter.pedido.lista_formas_pagamento = eventPointResponse.data.lista_pagamentos;
                PedidoPontoVendaPresenter.fillPedidoFromPonto(this.presenter, this.presenter.pedido, this.pontoVenda);
            }
        } catch (Exception e) {
            // Any exception, including a null data field, shows the processing-failure message and
            // still falls through to hideProgress.
            this.presenter.view.showDefaultMessage(this.presenter.view.getString(R.string.falha_processar_dados));
        }
        this.presenter.view.hideProgress();
    }
}
