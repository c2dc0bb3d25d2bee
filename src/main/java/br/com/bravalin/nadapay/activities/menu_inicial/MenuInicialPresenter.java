package br.com.bravalin.nadapay.activities.menu_inicial;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.MeusPedidosFragment;
import br.com.bravalin.nadapay.fragments.perfil.MenuPerfilFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BasePresenter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows one tab fragment at a time, hiding or removing the rest, and records the order in which
 * tags were visited.
 */
public class MenuInicialPresenter extends BasePresenter<MenuInicialActivity> {

    /**
     * The events tab keeps its place in tagOrder when it is revisited.
     */
    public static final String eventosTag = EventosFragment.getSimpleClassName();

    /**
     * Fragments whose tag is listed here are removed rather than hidden when another tab is shown.
     * Their tag then leaves both lists.
     */
    public ArrayList<String> addedTags = new ArrayList<>();
    public ArrayList<String> tagOrder = new ArrayList<>();
    public List<Pair<String, Fragment>> tabFragments = new ArrayList<>();

    /**
     * A new fragment is built on every call. If one with the same tag already exists, showFragment
     * keeps the existing one (unless request_pedidos replaces the orders tab). A tab with no case (QRCODE) leaves tab
     * null, so nothing changes.
     */
    public final void selectMenuItem(MenuInicialActivity.MenuItem menuItem, Intent intent) {
        int selectedId = 0;
        Fragment tab = null;
        String tabTag = null;

        // verifica o menu selecionado
        switch(menuItem) {
            case PERFIL:
                selectedId = R.id.mnuPerfil;
                tab = new MenuPerfilFragment();
                tabTag = MenuPerfilFragment.class.getSimpleName();
                break;

            case PEDIDOS:
                selectedId = R.id.mnuPedidos;

                // Defaults to false and is written back, so the fragment always finds the flag.
                boolean reqPedidos = intent
                        .getBooleanExtra("request_pedidos",
                                false);

                Bundle bundleBuscaPedidos = new Bundle();
                // When the intent has extras, all of them, item_menu included, are forwarded to
                // the fragment. Otherwise an empty bundle is used.
                if(intent.getExtras() != null && intent.getExtras().size() > 0) {
                    bundleBuscaPedidos = intent.getExtras();
                }

                // cria o fragment de busca pedidos
                tab = new MeusPedidosFragment();

                // assiona o flag de solicitacao de requisicao
                bundleBuscaPedidos.putBoolean("request_pedidos", reqPedidos);
                tab.setArguments(bundleBuscaPedidos);

                // define sua tag
                tabTag = MeusPedidosFragment.getScreenTag();

                break;

            case EVENTO:
                selectedId = R.id.mnuEventos;

                // Defaults to true when the caller does not set it.
                boolean baixaEventos = intent
                        .getBooleanExtra("baixa_eventos",
                                true);

                // cria o fragment e define sua tag
                tab = new EventosFragment();

                Bundle bundle = new Bundle();
                bundle.putBoolean("baixa_eventos",
                        baixaEventos);

                tab.setArguments(bundle);
                // This must equal eventosTag, or showFragment would move this tab within tagOrder.
                tabTag = EventosFragment.getSimpleClassName();

                break;
        }

        // se um fragment valido foi definido
        // continua o acontecimento
        if(tab != null) {
            // mostra o novo fragment
            showFragment(tab, tabTag);

            // defino a aba selecionada
            view.bottomNav.getMenu().findItem(selectedId).setChecked(true);
        }
    }

    /**
     * tag must be non-null because it is compared with equals.
     */
    public void showFragment(Fragment fragment, String tag) {
        // obtem o gerenciador de fragments e inicia uma transacao
        FragmentManager supManager = view.getSupportFragmentManager();
        FragmentTransaction transaction = supManager.beginTransaction();

        Fragment addedFrag = supManager.findFragmentByTag(tag);

        // An orders tab asked to reload replaces the one already there, as on a fresh start.
        if (addedFrag instanceof MeusPedidosFragment && fragment.getArguments().getBoolean("request_pedidos")) {
            transaction.remove(addedFrag);
            addedFrag = null;
        }

        if(addedFrag == null)
            transaction.add(R.id.frame_main_content, fragment, tag);
        else {
            addedFrag.setArguments(fragment.getArguments());
            transaction.show(addedFrag);
        }

        // esconde todos os fragmentos que nao sao o atual
        for (Fragment frag : supManager.getFragments()) {
            // Every fragment except the one for the requested tag is hidden or removed.
            if (!frag.getTag().equals(tag)) {
                // se foi marcado como acessado
                if(addedTags.contains(frag.getTag())) {
                    // remove o fragment na transacao
                    transaction.remove(frag);
                    addedTags.remove(frag.getTag());

                    // tambem atualiza a ordem dos menus
                    tagOrder.remove(frag.getTag());
                } else {
                    // apenas esconde o fragment
                    transaction.hide(frag);
                }
            }
        }

        // atualiza a ordem dos elementos
        if (!tagOrder.contains(tag)) {
            tagOrder.add(tag);
        } else {
            // This is a swap, not a move. For [eventos, A, B, C], revisiting A gives [eventos, C,
            // B, A], so B and C keep their places.
            if (!tag.equals(eventosTag)) {
                int tabIndex = tagOrder.indexOf(tag);
                Collections.swap(tagOrder, tabIndex, tagOrder.size() - 1);
            }
        }

        // conclui a transacao
        transaction.commit();
    }

    @Override
    public void finishIfIdle() {
        BaseFragment currFragment = null;
        try {
            currFragment = (BaseFragment) view.getSupportFragmentManager().getFragments().stream()
                    .filter(i -> !i.isHidden()).findFirst().get();
        } catch (Exception ignored){ }

        if(currFragment != null)
            currFragment.onShow();
    }

    @Override
    public void start() {
        // A missing extra opens the events tab, as in onNewIntent.
        MenuInicialActivity.MenuItem menu_item =
                (MenuInicialActivity.MenuItem) view.getIntent().getSerializableExtra("item_menu");
        selectMenuItem(
                menu_item == null ? MenuInicialActivity.MenuItem.EVENTO : menu_item,
                view.getIntent());
    }
}
