/*
 * Handles the event list reply. On success it replaces every stored event with the received ones,
 * reloads the presenter's list from the store, selects the reply's uf in the spinner and refreshes
 * the adapter; errors show a message, hide progress and fall back to the stored list.
 */
package app.ui.eventos;

import app.eventlist.EventListResponse;
import app.ui.dialog.CustomAlertDialog;

import br.com.bravalin.nadapay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventosCallback implements Callback<EventListResponse> {

    public final EventosPresenter presenter;

    public EventosCallback(EventosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
        try {
            EventListResponse eventListResponse = response.body();
            if (eventListResponse == null || eventListResponse.ret_code != 0) {
                // Code 105 opens a dialog whose OK action opens the app store page; this branch
                // leaves the list untouched.
                if (eventListResponse != null && eventListResponse.ret_code == 105) {
                    CustomAlertDialog.ActionCallback action = () -> presenter.view.openAppStorePage();
                    presenter.view.showDialog(eventListResponse.error_message, action, "OK");
                } else {
                    presenter.view.showError(eventListResponse != null ? eventListResponse.error_message : presenter.view.getString(R.string.falha_obter_dados));
                    EventosPresenter.refreshList(presenter);
                }

                presenter.view.hideProgress();
                return;
            }
            // Stored events are deleted for every reply with code 0, even one with no list, in
            // which case the visible list keeps its old rows.
            presenter.cache.daoSession.getEventoGaleriaDao().deleteAll();

            if (eventListResponse.data != null && eventListResponse.data.lista_eventos != null) {
                presenter.cache.daoSession.getEventoGaleriaDao().saveInTx(eventListResponse.data.lista_eventos);

                presenter.eventos.clear();
                // The list is reloaded from the store instead of taken from the reply, so it
                // matches what was saved.
                presenter.eventos.addAll(presenter.cache.loadEventos());
                EventosPresenter.selectUf(presenter, eventListResponse.data.uf);
                presenter.adapter.notifyDataSetChanged();
            }

            presenter.view.hideProgress();

        } catch (Exception e) {
            presenter.view.showError(presenter.view.getString(R.string.falha_processar_dados));
            presenter.view.hideProgress();
            EventosPresenter.refreshList(presenter);
        }
    }

    @Override
    public void onFailure(Call<EventListResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.view.showError(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
        EventosPresenter.refreshList(presenter);
    }
}
