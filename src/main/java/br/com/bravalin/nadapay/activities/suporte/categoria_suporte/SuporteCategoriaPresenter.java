/*
 * Loads the FAQ page for the chosen category into the activity's WebView and ties the loading bar
 * to it. start sets the title, shows the loading bar, configures the WebView and loads the page.
 * The webViewClient field hides the bar when the page finishes or when the main frame fails, and
 * on that failure it also shows a load-error message.
 */
package br.com.bravalin.nadapay.activities.suporte.categoria_suporte;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.bravalin.nadapay.R;

import app.ui.base.BasePresenter;

public class SuporteCategoriaPresenter extends BasePresenter<SuporteCategoriaActivity> {

    public int categoryCode;
    public String categoryName;

    @Override
    public void start() {
        view.showTitle(categoryName);
        view.showLoadingBar();

        // Only the category code fills a placeholder; for code 5 the query becomes
        // ?Categoria=5&Aplicativo=2.
        String url = String.format("%s?Categoria=%d&Aplicativo=2", "https://help.example/ProxyHtml/Home/faq", categoryCode, 2);

        SuporteCategoriaActivity activity = view;
        // JavaScript is enabled and zoom is disabled, while the wide viewport setting lets the
        // page's viewport meta tag set the layout width.
        WebSettings settings = activity.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        activity.webView.setVerticalScrollBarEnabled(true);
        activity.webView.setHorizontalScrollBarEnabled(false);
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The client is attached before loadUrl so that the finish and error callbacks for this
        // load reach it. The field is already initialized when the presenter is constructed.
        activity.webView.setWebViewClient(activity.presenter.webViewClient);
        activity.webView.loadUrl(url);
    }

    /**
     * Inside the client, view names the WebView parameter, so the activity is reached through
     * SuporteCategoriaPresenter.this.view.
     */
    public WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            SuporteCategoriaPresenter.this.view.hideProgress();
        }

        // This overload also fires for failed subresources, which leave the page as it is. For
        // the main page, loading about:blank replaces whatever partial or error content was
        // showing before the message appears.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            view.loadUrl("about:blank");
            SuporteCategoriaPresenter.this.view.hideProgress();
            SuporteCategoriaPresenter.this.view.showDefaultMessage(SuporteCategoriaPresenter.this.view.getString(R.string.falha_ao_carregar_dados));
        }
    };

    /**
     * Finishes unconditionally; nothing here checks whether the page is still loading.
     */
    @Override
    public void finishIfIdle(){
        view.finish();
    }

}
