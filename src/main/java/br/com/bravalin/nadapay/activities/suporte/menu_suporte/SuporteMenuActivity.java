/*
 * Builds the support menu screen. It inflates the support-menu layout into the inherited scrolling
 * content area, sets the title, and shows the back button. It prepares a vertical list whose
 * adapter the presenter supplies, and it hands the back key to the presenter.
 */
package br.com.bravalin.nadapay.activities.suporte.menu_suporte;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.ui.base.NavBarActivity;

/**
 * Support menu screen. SuporteMenuPresenter.start sets the adapter on menuRecycler, so the field
 * must be assigned here before that runs.
 */
public class SuporteMenuActivity extends NavBarActivity<SuporteMenuPresenter> {
    public RecyclerView menuRecycler;

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.suporte));
        applyTheme(0);
        backButton.setVisibility(View.VISIBLE);

        // Inflating with contentScroll as root attaches the layout to it and returns that root, so
        // the lookup for rvSuporte searches the whole content area.
        menuRecycler = getLayoutInflater().inflate(R.layout.activity_menu_suporte, contentScroll).findViewById(R.id.rvSuporte);
        // vertical, not reversed
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        menuLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Declares that adapter changes do not resize the list itself, so RecyclerView can skip a
        // full relayout when items change.
        menuRecycler.setHasFixedSize(true);
        menuRecycler.setLayoutManager(menuLayoutManager);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the screen closes is left entirely to
        // the presenter.
        presenter.finishIfIdle();
    }
}
