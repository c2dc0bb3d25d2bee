package app.ui.base;

import app.data.DaoSession;
import br.com.bravalin.nadapay.App;

/**
 * Classe responsavel por prover o acesso a persistencia.
 */
public class AppServices {

    public DaoSession daoSession;

    /**
     * App.instance must already hold its session when this is constructed.
     */
    public AppServices() {
        daoSession = App.instance.daoSession;
    }
}
