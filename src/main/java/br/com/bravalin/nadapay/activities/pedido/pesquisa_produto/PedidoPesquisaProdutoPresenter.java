/*
 * Presenter for the product search screen; its start hook does nothing.
 */
package br.com.bravalin.nadapay.activities.pedido.pesquisa_produto;

import app.ui.base.BasePresenter;

public class PedidoPesquisaProdutoPresenter extends BasePresenter<PedidoPesquisaProdutoActivity> {

    @Override
    public void start() {
    }
}
