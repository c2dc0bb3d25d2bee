/*
 * Starts the splash screen and the main menu under Robolectric, with location permission, provider
 * state and fixes set through the shadow LocationManager, then checks which screen follows and
 * which events the events tab lists. The GeocoderSaoPaulo shadow resolves any fix to São Paulo, so
 * the device's state becomes "SP". Tests that skip the splash open the menu with an empty intent
 * and read the EventosPresenter of the visible events fragment, polling with esperar until its
 * list fills from the test server.
 */
package br.com.bravalin.nadapay.inicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.EventoGaleria;
import app.ui.adapter.pdv.EventoAdapter;
import app.ui.eventos.EventosPresenter;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.splash_screen.SplashScreenActivity;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;

/** [A] The start: App → splash (location) → main menu on the events tab, and J1 events near me. */
@Config(shadows = GeocoderSaoPaulo.class)
public class InicioTest extends AppTestBase {

    /**
     * Both permissions are granted together, and they are passed back together to
     * onRequestPermissionsResult.
     */
    private static final String[] LOCALIZACAO = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private SplashScreenActivity abrirSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // setup() runs create, start and resume, so the splash has asked for location before this
        // returns.
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private EventosPresenter abrirMenu(Intent intent) {
        MenuInicialActivity menu = Robolectric.buildActivity(MenuInicialActivity.class, intent).setup().get();
        // The events fragment is found by its tag and must be visible, which is the tab an intent
        // without item_menu opens on.
        EventosFragment eventos = (EventosFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(EventosFragment.getSimpleClassName());
        assertTrue(eventos.isVisible());
        return eventos.presenter;
    }

    private static List<String> nomes(EventosPresenter presenter) {
        List<String> nomes = new ArrayList<>();
        for (EventoGaleria evento : presenter.eventos) {
            // Each event as "nome/uf", so the asserts check name and state together.
            nomes.add(evento.nome + "/" + evento.uf);
        }
        return nomes;
    }

    /** Location allowed and on; the fix near São Paulo is handed out by simulateLocation. */
    private static LocationManager localizacaoLigada() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCALIZACAO);
        LocationManager gerenciador = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on and the network provider enabled, since the fix from
        // simularPosicao comes from that provider.
        shadowOf(gerenciador).setLocationEnabled(true);
        shadowOf(gerenciador).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return gerenciador;
    }

    private static void simularPosicao(LocationManager gerenciador) {
        Location posicao = new Location(LocationManager.NETWORK_PROVIDER);
        posicao.setLatitude(-23.55);
        posicao.setLongitude(-46.63);
        shadowOf(gerenciador).simulateLocation(posicao);
        // Idling delivers the fix to listeners on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void inicioComLocalizacaoListaEventosDoEstado() {
        LocationManager gerenciador = localizacaoLigada();
        SplashScreenActivity splash = abrirSplash();
        simularPosicao(gerenciador);

        // The fix goes through the GeocoderSaoPaulo shadow, whose admin area "São Paulo" is stored
        // as uf "SP".
        assertEquals("SP", App.instance.getOrCreateInfoDevice().uf);
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, proxima.getSerializableExtra("item_menu"));

        EventosPresenter presenter = abrirMenu(proxima);
        esperar(() -> !presenter.eventos.isEmpty());
        // Only SP events are listed, and the spinner shows the state's full name.
        assertEquals(List.of("Festival Sol de Inverno/SP", "Feira Sabores da Serra/SP"), nomes(presenter));
        assertEquals("São Paulo", presenter.view.locationSpinner.getText().toString());
    }

    @Test
    public void semPosicaoEm25sVaiParaEventosUmaVezSo() {
        LocationManager gerenciador = localizacaoLigada();
        SplashScreenActivity splash = abrirSplash();
        // 26 s is past the 25 s wait for a fix, so the splash opens the events menu without a
        // position.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, shadowOf(splash).getNextStartedActivity().getSerializableExtra("item_menu"));

        // a fix that comes later opens nothing more
        simularPosicao(gerenciador);
        // null means the late fix started no second menu.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void permissaoNegadaVaiDiretoParaEventos() {
        SplashScreenActivity splash = abrirSplash();
        // Denying both permissions through the callback sends the splash straight on, with no fix
        // and no looper idling.
        splash.onRequestPermissionsResult(102, LOCALIZACAO,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuInicialActivity.class.getName(), proxima.getComponent().getClassName());
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, proxima.getSerializableExtra("item_menu"));
    }

    @Test
    public void outroEstadoEscolhidoListaSeusEventos() {
        // Opens the menu without the splash or location.
        EventosPresenter presenter = abrirMenu(new Intent());
        esperar(() -> !presenter.eventos.isEmpty());

        presenter.view.locationSpinner.performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lista = dialogo.getListView();
        // Picks the second state in the dialog list; getChildAt needs the list already laid out.
        // Afterwards the list holds only the RJ event and the spinner shows that state's name.
        lista.performItemClick(lista.getChildAt(1), 1, 1);

        esperar(() -> nomes(presenter).equals(List.of("Arena Verão Carioca/RJ")));
        assertEquals("Rio de Janeiro", presenter.view.locationSpinner.getText().toString());
    }

    @Test
    public void linhaReusadaParaEventoSemImagemNaoRecebeAImagemAnterior() {
        EventosPresenter presenter = abrirMenu(new Intent());
        esperar(() -> !presenter.eventos.isEmpty());
        RecyclerView lista = presenter.view.eventsList;
        EventoAdapter adapter = (EventoAdapter) lista.getAdapter();
        // A holder made by hand, so both binds go to the same row, as with a recycled view.
        EventoAdapter.EventoHolder linha = (EventoAdapter.EventoHolder) adapter.onCreateViewHolder(lista, 0);
        EventoGaleria evento = adapter.items.get(0);
        // "?nova" makes a URL that is not in the image cache, so the first bind leaves a load in
        // progress.
        String imagem = evento.imagem_url + "?nova";

        // the row starts loading an image not yet in the cache, then shows an event with none
        evento.imagem_url = imagem;
        adapter.onBindViewHolder(linha, 0);
        evento.imagem_url = null;
        // Binding the same row again for an event with no image.
        adapter.onBindViewHolder(linha, 0);

        // the same image, loaded elsewhere, arrives with the first load
        ImageView outra = new ImageView(RuntimeEnvironment.getApplication());
        // Loading the same URL into another view completes the request the row started.
        Picasso.get().load(imagem).into(outra);
        // the loader hands out its results in batches, 200 ms apart on the host's clock
        esperar(() -> {
            // Each poll moves the clock 250 ms, longer than the 200 ms between batches, so every
            // pass can deliver a batch.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return outra.getDrawable() != null;
        });
        // The row must still hold a BitmapDrawable with no bitmap, meaning the late result of the
        // first load was not put into it; the cast fails if any other drawable is shown.
        assertNull(((BitmapDrawable) linha.image.getDrawable()).getBitmap());
    }

    @Test
    public void semServidorEventosVemDoCache() {
        EventosPresenter presenter = abrirMenu(new Intent());
        esperar(() -> !presenter.eventos.isEmpty());
        EventoGaleria guardado = new EventoGaleria();
        guardado.nome = "Evento guardado";
        guardado.uf = "SP";
        // Inserted straight into the cache table after the first load.
        App.instance.daoSession.getEventoGaleriaDao().insert(guardado);

        // With the server stopped, the refresh must fall back to the cache, which must then hold
        // three events, the inserted one among them.
        servidor.stop();
        puxarParaAtualizar(presenter.view.refreshLayout);

        esperar(() -> nomes(presenter).contains("Evento guardado/SP"));
        assertEquals(3, presenter.eventos.size());
    }

    @Test
    public void versaoBloqueadaMostraMensagem() {
        // A minimum version of 999 must make the menu show a dialog that mentions the version as
        // soon as it opens.
        servidor.setVersaoMinima(999);
        abrirMenu(new Intent());
        esperar(() -> textoDoDialogo().contains("versão"));
    }
}
