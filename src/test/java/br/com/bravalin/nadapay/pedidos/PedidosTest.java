/*
 * Robolectric tests that log a user in with entrar, open MenuInicialActivity on the orders tab and
 * check what the user sees there: the lists, detail, pickup QR code, help and cancellation flows,
 * push notifications and the older pickup screen. The helpers form a chain. abrirPedidos builds
 * the activity and runs the looper. aba reaches a list fragment through MeusPedidosFragment's
 * tabsAdapter. carregada waits until that tab has shown a server answer. linha scrolls a row into
 * view so its holder exists. Status 1 is the open tab and status 2 the finished one. Every test
 * except the first must call entrar before opening the menu, otherwise the login screen starts
 * instead of the lists.
 */
package br.com.bravalin.nadapay.pedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.cancellation.CancellationRequest;
import app.data.Order;
import app.data.PendingProduct;
import app.data.WithdrawnProduct;
import app.orders.list.ListaPedidosPresenter;
import app.purchase.PurchaseRequest;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.splash_screen.SplashScreenActivity;
import br.com.bravalin.nadapay.data.entities.ProdutoRetiradaDao;
import br.com.bravalin.nadapay.fragments.ajuda.AjudaFragment;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.detalhes_pedido.PedidoDetalheFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.MeusPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.tab_fragments.ListaPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.qr_code_pedido.PedidoQRCodeFragment;
import br.com.bravalin.nadapay.olds.pedidos.retirada_pedido.PedidoRetiradaActivity;
import br.com.bravalin.nadapay.service.firebase.NotificationManagerService;

/** [E] My orders: lists, detail, pickup QR code, help and cancellation, push notifications. */
@Config(qualifiers = "w411dp-h891dp")
public class PedidosTest extends AppTestBase {

    /**
     * fenlalin_id sent when a test calls the API directly for the logged-in user; the same number
     * ends the decrypted QR reference.
     */
    private static final int MARINA = 1001;

    /**
     * setup() takes the activity through create, start and resume; the rodar call then lets posted
     * fragment transactions and first layouts run before callers look fragments up.
     */
    private static MenuInicialActivity abrirPedidos(Intent intent) {
        MenuInicialActivity menu = Robolectric.buildActivity(MenuInicialActivity.class, intent).setup().get();
        rodar();
        return menu;
    }

    /**
     * item_menu set to PEDIDOS makes the menu start on the orders tab instead of its default one.
     */
    private static Intent abaPedidos() {
        return new Intent(RuntimeEnvironment.getApplication(), MenuInicialActivity.class)
                .putExtra("item_menu", MenuInicialActivity.MenuItem.PEDIDOS);
    }

    /** Runs the main looper, frames included. */
    private static void rodar() {
        // Advances the paused main looper by 100 ms, running tasks posted with delays up to that.
        // Work finished on background threads may arrive later, which is why callers also wait
        // with esperar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Works only with a session: without one tabsAdapter stays null, as semPerfilPedeLoginAntes
     * asserts. Returns the fragment the adapter holds for the given status, 1 for open and 2 for
     * finished.
     */
    private static ListaPedidosFragment aba(MenuInicialActivity menu, int status) {
        MeusPedidosFragment pedidos = (MeusPedidosFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(MeusPedidosFragment.getScreenTag());
        return pedidos.presenter.tabsAdapter.findFragment(status);
    }

    /**
     * Codes come back in model order, which is the order the rows are shown, so tests can compare
     * against server order, newest first (5009, 5008, and so on).
     */
    private static List<Long> codigos(ListaPedidosFragment aba) {
        List<Long> codigos = new ArrayList<>();
        for (Order pedido : aba.presenter.model.pedidos) {
            codigos.add(pedido.codigo_transacao);
        }
        return codigos;
    }

    /** Waits until the tab has shown its first answer from the stand-in. */
    private static ListaPedidosFragment carregada(MenuInicialActivity menu, int status) {
        // The tab is looked up again on every check because the pager may swap the fragment
        // instance. A non-empty last-update text marks that the first server answer was shown, not
        // just a cached model.
        esperar(() -> aba(menu, status) != null && aba(menu, status).presenter.model != null
                && aba(menu, status).lastUpdateText.length() > 0);
        // One more looper run so the adapter binds rows for the loaded model before callers read
        // them.
        rodar();
        return aba(menu, status);
    }

    /**
     * Position comes from the model list; a code that is not listed gives -1.
     */
    private static View linha(ListaPedidosFragment aba, long codigo) {
        int posicao = codigos(aba).indexOf(codigo);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and a layout pass is run first.
        aba.recyclerView.scrollToPosition(posicao);
        rodar();
        return aba.recyclerView.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /**
     * Fragments are looked up by their simple class name as tag, and the visibility assertion
     * rejects one that is still in the back stack but hidden.
     */
    private static <T extends Fragment> T aberto(MenuInicialActivity menu, Class<T> tipo) {
        rodar();
        T fragment = tipo.cast(menu.getSupportFragmentManager().findFragmentByTag(tipo.getSimpleName()));
        assertTrue(fragment.isVisible());
        return fragment;
    }

    private static String texto(TextView view) {
        return view.getText().toString();
    }

    /**
     * Registers the package with the shadow package manager, so the help screen finds the
     * messenger installed and starts its link.
     */
    private static void instalarWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next link opened rather
     * than the same one again.
     */
    private static String whatsAppAberto(MenuInicialActivity menu) {
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void semPerfilPedeLoginAntes() {
        // No entrar here: opening the tab must start LoginActivity and never create the tabs
        // adapter.
        MenuInicialActivity menu = abrirPedidos(abaPedidos());

        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        MeusPedidosFragment pedidos = (MeusPedidosFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(MeusPedidosFragment.getScreenTag());
        assertNull(pedidos.presenter.tabsAdapter);
    }

    @Test
    public void loginDesistidoNaAbaEFeitoDepoisMostraOsPedidos() {
        MenuInicialActivity menu = abrirPedidos(new Intent(RuntimeEnvironment.getApplication(), MenuInicialActivity.class));
        menu.bottomNav.setSelectedItemId(R.id.mnuPedidos);
        rodar();
        Intent login = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // RESULT_CANCELED plays the user backing out of login; the tab must still react to a login
        // done later.
        shadowOf(menu).receiveResult(login, Activity.RESULT_CANCELED, null);
        rodar();

        // logged in from the profile tab, the orders tab then shows its lists
        entrar(marina());
        // Leaving and reselecting the orders tab makes it rebuild, now with a session, so its
        // lists load.
        menu.bottomNav.setSelectedItemId(R.id.mnuPerfil);
        menu.bottomNav.setSelectedItemId(R.id.mnuPedidos);
        rodar();
        assertEquals(List.of(5009L, 5008L, 5007L, 5006L, 5003L), codigos(carregada(menu, 1)));
    }

    @Test
    public void abasAbertosEFinalizadosVemDoServidorEFicamGuardadas() {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());

        ListaPedidosFragment abertos = carregada(menu, 1);
        ListaPedidosFragment finalizados = carregada(menu, 2);
        assertEquals(List.of(5009L, 5008L, 5007L, 5006L, 5003L), codigos(abertos));
        assertEquals(List.of(5005L, 5004L, 5001L), codigos(finalizados));
        // The Portuguese text is what the tab writes after a successful fetch.
        assertTrue(texto(abertos.lastUpdateText).startsWith("Última atualização"));
        assertEquals(8, App.instance.daoSession.getPedidoDao().count());
        assertEquals("5511990000000", App.instance.daoSession.getConfiguracaoDao().loadAll().get(0).telefone_suporte_bravalin);

        // pickup orders of the open tab have Retirar; delivery orders and finished ones do not
        assertEquals(View.VISIBLE, linha(abertos, 5009).findViewById(R.id.btnRetirar).getVisibility());
        assertEquals(View.GONE, linha(abertos, 5007).findViewById(R.id.btnRetirar).getVisibility());
        assertEquals(View.GONE, linha(finalizados, 5004).findViewById(R.id.btnRetirar).getVisibility());
        TextView numero = linha(abertos, 5009).findViewById(R.id.txtNumeroPedido);
        assertEquals("Pedido : 5009", texto(numero));

        // the open tab shows the stored orders next time without asking again
        MenuInicialActivity outra = abrirPedidos(abaPedidos());
        ListaPedidosFragment cache = aba(outra, 1);
        esperar(() -> cache.presenter.model != null);
        assertEquals(codigos(abertos), codigos(cache));
    }

    @Test
    public void girarATelaRecriaAsAbasComOsPedidosDeCadaUma() {
        entrar(marina());
        // The controller is kept so the test can recreate the activity, as on a rotation.
        ActivityController<MenuInicialActivity> tela = Robolectric.buildActivity(MenuInicialActivity.class, abaPedidos()).setup();
        List<Long> abertos = codigos(carregada(tela.get(), 1));

        tela.recreate();
        rodar();
        MeusPedidosFragment pedidos = (MeusPedidosFragment) tela.get().getSupportFragmentManager()
                .findFragmentByTag(MeusPedidosFragment.getScreenTag());
        // After recreate the list fragment is restored by the child fragment manager rather than
        // rebuilt by the test; the first child is taken as the open tab.
        ListaPedidosFragment restaurada = (ListaPedidosFragment) pedidos.getChildFragmentManager().getFragments().get(0);
        esperar(() -> restaurada.presenter.model != null && !restaurada.presenter.model.pedidos.isEmpty());
        assertEquals(abertos, codigos(restaurada));
    }

    @Test
    public void rolarAteOFimPedeMaisAteAPaginaVazia() {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        ListaPedidosFragment abertos = carregada(menu, 1);
        ListaPedidosPresenter presenter = abertos.presenter;

        linha(abertos, 5003);
        // Waiting also for carregando to clear keeps the next scroll from overlapping a request
        // still in flight.
        esperar(() -> codigos(abertos).size() == 6 && !presenter.carregando);
        assertEquals(5002L, (long) codigos(abertos).get(5));
        assertFalse(presenter.fimDaLista);

        linha(abertos, 5002);
        esperar(() -> presenter.fimDaLista && !presenter.carregando);

        abertos.recyclerView.scrollToPosition(0);
        rodar();
        linha(abertos, 5002);
        // With fimDaLista set, reaching the end again leaves carregando false and the count at
        // six.
        assertFalse(presenter.carregando);
        assertEquals(6, codigos(abertos).size());
    }

    @Test
    public void detalheMostraOPedidoGuardado() {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        ListaPedidosFragment finalizados = carregada(menu, 2);

        linha(finalizados, 5001).performClick();
        PedidoDetalheFragment detalhe = aberto(menu, PedidoDetalheFragment.class);
        assertEquals("Festival Sol de Inverno", texto(detalhe.eventName));
        assertEquals("Bar do Palco", texto(detalhe.pointName));
        assertEquals("Data : 16/08/2025 19:42", texto(detalhe.purchaseDate));
        assertEquals("Retirada : 10 - 20 min", texto(detalhe.deliveryType));
        assertEquals("Situação : Entregue/Retirado", texto(detalhe.orderStatus));
        assertEquals("Sem cebola no hambúrguer", texto(detalhe.observation));
        assertEquals(View.GONE, detalhe.cancelReasonLayout.getVisibility());
        assertEquals(2, detalhe.productList.getAdapter().getItemCount());
        // Position 1 is the burger; its complements are joined as "quantity x name" pairs
        // separated by commas.
        View hamburguer = detalhe.productList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1 x Hambúrguer da casa", texto(hamburguer.findViewById(R.id.txtQuantidadeProduto)));
        assertEquals("1 x Ao ponto, 2 x Bacon", texto(hamburguer.findViewById(R.id.txtComplemento)));
        // contains rather than equals, because the amount carries a currency prefix.
        assertTrue(texto(detalhe.totalValueLabel).contains("64,00"));
        assertTrue(texto(detalhe.taxLabel).contains("0,00"));
        View cartao = detalhe.paymentList.getChildAt(0);
        assertEquals("Crédito\nVisa •••• 1111 ", texto(cartao.findViewById(R.id.txtPaymentInfo)));
        // getCreatedFromResId shows which drawable resource was used for the card brand image.
        assertEquals(R.drawable.bandeira_visa, shadowOf(((android.widget.ImageView) cartao.findViewById(R.id.imgBrandCard))
                .getDrawable()).getCreatedFromResId());

        // back to the list, then the cancelled order shows its reason
        menu.onBackPressed();
        // Back pops the detail and returns to the same list fragment, so finalizados is still a
        // valid reference.
        rodar();
        // 5004 is a finished order that was cancelled, so the detail shows the reason block.
        linha(finalizados, 5004).performClick();
        detalhe = aberto(menu, PedidoDetalheFragment.class);
        assertEquals(View.VISIBLE, detalhe.cancelReasonLayout.getVisibility());
        assertEquals("Produto em falta no estabelecimento", texto(detalhe.cancelReason));
    }

    @Test
    public void voltarPelaBarraDoDetalheEDosPedidosChegaAosEventos() {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(new Intent(RuntimeEnvironment.getApplication(), MenuInicialActivity.class));
        menu.bottomNav.setSelectedItemId(R.id.mnuPedidos);
        linha(carregada(menu, 2), 5001).performClick();
        aberto(menu, PedidoDetalheFragment.class);

        menu.backButton.performClick();
        aberto(menu, MeusPedidosFragment.class);
        menu.backButton.performClick();
        aberto(menu, EventosFragment.class);
    }

    @Test
    public void qrCodeDeRetiradaLevaOPedidoCriptografado() throws Exception {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        ListaPedidosFragment abertos = carregada(menu, 1);

        linha(abertos, 5009).findViewById(R.id.btnRetirar).performClick();
        PedidoQRCodeFragment qr = aberto(menu, PedidoQRCodeFragment.class);
        assertEquals("Pedido : 5009", texto(qr.orderNumberText));
        assertEquals("Nome : Marina Tavares", texto(qr.clientNameText));
        assertTrue(texto(qr.productsText).contains("2 x Chope IPA 400ml"));
        esperar(() -> qr.qrCodeImage.getDrawable() != null);

        // the code read back from the image and decrypted with the app's key
        Bitmap imagem = ((BitmapDrawable) qr.qrCodeImage.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed RGBLuminanceSource. PURE_BARCODE tells the reader the
        // image holds only the code, with no surrounding scene to search.
        int[] pixels = new int[imagem.getWidth() * imagem.getHeight()];
        imagem.getPixels(pixels, 0, imagem.getWidth(), 0, 0, imagem.getWidth(), imagem.getHeight());
        String lido = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(imagem.getWidth(), imagem.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is Base64, and decoding it gives AES ciphertext in ECB mode with PKCS7
        // padding, decrypted with the key the app uses.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_PLACEHOLDER_0000".getBytes(StandardCharsets.UTF_8), "AES"));
        String referencia = new String(cipher.doFinal(Base64.decode(lido, Base64.DEFAULT)), StandardCharsets.UTF_8);

        // Product rows of 5009 are read from the database, because codigo_transacao_produto is
        // assigned when the order is stored and cannot be written into the expected text by hand.
        List<WithdrawnProduct> itens = App.instance.daoSession.getProdutoRetiradaDao().queryBuilder()
                .where(ProdutoRetiradaDao.Properties.Codigo_transacao.eq(5009L)).list();
        // Fields are split by ';', products by '#' and a product's own fields by '|'. The third
        // field is the order code, each product ends with its stored row code, and the last field
        // equals MARINA.
        assertEquals("102;12;5009;100|2202|2|" + itens.get(0).codigo_transacao_produto
                + "#100|2203|1|" + itens.get(1).codigo_transacao_produto + ";1001", referencia);
    }

    @Test
    public void ajudaCancelaComMotivoEAbreOWhatsApp() {
        entrar(marina());
        instalarWhatsApp();
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        ListaPedidosFragment abertos = carregada(menu, 1);

        linha(abertos, 5009).findViewById(R.id.btnAjuda).performClick();
        AjudaFragment ajuda = aberto(menu, AjudaFragment.class);
        esperar(() -> ajuda.presenter.reasonList.reasons.size() == 4);
        assertEquals(View.VISIBLE, ajuda.cancelButton.getVisibility());

        ajuda.establishmentLayout.performClick();
        confirmarDialogo();
        rodar();
        assertEquals("https://wa.me/5519990005555/?text=Olá!%20Preciso%20de%20ajuda%20com%20o%20pedido%20nº%20*5009*",
                whatsAppAberto(menu));
        // The second contact uses the support phone stored during the list load.
        ajuda.bravaLinLayout.performClick();
        confirmarDialogo();
        rodar();
        assertTrue(whatsAppAberto(menu).startsWith("https://wa.me/5511990000000/?text="));

        ajuda.cancelButton.performClick();
        confirmarDialogo();
        rodar();
        // The latest dialog after the confirmation is the reason picker, whose list needs one more
        // looper run to bind its rows.
        Dialog motivos = ShadowDialog.getLatestDialog();
        RecyclerView lista = motivos.findViewById(R.id.rvItems);
        rodar();
        assertEquals("Demora no preparo", texto(lista.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtItem)));
        // The third reason is chosen; the message text carries only the order number, not the
        // reason.
        lista.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((Button) motivos.findViewById(R.id.btnSelecionar)).performClick();

        assertEquals("https://wa.me/5519990005555/?text=Olá!%20gostaria%20de%20tratar%20do%20cancelamento%20do%20meu%20pedido%20nº%20*5009*",
                whatsAppAberto(menu));
        assertFalse(motivos.isShowing());
    }

    @Test
    public void cancelamentoJaPedidoVaiDiretoAoWhatsApp() throws InterruptedException {
        entrar(marina());
        instalarWhatsApp();
        CancellationRequest pedido = new CancellationRequest();
        pedido.fenlalin_id = MARINA;
        pedido.codigo_motivo = 1;
        pedido.codigo_transacao = 5009;
        Thread envio = new Thread(() -> {
            try {
                assertEquals(0, App.instance.getApiService(true).incluirSolicitacaoCancelamento(pedido).execute().body().ret_code);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        envio.start();
        envio.join();

        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        linha(carregada(menu, 1), 5009).findViewById(R.id.btnAjuda).performClick();
        AjudaFragment ajuda = aberto(menu, AjudaFragment.class);
        esperar(() -> ajuda.presenter.orderData != null);
        assertEquals("Desisti da compra", ajuda.presenter.orderData.motivo_solicitacao);
        assertTrue(ajuda.presenter.reasonList.reasons.isEmpty());
        ajuda.cancelButton.performClick();
        confirmarDialogo();
        rodar();
        assertTrue(whatsAppAberto(menu).endsWith("cancelamento%20do%20meu%20pedido%20nº%20*5009*"));
        // The latest dialog is the confirmation one, which has no rvItems list.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rvItems));
    }

    @Test
    public void pushGuardaOTokenEAbreOsPedidosAtualizados() {
        NotificationManagerService servico = Robolectric.buildService(NotificationManagerService.class).create().get();
        servico.onNewToken("token-fcm-123");
        assertEquals("token-fcm-123", App.instance.getOrCreateInfoDevice().token_firebase);

        Bundle mensagem = new Bundle();
        mensagem.putString("gcm.n.e", "1");
        mensagem.putString("gcm.n.title", "Pedido pronto");
        mensagem.putString("gcm.n.body", "Seu pedido 5009 está pronto para retirada");
        mensagem.putString("gcm.n.click_action", "br.com.bravalin.nadapay.OPEN_ACTIVITY_PEDIDOS");
        mensagem.putString("codigo_transacao", "5009");
        servico.onMessageReceived(new RemoteMessage(mensagem));

        // The notification must be posted on the app's default channel, and the channel must exist
        // after the message.
        NotificationManager gerenciador = (NotificationManager) servico.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notificacao = shadowOf(gerenciador).getAllNotifications().get(0);
        assertEquals("br.com.bravalin.nadapay.DEFAULT", notificacao.getChannelId());
        assertNotNull(gerenciador.getNotificationChannel("br.com.bravalin.nadapay.DEFAULT"));
        assertEquals("Pedido pronto", shadowOf(notificacao).getContentTitle());
        // getSavedIntent reads the intent inside the PendingIntent, which carries the click action
        // and the order code.
        Intent toque = shadowOf(notificacao.contentIntent).getSavedIntent();
        assertEquals("br.com.bravalin.nadapay.OPEN_ACTIVITY_PEDIDOS", toque.getAction());
        assertEquals("5009", toque.getStringExtra("codigo_transacao"));
        // a message with data only, no notification block, is shown with empty texts
        Bundle soDados = new Bundle();
        soDados.putString("codigo_transacao", "5010");
        servico.onMessageReceived(new RemoteMessage(soDados));
        // Two notifications exist by now, so the test looks for any one with an empty title.
        assertTrue(shadowOf(gerenciador).getAllNotifications().stream()
                .anyMatch(n -> "".contentEquals(shadowOf(n).getContentTitle())));

        // the tap opens the splash, which opens the orders tab asking for fresh orders even
        // though some are stored
        entrar(marina());
        ListaPedidosFragment antes = carregada(abrirPedidos(abaPedidos()), 1);
        // Removing the newest stored order leaves four in the cache. Seeing five again with 5009
        // first shows the tab fetched afresh instead of showing what was stored.
        antes.presenter.model.deleteOrder(antes.presenter.model.pedidos.get(0));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toque).setup().get();
        Intent menuIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuInicialActivity.MenuItem.PEDIDOS, menuIntent.getSerializableExtra("item_menu"));
        MenuInicialActivity menu = abrirPedidos(menuIntent);
        ListaPedidosFragment abertos = carregada(menu, 1);
        esperar(() -> codigos(abertos).size() == 5);
        assertEquals(5009L, (long) codigos(abertos).get(0));
    }

    @Test
    public void intentDePedidosAoMenuJaAbertoMostraOPedidoNovo() throws Exception {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        carregada(menu, 1);
        menu.bottomNav.setSelectedItemId(R.id.mnuEventos);
        rodar();

        // a new order at the stand-in: one beer at Bar do Palco, paid on pickup
        PendingProduct cerveja = new PendingProduct();
        cerveja.codigo_produto = 1101;
        cerveja.codigo_categoria = 10;
        cerveja.codigo_cardapio = 100;
        cerveja.quantidade = 1;
        PurchaseRequest pedido = new PurchaseRequest();
        pedido.fenlalin_id = MARINA;
        pedido.codigo_evento = 101;
        pedido.codigo_ponto = "11";
        pedido.codigo_tipo_entrega = 1;
        pedido.pagamento_id = 41;
        pedido.guid_transacao = "guid-novo-pedido";
        pedido.lista_produtos = List.of(cerveja);
        // execute() runs the call synchronously, and the response's data holds the code the server
        // gave the new order.
        long novo = App.instance.getApiService().finalizaPedido(pedido).execute().body().data.codigo_transacao;

        // the intent that the order-success dialog and the push tap send to the running menu
        menu.onNewIntent(abaPedidos().putExtra("request_pedidos", true));
        rodar();
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag(MeusPedidosFragment.getScreenTag()).isVisible());
        esperar(() -> aba(menu, 1).presenter.model != null && codigos(aba(menu, 1)).contains(novo));
        assertEquals(novo, (long) codigos(aba(menu, 1)).get(0));
    }

    @Test
    public void telaAntigaDeRetiradaEscolheAsQuantidades() {
        entrar(marina());
        MenuInicialActivity menu = abrirPedidos(abaPedidos());
        ListaPedidosFragment abertos = carregada(menu, 1);
        Order pedido = abertos.presenter.model.pedidos.get(0);

        // codigo_transacao goes in as an int and transacao_pedido_id as a long; the extras are
        // written with these exact types.
        Intent intent = new Intent(menu, PedidoRetiradaActivity.class)
                .putExtra("codigo_transacao", (int) pedido.codigo_transacao)
                .putExtra("transacao_pedido_id", (long) pedido.pedidoId);
        PedidoRetiradaActivity retirada = Robolectric.buildActivity(PedidoRetiradaActivity.class, intent).setup().get();
        rodar();
        assertEquals("Cervejaria Vale Alto", texto(retirada.txtNomePontoVenda));
        assertFalse(retirada.btnRetirarPedido.isEnabled());

        View chope = retirada.rvProdutoRetirada.findViewHolderForAdapterPosition(0).itemView;
        View mais = chope.findViewById(R.id.btnAdd);
        // Three presses give two, because the chosen amount cannot exceed the quantity ordered.
        mais.performClick();
        mais.performClick();
        mais.performClick();
        assertEquals("2", texto(chope.findViewById(R.id.txtQtd)));
        assertTrue(retirada.btnRetirarPedido.isEnabled());
        // Two removals bring the amount back to zero, which disables the pickup button again.
        chope.findViewById(R.id.btnRemove).performClick();
        chope.findViewById(R.id.btnRemove).performClick();
        assertFalse(retirada.btnRetirarPedido.isEnabled());

        // with one unit chosen, "withdraw all" chooses the whole quantity
        mais.performClick();
        // With one unit chosen, withdraw all raises the amount to the full two.
        retirada.btnRetirarTudo.performClick();
        rodar();
        // The holder is fetched again because the adapter may rebind the row after withdraw all.
        chope = retirada.rvProdutoRetirada.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", texto(chope.findViewById(R.id.txtQtd)));
    }
}
