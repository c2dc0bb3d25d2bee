/*
 * Support screen for one help category: it reads the category code and name from the launching
 * intent into its presenter and exposes the WebView that the presenter loads.
 */
package br.com.bravalin.nadapay.activities.suporte.categoria_suporte;

import android.content.res.AssetManager;
import android.view.View;
import android.webkit.WebView;

import br.com.bravalin.nadapay.R;

import app.ui.base.NavBarActivity;

public class SuporteCategoriaActivity extends NavBarActivity<SuporteCategoriaPresenter> {

    public WebView webView;

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.suporte));
        applyTheme(0);

        backButton.setVisibility(View.VISIBLE);

        View rootView = getLayoutInflater().inflate(R.layout.activity_suporte_categoria, contentScroll);

        // A missing category code defaults to 1. A missing name leaves categoryName null, which
        // the presenter's start then shows as the title.
        int categoryCode = getIntent().getIntExtra("codigo_categoria", 1);
        presenter.categoryCode = categoryCode;
        String categoryName = getIntent().getStringExtra("nome_categoria");
        presenter.categoryName = categoryName;

        webView = rootView.findViewById(R.id.webViewSuport);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the presenter, whose finishIfIdle closes the screen.
        presenter.finishIfIdle();
    }

    @Override
    public AssetManager getAssets() {
        return super.getResources().getAssets();
    }

}
