/*
 * Presenter for the first-time screen. Its start does nothing, since the activity wires every
 * action itself.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.primeira_vez;

import app.ui.base.BasePresenter;

public class PrimeiraVezPresenter extends BasePresenter<PrimeiraVezActivity> {

    @Override
    public void start() { }

}
