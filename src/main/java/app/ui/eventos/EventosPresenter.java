/*
 * Drives the events screen. load creates the adapter, reads the stored device uf and asks for
 * event places; once places arrive, events for the current uf are requested and handled by
 * EventosCallback. Places fill the location spinner, and choosing one requests events for its uf,
 * while selectUf moves the spinner without firing that request. The back button pops fragments or,
 * at the root, asks for a second press within 1.5 seconds before opening the home screen. Tapping
 * an event opens the order activity with a StorePoint.
 */
package app.ui.eventos;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.data.DeviceInfo;
import app.data.EventoGaleria;
import app.eventlocation.EventLocationRequest;
import app.eventlocation.EventLocationResponse;
import app.model.Location;
import app.model.StorePoint;
import app.eventlist.EventListRequest;
import app.ui.adapter.pdv.EventoAdapter;
import app.ui.base.Presenter;
import app.ui.callback.ViewIndexListener;
import app.ui.dialog.CustomAlertDialog;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda.PedidoPontoVendaActivity;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista os eventos cadastros na base de dados.
 */
public class EventosPresenter extends Presenter<EventosFragment> implements ViewIndexListener {

    /**
     * The adapter holds this same list object, so after load it is cleared and refilled in place,
     * never reassigned.
     */
    public ArrayList<EventoGaleria> eventos   = new ArrayList<>();
    public EventoAdapter            adapter;
    /**
     * Stays null until the device info or an event reply supplies it, and null is then sent as the
     * request's uf.
     */
    public String                   uf        = null;
    public EventoCache              cache;
    /**
     * Set by the first back press at the root and cleared 1500 ms later; a second press within
     * that time goes to the home screen.
     */
    public boolean                  backPressed = false;

    public CustomSpinner.ItemSelectListener ufAction = new CustomSpinner.ItemSelectListener() {

        @Override
        public void onItemSelect() {
            // Each selection requests events for the uf of the chosen place.
            uf = cache.localEventos.get(view.locationSpinner.getPositionSelected()).uf;
            fetchEventos(EventosPresenter.this, uf);
        }
    };

    @Override
    public void load() {
        cache = new EventoCache();
        eventos = new ArrayList<>();

        adapter = new EventoAdapter(eventos);
        adapter.listener = this;
        view.eventsList.setAdapter(adapter);

        QueryBuilder<DeviceInfo> builder = cache.daoSession.getInfoDeviceDao().queryBuilder();
        // limit(1) with unique returns the first stored row, or null when the table is empty.
        builder.limit(1);
        DeviceInfo deviceInfo = builder.unique();
        if (deviceInfo != null) {
            uf = deviceInfo.uf;
        }

        // Events are requested only from the places reply, after places have been handled.
        fetchLocais();
    }

    /**
     * Atualiza a lista de eventos cadastrados.
     */
    public static void refreshList(EventosPresenter presenter) {
        presenter.eventos.clear();
        presenter.eventos.addAll(presenter.cache.loadEventos());
        presenter.adapter.notifyDataSetChanged();
    }

    /**
     * Solicita a lista de eventos ao servico.
     */
    public static void fetchEventos(EventosPresenter presenter, String uf) {
        // Progress is hidden by EventosCallback on every path.
        presenter.view.showProgress();

        EventListRequest eventListRequest = new EventListRequest();
        eventListRequest.uf = uf;

        App.instance
                .getApiService()
                .listaEventos(eventListRequest)
                .enqueue(new EventosCallback(presenter));
    }

    public final void fetchLocais() {
        view.showProgress();

        EventLocationRequest request = new EventLocationRequest();

        App.instance
                .getApiService(false)
                .listaLocaisEventos(request)
                .enqueue(new Callback<EventLocationResponse>() {
                    @Override
                    public void onResponse(Call<EventLocationResponse> call, Response<EventLocationResponse> response) {
                        try {
                            EventLocationResponse state = response.body();
                            if (state == null || state.ret_code != 0) {
                                if (state != null && state.ret_code == 105) {
                                    CustomAlertDialog.ActionCallback action = () -> view.openAppStorePage();
                                    view.showDialog(state.error_message, action, "OK");
                                } else {
                                    view.showError(state != null ? state.error_message : view.getString(R.string.falha_obter_dados));
                                }

                                view.hideProgress();
                                return;
                            }

                            // Only a non-empty place list replaces localEventos and the spinner;
                            // an empty one keeps the previous places.
                            if (state != null && state.data != null && state.data.size() > 0) {
                                cache.localEventos.clear();
                                cache.localEventos.addAll(state.data);
                                showLocais(EventosPresenter.this, state.data);
                            }

                            // Events are requested even when no places came back, using the
                            // current uf.
                            fetchEventos(EventosPresenter.this, uf);
                        } catch (Exception e) {
                            view.showError(view.getString(R.string.falha_processar_dados));
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<EventLocationResponse> call, Throwable t) {
                        view.hideProgress();
                        view.showError(view.getString(R.string.falha_comunicacao_tente_novamente));
                    }
                });
    }

    /**
     * Preenche o seletor com a lista de locais.
     */
    public static void showLocais(EventosPresenter presenter, List<Location> dados) {
        // Item i is the name of place i, which keeps the spinner index and the localEventos index
        // the same.
        String[] itens = new String[dados.size()];
        for (int i = 0; i < dados.size(); i++) {
            itens[i] = dados.get(i).local;
        }

        String title = presenter.view.getString(R.string.local);
        presenter.view.locationSpinner.setupCustomSpinner(itens, title);
        presenter.view.locationSpinner.setOnFocusChangeListener(null);
    }


    /**
     * Seleciona no seletor o local da UF informada.
     */
    public static void selectUf(EventosPresenter presenter, String uf) {
        presenter.uf = uf;

        for (int i = 0; i < presenter.cache.localEventos.size(); i++) {
            if (presenter.cache.localEventos.get(i).uf.equals(uf)) {
                // The select action is removed while setting the selection so this call does not
                // fire ufAction, which would request events again and come back here; if no place
                // has this uf, the action is left as it was.
                presenter.view.locationSpinner.setItemSelectAction(null);
                presenter.view.locationSpinner.setSelectItem(i);
                presenter.view.locationSpinner.setItemSelectAction(presenter.ufAction);
                break;
            }
        }
    }


    @Override
    public void updateBackButton() {
        // Unlike the base version, this ignores the bottom bar and always hides the current
        // fragment instead of removing it.
        if (view.activity.presenter.tagOrder.size() > 1) {
            view.popFragment(false);
        } else {
            // The home intent sends the user to the launcher on the second press; the first press
            // only arms the flag and shows a toast that is cancelled after 1500 ms.
            if(backPressed){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                view.startActivity(intent);
            }else {
                backPressed = true;
                Toast toast = Toast.makeText(view.activity, view.getString(R.string.pressione_mais_uma_vez_para_encerrar_aplicativo), Toast.LENGTH_SHORT);
                toast.show();
                (new Handler()).postDelayed(toast::cancel, 1500);
                (new Handler()).postDelayed(()-> backPressed = false, 1500);
            }

        }
    }

    @Override
    public void onViewIndex(final View view, int index) {
        // index is the adapter position, so it reads the tapped row from eventos; the customer
        // code comes from codigo_cliente_data.
        StorePoint storePoint = new StorePoint();
        storePoint.codigo_evento = eventos.get(index).codigo_evento;
        storePoint.codigo_cliente = eventos.get(index).codigo_cliente_data;
        storePoint.nome_evento = eventos.get(index).nome;

        Intent intent = new Intent(this.view.activity, PedidoPontoVendaActivity.class);
        // The StorePoint is passed whole under the "pedido_badeiro" key, which the order activity
        // must read under the same key.
        intent.putExtra("pedido_badeiro", storePoint);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.view.activity.startActivity(intent);
    }
}
