/*
 * Drives the support menu. start builds an adapter over faqState.categorias, routes its item
 * clicks back to this presenter, and attaches it to the screen's list. It then shows the loading
 * bar and sends the FAQ request asynchronously, with a callback that holds this presenter. Tapping
 * a row opens the category screen with that category's code and name.
 */
package br.com.bravalin.nadapay.activities.suporte.menu_suporte;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.activities.suporte.categoria_suporte.SuporteCategoriaActivity;

import app.ui.base.BasePresenter;
import app.support.faq.FaqCategoriesCallback;
import app.support.faq.FaqRequest;
import app.model.CategoryRef;
import app.widget.adapter.SupportMenuAdapter;
import app.support.faq.FaqState;
import app.ui.callback.ViewIndexListener;

public class SuporteMenuPresenter extends BasePresenter<SuporteMenuActivity> implements ViewIndexListener {

    public SupportMenuAdapter adapter;
    public FaqState faqState;

    @Override
    public void start() {
        faqState = new FaqState();
        adapter = new SupportMenuAdapter(faqState.categorias);
        adapter.listener = this::onViewIndex;
        view.menuRecycler.setAdapter(adapter);

        view.showLoadingBar();
        FaqRequest faqRequest = new FaqRequest();
        // enqueue returns at once; the reply is handled later by FaqCategoriesCallback, not in
        // this method.
        App.instance.getApiService().perguntasFrequentes(faqRequest).enqueue(new FaqCategoriesCallback(this));
    }

    @Override
    public void onViewIndex(View view, int index) {
        // index is taken as a position in faqState.categorias, so it must fall inside that list's
        // current range.
        CategoryRef category = this.faqState.categorias.get(index);
        Activity activity = this.view;
        int codigo_categoria = category.codigo_categoria;
        String nome_categoria = category.nome_categoria;
        Intent intent = new Intent(activity, SuporteCategoriaActivity.class);
        // The category screen must read these exact keys, with the code stored as an int extra.
        intent.putExtra("codigo_categoria", codigo_categoria);
        intent.putExtra("nome_categoria", nome_categoria);
        activity.startActivity(intent);
    }
}
