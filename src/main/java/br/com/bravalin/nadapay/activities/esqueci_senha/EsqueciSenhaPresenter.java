/*
 * Presenter for password recovery. start does nothing, as the activity and callback do the work.
 */
package br.com.bravalin.nadapay.activities.esqueci_senha;

import app.ui.base.BasePresenter;

public class EsqueciSenhaPresenter extends BasePresenter<EsqueciSenhaActivity> {

    @Override
    public void start() {

    }
}
