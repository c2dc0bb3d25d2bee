/*
 * Binds the profile menu's views and gives its list a vertical layout manager. When the screen is
 * shown it hides the menu button and checks the Perfil item in the bottom navigation. It calls
 * presenter.load only while presenter.perfil is still null, so a profile that is already loaded is
 * reused. onReload refreshes through presenter.loadProfile instead. A successful result from
 * request code 1 or 2 also triggers presenter.load.
 */
package br.com.bravalin.nadapay.fragments.perfil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.ui.base.BaseFragment;
import app.ui.profile.ProfileMenuPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Tela exibida ao usuário ao toque no ícone "Perfil" da navegação principal.
 * <p>
 * Esta tela simplesmente oferece uma lista de ações que o usuário pode realizar.
 * </p>
 */
public class MenuPerfilFragment extends BaseFragment<ProfileMenuPresenter> {

    public RecyclerView menuRecycler;
    public LinearLayout profileLayout;
    public TextView userNameText;
    public TextView actionText;
    public CircleImageView profileImage;

    //region Base Fragment Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_menu_perfil, container, false);
    }

    @Override
    public void onShow() {
        menuButton.setVisibility(View.GONE);
        showMessage(getString(R.string.perfil));

        activity.bottomNav.getMenu().findItem(R.id.mnuPerfil).setChecked(true);

        // The profile is loaded only on the first show, or after it was never set. Later visits
        // keep the profile already held by the presenter.
        if (presenter.perfil == null) {
            presenter.load();
        }
    }

    public void onReload() {
        presenter.loadProfile();
    }

    @Override
    public void bindViews(View view) {
        activity.backButton.setOnClickListener(this::onMenuClick);

        showMessage(getString(R.string.perfil));

        menuRecycler = view.findViewById(R.id.rvwPefil);
        profileLayout = view.findViewById(R.id.lytPerfil);
        userNameText = view.findViewById(R.id.lblNomeUsuario);
        actionText = view.findViewById(R.id.lblAcao);
        profileImage = view.findViewById(R.id.imgPerfil);

        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // itself when items change.
        menuRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        menuRecycler.setLayoutManager(layoutManager);
    }

    //endregion

    //region Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 or 2 reloads. For example, code 2 with
        // RESULT_CANCELED, or any other code, does nothing.
        if ((requestCode == 1 && resultCode == Activity.RESULT_OK)
            || (requestCode == 2 && resultCode == Activity.RESULT_OK)) {
            presenter.load();
        }
    }
    //endregion

}
