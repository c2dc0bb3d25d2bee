/*
 * Base for Robolectric tests. Before each test, iniciarHost takes the server object that TestApp
 * holds, registers Picasso's provider and clears a static flag in the payment SDK, so every test
 * starts from the same host state. The static helpers then drive the app: esperar spins the main
 * looper until a condition holds, marina and entrar seed a logged-in profile, puxarParaAtualizar
 * fires the refresh listener, and the dialog helpers click or read the dialog shown last.
 */
package br.com.bravalin.nadapay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.data.Perfil;
import standin.FenlalinServer;

/**
 * Shared host parts for the app's tests: the stand-in backend (fresh per test, see TestApp),
 * Picasso's content provider (Robolectric installs no manifest providers), waiting for the
 * network while the main looper runs, and reading the dialog on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, shadows = BeaconPayPalLocal.class)
public abstract class AppTestBase {

    /**
     * Copied from TestApp's static field in iniciarHost, so it is null until that method runs.
     */
    protected FenlalinServer servidor;

    @Before
    public void iniciarHost() throws ReflectiveOperationException {
        servidor = TestApp.servidor;
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test stands for a fresh app process: the payment SDK's process-wide "configuration
        // being fetched" flag, left set by a test that ended mid-fetch, starts cleared.
        Field buscando = Class.forName("com.braintreepayments.api.ConfigurationManager")
                .getDeclaredField("sFetchingConfiguration");
        buscando.setAccessible(true);
        // The field is static, so the target object is null.
        buscando.setBoolean(null, false);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void esperar(BooleanSupplier condicao) {
        // A wall-clock deadline of 15 s. The condition is always checked at least once before the
        // deadline is tested.
        long fim = System.currentTimeMillis() + 15000;
        while (true) {
            // Drains every main-looper task that is due, then tests the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("condição não atendida em 15 s");
            }
            try {
                // The short sleep gives background threads time to post their results before the
                // next drain.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The seeded user Marina (stubs/server/dados.json, fenlalin_id 1001) as log-in leaves her. */
    public static Perfil marina() {
        // Builds the object only; nothing is written to the database until entrar is called.
        Perfil p = new Perfil();
        p.setFenlalin_id(1001);
        p.setTipo_documento("CPF");
        p.setDocumento("12345678909");
        p.setNome("Marina");
        p.setSobrenome("Tavares");
        p.setEmail("marina.tavares@exemplo.com.br");
        p.setTelefone("11987654321");
        p.setSexo("F");
        p.setData_nascimento("1992-03-14");
        p.setPais_id(1);
        p.setCep("01001000");
        p.setLogradouro("Rua das Palmeiras");
        p.setNumero("120");
        p.setBairro("Jardim das Flores");
        p.setCidade("São Paulo");
        p.setUf("SP");
        return p;
    }

    /** Logged in, the way log-in leaves it: one PERFIL row. */
    public static void entrar(Perfil perfil) {
        // Goes through the live application's DAO session, so App.instance must already exist when
        // this is called.
        App.instance.daoSession.getPerfilDao().insert(perfil);
    }

    /** The pull-to-refresh gesture: the layout hands it to the listener the screen set. */
    public static void puxarParaAtualizar(SwipeRefreshLayout layout) {
        try {
            // Reads the private mListener field. If the screen set no listener, the value is null
            // and the onRefresh call throws NullPointerException.
            Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
            ouvinte.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the confirm button of the CustomAlertDialog on screen. */
    public static void confirmarDialogo() {
        // Throws NullPointerException if no dialog was shown or the dialog lacks btnConfirm. The
        // idle afterwards runs whatever the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts of the dialog shown last, or "" when none is showing. */
    public static String textoDoDialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // A dismissed or windowless latest dialog also yields an empty string.
        if (dialogo == null || !dialogo.isShowing() || dialogo.getWindow() == null) {
            return "";
        }
        StringBuilder texto = new StringBuilder();
        juntarTextos(dialogo.getWindow().getDecorView(), texto);
        return texto.toString();
    }

    public static void juntarTextos(View view, StringBuilder texto) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still collected. Buttons are TextViews, so their labels are included too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texto.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so texts appear in tree order, each followed by a
            // newline.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                juntarTextos(((ViewGroup) view).getChildAt(i), texto);
            }
        }
    }
}
