/*
 * Builds the order list screen with an open tab and a finished tab. load() creates the repository
 * from the fragment's context, reads the stored profile and adds both tabs. If there is a profile,
 * configurarAbas() builds the pager with one list fragment per status. If there is none, it starts
 * the login screen for a result with request code 1 and does not build the pager.
 */
package app.pedidos.meus;

import android.content.Intent;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.MeusPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.checkout.adapter.OrdersPagerAdapter;
import app.data.Order;
import app.data.Perfil;
import app.ui.base.Presenter;

import java.util.Objects;

public class MeusPedidosPresenter extends Presenter<MeusPedidosFragment> {
    public PedidoRepository repository;
    public Perfil perfil;
    public OrdersPagerAdapter tabsAdapter;
    /**
     * Passed to the open-orders list fragment, so it must be set before configurarAbas() runs.
     */
    public boolean recarregarAbertos = false;

    @Override
    public void load() {

        repository = new PedidoRepository(Objects.requireNonNull(view.getContext()));
        perfil = repository.getPerfil();
        TabLayout.Tab tab = view.tabLayout.newTab();
        tab.setText(view.getString(R.string.abertos));
        tab.setTag(Order.STATUS_PEDIDO_ABERTO);
        // The second argument selects a tab only if the layout had none, so the open tab is
        // selected and the finished tab is not.
        view.tabLayout.addTab(tab, view.tabLayout.getTabCount() == 0);

        tab = view.tabLayout.newTab();
        tab.setText(view.getString(R.string.finalizados));
        tab.setTag(Order.STATUS_PEDIDO_FINALIZADO);
        view.tabLayout.addTab(tab, view.tabLayout.getTabCount() == 0);


        if (perfil != null)
            configurarAbas();
        else
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), 1);

    }

    public final void configurarAbas() {

        // Only the current page is resumed. fragments, titles and fragmentIds are parallel lists,
        // so each tab adds one entry to all three in the same order.
        tabsAdapter = new OrdersPagerAdapter(view.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // each tab: list fragment, title and order status
        ListaPedidosFragment abertos = new ListaPedidosFragment(Order.STATUS_PEDIDO_ABERTO, recarregarAbertos);
        String tituloAbertos = view.getString(R.string.abertos);
        tabsAdapter.fragments.add(abertos);
        tabsAdapter.titles.add(tituloAbertos);
        tabsAdapter.fragmentIds.add(Order.STATUS_PEDIDO_ABERTO);

        // The finished tab always gets true; the open tab follows recarregarAbertos.
        ListaPedidosFragment finalizados = new ListaPedidosFragment(Order.STATUS_PEDIDO_FINALIZADO, true);
        String tituloFinalizados = view.getString(R.string.finalizados);
        tabsAdapter.fragments.add(finalizados);
        tabsAdapter.titles.add(tituloFinalizados);
        tabsAdapter.fragmentIds.add(Order.STATUS_PEDIDO_FINALIZADO);

        view.viewPager.setAdapter(tabsAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, replacing the tabs added
        // in load().
        view.tabLayout.setupWithViewPager(view.viewPager);
    }
}
