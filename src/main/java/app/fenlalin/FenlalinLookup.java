package app.fenlalin;

import app.data.Perfil;
import app.model.Voucher;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FenlalinLookup extends ServiceHolder {
    public List<Voucher> items = new ArrayList<>();

    /**
     * getFenlalin_id is called directly on the query result, so when no Perfil is found this
     * throws instead of returning a default.
     */
    public int getFenlalinId() {
        QueryBuilder<Perfil> builder = dataService.getPerfilDao().queryBuilder();
        builder.limit(1);
        return builder.unique().getFenlalin_id();
    }
}
