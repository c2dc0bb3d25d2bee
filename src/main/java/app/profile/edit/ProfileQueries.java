/*
 * Reads the locally stored FotoPerfil and Perfil, taking the first row of each. Either method
 * returns null when its table is empty.
 */
package app.profile.edit;

import app.data.FotoPerfil;
import app.data.Perfil;
import app.ui.base.ServiceHolder;

import org.greenrobot.greendao.query.QueryBuilder;

public class ProfileQueries extends ServiceHolder {

    public FotoPerfil getFotoPerfil() {

        QueryBuilder<FotoPerfil> query =
                dataService.getFotoPerfilDao().queryBuilder();

        // Limiting to one row keeps unique() from failing when several rows exist.
        query.limit(1);

        return query.unique();

    }

    public Perfil getPerfil() {

        QueryBuilder<Perfil> query =
                dataService.getPerfilDao().queryBuilder();

        query.limit(1);

        return query.unique();

    }
}
