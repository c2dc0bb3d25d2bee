/*
 * Builds the payment-method list screen inside the nav-bar layout and hands every user action to
 * ListaMeioPagamentoPresenter, which owns the store, session and adapter. initViews inflates the
 * layout into contentScroll, wires the back, add and pull-to-refresh actions, and copies the
 * "OPERACAO" mode from the launching intent into presenter.mode. The register and edit forms
 * report back through onActivityResult with request codes 1 and 2, and a RESULT_OK from either
 * triggers a reload. onNewIntent reuses a running instance: it takes the new mode, rebuilds only
 * the missing presenter pieces and restarts loading.
 */
package br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;
import br.com.bravalin.nadapay.helper.ui.CustomSwipeToRefresh;

import app.ui.base.NavBarActivity;
import app.meiopagamento.lista.PerfilLookup;
import app.data.PaymentCard;
import app.ui.adapter.pagamento.CartaoAdapter;

import java.util.List;

/**
 * Lists the profile's payment methods. In EDIT mode cards can be made default, edited or deleted;
 * in SELECT mode a tapped card is returned to the caller.
 */
public class ListaMeioPagamentoActivity extends NavBarActivity<ListaMeioPagamentoPresenter> {

    /**
     * Public so the presenter can reach them through its view reference, as fetchMethods does with
     * swipeRefresh and start does with recyclerView.
     */
    public Button addCardButton;
    public RecyclerView recyclerView;
    public CustomSwipeToRefresh swipeRefresh;

    @Override
    public void initViews(){
        super.initViews();
        setNavBarMode(1);
        backButton.setVisibility(View.VISIBLE);
        showTitle(getString(R.string.meio_de_pagamento));
        // With a non-null root the layout is attached to contentScroll and the call returns
        // contentScroll itself, so the lookups below search the whole content area.
        View mainView = getLayoutInflater().inflate(R.layout.activity_lista_meio_pagamento, contentScroll);

        //views
        recyclerView = mainView.findViewById(R.id.rvRenriTor);
        addCardButton = mainView.findViewById(R.id.btnCadastrarRenriTor);
        swipeRefresh = mainView.findViewById(R.id.swipeRefreshLayout);

        //actions
        backButton.setOnClickListener(view -> {
            // The list is read when the button is tapped, so the result reflects the latest fetch
            // and any store replaced by onNewIntent.
            List<PaymentCard> items = presenter.store.items;
            // 10 signals that no payment method is registered
            presenter.view.setResult(items.size() > 0 ? Activity.RESULT_CANCELED : 10);
            presenter.view.finish();
        });
        addCardButton.setOnClickListener(view -> {
            List<PaymentCard> items = presenter.store.items;
            Intent intent = new Intent(presenter.view, CadastroMeioPagamentoActivity.class);
            intent.putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.CADASTRAR);
            // With an empty list the new method is flagged as default, so the first registered
            // card becomes the default.
            intent.putExtra("meio_pagamento_padrao", items == null || items.size() == 0);
            // Request code 1 is the one onActivityResult checks to reload after a successful
            // registration.
            presenter.view.startActivityForResult(intent, 1);//1=cadastrar
        });

        //params
        CartaoAdapter.CartaoMode mode = (CartaoAdapter.CartaoMode) getIntent().getSerializableExtra("OPERACAO");
        // Without an "OPERACAO" extra the presenter keeps its EDIT default.
        if (mode != null) {
            presenter.mode = mode;
        }

        // Item changes do not resize the RecyclerView itself, so adapter updates skip a full
        // relayout of the list container.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh.setColorSchemeResources(R.color.primaryGreen);
        // fetchMethods is called on the main thread here; its request is enqueued, so the gesture
        // does not block.
        swipeRefresh.setOnRefreshListener(() -> presenter.fetchMethods());
    }

    //REFRESH
    public void showRefresh() {
        swipeRefresh.setRefreshing(true);
    }

    public void hideRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    //LIFECYCLE
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (register) and 2 (edit) reload the list only when the form returned
        // RESULT_OK; a cancelled form leaves the list as it is.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            presenter.fetchMethods();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new mode also changes the title, because startLoading chooses the title from
        // presenter.mode.
        CartaoAdapter.CartaoMode mode = (CartaoAdapter.CartaoMode) intent.getSerializableExtra("OPERACAO");
        if (mode != null) {
            presenter.mode = mode;
        }
        // Each piece is created only when missing, so an existing store and adapter are reused and
        // refilled by startLoading.
        if (presenter.store == null) {
            presenter.store = new PerfilLookup();
        }
        if (presenter.session == null) {
            // The session is what supplies fenlalin_id to every request, so it is taken from the
            // store only when none exists yet.
            presenter.session = presenter.store.getPerfil();
        }
        if (presenter.adapter == null) {
            presenter.adapter = new CartaoAdapter(presenter.store.items, presenter.mode);
            presenter.adapter.listener = presenter::onItemClick;
            presenter.view.recyclerView.setAdapter(presenter.adapter);
        }
        // Runs on every new intent, even when all pieces already existed, so the title and list
        // are always refreshed.
        presenter.startLoading();
    }

    /**
     * Unlike the nav-bar back button, this path sets no result code here.
     */
    @Override
    public void onBackPressed() {
        presenter.finishIfIdle();
    }
}
