/*
 * Drives the profile menu screen. load creates the data source and calls loadProfile, which reads
 * the single stored Perfil and fills the header, the photo and the list of menu entries. Each
 * entry carries a screen code that the adapter hands back through onViewIndex, which then opens
 * the matching activity or, for code 6, logs out. Logout unregisters the push token on a
 * background thread, empties the local tables, resets the home screen's presenter state and
 * fragments, and opens the home activity again. The perfil and menuItems fields are shared by both
 * methods, so loadProfile must run before any item click is handled.
 */
package app.ui.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.FotoPerfil;
import app.data.DeviceInfo;
import app.data.Perfil;
import app.token.TokenRequest;
import api.base.BaseResponse;
import app.model.MenuEntry;
import app.ui.base.AppServices;
import app.ui.base.Presenter;
import app.util.AppUtils;
import app.widget.adapter.MenuProfileAdapter;
import app.ui.callback.ViewIndexListener;
import app.ui.dialog.TextBuilder;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento.ListaMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialPresenter;
import br.com.bravalin.nadapay.activities.meus_voucher.MeusVoucherActivity;
import br.com.bravalin.nadapay.activities.perfil.editar_perfil.EditarPerfilActivity;
import br.com.bravalin.nadapay.activities.suporte.menu_suporte.SuporteMenuActivity;
import br.com.bravalin.nadapay.fragments.perfil.MenuPerfilFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.util.ImageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ProfileMenuPresenter extends Presenter<MenuPerfilFragment> implements ViewIndexListener {

    /**
     * Created in load; its daoSession is the only storage this presenter reads or clears.
     */
    public ProfileMenuDataSource dataSource;
    /**
     * The stored profile, or null for a visitor; onViewIndex reads it to choose between login and
     * the requested screen, and the logout thread reads its id.
     */
    public Perfil perfil;
    public MenuProfileAdapter menuAdapter;
    /**
     * Same list the adapter holds, so an adapter position indexes straight into it.
     */
    public List<MenuEntry> menuItems;

    /**
     * Must run before the other methods here, since loadProfile dereferences dataSource.
     */
    @Override
    public void load() {
        dataSource = new ProfileMenuDataSource();
        loadProfile();
    }

    public final void loadProfile() {
        // limit(1) keeps unique() from failing when several rows exist; with no rows it returns
        // null, which is the visitor case.
        QueryBuilder<Perfil> perfilQuery = dataSource.daoSession.getPerfilDao().queryBuilder();
        perfilQuery.limit(1);
        Perfil loadedPerfil = perfilQuery.unique();
        perfil = loadedPerfil;
        View.OnClickListener headerListener;
        if (loadedPerfil == null) {
            view.userNameText.setText(view.getString(R.string.ola_visitante));
            view.actionText.setText(view.getString(R.string.entrar_ou_cadastrar));
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.user);
            view.profileImage.setImageBitmap(bitmap);
            // The two header actions use request codes 1 and 2, so their results can be told
            // apart.
            headerListener = v -> view.startActivityForResult(new Intent(view.activity, LoginActivity.class), 1);
        } else {
            // Null or empty name parts become empty strings, so a name of Ana with no surname
            // shows "Ana " with a trailing space.
            String nome = TextUtils.isEmpty(loadedPerfil.getNome()) ? "" : perfil.getNome();
            String sobrenome = !TextUtils.isEmpty(perfil.getSobrenome()) ? perfil.getSobrenome() : "";
            view.userNameText.setText(nome + " " + sobrenome);
            view.actionText.setText(view.getString(R.string.editar_perfil));
            headerListener = v -> view.startActivityForResult(new Intent(view.activity, EditarPerfilActivity.class), 2);
            QueryBuilder<FotoPerfil> fotoQuery = dataSource.daoSession.getFotoPerfilDao().queryBuilder();
            fotoQuery.limit(1);
            FotoPerfil foto = fotoQuery.unique();
            // Without a stored photo or its bytes, the image view keeps whatever it showed before;
            // it is not reset to the default picture here.
            if (foto != null && foto.getImgInByte() != null) {
                try {
                    Bitmap bitmap = ImageUtils.bytesToBitmap(foto.getImgInByte());
                    view.profileImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    // the image is left unchanged when the stored photo cannot be decoded
                }
            }
        }

        // Items are only built for a stored profile, so a visitor gets an empty list. The codes 0,
        // 1, 4, 5 and 6 must match the branches in onViewIndex; 2 and 3 are never created here.
        boolean loggedIn = perfil != null;
        ArrayList<MenuEntry> items = new ArrayList<>();
        if (loggedIn) {
            items.add(new MenuEntry(view.getString(R.string.pagamento), R.drawable.card, 0));
            items.add(new MenuEntry(view.getString(R.string.meus_vouchers), R.drawable.icon_voucher, 1));
            items.add(new MenuEntry(view.getString(R.string.suporte), R.drawable.faq, 4));
            items.add(new MenuEntry(view.getString(R.string.sobre), R.drawable.info, 5));
        }
        if (loggedIn) {
            items.add(new MenuEntry(view.getString(R.string.sair), R.drawable.sign_out, 6));
        }
        menuItems = items;
        // A new adapter is built on every call, and its listener routes item clicks to
        // onViewIndex.
        menuAdapter = new MenuProfileAdapter(items);
        menuAdapter.listener = this::onViewIndex;
        view.menuRecycler.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        // The header opens login or profile editing, as chosen above.
        view.profileLayout.setOnClickListener(headerListener);
    }

    @Override
    public void onViewIndex(View itemView, int position) {
        // Clicks on any view other than the row layout are ignored.
        if (itemView.getId() != R.id.lytItem) {
            return;
        }
        // tela is the screen code set in loadProfile, looked up by the clicked position.
        int tela = menuItems.get(position).tela;
        // Without a profile only codes 4, 5 and 6 pass through; any other code opens login with
        // request code 1.
        if (perfil == null && tela != 4 && tela != 5 && tela != 6) {
            view.startActivityForResult(new Intent(view.activity, LoginActivity.class), 1);
        } else if (tela == 0) {
            view.startActivity(new Intent(view.activity, ListaMeioPagamentoActivity.class));
        } else if (tela == 1) {
            view.startActivity(new Intent(view.activity, MeusVoucherActivity.class));
        } else if (tela == 4) {
            view.startActivity(new Intent(view.activity, SuporteMenuActivity.class));
        } else if (tela == 5) {
            // Both stay empty if the package lookup fails, since the build code is read after it,
            // so the dialog then shows only the labels and "()".
            String buildCode = "";
            String versionName = "";
            try {
                versionName = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName;
                buildCode = String.valueOf(AppUtils.getAppVersionCode());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            TextBuilder builder = new TextBuilder(view.getContext());
            // Builds two lines, the version name followed by the build code in parentheses, then
            // the developer name, and shows them left-aligned.
            builder.appendBold("Vers\u00e3o");
            builder.appendPlain(" : ");
            builder.appendPlain(versionName);
            builder.appendPlain("(" + buildCode + ")");
            builder.appendNewLines(1);
            builder.appendBold("Desenvolvido por");
            builder.appendPlain(" : ");
            builder.appendPlain("Example Software");
            CharSequence message = builder.getText();
            view.activity.showMessageWithGravity(message, Gravity.START);
        } else if (tela == 6) {
            // The device row is read here on the calling thread; the thread below only uses the
            // captured result.
            QueryBuilder<DeviceInfo> infoDeviceQuery = dataSource.daoSession.getInfoDeviceDao().queryBuilder();
            infoDeviceQuery.limit(1);
            DeviceInfo infoDevice = infoDeviceQuery.unique();
            // unregisters this device from push notifications in the background
            new Thread(() -> {
                int fenlalin_id = perfil.getFenlalin_id();
                String token_firebase = infoDevice.token_firebase;
                try {
                    TokenRequest request = new TokenRequest();
                    request.fenlalin_id = fenlalin_id;
                    request.token = token_firebase;
                    // execute() is a blocking network call, which is why this runs off the main
                    // thread.
                    Response<BaseResponse> response = App.instance.getApiService().removeDispositivoNotificacao(request).execute();
                    String errorMessage;
                    // An HTTP failure logs the status message, a body whose ret_code is not 0 logs
                    // its error_message, and ret_code 0 ends silently.
                    if (!response.isSuccessful()) {
                        errorMessage = response.raw().message();
                    } else {
                        if (response.body().ret_code == 0) {
                            return;
                        }
                        errorMessage = response.body().error_message;
                    }
                    Log.d("REMOVE_TOKEN", errorMessage);
                } catch (IOException e) {
                    Log.d("REMOVE_TOKEN", e.getMessage());
                    e.printStackTrace();
                }
            }).start();

            // Local data is cleared at once without waiting for the network call; removing the
            // Perfil rows is what makes the next loadProfile show the visitor header.
            AppServices services = dataSource;
            services.daoSession.getFormaPagamentoDao().deleteAll();
            services.daoSession.getFotoPerfilDao().deleteAll();
            services.daoSession.getLocalEntregaDao().deleteAll();
            services.daoSession.getMeioPagamentoDao().deleteAll();
            services.daoSession.getMeioPagamentoAMEDao().deleteAll();
            services.daoSession.getMeioPagamentoCreditoDao().deleteAll();
            services.daoSession.getMensagemErroDao().deleteAll();
            services.daoSession.getPagamentoTransacaoDao().deleteAll();
            services.daoSession.getPaisFenlalinDao().deleteAll();
            services.daoSession.getPedidoDao().deleteAll();
            services.daoSession.getPerfilDao().deleteAll();
            services.daoSession.getProdutoPendenteDao().deleteAll();
            services.daoSession.getProdutoRetiradaDao().deleteAll();
            services.daoSession.getSituacaoPedidoDao().deleteAll();
            services.daoSession.getStatusTransacaoDao().deleteAll();
            services.daoSession.getTipoEntregaDao().deleteAll();
            services.daoSession.getProdutoDao().deleteAll();
            services.daoSession.getProdutoGrupoComplementoDao().deleteAll();
            services.daoSession.getProdutoComplementoDao().deleteAll();

            // Only the picture is reset here; the name and action texts stay until loadProfile
            // runs again.
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.user);
            view.profileImage.setImageBitmap(bitmap);

            // The home presenter's tag and fragment records are cleared together with the
            // fragments removed below, so both start empty when the home activity opens again.
            MenuInicialPresenter menuPresenter = view.activity.presenter;
            menuPresenter.addedTags.clear();
            menuPresenter.tagOrder.clear();
            menuPresenter.tabFragments.clear();

            // removes every fragment attached to the home screen
            FragmentManager fragmentManager = menuPresenter.view.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.remove(fragment);
            }
            // commit() schedules the removal; the fragments are taken off asynchronously, not
            // before this call returns.
            transaction.commit();

            // Reopens the home screen on the EVENTO menu item.
            Intent intent = new Intent(view.activity, MenuInicialActivity.class);
            intent.putExtra("item_menu", MenuInicialActivity.MenuItem.EVENTO);
            view.startActivity(intent);
        }
    }
}
