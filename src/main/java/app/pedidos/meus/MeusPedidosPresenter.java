package app.pedidos.meus;

import android.content.Intent;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.MeusPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;

import com.google.android.material.tabs.TabLayout;

import app.checkout.adapter.OrdersPagerAdapter;
import app.data.Perfil;
import app.ui.base2.Presenter;

import java.util.Objects;

/**
 * Sets up the open (1) and finished (2) order tabs, or opens login when no profile is stored.
 */
public class MeusPedidosPresenter extends Presenter<MeusPedidosFragment> {
    public PedidoRepository repository;
    public Perfil perfil;
    public OrdersPagerAdapter tabsAdapter;
    public boolean exibirVazios = false;

    @Override
    public void load() {

        // Fails fast here if there is no context, before the preferences lookup.
        repository = new PedidoRepository(Objects.requireNonNull(view.l()));
        perfil = repository.getPerfil();
        TabLayout.Tab tab = view.tabLayout.c();
        tab.a(view.a(R.string.abertos));
        tab.a = 1;
        view.tabLayout.a(tab, view.tabLayout.b_4.isEmpty());

        tab = view.tabLayout.c();
        tab.a(view.a(R.string.finalizados));
        tab.a = 2;
        view.tabLayout.a(tab, view.tabLayout.b_4.isEmpty());


        // Without a profile the tabs are not configured, and login starts with request code 1.
        if (perfil != null)
            configurarAbas();
        else
            view.startActivityForResult(new Intent(view.l(), LoginActivity.class), 1);

    }

    public final void configurarAbas() {

        tabsAdapter = new OrdersPagerAdapter(view.k(), 1);

        // each tab: list fragment, title and order status
        ListaPedidosFragment abertos = new ListaPedidosFragment(1, exibirVazios);
        String tituloAbertos = view.a(R.string.abertos);
        tabsAdapter.fragments.add(abertos);
        tabsAdapter.titles.add(tituloAbertos);
        // fragments, titles and tabIds are parallel lists, so add to all three together.
        tabsAdapter.tabIds.add(1);

        // The finished tab always gets true; the open tab follows exibirVazios.
        ListaPedidosFragment finalizados = new ListaPedidosFragment(2, true);
        String tituloFinalizados = view.a(R.string.finalizados);
        tabsAdapter.fragments.add(finalizados);
        tabsAdapter.titles.add(tituloFinalizados);
        tabsAdapter.tabIds.add(2);

        view.viewPager.setAdapter(tabsAdapter);
        view.tabLayout.setupWithViewPager(view.viewPager);
    }
}
