package br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSwipeToRefresh;

import app.ui.base.BaseFragment;
import app.orders.list.ListaPedidosPresenter;

/**
 * One orders tab. situacao (also kept in the arguments) and forceReload are only read in
 * initViews, where they become presenter.tipo and presenter.deveAtualizar.
 */
public class ListaPedidosFragment extends BaseFragment<ListaPedidosPresenter> {

    public RecyclerView recyclerView;
    public CustomSwipeToRefresh swipeRefresh;
    public TextView lastUpdateText;

    public int situacao;
    public boolean forceReload = false;

    /**
     * Used by the fragment manager to restore the tab after the activity is recreated; situacao
     * then comes back from the arguments.
     */
    public ListaPedidosFragment() {
        super();
    }

    public ListaPedidosFragment(int situacao, boolean forceReload) {
        super();

        this.situacao = situacao;
        this.forceReload = forceReload;
        Bundle args = new Bundle();
        args.putInt("situacao", situacao);
        setArguments(args);
    }

    public void showLoading() {
        // Needs initViews to have run first; unlike hideLoading, there is no null check here.
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Can be called before the views exist. The UI change is posted to the UI thread, so callers
     * need not be on it.
     */
    public void hideLoading() {
        if (swipeRefresh != null) {
            activity.runOnUiThread(() -> {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_pedido_lista, container, false);
    }

    /**
     * Views are set up before presenter.load(), so tipo, deveAtualizar and the scroll listener
     * are in place when it starts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        presenter.load();
    }

    public void initViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);

        recyclerView = view.findViewById(R.id.rvPedidos);

        lastUpdateText = view.findViewById(R.id.txtUltimaAtualizacao);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

        if (getArguments() != null) {
            situacao = getArguments().getInt("situacao", situacao);
        }
        presenter.tipo = this.situacao;
        presenter.deveAtualizar = this.forceReload;

        swipeRefresh.setColorSchemeResources(R.color.primaryGreen);
        // Pull-to-refresh reloads the current tipo and clears fimDaLista.
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.loadPedidos(presenter.tipo);
            presenter.fimDaLista = false;
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(presenter.scrollListener);
    }
}
