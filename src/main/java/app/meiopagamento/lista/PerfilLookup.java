/*
 * Reads one Perfil row through the Perfil DAO. getPerfil returns null when the table is empty.
 */
package app.meiopagamento.lista;

import app.data.PaymentCard;
import app.data.Perfil;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PerfilLookup extends ServiceHolder {
    public List<PaymentCard> items = new ArrayList<>();

    public Perfil getPerfil() {
        QueryBuilder<Perfil> builder = dataService.getPerfilDao().queryBuilder();
        // Limiting to one row keeps unique() from failing when several Perfil rows exist.
        builder.limit(1);
        return builder.unique();
    }
}
