/*
 * Shows the user's orders as tabs and makes sure someone is logged in before they appear. Each
 * time the screen is shown, the profile is read from the presenter's repository. With a profile,
 * every tab fragment of the presenter's tabsAdapter is shown. Without one, LoginActivity is
 * started with request code 1, and onActivityResult either loads the orders or removes this
 * screen. The flag recarregarAbertos comes from the "request_pedidos" argument. When it is set,
 * the first tab is selected and tab 1 is rebuilt so its list reloads.
 */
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

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.ui.base.BaseFragment;
import app.checkout.adapter.OrdersPagerAdapter;
import app.pedidos.meus.MeusPedidosPresenter;

public class MeusPedidosFragment extends BaseFragment<MeusPedidosPresenter> {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Gives the tag this screen is known by, the simple class name, for example
     * "MeusPedidosFragment".
     */
    public static String getScreenTag() {
        return MeusPedidosFragment.class.getSimpleName();
    }

    //region Base Fragment Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_meus_pedidos, container, false);
    }

    public void onReload() {
        presenter.load();
    }

    @Override
    public void onShow() {
        showMessage(getString(R.string.meus_pedidos));
        menuButton.setVisibility(View.GONE);

        activity.bottomNav.getMenu().findItem(R.id.mnuPedidos).setChecked(true);

        Bundle args = getArguments();

        if (args != null) {

            presenter.recarregarAbertos = args.getBoolean("request_pedidos", false);
            // Whenever arguments exist, this runs the handler the back button is wired to in
            // bindViews, here with no view.
            onMenuClick(null);
        }

        // The profile is read again on every show and stored on the presenter before the null
        // test. A user who logs out or in between visits therefore gets the right branch.
        if ((presenter.perfil = presenter.repository.getPerfil()) != null) {
            if (presenter.recarregarAbertos) {
                presenter.view.tabLayout.getTabAt(0).select();
                // ListaPedidosFragment copies forceReload into presenter.deveAtualizar only in
                // initViews. It must be set before the detach and attach below rebuild that tab's
                // view and run initViews again.
                presenter.tabsAdapter.findFragment(1).forceReload = true;

                OrdersPagerAdapter adapter = presenter.tabsAdapter;
                ListaPedidosFragment fragment = adapter.findFragment(1);

                // Re-attaches the orders tab so that its content is reloaded
                if (fragment != null) {
                    FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
                    transaction.detach(fragment);
                    transaction.attach(fragment);
                    transaction.commit();
                }

                // Resets the flag so the reload happens once. If arguments exist, the next onShow
                // sets it again from "request_pedidos".
                presenter.recarregarAbertos = false;
            }

            OrdersPagerAdapter pagerAdapter = presenter.tabsAdapter;
            FragmentTransaction transaction = pagerAdapter.fragmentManager.beginTransaction();

            // All tabs are shown in a single transaction, which commit schedules rather than
            // applying at once.
            for (ListaPedidosFragment fragment : pagerAdapter.fragments) {
                transaction.show(fragment);
            }

            transaction.commit();
        } else {
            // No logged-in user: ask for login first
            Fragment fragment = presenter.view;
            // Request code 1 is the one onActivityResult checks.
            fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), 1);
        }
    }

    @Override
    public void bindViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);

        showMessage(getString(R.string.meus_pedidos));

        tabLayout = view.findViewById(R.id.tabPedido);
        viewPager = view.findViewById(R.id.viewPager);

        Bundle args = getArguments();

        if (args != null) {
            // The flag is also read when views are bound, so it is set before any show; onShow
            // reads it again.
            presenter.recarregarAbertos = args.getBoolean("request_pedidos", false);
        }
    }

    //endregion

    //region Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the login started in onShow. On success the user is read again before loading.
        // Otherwise this screen is removed, so the next visit builds it anew: login or the tabs.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.perfil = presenter.repository.getPerfil();
                presenter.load();
            } else {
                MeusPedidosFragment view = presenter.view;
                view.popFragment(true);
            }
        }
    }
    //endregion
}
