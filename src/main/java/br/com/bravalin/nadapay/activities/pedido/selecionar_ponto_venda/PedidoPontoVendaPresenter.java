/*
 * Loads an event's points of sale from the API and turns them into list rows, each category header
 * followed by its stores, plus one tab per category. A tapped store becomes the order passed to
 * the product screen. Rows, categories in tab order and the raw fetch are kept in dados, which the
 * activity's scroll listener also reads. tabSyncEnabled and selectedCategoryCode are shared with
 * that listener so that tab-driven scrolls and scroll-driven tab changes do not trigger each
 * other. start must run after the activity has found pontoVendaList, since it attaches the adapter
 * there.
 */
package br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.model.ItemBase;
import app.model.Schedule;
import app.model.StoreItem;
import app.model.StorePoint;
import api.request.evento.SalesPointListRequest;
import api.request.evento.SalesPointListResponse;
import app.eventpoint.EventPointRequest;
import app.data.DeliveryType;
import app.ui.base.BasePresenter;
import app.pedido.pontovenda.PontoVendaCallback;
import app.pedido.pontovenda.PontoVendaEstado;
import app.pedido.pontovenda.PontoVendaScroller;
import app.ui.adapter.pdv.PontoVendaAdapter;
import app.ui.callback.ViewIndexListener;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoActivity;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PedidoPontoVendaPresenter extends BasePresenter<PedidoPontoVendaActivity> implements ViewIndexListener {

    /**
     * The order being built; the activity sets it from the intent, and it travels to the product
     * screen as the "pedido_badeiro" extra.
     */
    public StorePoint pedido;
    public PontoVendaAdapter adapter;
    public PontoVendaEstado dados;
    /**
     * Cleared by tabListener on each tab selection and set back to true by the next idle scroll
     * event in the activity.
     */
    public boolean tabSyncEnabled = true;
    /**
     * Starts at 0 and is updated only when a header row's tab is selected by scrolling.
     */
    public int selectedCategoryCode = 0;

    @Override
    public void start() {
        dados = new PontoVendaEstado();

        // populateLists refills dados.categorias in place rather than assigning a new list, and
        // then notifies this adapter.
        adapter = new PontoVendaAdapter(dados.categorias);
        adapter.listener = this;
        view.pontoVendaList.setAdapter(adapter);

        new Thread(() -> {
            fetchPontosVenda(pedido.codigo_evento);
        }).start();

        // Runs right after the fetch thread starts, without waiting for the fetch.
        dados.dataService.getLocalEntregaDao().deleteAll();
    }

    @Override
    public void onViewIndex(View v, int position) {
        // Positions match the rows in dados.categorias; taps on header rows return here.
        ItemBase itemBase = dados.categorias.get(position);
        if (itemBase.TIPO_ITEM != ItemBase.TIPO_PONTO_VENDA) {
            return;
        }
        final StoreItem storeItem = (StoreItem) itemBase;

        // Point-specific fields are cleared first, so nothing from a previously tapped point
        // remains. The schedule and delivery fields are filled again only by fillPedidoFromPonto,
        // for open points.
        pedido.ponto_aberto = storeItem.ponto_aberto;
        pedido.nome_ponto = null;
        pedido.codigo_ponto = null;
        pedido.imagem_ponto_byte = null;
        pedido.dia_semana_funcionamento = null;
        pedido.horarios_funcionamento = null;
        pedido.retirada = null;
        pedido.entrega = null;
        pedido.tipo_estabelecimento = 0;

        // The establishment type takes the store's category code, replacing the 0 set just above.
        pedido.tipo_estabelecimento = storeItem.categoria_ponto.codigo_categoria;
        pedido.nome_ponto = storeItem.nome;
        pedido.codigo_ponto = storeItem.codigo_ponto;
        pedido.imagem_ponto_byte = storeItem.imagem_byte;
        pedido.imagem_ponto_url = storeItem.imagem_url;

        // An open point first requests its enabled payment methods for this event and point, and
        // PontoVendaCallback handles the reply. A closed point opens the product screen at once,
        // with schedule and delivery fields left null.
        if (pedido.ponto_aberto) {

            int codigoEvento = pedido.codigo_evento;
            view.showLoadingBar();
            EventPointRequest paymentMethodsRequest = new EventPointRequest();
            paymentMethodsRequest.codigo_evento = codigoEvento;
            paymentMethodsRequest.codigo_ponto = storeItem.codigo_ponto;

            App.instance.getApiService().listaFormasPagamentoHabilitadas(paymentMethodsRequest).enqueue(new PontoVendaCallback(this, storeItem));
        } else {
            view.startActivity(new Intent(view, PedidoProdutoActivity.class).putExtra("pedido_badeiro", pedido));
        }
    }

    /**
     * Does nothing for a closed point. For an open one, it takes the first schedule flagged
     * dia_atual and stores its weekday name and hours. It then takes the delivery types, where the
     * last entry of each kind wins and other codes are ignored, and opens the product screen.
     */
    public static void fillPedidoFromPonto(PedidoPontoVendaPresenter presenter, StorePoint pedido, StoreItem ponto) {
        if (ponto.ponto_aberto) {
            for (Schedule horario : ponto.lista_horario_funcionamento) {
                if (horario.dia_atual) {
                    pedido.dia_semana_funcionamento = Schedule.Weekday.getNameOfDay(horario.dia_semana, presenter.view);
                    pedido.horarios_funcionamento = horario.horarios_funcionamento;
                    break;
                }
            }

            for (DeliveryType tipo : ponto.lista_tipo_entrega) {
                if (tipo.codigo_tipo_entrega == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue()) {
                    pedido.retirada = tipo;
                } else if (tipo.codigo_tipo_entrega == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue()) {
                    pedido.entrega = tipo;
                }
            }
            presenter.view.startActivity(new Intent(presenter.view, PedidoProdutoActivity.class).putExtra("pedido_badeiro", pedido));
        }
    }

    /**
     * Example: stores A (category Y), B (category X, the PEDIDOS code) and C (Y) give the
     * categories [X, Y], since PEDIDOS moves to the front. The rows become [X, B, Y, A, C] and the
     * tabs X, Y, with the first tab selected.
     */
    public static void populateLists(PedidoPontoVendaPresenter presenter, ArrayList<StoreItem> fetchedPontosVenda) {
        ArrayList<ItemBase> categoriaList = new ArrayList<>();
        ArrayList<Integer> foundCategories = new ArrayList<>();
        ArrayList<Category> categoryList = new ArrayList<>();

        for (StoreItem ponto : fetchedPontosVenda) {
            // Categories keep first-seen order, and only the first store's Category object for
            // each code is used.
            if (!foundCategories.contains(ponto.categoria_ponto.codigo_categoria)) {
                foundCategories.add(ponto.categoria_ponto.codigo_categoria);

                final int storePointCategoryCode = ponto.categoria_ponto.codigo_categoria;
                final int pedidoCategoryCode = StoreItem.StoreItemType.PEDIDOS.getValue();

                if (storePointCategoryCode == pedidoCategoryCode) {
                    // a categoria PEDIDOS fica no inicio da lista
                    categoryList.add(0, ponto.categoria_ponto);
                } else {
                    categoryList.add(ponto.categoria_ponto);
                }
            }
        }

        for (final Category pontoCategoria : categoryList) {
            categoriaList.add(pontoCategoria);
            TabLayout.Tab tab = presenter.view.categoryTabs.newTab();
            tab.setText(pontoCategoria.nome_categoria);
            // The category code is stored in the tab's tag, which tabListener compares
            // against.
            tab.setTag(pontoCategoria.codigo_categoria);
            presenter.view.categoryTabs.addTab(tab, presenter.view.categoryTabs.getTabCount() == 0);

            // Each category's stores are listed in fetch order; stores whose code matches no
            // category cannot occur, since every code was collected above.
            for (StoreItem fetchedPonto : fetchedPontosVenda) {
                if (fetchedPonto.categoria_ponto.codigo_categoria == pontoCategoria.codigo_categoria) {
                    categoriaList.add(fetchedPonto);
                }
            }
        }

        // With 0 or 1 categories the tab bar is hidden. Exactly 2 fill the width as fixed tabs,
        // and 3 or more scroll from the start.
        final int tabCount = categoryList.size();
        if (tabCount <= 1) {
            presenter.view.categoryTabs.setVisibility(View.GONE);
        } else {
            presenter.view.categoryTabs.setVisibility(View.VISIBLE);

            if (tabCount == 2) {
                presenter.view.categoryTabs.setTabMode(TabLayout.MODE_FIXED);
                presenter.view.categoryTabs.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                presenter.view.categoryTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                presenter.view.categoryTabs.setTabGravity(TabLayout.GRAVITY_START);
            }
        }

        // categoriasPonto receives the categories in tab order. Both listeners turn tab positions
        // into categories through it, so the two orders must stay equal.
        presenter.dados.categoriasPonto.clear();
        presenter.dados.categoriasPonto.addAll(categoryList);
        presenter.dados.categorias.clear();
        presenter.dados.categorias.addAll(categoriaList);
        presenter.dados.pontosVenda.clear();
        presenter.dados.pontosVenda.addAll(fetchedPontosVenda);
        presenter.adapter.notifyDataSetChanged();
    }

    public final void fetchPontosVenda(int codigoEvento) {
        view.showLoadingBar();
        final SalesPointListRequest request = new SalesPointListRequest();
        request.codigo_evento = codigoEvento;

        App.instance.getApiService().listaPontosVenda(request).enqueue(new Callback<SalesPointListResponse>() {
            @Override
            public void onResponse(Call<SalesPointListResponse> call, Response<SalesPointListResponse> response) {
                try {
                    SalesPointListResponse apiResponse = response.body();
                    // A body with a non-zero ret_code shows the server's error_message; a missing
                    // body shows a generic failure.
                    if (apiResponse == null || apiResponse.ret_code != 0) {
                        if (apiResponse != null) {
                            view.showDefaultMessage(apiResponse.error_message);
                        } else {
                            view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                        }
                    } else {
                        // With null data or no points of sale, the lists keep their previous
                        // contents; on a refresh the tabs were already removed by the activity.
                        if (apiResponse.data != null && apiResponse.data.lista_pontos_venda.size() > 0) {
                            // Any exception while reading the response or populating, including
                            // from this cast, is caught below and shown as a processing failure.
                            populateLists(PedidoPontoVendaPresenter.this, (ArrayList<StoreItem>) apiResponse.data.lista_pontos_venda);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }
                // Reached on success and on every handled error, so the loading bar is always
                // hidden after a response.
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<SalesPointListResponse> call, Throwable t) {
                view.hideProgress();
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }
        });
    }

    /**
     * onTabSelected turns off the next scroll sync and smooth-scrolls to the header row of the tab's category.
     * When no category matches the tab's code, nothing scrolls, but the next idle scroll is still
     * skipped.
     */
    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSyncEnabled = false;

            for (final Category category : dados.categoriasPonto) {
                if ((Integer) tab.getTag() == category.codigo_categoria) {
                    // The header row is the same Category object, so this is its row index in the
                    // list.
                    int newIndex = dados.categorias.indexOf(category);
                    RecyclerView.SmoothScroller smoothScroller = new PontoVendaScroller(view, view);
                    smoothScroller.setTargetPosition(newIndex);
                    view.pontoVendaList.getLayoutManager().startSmoothScroll(smoothScroller);
                    break;
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
