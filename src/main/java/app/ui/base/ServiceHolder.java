/*
 * Takes the application-wide data session once, when the holder is constructed.
 */
package app.ui.base;

import br.com.bravalin.nadapay.App;

import app.data.DaoSession;

public class ServiceHolder {

    public DaoSession dataService;

    public ServiceHolder() {
        dataService = App.instance.daoSession;
    }
}
