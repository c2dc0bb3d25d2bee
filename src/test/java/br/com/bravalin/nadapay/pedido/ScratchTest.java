package br.com.bravalin.nadapay.pedido;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import br.com.bravalin.nadapay.AppTestBase;
import app.data.DeliveryLocation;
import br.com.bravalin.nadapay.activities.pedido.local_entrega.PedidoLocalEntregaActivity;
public class ScratchTest extends AppTestBase {
    static String nomes(PedidoLocalEntregaActivity t) { StringBuilder b = new StringBuilder(); for (DeliveryLocation l : t.presenter.adapter.places) b.append(l.descricao).append("|"); return b.toString(); }
    @Test public void t() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedidoLocalEntregaActivity.class).putExtra("codigo_evento", 101);
        PedidoLocalEntregaActivity tela = Robolectric.buildActivity(PedidoLocalEntregaActivity.class, intent).setup().get();
        esperar(() -> tela.presenter.localOptions.locaisEntrega.size() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("A " + nomes(tela));
        tela.searchField.setText("  PISTA ");
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); System.out.println("B" + i + " " + nomes(tela)); }
        java.util.Map<Thread, StackTraceElement[]> m = Thread.getAllStackTraces();
        for (Thread th : m.keySet()) if (th.getName().contains("Filter")) { System.out.println("T " + th.getName() + " " + th.getState()); for (StackTraceElement e : m.get(th)) System.out.println("   " + e); }
    }
}
