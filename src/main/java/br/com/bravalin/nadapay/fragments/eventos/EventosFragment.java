/*
 * Event list screen. bindViews sets up a vertical RecyclerView, a pull-to-refresh that reloads
 * events for the presenter's uf value, and a location spinner whose selection is handled by the
 * presenter's ufAction. The EventosPresenter owns the data and reaches back to this screen through
 * its view field. onHide hides the toolbar and menu button and marks the events item as checked in
 * the activity's bottom navigation. openAppStorePage sends the user to the store and ends the
 * process.
 */
package br.com.bravalin.nadapay.fragments.eventos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import app.ui.eventos.EventosPresenter;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;
import br.com.bravalin.nadapay.helper.ui.CustomSwipeToRefresh;

public class EventosFragment extends BaseFragment<EventosPresenter> {

    public RecyclerView eventsList;
    public CustomSwipeToRefresh refreshLayout;
    public CustomSpinner locationSpinner;
    public LinearLayout locationLayout;

    /**
     * Static, so the name can be obtained without an instance. It is taken from the class literal,
     * so it follows a rename of the class.
     */
    public static String getSimpleClassName() {
        return EventosFragment.class.getSimpleName();
    }
    @Override
    public void onHide() {
        // toolbar is null-checked here, but menuButton and the navigation menu are used as if
        // always present.
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        activity.bottomNav.getMenu().findItem(R.id.mnuEventos).setChecked(true);
    }

    public void stopRefreshing() {
        // Only switches the indicator off when it is spinning, so repeated calls do nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void bindViews(View view){
        activity.backButton.setOnClickListener(this::onMenuClick);
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);

        eventsList = view.findViewById(R.id.rvEventos);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        locationSpinner = view.findViewById(R.id.cspLocaisEventos);
        locationLayout = view.findViewById(R.id.lytLocal);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean("baixa_eventos" , true);
        }


        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Fixed size tells the RecyclerView that adapter content changes do not alter its own
        // size, so it skips a full relayout on each change.
        eventsList.setHasFixedSize(true);
        eventsList.setLayoutManager(manager);

        refreshLayout.setColorSchemeResources(R.color.primaryGreen);
        // The indicator is stopped right after fetchEventos returns, not when any reloaded data
        // arrives. It is stopped only if refreshLayout is set.
        refreshLayout.setOnRefreshListener(() -> {
            EventosPresenter eventosPresenter = presenter;
            // fetchEventos is static and takes the presenter explicitly, together with the
            // presenter's current uf, the value the spinner selection works with.
            EventosPresenter.fetchEventos(eventosPresenter, eventosPresenter.uf);
            EventosFragment fragment = eventosPresenter.view;
            if (fragment.refreshLayout != null) {
                // Posted to the UI thread because the refresh indicator is a view and may only be
                // changed on the main thread.
                fragment.activity.runOnUiThread(() -> fragment.stopRefreshing());
            }
        });

        // The spinner reports selections straight to the presenter's action, so this screen never
        // inspects the chosen item.
        locationSpinner.setItemSelectAction(presenter.ufAction);
        // Forwarding the click makes the whole location row open the spinner's dropdown, not just
        // the spinner itself.
        locationLayout.setOnClickListener(v -> locationSpinner.performClick());
        locationSpinner.clearFocus();
    }

    @Override
    public void onShow() {
        presenter.updateBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_eventos, container, false);
    }

    // Sends the user to the app's store page and then closes the app.
    public void openAppStorePage() {
        String appPackageName = activity.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // System.exit runs as soon as startActivity returns. The process ends while the store
        // opens, rather than returning to this screen.
        System.exit(0);
    }
}
