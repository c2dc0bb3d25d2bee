package br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;

import c.l.a.a;
import c.l.a.k_2;

import com.google.android.material.tabs.TabLayout;

import app.ui.base2.BaseFragment;
import app.checkout.adapter.OrdersPagerAdapter;
import app.pedidos.meus.MeusPedidosPresenter;

/**
 * Orders screen with tabs. Each time it is shown it needs a user in the session; without one it
 * starts the login flow instead of touching the tabs.
 */
public class MeusPedidosFragment extends BaseFragment<MeusPedidosPresenter> {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public static String getScreenTag() {
        return MeusPedidosFragment.class.getSimpleName();
    }

    //region Base Fragment Methods

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_meus_pedidos, container, false);
    }

    @Override
    public void onReload() {
        presenter.reload();
    }

    @Override
    public void onShow() {
        showMessage(a(R.string.meus_pedidos));
        menuButton.setVisibility(View.GONE);

        activity.bottomNavigation.getMenu().findItem(R.id.mnuPedidos).setChecked(true);

        Bundle args = this.g;

        if (args != null) {

            // A missing "request_pedidos" key reads as false, so the flag from an earlier show is
            // overwritten with false.
            boolean requestPedidos = args.getBoolean("request_pedidos", false);

            presenter.requestPedidos = requestPedidos;
            updateBackButton(null);
        }

        // The user is re-read from the session on every show, so a logout since the last show
        // leads to login (request code 1) rather than to the orders.
        if ((presenter.usuario = presenter.sessao.getUsuario()) != null) {
            if (presenter.requestPedidos) {
                presenter.view.tabLayout.b(0).b();
                // Set before the tab is re-attached, because initViews of that tab copies
                // forceReload into its presenter.
                presenter.pagerAdapter.getFragment(1).forceReload = true;

                OrdersPagerAdapter adapter = presenter.pagerAdapter;
                ListaPedidosFragment fragment = adapter.getFragment(1);

                // Re-attaches the orders tab so that its content is reloaded
                if (fragment != null) {
                    c.l.a.s transaction = new a((k_2) adapter.fragmentManager);
                    transaction.a(fragment);
                    transaction.a(new c.l.a.s.a(7, fragment));
                    transaction.a();
                }

                // Cleared so later shows do not force the reload again until new arguments ask for
                // it.
                presenter.requestPedidos = false;
            }

            OrdersPagerAdapter pagerAdapter = presenter.pagerAdapter;
            c.l.a.s transaction = new a((k_2) pagerAdapter.fragmentManager);

            // Every tab fragment is handled in one transaction, committed once below.
            for (ListaPedidosFragment fragment : pagerAdapter.fragments) {
                transaction.d(fragment);
            }

            transaction.a();
        } else {
            // No logged-in user: ask for login first
            Fragment fragment = presenter.view;
            fragment.startActivityForResult(new Intent(fragment.l(), LoginActivity.class), 1);
        }
    }

    @Override
    public void initViews(View view) {
        activity.backButton.setOnClickListener(this::onBackClick);

        showMessage(a(R.string.meus_pedidos));

        tabLayout = (TabLayout) view.findViewById(R.id.tabPedido);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        Bundle args = this.g;

        if (args != null) {
            boolean requestPedidos = args.getBoolean("request_pedidos", false);

            presenter.requestPedidos = requestPedidos;
        }
    }

    //endregion

    //region Activity Result
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Code 1 is the login started in onShow. On success the user is read again before loading.
        // Otherwise the back button is set by whether y is among the activity's main screen tags.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.usuario = presenter.sessao.getUsuario();
                presenter.load();
            } else {
                MeusPedidosFragment view = presenter.view;
                String tag = view.y;
                view.updateBackButton(view.activity.mainScreenTags.contains(tag));
            }
        }
    }
    //endregion
}
