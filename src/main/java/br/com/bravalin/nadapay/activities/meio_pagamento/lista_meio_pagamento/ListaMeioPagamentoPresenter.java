/*
 * Drives the payment-method list: start creates the PerfilLookup store, reads the session profile
 * from it, binds a CartaoAdapter over store.items and triggers the first load. Every server call
 * goes through App.instance.getApiService() with the session's fenlalin_id, and each successful
 * answer is applied to store.items and followed by notifyDataSetChanged. Card taps are dispatched
 * by view id: the card body sets the default or returns the card, the edit area opens the form
 * with request code 2, and the delete area asks for confirmation before sending the delete request
 * to ListaMeioPagamentoCallback.
 */
package br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoDao;

import app.ui.base.BasePresenter;
import app.meiopagamento.lista.PerfilLookup;
import app.meiopagamento.lista.ListaMeioPagamentoCallback;
import api.request.metodo_pagamento.FenlalinRequest;
import api.request.metodo_pagamento.PaymentMethodListResponse;
import api.base.BaseResponse;
import app.paymentselect.PaymentMethodSelectRequest;
import app.paymentdelete.PaymentMethodDeleteRequest;
import app.data.PaymentCard;
import app.data.Perfil;
import app.ui.adapter.pagamento.CartaoAdapter;
import app.ui.dialog.CustomAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Loads the profile's payment methods from the API and keeps store.items and the adapter in step
 * with default changes and deletions on the server.
 */
public class ListaMeioPagamentoPresenter extends BasePresenter<ListaMeioPagamentoActivity> {

    /**
     * Read when the adapter is built and on every startLoading to pick the title; the activity may
     * overwrite it from the "OPERACAO" extra.
     */
    public CartaoAdapter.CartaoMode mode = CartaoAdapter.CartaoMode.EDIT;
    /**
     * Built over store.items and notified after each change to that list, including in the static
     * helpers that reach it through a presenter argument.
     */
    public CartaoAdapter adapter;
    public PerfilLookup store;
    public Perfil session;

    /**
     * Moves the default flag to method_id. Example: flags [true, false, false] with the third
     * card's id give [false, false, true]. The target must not already be default, because a
     * default card is only cleared. If no id matches, the list ends with no default.
     */
    public static void setDefaultCard(ListaMeioPagamentoPresenter presenter, int method_id) {
        List<PaymentCard> items = presenter.store.items;
        for (int k = 0; k < items.size(); k++){
            if (items.get(k).bit_default_card) {
                items.get(k).bit_default_card = false;
            }
            else if (items.get(k).metodo_pagamento_id == method_id) {
                items.get(k).bit_default_card = true;
            }
        }
        presenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void start() {
        //store
        store = new PerfilLookup();

        //session
        session = store.getPerfil();

        //adapter
        adapter = new CartaoAdapter(store.items, mode);
        // The listener passes the tapped child view and the position, and onItemClick branches on
        // that view's id.
        adapter.listener = this::onItemClick;

        view.recyclerView.setAdapter(adapter);

        //first load
        startLoading();
    }

    /**
     * The title follows mode. The fetch runs on a new thread, so fetchMethods reaches the UI
     * through runOnUiThread.
     */
    public final void startLoading(){
        view.showTitle(mode == CartaoAdapter.CartaoMode.EDIT ? view.getString(R.string.meio_de_pagamento) : view.getString(R.string.selecione_meio_pagamento));
        // fetchMethods only enqueues a request, so the thread ends as soon as the call is queued.
        new Thread(this::fetchMethods).start();
    }

    public final void fetchMethods(){

        //mostrar barra
        if (view.swipeRefresh != null && !view.swipeRefresh.isRefreshing()) {
            // Pull-to-refresh already shows the spinner, so the check above turns it on only when
            // it is not yet refreshing.
            view.runOnUiThread(() -> view.showRefresh());
        }

        //request
        FenlalinRequest request = new FenlalinRequest();
        request.fenlalin_id = session.getFenlalin_id();

        //call
        App.instance.getApiService().listarMetodoPagamento(request).enqueue(new Callback<PaymentMethodListResponse>() {
            @Override
            public void onResponse(Call<PaymentMethodListResponse> call, final Response<PaymentMethodListResponse> response) {
                try {
                    PaymentMethodListResponse results = response.body();
                    // A null body also enters this branch and is reported as falha_obter_dados. A
                    // zero ret_code with null data changes nothing.
                    if (results == null || results.ret_code == 0){
                        if (results != null){
                            if (results.data != null){
                                List<PaymentCard> lstMeioPagamento = results.data.metodos_pagamento;
                                // The list is emptied even when metodos_pagamento is null, so a
                                // missing list shows as no cards.
                                store.items.clear();
                                if (lstMeioPagamento != null){
                                    store.items.addAll(lstMeioPagamento);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else{
                            view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                        }
                    }
                    else{
                        // A non-zero ret_code shows the server's error_message and leaves the
                        // current list untouched.
                        view.showDefaultMessage(results.error_message);
                    }
                } catch (Exception e){
                    // Any exception while reading the body or updating the list ends in one
                    // generic processing message.
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }
                // The spinner is hidden after success, an error message or an exception alike.
                if (view.swipeRefresh != null && view.swipeRefresh.isRefreshing()) {
                    view.runOnUiThread(() -> view.hideRefresh());
                }
            }

            @Override
            public void onFailure(Call<PaymentMethodListResponse> call, Throwable t) {
                if (view.swipeRefresh != null && view.swipeRefresh.isRefreshing()) {
                    view.runOnUiThread(() -> view.hideRefresh());
                }
                // A transport failure stops the spinner first and then asks the user to retry; the
                // list keeps its old contents.
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }
        });
    }

    /**
     * Removes the card at position, which must still index the same card in store.items. When the
     * removed card was default and others remain, the first remaining card becomes default through
     * setDefaultMethod, whose callback hides progress and refreshes. Otherwise that happens here.
     * The local database row is deleted in both cases.
     */
    public static void deleteCard(ListaMeioPagamentoPresenter presenter, int method_id, int position) {
        List<PaymentCard> items = presenter.store.items;
        // position is an int, so List.remove(int) removes by index and returns the removed card
        // for the checks below.
        PaymentCard deleted = items.remove(position);
        if (deleted.bit_default_card && items.size() > 0){
            // Example: deleting A from [A (default), B, C] leaves [B, C] and asks the server to
            // make B default; on success setDefaultCard finds no default left to clear and flags
            // B.
            presenter.setDefaultMethod(items.get(0).metodo_pagamento_id);
        }
        else{
            presenter.view.hideProgress();
            presenter.adapter.notifyDataSetChanged();
        }
        // Rows whose metodo_pagamento_id matches the removed card are deleted directly in the
        // database, without detaching entity objects already loaded.
        presenter.store.dataService.getMeioPagamentoDao().queryBuilder().where(MeioPagamentoDao.Properties.Metodo_pagamento_id.eq(deleted.metodo_pagamento_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void onItemClick(View view, int position){
        // The card is fetched once here, so every branch, including the delayed delete action,
        // works on the card that was tapped.
        PaymentCard item = store.items.get(position);
        switch (view.getId()) {
            case R.id.layoutCard:
                if (mode == CartaoAdapter.CartaoMode.EDIT) {
                    // Tapping the current default does nothing, which also keeps setDefaultCard's
                    // precondition.
                    if (!item.bit_default_card){
                        // The default request runs off the tapped card's id, and the tap only
                        // starts it; the flags change later in setDefaultMethod's callback.
                        new Thread(() -> setDefaultMethod(item.metodo_pagamento_id)).start();
                    }
                } else if (mode == CartaoAdapter.CartaoMode.SELECT){
                    //response
                    Intent intent = new Intent();
                    // The card object itself is returned to the caller under this key with
                    // RESULT_OK.
                    intent.putExtra("metodo_pagamento_selecionado", item);
                    this.view.setResult(Activity.RESULT_OK, intent);
                    this.view.finish();
                }
                break;
            case R.id.layoutEdit:
                Intent editIntent = new Intent(this.view, CadastroMeioPagamentoActivity.class);
                editIntent.putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.EDITAR);
                // The form receives the card's id and whether it is default; a RESULT_OK return
                // makes the activity reload the list.
                editIntent.putExtra("meio_pagamento_id", item.metodo_pagamento_id);
                editIntent.putExtra("meio_pagamento_padrao", item.bit_default_card);
                this.view.startActivityForResult(editIntent, 2);//2=editar
                break;
            case R.id.layoutDelete:
                // Nothing is deleted until the user confirms. The id comes from the tapped card,
                // and the position is passed on with it.
                CustomAlertDialog.ActionCallback action = () -> {
                    new Thread(() -> {
                        //params
                        int method_id = item.metodo_pagamento_id;

                        //mostrar barra
                        this.view.showLoadingBar();

                        //request
                        PaymentMethodDeleteRequest request = new PaymentMethodDeleteRequest();
                        request.fenlalin_id = session.getFenlalin_id();
                        request.metodo_pagamento_id = method_id;

                        //call
                        App.instance.getApiService().excluirMetodoPagamento(request).enqueue(new ListaMeioPagamentoCallback(this, method_id, position));

                    }).start();
                };
                this.view.showConfirmMessage(this.view.getString(R.string.deseja_remover_meio_pagamento), action, null);
                break;
        }
    }

    /**
     * Local flags change only after the server answers with ret_code 0. Progress is hidden on
     * every outcome, including failure.
     */
    public final void setDefaultMethod(int method_id) {
        //mostrar barra
        view.showLoadingBar();

        //request
        PaymentMethodSelectRequest request = new PaymentMethodSelectRequest();
        request.fenlalin_id = session.getFenlalin_id();
        request.metodo_pagamento_id = method_id;

        //call
        App.instance.getApiService().definirMetodoPagamentoPadrao(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
                try {
                    BaseResponse results = response.body();
                    if (results == null || results.ret_code == 0){
                        if (results != null){
                            // setDefaultCard changes the flags and notifies the adapter again, so
                            // the list shows the new default after this call.
                            adapter.notifyDataSetChanged();
                            setDefaultCard(ListaMeioPagamentoPresenter.this, method_id);
                        }
                        else{
                            view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                        }
                    }
                    else{
                        view.showDefaultMessage(results.error_message);
                    }
                } catch (Exception e){
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }
                // Runs after the try/catch, so the loading bar is hidden after success, a server
                // error or an exception alike.
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.hideProgress();
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }
        });
    }
}
