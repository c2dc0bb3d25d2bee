package app.profile.edit;

import app.data.FotoPerfil;
import app.data.Perfil;
import app.ui.base.ServiceHolder;

import p.a.a.k.g_2;

/**
 * Unlike DeviceInfoQueries, these getters never create a row when the query finds nothing.
 */
public class ProfileQueries extends ServiceHolder {

    public FotoPerfil getFotoPerfil() {

        g_2<FotoPerfil> query =
                dataService.getFotoPerfilDao().queryBuilder();

        query.a(1);

        return query.d();

    }

    public Perfil getPerfil() {

        g_2<Perfil> query =
                dataService.getPerfilDao().queryBuilder();

        query.a(1);

        return query.d();

    }
}
