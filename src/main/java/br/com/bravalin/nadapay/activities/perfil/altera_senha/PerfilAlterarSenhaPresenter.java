package br.com.bravalin.nadapay.activities.perfil.altera_senha;

import app.ui.base.BasePresenter;
import app.profile.password.PasswordModule;
import app.data.Perfil;

/**
 * Holds the stored Perfil whose fenlalin_id the activity sends with the password change.
 */
public class PerfilAlterarSenhaPresenter extends BasePresenter<PerfilAlterarSenhaActivity> {

    public PasswordModule perfilService;
    public Perfil perfil;

    @Override
    public void start() {
        perfilService = new PasswordModule();
        perfil = perfilService.dataService.getPerfilDao().queryBuilder().unique();
    }

}
