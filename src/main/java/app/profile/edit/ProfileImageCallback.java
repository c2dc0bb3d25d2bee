/*
 * Handles the server reply to a profile photo call for the edit-profile presenter. When a body
 * arrives with ret_code 0, it copies the returned photo id and URL into this callback's
 * FotoPerfil. It then links that id to the presenter's Perfil and persists both through the
 * presenter's repository DAOs.
 */
package app.profile.edit;

import br.com.bravalin.nadapay.activities.perfil.editar_perfil.EditarPerfilPresenter;

import app.data.FotoPerfil;
import app.profilephoto.ProfilePhotoResponse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ProfileImageCallback implements Callback<ProfilePhotoResponse> {

    public final EditarPerfilPresenter presenter;
    public final FotoPerfil fotoPerfil;

    @Override
    public void onFailure(Call<ProfilePhotoResponse> call, Throwable t) {

        // A failed call shows no message; only the progress indicator is hidden.
        presenter.view.hideProgress();

    }

    @Override
    public void onResponse(Call<ProfilePhotoResponse> call, Response<ProfilePhotoResponse> response) {

         try {

             ProfilePhotoResponse responseBody = response.body();

             if (responseBody != null &&
                     responseBody.ret_code == 0) {

                 fotoPerfil.setImageID(responseBody.foto_perfil_id);
                 fotoPerfil.setImageURL(responseBody.foto_perfil_url);

                 // Both the Perfil update and the FotoPerfil save run only on a successful reply.
                 presenter.perfil.setFoto_perfil_id(responseBody.foto_perfil_id);

                 presenter.repository.dataService
                         .getPerfilDao()
                         .update(presenter.perfil);

                 presenter.repository.dataService
                         .getFotoPerfilDao()
                         .save(fotoPerfil);

             }

         } catch (Exception e) {
             // errors are ignored; the progress is hidden below
         }

        // Placed after the try block, so progress is hidden whether the reply was an error, had no
        // body, or its handling threw.
        presenter.view.hideProgress();
    }

    public ProfileImageCallback(EditarPerfilPresenter presenter, FotoPerfil fotoPerfil) {
        this.presenter = presenter;
        this.fotoPerfil = fotoPerfil;
    }
}
