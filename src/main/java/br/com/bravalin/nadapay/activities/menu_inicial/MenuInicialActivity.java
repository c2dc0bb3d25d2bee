/*
 * Hosts the start screen and turns bottom-menu taps, new intents and back presses into calls on
 * MenuInicialPresenter, which swaps the tab fragments and checks the matching menu item. initViews
 * binds the base views, shows only the title bar, places the content below it and attaches
 * navigationListener. The "item_menu" intent extra picks the tab, and EVENTO is used when it is
 * absent.
 */
package br.com.bravalin.nadapay.activities.menu_inicial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bravalin.nadapay.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.base.BaseActivity;

import java.util.ArrayList;

public class MenuInicialActivity extends BaseActivity<MenuInicialPresenter> {

    /**
     * These are the tabs the presenter can show, carried as the Serializable "item_menu" extra.
     * The nav bar listener only yields EVENTO, PEDIDOS or PERFIL.
     */
    public enum MenuItem {
        EVENTO(1), QRCODE(2), PEDIDOS(3), PERFIL(4);

        MenuItem(int code) {}
    }

    public ArrayList<String> items = new ArrayList<>();

    public RelativeLayout navBar;
    public BottomNavigationView bottomNav;

    public MenuInicialActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.layout_base_frag_menu_scroll);

        navBar = findViewById(R.id.appNavBar);
        titleLayout = findViewById(R.id.layoutTitle);
        backButton = findViewById(R.id.btnBack);
        iconView = findViewById(R.id.btnIcon);
        titleText = findViewById(R.id.txtTitle);
        contentScroll = findViewById(R.id.main_content);
        progressLayout = findViewById(R.id.layout_progressbar);

        // The progress views are looked up only when the layout has the progress container;
        // otherwise loadingBar and progressMessageLayout are not set here.
        if(progressLayout != null) {
            loadingBar = progressLayout.findViewById(R.id.progressBarLoad);
            progressMessageLayout = progressLayout.findViewById(R.id.progressBarMessage);
        }

        // esconde a barra de navegacao e os botoes do titulo
        navBar.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);

        // pega o layout do conteudo
        RelativeLayout.LayoutParams layoutParamsVolta = (RelativeLayout.LayoutParams)
                contentScroll.getLayoutParams();

        // posiciona o conteudo abaixo do titulo
        layoutParamsVolta.addRule(RelativeLayout.BELOW, titleLayout.getId());

        setupUI(getWindow().getDecorView().getRootView());

        // pega a referencia dos botoes da barra de menu
        // e define seu listener
        bottomNav = findViewById(R.id.bottom_menu);
        // navigationListener is a field initializer, so it is already built when initViews runs,
        // even though it is declared below.
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
    }

    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
        new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(android.view.MenuItem menuItem) {
                // converte o item clicado no item de menu correspondente
                MenuItem item;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.mnuPedidos) {
                    item = MenuItem.PEDIDOS;
                } else if (itemId == R.id.mnuPerfil) {
                    item = MenuItem.PERFIL;
                } else {
                    item = MenuItem.EVENTO;
                }
                // getIntent() is still the intent that started the activity, because onNewIntent
                // never calls setIntent, so extras such as request_pedidos come from that first
                // intent. Any id other than mnuPedidos or mnuPerfil, e.g. mnuEventos, gives
                // EVENTO. Returning true lets the tapped item show as selected.
                presenter.selectMenuItem(item, getIntent());
                return true;
            }
        };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MenuItem menuItem = (MenuItem) intent.getSerializableExtra("item_menu");
        presenter.selectMenuItem(menuItem == null ? MenuItem.EVENTO : menuItem, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; the presenter's
        // finishIfIdle calls onShow on the first fragment that is not hidden.
        presenter.finishIfIdle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
