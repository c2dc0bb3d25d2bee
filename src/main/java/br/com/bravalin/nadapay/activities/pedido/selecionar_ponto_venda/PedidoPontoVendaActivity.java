/*
 * Shows an event's points of sale as one vertical list in which each category header row is
 * followed by its stores, with a tab bar of categories kept in step with scrolling. The order
 * object arrives as the "pedido_badeiro" extra and is handed to the presenter, which does the
 * fetching and owns the shared state. When scrolling stops, the first visible row picks the tab to
 * select. The presenter's tabListener is detached during that selection, and
 * presenter.tabSyncEnabled skips the one idle event that a tab-driven scroll causes. Results from
 * the screens opened later come back through onActivityResult, keyed by request codes 1 to 3.
 */
package br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Category;
import app.model.ItemBase;
import app.model.StoreItem;
import app.model.StorePoint;
import app.data.DeliveryLocation;
import app.ui.base.NavBarActivity;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoActivity;
import br.com.bravalin.nadapay.helper.ui.CustomSwipeToRefresh;

import com.google.android.material.tabs.TabLayout;

public class PedidoPontoVendaActivity extends NavBarActivity<PedidoPontoVendaPresenter> {

    public RecyclerView pontoVendaList;
    public TabLayout categoryTabs;
    public CustomSwipeToRefresh refreshLayout;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.estabelecimento));
        applyTheme(0);

        View v = getLayoutInflater().inflate(R.layout.activity_pedido_ponto_venda, contentScroll);
        pontoVendaList = v.findViewById(R.id.rvPontoVenda);
        refreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        // The tab bar is looked up on the whole activity, not on the inflated content view.
        categoryTabs = findViewById(R.id.tabLayoutCategoria);

        // The refresh listener and later results read presenter.pedido, for example its
        // codigo_evento, so this extra is expected to be present.
        StorePoint pedido = (StorePoint) getIntent().getSerializableExtra("pedido_badeiro");
        presenter.pedido = pedido;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pontoVendaList.setHasFixedSize(true);
        pontoVendaList.setLayoutManager(layoutManager);

        refreshLayout.setColorSchemeResources(R.color.primaryGreen);
        // Refetches the event's points of sale. The swipe indicator is stopped at once when refreshing is
        // set, while the fetch shows its own loading bar.
        refreshLayout.setOnRefreshListener(() -> {
            // populateLists adds one tab per category without clearing the old ones, so the tabs
            // are removed first; otherwise each refresh would duplicate them.
            presenter.view.categoryTabs.removeAllTabs();
            presenter.fetchPontosVenda(presenter.pedido.codigo_evento);
            CustomSwipeToRefresh swipeRefresh = presenter.view.refreshLayout;
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        });
        categoryTabs.addOnTabSelectedListener(presenter.tabListener);

        pontoVendaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int index = layoutManager.findFirstVisibleItemPosition();
                // Nothing happens until scrolling has fully stopped, so the tab changes at most
                // once per gesture, and an empty list is ignored.
                if (presenter.dados.categorias.size() <= 0 || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // a rolagem causada pela selecao de uma aba nao deve mudar a aba selecionada
                if (!presenter.tabSyncEnabled) {
                    // Resetting the flag here means only the first idle event after a tab
                    // selection is skipped; later user scrolls sync again.
                    presenter.tabSyncEnabled = true;
                    return;
                }

                // The index is the first visible row of presenter.dados.categorias, which may be a
                // header or a store.
                final ItemBase categoryItem = presenter.dados.categorias.get(index);
                TabLayout tabs;
                // Items other than type 1 are cast to StoreItem. Type 1 items are category headers
                // and also sit in categoriasPonto.
                if (categoryItem.TIPO_ITEM != ItemBase.TIPO_CATEGORIA) {
                    final int categoryCode = ((StoreItem) categoryItem).categoria_ponto.codigo_categoria;
                    // selectedCategoryCode is set only in the header branch below, so this branch
                    // stops early only when the header of the same category already selected the
                    // tab.
                    if (categoryCode == presenter.selectedCategoryCode) {
                        return;
                    }
                    Category category = null;
                    for (Category cat : presenter.dados.categoriasPonto) {
                        if (cat.codigo_categoria == categoryCode) {
                            category = cat;
                            break;
                        }
                    }
                    // Positions in categoriasPonto equal tab positions; with category codes [7, 3]
                    // there, a first visible store with code 3 gives position 1 and selects the
                    // second tab.
                    int newSelectedPosition = presenter.dados.categoriasPonto.indexOf(category);
                    if (presenter.view == null) {
                        return;
                    }
                    // tabListener is taken off the tabs while the tab changes and added back once at
                    // the end. This keeps its scroll-to-category logic out of a change that
                    // scrolling itself caused.
                    TabLayout currentTabs = presenter.view.categoryTabs;
                    if (currentTabs != null) {
                        currentTabs.removeOnTabSelectedListener(presenter.tabListener);
                    }
                    presenter.view.categoryTabs.getTabAt(newSelectedPosition).select();
                    tabs = presenter.view.categoryTabs;
                } else {
                    // A header row is the same Category object that populateLists placed in
                    // categoriasPonto, so indexOf returns its tab position.
                    int newSelectedPosition = presenter.dados.categoriasPonto.indexOf(categoryItem);
                    // If the tab is already selected, the method returns before the listener is
                    // removed, so it stays attached.
                    if (presenter.view.categoryTabs.getTabAt(newSelectedPosition).isSelected()) {
                        return;
                    }
                    presenter.selectedCategoryCode = presenter.dados.categoriasPonto.get(newSelectedPosition).codigo_categoria;

                    TabLayout currentTabs = presenter.view.categoryTabs;
                    if (currentTabs != null) {
                        currentTabs.removeOnTabSelectedListener(presenter.tabListener);
                    }
                    presenter.view.categoryTabs.getTabAt(newSelectedPosition).select();
                    tabs = presenter.view.categoryTabs;
                }
                // Both branches reach this point after removing the listener, so it is attached
                // exactly once again.
                tabs.addOnTabSelectedListener(presenter.tabListener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Request 1: an OK result closes this screen too, but only when the event has exactly
            // one point of sale.
            if (resultCode == Activity.RESULT_OK && presenter.dados.pontosVenda.size() == 1) {
                presenter.view.finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Request 2: the chosen delivery location from "local_entrega" is stored in the
                // order before the product screen opens with it.
                presenter.pedido.localEntrega = (DeliveryLocation) data.getSerializableExtra("local_entrega");
                presenter.view.startActivity(new Intent(presenter.view, PedidoProdutoActivity.class).putExtra("pedido_badeiro", presenter.pedido));
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Request 3: the product screen receives the order returned in the result, and
            // presenter.pedido is left unchanged.
            StorePoint pedido = (StorePoint) data.getSerializableExtra("pedido_badeiro");
            presenter.view.startActivity(new Intent(presenter.view, PedidoProdutoActivity.class).putExtra("pedido_badeiro", pedido));
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if finishIfIdle finishes
        // it.
        presenter.finishIfIdle();
    }
}
