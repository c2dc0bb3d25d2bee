/*
 * Drives one tab of the order list, where tipo picks open orders (Order.STATUS_PEDIDO_ABERTO) or
 * the rest. load builds the repository, the profile and an adapter over model.pedidos, then shows
 * cached open orders or downloads them. loadPedidos replaces the stored orders of the tab with the
 * server's list and falls back to the local store on any error. The scroll listener asks for more
 * pages, handing the reply to ListaPedidosCallback; carregando and fimDaLista are shared with that
 * callback to keep one page request at a time. Clicks on a row open a detail, help or QR screen
 * with the order's ids.
 */
package app.orders.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialPresenter;
import br.com.bravalin.nadapay.fragments.ajuda.AjudaFragment;
import br.com.bravalin.nadapay.fragments.pedidos.detalhes_pedido.PedidoDetalheFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.qr_code_pedido.PedidoQRCodeFragment;

import app.data.ConfigSettings;
import app.data.Order;
import app.data.Perfil;
import app.model.request.OpenOrdersRequest;
import app.model.response.OrderListResponse;
import app.ui.base.Presenter;
import app.pedidos.meus.PedidoRepository;
import app.ui.callback.ViewIndexListener;
import app.checkout.adapter.OrderAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaPedidosPresenter extends Presenter<ListaPedidosFragment> implements ViewIndexListener {

    public PedidoRepository model;
    public OrderAdapter adapter;
    public Perfil perfil;
    /**
     * Set when a page comes back empty or fails, which stops the scroll listener for good; nothing
     * shown here sets it back to false.
     */
    public boolean fimDaLista = false;
    /**
     * True from the moment a page request is started until ListaPedidosCallback finishes with it;
     * it blocks a second overlapping page request.
     */
    public boolean carregando = false;

    public int tipo = 0;
    /**
     * Read only on the open-orders tab: forces one server download instead of the cache, and load
     * clears it afterwards.
     */
    public boolean deveAtualizar = false;

    /**
     * Fallback after any failed load: it toasts the message, reloads this type's orders from the
     * local store and shows the stored download time. A stored value of 0 means there was never a
     * download, so the label is hidden.
     */
    public static void showLoadError(ListaPedidosPresenter presenter, String errorMessage, int tipo) {
        presenter.view.activity.showToast(errorMessage);
        long longVal;
        presenter.model.carregarPedidosPorStatus(tipo);
        if ((longVal = presenter.model.getDataUltimaBaixa(tipo)) == 0l) {
            presenter.view.lastUpdateText.setVisibility(View.GONE);
        } else {
            presenter.showLastUpdate(new Date(longVal));
        }
    }

    @Override
    public void load() {

        Context context = view.getContext();

        model = new PedidoRepository(context);

        perfil = model.getPerfil();

        // The adapter is built once over model.pedidos; later loads refresh it with
        // notifyDataSetChanged rather than replacing it.
        adapter = new OrderAdapter(model.pedidos);
        adapter.itemClickListener = this;
        // The pickup button is offered only on the open-orders tab.
        adapter.pickupEnabled = tipo == Order.STATUS_PEDIDO_ABERTO;
        view.recyclerView.setAdapter(adapter);

        // Open orders are shown from the local cache first; the server is only asked when the cache is empty
        if (tipo == Order.STATUS_PEDIDO_ABERTO) {
            if (deveAtualizar) {
                new Thread(() -> loadPedidos(tipo)).start();
                this.deveAtualizar = false;
                // Returns early so the cache path below is skipped for this one forced download.
                return;
            } else {
                model.carregarPedidosPorStatus(tipo);
                long longVal;
                if ((longVal = model.getDataUltimaBaixa(tipo)) == 0l) {
                    view.lastUpdateText.setVisibility(View.GONE);
                } else {
                    showLastUpdate(new Date(longVal));
                }
                // An empty cache for open orders still triggers a download.
                if (model.pedidos.size() == 0) {
                    new Thread(() -> loadPedidos(tipo)).start();
                }
            }
        } else {
            // Tabs other than open orders always download from the server.
            new Thread(() -> loadPedidos(tipo)).start();
        }

    }

    @Override
    public void onViewIndex(View view, int index) {
        // index is the adapter position, used directly into model.pedidos; clicks on view ids
        // other than the three below do nothing.
        Order pedido = model.pedidos.get(index);
        switch (view.getId()) {
            case R.id.btnRetirar:
                openPedidoFragment(new PedidoQRCodeFragment(),
                        PedidoQRCodeFragment.class.getSimpleName(), pedido);
                break;
            case R.id.btnAjuda:
                openPedidoFragment(new AjudaFragment(),
                        AjudaFragment.class.getSimpleName(), pedido);
                break;
            case R.id.llContainer:
                openPedidoFragment(new PedidoDetalheFragment(),
                        PedidoDetalheFragment.class.getSimpleName(), pedido);
                break;
        }
    }

    /**
     * Target screens receive the order's transaction code and id in the arguments. The tag is
     * recorded in the host's addedTags before the fragment is shown; the cast requires the host
     * presenter to be a MenuInicialPresenter, or it throws ClassCastException.
     */
    private void openPedidoFragment(Fragment fragment, String tag, Order pedido) {
        Bundle bundle = new Bundle();
        bundle.putLong("codigo_transacao", pedido.codigo_transacao);
        bundle.putLong("pedido_id", pedido.pedidoId);
        fragment.setArguments(bundle);
        ((MenuInicialPresenter) this.view.activity.presenter).addedTags.add(tag);
        this.view.activity.presenter.showFragment(fragment, tag);
    }

    /**
     * Called on a worker thread, so showLoading is posted to the UI thread. Retrofit on Android
     * runs the enqueue callbacks on the main thread, which is where the adapter and views are
     * touched below.
     */
    public final void loadPedidos(int tipo) {

        if (view.swipeRefresh != null) {
            view.activity.runOnUiThread(() -> view.showLoading());
        }

        OpenOrdersRequest openOrdersRequest = new OpenOrdersRequest();
        openOrdersRequest.fenlalin_id = perfil.getFenlalin_id();
        openOrdersRequest.pedidos_abertos = (tipo == Order.STATUS_PEDIDO_ABERTO);

        Call<OrderListResponse> call = App.instance.getApiService().listaPedidos(openOrdersRequest);
        call.enqueue(new Callback<OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {

                try {
                    OrderListResponse orderListResponse = response.body();
                    // A missing body or a nonzero ret_code is an error: the server's error_message
                    // is shown when there is a body, or a generic text otherwise.
                    if (orderListResponse == null || orderListResponse.ret_code != 0) {
                        String errorMessage = "";
                        if (orderListResponse != null && orderListResponse.ret_code != 0) {
                            errorMessage = orderListResponse.error_message;
                        } else if (orderListResponse == null) {
                            errorMessage = view.getString(R.string.falha_obter_dados);
                        }
                        showLoadError(ListaPedidosPresenter.this, errorMessage, tipo);
                        model.carregarPedidosPorStatus(tipo);
                    } else {
                        // The download time is stored before the orders so the label and the
                        // stored time match this reply.
                        Date dataComunicacao = new Date();
                        model.setDataUltimaBaixa(dataComunicacao, tipo);
                        showLastUpdate(dataComunicacao);
                        // Removing before saving makes the stored orders of this type exactly the
                        // server's list.
                        model.removerPedidosPorStatus(tipo);
                        model.salvarPedidos(orderListResponse.data.lista_transacao_pedido, tipo, perfil.getFenlalin_id());
                        // Only the support phone is taken from the reply into the single stored
                        // configuration row.
                        ConfigSettings config = new ConfigSettings();
                        config.telefone_suporte_bravalin = response.body().data.telefone_suporte_bravalin;
                        // Reuse the id of the stored configuration so it is overwritten
                        QueryBuilder<ConfigSettings> configQueryBuilder = model.daoSession.getConfiguracaoDao().queryBuilder();
                        configQueryBuilder.limit(1);
                        // limit(1) with unique() yields the first row or null, so an empty table
                        // leaves the new config without an id.
                        ConfigSettings configAtual = configQueryBuilder.unique();
                        if (configAtual != null) {
                            config.setConfiguracaoId(configAtual.getConfiguracaoId());
                        }
                        // greenDAO's save inserts when the key is null and updates otherwise,
                        // which keeps a single config row.
                        model.daoSession.getConfiguracaoDao().save(config);
                    }
                } catch (Exception e) {
                    String errorMessage = view.getString(R.string.falha_processar_dados);
                    showLoadError(ListaPedidosPresenter.this, errorMessage, tipo);
                    model.carregarPedidosPorStatus(tipo);
                }
                // Runs after the success, error and exception paths alike.
                adapter.notifyDataSetChanged();
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<OrderListResponse> call, Throwable t) {
                // A network failure keeps what is stored: nothing is removed, and the cached
                // orders are shown with a retry message.
                String errorMessage = view.getString(R.string.falha_comunicacao_tente_novamente);
                showLoadError(ListaPedidosPresenter.this, errorMessage, tipo);
                adapter.notifyDataSetChanged();
                view.hideLoading();
            }
        });

    }

    /**
     * Builds "label : dd/MM/yyyy - HH:mm", with the label in bold and the rest normal, by
     * appending spans to a throwaway TextView and copying its text. For example, a time of five
     * past nine in the morning prints as 09:05. It must run on the UI thread because it sets
     * view.lastUpdateText.
     */
    public final void showLastUpdate(Date dataComunicacao) {
        Context context = view.getContext();
        TextView textView = new TextView(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        String data = simpleDateFormat.format(dataComunicacao);
        String label = view.getString(R.string.ultima_atualizacao);
        String separator = " : ";
        textView = new TextView(context);
        Spannable wordtoSpan = new SpannableString(label);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(wordtoSpan);
        Spannable tail = new SpannableString(separator + data);
        tail.setSpan(new StyleSpan(Typeface.NORMAL), 0, tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(tail);
        CharSequence text = textView.getText();
        view.lastUpdateText.setVisibility(View.VISIBLE);
        view.lastUpdateText.setText(text);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast assumes the RecyclerView uses a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (!carregando && !fimDaLista && (linearLayoutManager != null)) {
                int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Request the next page once the last order is visible (none shown yet is -1)
                if (last != RecyclerView.NO_POSITION && last == model.pedidos.size() - 1) {
                    new Thread(() -> {
                        int tipo = ListaPedidosPresenter.this.tipo;
                        // The transaction codes already held go with the request, alongside the
                        // owner id and the open flag.
                        List<Long> codigos_transacao = model.codigosTransacao;
                        if (view.swipeRefresh != null) {
                            view.activity.runOnUiThread(() ->
                                    view.showLoading());
                        }
                        OpenOrdersRequest openOrdersRequest = new OpenOrdersRequest();
                        openOrdersRequest.fenlalin_id = perfil.getFenlalin_id();
                        openOrdersRequest.pedidos_abertos = (tipo == Order.STATUS_PEDIDO_ABERTO);
                        openOrdersRequest.codigos_transacao = codigos_transacao;
                        Call<OrderListResponse> call = App.instance.getApiService().listaPedidos(openOrdersRequest);
                        // The reply is handled by ListaPedidosCallback for the tipo read at the
                        // moment the request was sent.
                        Callback<OrderListResponse> l = new ListaPedidosCallback(ListaPedidosPresenter.this, tipo);
                        call.enqueue(l);
                    }).start();
                    // Set on the scrolling thread right after the worker starts, so further
                    // onScrolled calls cannot start a second request; ListaPedidosCallback clears
                    // it.
                    carregando = true;
                }
            }
        }
    };
}
