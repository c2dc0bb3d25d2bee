package br.com.bravalin.nadapay.inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.data.EventoGaleria;
import app.ui.eventos.EventosPresenter;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.splash_screen.SplashScreenActivity;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;

/** [A] The start: App → splash (location) → main menu on the events tab, and J1 events near me. */
@Config(shadows = GeocoderSaoPaulo.class)
public class InicioTest extends AppTestBase {

    private static final String[] LOCALIZACAO = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private SplashScreenActivity abrirSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private EventosPresenter abrirMenu(Intent intent) {
        MenuInicialActivity menu = Robolectric.buildActivity(MenuInicialActivity.class, intent).setup().get();
        EventosFragment eventos = (EventosFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(EventosFragment.getSimpleClassName());
        assertTrue(eventos.isVisible());
        return eventos.presenter;
    }

    private static List<String> nomes(EventosPresenter presenter) {
        List<String> nomes = new ArrayList<>();
        for (EventoGaleria evento : presenter.eventos) {
            nomes.add(evento.nome + "/" + evento.uf);
        }
        return nomes;
    }

    @Test
    public void inicioComLocalizacaoListaEventosDoEstado() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCALIZACAO);
        LocationManager gerenciador = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gerenciador).setLocationEnabled(true);
        shadowOf(gerenciador).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        SplashScreenActivity splash = abrirSplash();
        Location posicao = new Location(LocationManager.NETWORK_PROVIDER);
        posicao.setLatitude(-23.55);
        posicao.setLongitude(-46.63);
        shadowOf(gerenciador).simulateLocation(posicao);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("SP", App.instance.getOrCreateInfoDevice().uf);
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, proxima.getSerializableExtra("item_menu"));

        EventosPresenter presenter = abrirMenu(proxima);
        esperar(() -> !presenter.eventos.isEmpty());
        assertEquals(List.of("Festival Sol de Inverno/SP", "Feira Sabores da Serra/SP"), nomes(presenter));
        assertEquals("São Paulo", presenter.view.locationSpinner.getText().toString());
    }

    @Test
    public void permissaoNegadaVaiDiretoParaEventos() {
        SplashScreenActivity splash = abrirSplash();
        splash.onRequestPermissionsResult(102, LOCALIZACAO,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuInicialActivity.class.getName(), proxima.getComponent().getClassName());
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, proxima.getSerializableExtra("item_menu"));
    }

    @Test
    public void outroEstadoEscolhidoListaSeusEventos() {
        EventosPresenter presenter = abrirMenu(new Intent());
        esperar(() -> !presenter.eventos.isEmpty());

        presenter.view.locationSpinner.performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lista = dialogo.getListView();
        lista.performItemClick(lista.getChildAt(1), 1, 1);

        esperar(() -> nomes(presenter).equals(List.of("Arena Verão Carioca/RJ")));
        assertEquals("Rio de Janeiro", presenter.view.locationSpinner.getText().toString());
    }

    @Test
    public void semServidorEventosVemDoCache() {
        EventosPresenter presenter = abrirMenu(new Intent());
        esperar(() -> !presenter.eventos.isEmpty());
        EventoGaleria guardado = new EventoGaleria();
        guardado.nome = "Evento guardado";
        guardado.uf = "SP";
        App.instance.daoSession.getEventoGaleriaDao().insert(guardado);

        servidor.stop();
        puxarParaAtualizar(presenter.view.refreshLayout);

        esperar(() -> nomes(presenter).contains("Evento guardado/SP"));
        assertEquals(3, presenter.eventos.size());
    }

    @Test
    public void versaoBloqueadaMostraMensagem() {
        servidor.setVersaoMinima(999);
        abrirMenu(new Intent());
        esperar(() -> textoDoDialogo().contains("versão"));
    }
}
