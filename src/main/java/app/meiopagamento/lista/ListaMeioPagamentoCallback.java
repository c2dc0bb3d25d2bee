/*
 * Retrofit callback for a card removal request. A body with ret_code 0 hands the two stored
 * indexes to presenter.deleteCard. A null body, a nonzero code, an exception or a transport
 * failure each show one message and hide progress. No path closes the screen.
 */
package app.meiopagamento.lista;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento.ListaMeioPagamentoPresenter;

import api.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server reply to removing a card. Both indexes are passed unchanged to deleteCard.
 */
public class ListaMeioPagamentoCallback implements Callback<BaseResponse> {

    private final ListaMeioPagamentoPresenter presenter;
    /**
     * Set once in the constructor; deleteCard is the only place here that reads them.
     */
    private final int indexFirst;
    private final int indexSecond;

    public ListaMeioPagamentoCallback(ListaMeioPagamentoPresenter presenter, int indexFirst, int indexSecond) {
        this.presenter = presenter;
        this.indexFirst = indexFirst;
        this.indexSecond = indexSecond;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // On a transport failure progress is hidden before the message; the onResponse paths show
        // the message first.
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        try {
            BaseResponse res = response.body();

            // On ret_code 0 only deleteCard runs and progress is not hidden here. Every other path
            // hides progress itself after showing its message.
            if (res == null || res.ret_code == 0) {
                if (res != null) {
                    // deleteCard gets the presenter both as its receiver and as its first
                    // argument.
                    presenter.deleteCard(presenter, indexFirst, this.indexSecond);
                    return;
                }
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                presenter.view.hideProgress();
                return;
            }
            // A nonzero ret_code shows the server's own error_message.
            presenter.view.showDefaultMessage(res.error_message);
            presenter.view.hideProgress();
        } catch (Exception e) {
            // Exceptions while processing get a different message from the null-body case.
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
            presenter.view.hideProgress();
        }
    }
}
