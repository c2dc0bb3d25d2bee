/*
 * Drives the ordering screens under Robolectric, from the event's sale points through the menu,
 * product detail with complements, cart, delivery type and delivery place with QR reading. The
 * helpers rebuild the hand-offs between screens the way Android makes them: they pop the intent a
 * tap started, build the next activity from it, and feed results back with receiveResult. The
 * static cardapio controller is shared state, so abrirDetalhe and voltar always act on the menu
 * that abrirCardapio opened last. The cart and the saved delivery place are checked straight in
 * the DaoSession tables, and the test clock only moves when the main looper is idled explicitly.
 */
package br.com.bravalin.nadapay.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ComplementGroup;
import app.data.ComplementItem;
import app.data.DaoSession;
import app.data.DeliveryLocation;
import app.data.PendingProduct;
import app.data.Product;
import app.model.Complement;
import app.model.ItemBase;
import app.model.PaymentMethod;
import app.model.StoreItem;
import app.model.StorePoint;
import app.util.AppUtils;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.camera_qr_code.CameraQRCodeActivity;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraActivity;
import br.com.bravalin.nadapay.activities.pedido.imagem_full_produto.ImagemFullProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.local_entrega.PedidoLocalEntregaActivity;
import br.com.bravalin.nadapay.activities.pedido.pesquisa_produto.PedidoPesquisaProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.selecionar_ponto_venda.PedidoPontoVendaActivity;
import br.com.bravalin.nadapay.activities.pedido.selecionar_produtos.PedidoProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.tipo_entrega.PedidoTipoEntregaActivity;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** [C] Ordering: sale point → products and complements → cart → delivery type and place (+ QR). */
public class PedidoTest extends AppTestBase {

    // ---- helpers ----

    /** Runs the main looper, frames included. */
    private static void rodar() {
        // The main looper is paused in these tests, so posted work, animations and frame callbacks
        // only run when its clock is moved; 100 ms covers a few frames and every task already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View linha(RecyclerView lista, int posicao) {
        // findViewHolderForAdapterPosition only returns holders that are laid out, so the row is
        // scrolled into view and a frame is run first; a row that is still off screen or outside
        // the adapter ends in a NullPointerException on itemView.
        lista.scrollToPosition(posicao);
        rodar();
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    private static String texto(View linha, int id) {
        // The id must point to a TextView or a subclass such as Button, or the cast throws
        // ClassCastException.
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static void tocar(View linha, int id, int vezes) {
        // Each pass is one separate click, so vezes = 3 hits the listener three times; zero or a
        // negative count clicks nothing.
        for (int i = 0; i < vezes; i++) {
            linha.findViewById(id).performClick();
        }
    }

    /** Opens the sale points of event 101 with the extra the events screen sends. */
    private static PedidoPontoVendaActivity abrirPontos() {
        // Only the event code, client code and event name are set; the sale point list and
        // everything after it are built from event 101 and client 11.
        StorePoint evento = new StorePoint();
        evento.codigo_evento = 101;
        evento.codigo_cliente = 11;
        evento.nome_evento = "Festival Sol de Inverno";
        // The extra key "pedido_badeiro" has to match the one the screen reads, letter for letter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedidoPontoVendaActivity.class)
                .putExtra("pedido_badeiro", evento);
        PedidoPontoVendaActivity tela = Robolectric.buildActivity(PedidoPontoVendaActivity.class, intent).setup().get();
        // setup() only starts the load, and the rows arrive later, so the helper waits until the
        // presenter's flattened list of headers and points has entries.
        esperar(() -> !tela.presenter.dados.categorias.isEmpty());
        return tela;
    }

    /**
     * The list mixes category headers with StoreItem rows, so only StoreItem entries are compared
     * by name; the first match wins, and a missing name fails with an AssertionError carrying that
     * name.
     */
    private static int posicaoDoPonto(PedidoPontoVendaActivity tela, String nome) {
        List<ItemBase> itens = tela.presenter.dados.categorias;
        for (int i = 0; i < itens.size(); i++) {
            if (itens.get(i) instanceof StoreItem && ((StoreItem) itens.get(i)).nome.equals(nome)) {
                return i;
            }
        }
        throw new AssertionError(nome);
    }

    /** Taps a sale point and returns the screen it started. */
    private static Intent tocarPonto(PedidoPontoVendaActivity tela, String nome) {
        // getNextStartedActivity removes one queued intent per call, so the empty loop runs until
        // the queue is empty; otherwise the intent returned below could be one started before the
        // tap.
        while (shadowOf(tela).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        linha(tela.pontoVendaList, posicaoDoPonto(tela, nome)).performClick();
        // peek is used while waiting so the intent stays queued; the get below then removes it and
        // hands it to the caller.
        esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
        return shadowOf(tela).getNextStartedActivity();
    }

    /** The menu screen opened last (its lifecycle follows the detail screen). */
    private static ActivityController<PedidoProdutoActivity> cardapio;

    /**
     * Keeps the controller in the static field so that abrirDetalhe can pause and stop this menu
     * and voltar can bring it back; each call replaces the menu kept by the one before.
     */
    private static PedidoProdutoActivity abrirCardapio(String ponto) {
        Intent intent = tocarPonto(abrirPontos(), ponto);
        cardapio = Robolectric.buildActivity(PedidoProdutoActivity.class, intent).setup();
        PedidoProdutoActivity tela = cardapio.get();
        // Waits for the product list, not the categories, because the rows that produto looks up
        // are built from the loaded products.
        esperar(() -> !tela.presenter.produtosHolder.produtos.isEmpty());
        return tela;
    }

    private static View produto(PedidoProdutoActivity tela, String nome) {
        // Searches the flattened list of headers and products, so the adapter position found is
        // the one linha scrolls to; only Product rows are matched by nome_produto.
        List<ItemBase> itens = tela.presenter.produtosHolder.categorias;
        for (int i = 0; i < itens.size(); i++) {
            if (itens.get(i) instanceof Product && ((Product) itens.get(i)).nome_produto.equals(nome)) {
                return linha(tela.itemsRecycler, i);
            }
        }
        throw new AssertionError(nome);
    }

    /** A tap on the product row (the row ignores taps less than a second apart). */
    private static void tocarProduto(PedidoProdutoActivity tela, String nome) {
        // Moves the clock one second first so a second tap on any row is not swallowed by the
        // row's one-second guard; without it, back-to-back calls would lose every tap after the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        produto(tela, nome).findViewById(R.id.lytContainter).performClick();
    }

    private static PedidoDetalheProdutoActivity abrirDetalhe(PedidoProdutoActivity tela, String nome) {
        tocarProduto(tela, nome);
        // A product with complements is started for a result with request code 3; a product
        // without them starts the full image screen instead, and then this pop returns nothing.
        ShadowActivity.IntentForResult detalhe = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(3, detalhe.requestCode);
        // Stopping the menu copies what Android does when the detail screen covers it, so voltar
        // can replay restart, result and resume in that order.
        cardapio.pause().stop();
        return Robolectric.buildActivity(PedidoDetalheProdutoActivity.class, detalhe.intent).setup().get();
    }

    /** The detail screen closes: the menu comes back with its result. */
    private static void voltar(PedidoProdutoActivity tela, PedidoDetalheProdutoActivity detalhe) {
        // Android hands over onActivityResult after the activity restarts and before onResume, so
        // the result goes in between restart and resume; abrirDetalhe must have stopped this same
        // controller first.
        cardapio.restart();
        // Passes along the request intent together with the code and data the detail screen set
        // with setResult, so the menu sees the same triple as after a real finish.
        shadowOf(tela).receiveResult(detalhe.getIntent(), shadowOf(detalhe).getResultCode(), shadowOf(detalhe).getResultIntent());
        cardapio.resume();
    }

    private static int posicaoDoComplemento(PedidoDetalheProdutoActivity tela, String nome) {
        // The complement list holds ComplementItem rows and ComplementGroup headers, and the name
        // is read from whichever one the entry is; any other kind of Complement would throw
        // ClassCastException in the ternary.
        List<Complement> itens = tela.presenter.complementoHolder.complementos;
        for (int i = 0; i < itens.size(); i++) {
            String itemNome = itens.get(i) instanceof ComplementItem
                    ? ((ComplementItem) itens.get(i)).nome : ((ComplementGroup) itens.get(i)).nome;
            if (itemNome.equals(nome)) {
                return i;
            }
        }
        throw new AssertionError(nome);
    }

    private static View complemento(PedidoDetalheProdutoActivity tela, String nome) {
        return linha(tela.rvComplementos, posicaoDoComplemento(tela, nome));
    }

    private static int escolhidos(PedidoDetalheProdutoActivity tela, String nome) {
        // Only item rows carry a chosen quantity, so passing a group name here ends in
        // ClassCastException.
        return ((ComplementItem) tela.presenter.complementoHolder.complementos.get(posicaoDoComplemento(tela, nome))).quantidade;
    }

    private static DaoSession banco() {
        return App.instance.daoSession;
    }

    /** Quantity of the product in the cart (PRODUTO_PENDENTE), 0 when it has no row. */
    private static int noCarrinho(int codigoProduto) {
        // Reads every row of the pending-product table and returns the quantity of the first one
        // with this code; with several rows for the same product, later ones are ignored.
        for (PendingProduct pendente : banco().getProdutoPendenteDao().loadAll()) {
            if (pendente.codigo_produto == codigoProduto) {
                return pendente.quantidade;
            }
        }
        return 0;
    }

    private static String total(PedidoProdutoActivity tela) {
        // Returns the label text, so callers compare it with AppUtils.formatCurrency output, which
        // holds up whatever currency format the device uses.
        return tela.totalValueText.getText().toString();
    }

    private static PedidoLocalEntregaActivity abrirLocais() {
        // This screen only needs the event code; the place list is loaded for event 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedidoLocalEntregaActivity.class)
                .putExtra("codigo_evento", 101);
        PedidoLocalEntregaActivity tela = Robolectric.buildActivity(PedidoLocalEntregaActivity.class, intent).setup().get();
        // Four is the full list of places for event 101; the extra frame after the wait lets the
        // adapter show them before rows are looked up.
        esperar(() -> tela.presenter.localOptions.locaisEntrega.size() == 4);
        rodar();
        return tela;
    }

    private static List<String> locaisMostrados(PedidoLocalEntregaActivity tela) {
        List<String> nomes = new ArrayList<>();
        for (DeliveryLocation local : tela.presenter.adapter.places) {
            nomes.add(local.descricao);
        }
        return nomes;
    }

    /** Types into the place search and waits for the list to show the expected places. */
    private static void digitar(PedidoLocalEntregaActivity tela, String texto, String... esperados) {
        // Focuses the field before typing, so the screen gets the text in the same state as when a
        // user types into it.
        tela.searchField.requestFocus();
        tela.searchField.setText(texto);
        // The list is compared in order, so the expected names must be passed in the order the
        // adapter shows them, not just as a set.
        esperar(() -> locaisMostrados(tela).equals(Arrays.asList(esperados)));
        rodar();
    }

    private static void tocarLocal(PedidoLocalEntregaActivity tela, String nome) {
        // The place must be shown by the current filter; if not, indexOf gives -1 and linha fails
        // with no row.
        linha(tela.localsList, locaisMostrados(tela).indexOf(nome)).performClick();
    }

    /** The camera screen reads the code: its scanner hands the result handler a decoded Result. */
    private static Intent lerQrCode(Intent intent, String codigo) throws Exception {
        // The camera screen is built from the intent the place screen started, so it runs with the
        // same extras the real flow passes.
        CameraQRCodeActivity camera = Robolectric.buildActivity(CameraQRCodeActivity.class, intent).setup().get();
        // The scanner keeps its listener in the private field mResultHandler, so reflection gets
        // that listener and calls handleResult the way a real decode would, with no raw bytes and
        // no result points.
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        ((ZXingScannerView.ResultHandler) handler.get(camera.scannerView))
                .handleResult(new Result(codigo, null, null, BarcodeFormat.QR_CODE));
        // After handling a code, the camera screen must have set RESULT_OK and be finishing; the
        // intent returned is what the caller feeds into receiveResult.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent();
    }

    // ---- J2 sale points ----

    @Test
    public void pontosDoEventoSobAbasAbremOCardapioComPagamentosEEntregas() {
        // The event's points are grouped under two categories, shown as tabs in that order; the
        // rest checks per-row visibility and texts for an open and a closed point.
        PedidoPontoVendaActivity tela = abrirPontos();

        assertEquals(2, tela.categoryTabs.getTabCount());
        assertEquals("PEDIDOS", tela.categoryTabs.getTabAt(0).getText());
        assertEquals("SERVIÇOS", tela.categoryTabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, linha(tela.pontoVendaList, posicaoDoPonto(tela, "Tenda do Café"))
                .findViewById(R.id.txtFechado).getVisibility());
        View bar = linha(tela.pontoVendaList, posicaoDoPonto(tela, "Bar do Palco"));
        assertEquals(View.GONE, bar.findViewById(R.id.txtFechado).getVisibility());
        assertEquals("Retirada : 10 - 20 min", texto(bar, R.id.txtTempoRetirada));
        assertEquals("Entrega : 20 - 40 min", texto(bar, R.id.txtTempoEntrega));
        // getDayOfWeek gives 1 for Monday to 7 for Sunday, and % 7 + 1 moves that to a
        // Sunday-first count: Sunday 7 becomes 1, Monday 1 becomes 2, Saturday 6 becomes 7.
        int hoje = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        // On Sunday (1) and Saturday (7) the bar shows two time ranges, one per line; on other
        // days it shows only the evening range.
        String horarios = hoje == 1 || hoje == 7 ? "12:00às15:00\n16:00às23:59" : "16:00às23:59";
        assertEquals(horarios, texto(bar, R.id.txtHorariosFuncionamento));
        // a row that showed the bar's hours, bound again to the closed café, shows none
        RecyclerView.Adapter pontos = tela.pontoVendaList.getAdapter();
        // A new holder is first bound to the bar and then to the café, the way a recycled row is
        // reused; the assert shows that binding the closed point clears the hours left over from
        // the bar.
        RecyclerView.ViewHolder reciclada = pontos.onCreateViewHolder(tela.pontoVendaList, pontos.getItemViewType(posicaoDoPonto(tela, "Bar do Palco")));
        pontos.onBindViewHolder(reciclada, posicaoDoPonto(tela, "Bar do Palco"));
        pontos.onBindViewHolder(reciclada, posicaoDoPonto(tela, "Tenda do Café"));
        assertEquals("", texto(reciclada.itemView, R.id.txtHorariosFuncionamento));

        // a tab tap scrolls the list to its category
        LinearLayoutManager lista = (LinearLayoutManager) tela.pontoVendaList.getLayoutManager();
        // The index of the second category's header inside the flattened list, so the check can
        // tell whether the header has come into view.
        int servicos = tela.presenter.dados.categorias.indexOf(tela.presenter.dados.categoriasPonto.get(1));
        assertTrue(lista.findLastVisibleItemPosition() < servicos);
        tela.categoryTabs.getTabAt(1).select();
        // The tab select triggers a smooth scroll that takes several frames; two seconds on the
        // test clock lets it finish before the visible range is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(lista.findLastVisibleItemPosition() >= servicos);

        Intent produtos = tocarPonto(tela, "Bar do Palco");
        assertEquals(PedidoProdutoActivity.class.getName(), produtos.getComponent().getClassName());
        // The point tapped goes on to the menu as a StorePoint under the same extra key, now
        // filled with its own code, payment methods, pickup and delivery data and hours.
        StorePoint pedido = (StorePoint) produtos.getSerializableExtra("pedido_badeiro");
        assertEquals("11", pedido.codigo_ponto);
        assertEquals(Integer.valueOf(11), pedido.codigo_cliente);
        List<Integer> pagamentos = new ArrayList<>();
        for (PaymentMethod forma : pedido.lista_formas_pagamento) {
            pagamentos.add(forma.pagamento_id);
        }
        assertEquals(Arrays.asList(7, 35, 40, 41), pagamentos);
        assertEquals(1, pedido.retirada.codigo_tipo_entrega);
        assertEquals(5.0, pedido.entrega.taxa_entrega, 0.001);
        // The stored hours use a dash where the label shows "às", one entry per line; on a weekday
        // "16:00às23:59" becomes the single entry "16:00-23:59".
        assertEquals(Arrays.asList(horarios.replace("às", "-").split("\n")), pedido.horarios_funcionamento);
    }

    /**
     * Tapping a point with no payment method only shows the load-failure dialog and starts
     * nothing, while a closed point still opens its menu but blocks Finalizar with a dialog.
     */
    @Test
    public void pontoSemFormaDePagamentoAvisaEPontoFechadoSoMostraOCardapio() {
        PedidoPontoVendaActivity tela = abrirPontos();
        linha(tela.pontoVendaList, posicaoDoPonto(tela, "Barraca da Pipoca")).performClick();
        esperar(() -> textoDoDialogo().contains("Falha em obter dados do estabelecimento"));
        assertNull(shadowOf(tela).getNextStartedActivity());

        // The café's menu is built straight from the intent its tap started, without going through
        // abrirCardapio, so the static cardapio field stays as it was.
        PedidoProdutoActivity cardapio = Robolectric.buildActivity(PedidoProdutoActivity.class,
                tocarPonto(tela, "Tenda do Café")).setup().get();
        esperar(() -> !cardapio.presenter.produtosHolder.produtos.isEmpty());
        assertEquals("Estabelecimento fechado", cardapio.titleText.getText().toString());
        // Adding to a closed point's menu still works; the block only comes at Finalizar, where no
        // screen is started.
        tocar(produto(cardapio, "Café coado"), R.id.btnAdd, 1);
        cardapio.finalizarButton.performClick();
        assertTrue(textoDoDialogo().contains("O estabelecimento não se encontra aberto para venda."));
        assertNull(shadowOf(cardapio).getNextStartedActivity());
    }

    // ---- J3 menu, J4 search ----

    @Test
    public void cardapioPorCategoriaFicaNoBancoEProdutoSemComplementosAbreAImagem() {
        // Opening the menu stores the whole menu in the database: 7 products, 3 complement groups
        // and 9 complements across the bar's two categories.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");

        assertEquals("Bebidas", tela.categoryTabs.getTabAt(0).getText());
        assertEquals("Lanches", tela.categoryTabs.getTabAt(1).getText());
        assertEquals(7, banco().getProdutoDao().count());
        assertEquals(3, banco().getProdutoGrupoComplementoDao().count());
        assertEquals(9, banco().getProdutoComplementoDao().count());
        // The hamburger has complements, so its row hides the counter and a tap on it opens the
        // detail screen instead.
        assertEquals(View.GONE, produto(tela, "Hambúrguer da casa").findViewById(R.id.customCounter).getVisibility());

        View suco = produto(tela, "Suco natural de laranja");
        assertEquals(View.VISIBLE, suco.findViewById(R.id.txtIndisponivel).getVisibility());
        // The juice is marked unavailable, so its add button leaves the cart table empty and
        // Finalizar stays disabled.
        tocar(suco, R.id.btnAdd, 1);
        assertEquals(0, banco().getProdutoPendenteDao().count());
        assertFalse(tela.finalizarButton.isEnabled());

        // The can has no complements, so the row tap goes straight to the full image screen with
        // its name, description and a single picture page.
        tocarProduto(tela, "Refrigerante lata");
        Intent imagem = shadowOf(tela).getNextStartedActivity();
        assertEquals(ImagemFullProdutoActivity.class.getName(), imagem.getComponent().getClassName());
        ImagemFullProdutoActivity cheia = Robolectric.buildActivity(ImagemFullProdutoActivity.class, imagem).setup().get();
        assertEquals("Refrigerante lata", cheia.productNameView.getText().toString());
        assertEquals("Lata 350ml, sabores variados", cheia.productDescriptionView.getText().toString());
        assertEquals(1, cheia.imagePager.getAdapter().getCount());
    }

    /**
     * The h250dp qualifier makes the screen short, so the menu list is taller than the window and
     * its first visible row really changes while scrolling.
     */
    @Test
    @Config(qualifiers = "h250dp")
    public void abaSegueACategoriaDoPrimeiroItemVisivel() {
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        // Pictures are loaded before any scroll, because one that arrives mid-scroll would shift
        // the rows and break the position checks in rolarAte.
        esperarImagens(tela);
        int lanches = tela.presenter.produtosHolder.categorias.indexOf(tela.presenter.produtosHolder.categoriasProduto.get(1));
        // the first settle after the menu's own tab pick only re-arms the sync
        rolarAte(tela, 0);
        // lanches is the header of the second category; with it at the top, the second tab must
        // become selected, and moving back to row 1 (the first product under the first header)
        // must select the first tab.
        rolarAte(tela, lanches);
        assertTrue(tela.categoryTabs.getTabAt(1).isSelected());
        rolarAte(tela, 1);
        assertTrue(tela.categoryTabs.getTabAt(0).isSelected());
        rolarAte(tela, lanches + 1);
        assertTrue(tela.categoryTabs.getTabAt(1).isSelected());
    }

    /**
     * Binds each product row once and waits for its picture. A picture that arrives mid-scroll
     * remeasures the list inside the screen's ScrollView and moves the rows.
     */
    private static void esperarImagens(PedidoProdutoActivity tela) {
        // Each product row is bound once by scrolling to it, and the wait idles the looper on
        // every check so the image loader's delayed hand-off can reach the ImageView.
        List<ItemBase> itens = tela.presenter.produtosHolder.categorias;
        for (int i = 0; i < itens.size(); i++) {
            if (itens.get(i) instanceof Product) {
                ImageView imagem = linha(tela.itemsRecycler, i).findViewById(R.id.imgProduto);
                esperar(() -> {
                    rodar(); // Picasso hands its pictures on after a delay on the test's clock
                    return imagem.getDrawable() != null;
                });
            }
        }
    }

    /** Scrolls the item to the top of the list and lets the list settle, as a user's scroll does. */
    private static void rolarAte(PedidoProdutoActivity tela, int posicao) {
        // The row is first placed at the top with no scroll animation, then one frame lays it out
        // so findViewByPosition can return it.
        LinearLayoutManager lista = (LinearLayoutManager) tela.itemsRecycler.getLayoutManager();
        lista.scrollToPositionWithOffset(posicao, 0);
        rodar();
        // Scrolls by the row's remaining top offset plus one pixel, so the distance is never zero
        // and the list always goes through a real scroll and settle; a row already at top 0 moves
        // by one pixel.
        tela.itemsRecycler.smoothScrollBy(0, lista.findViewByPosition(posicao).getTop() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the settle, the target must be the first visible row; near the end of a short list
        // this fails when the list cannot move that far.
        assertEquals(posicao, lista.findFirstVisibleItemPosition());
    }

    @Test
    public void pesquisaMostraOLimparEnquantoHaTextoEOkFecha() {
        // The search icon starts the product search screen, whose clear button is visible only
        // while the field has text.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        tela.iconView.performClick();
        Intent busca = shadowOf(tela).getNextStartedActivity();
        assertEquals(PedidoPesquisaProdutoActivity.class.getName(), busca.getComponent().getClassName());

        PedidoPesquisaProdutoActivity pesquisa = Robolectric.buildActivity(PedidoPesquisaProdutoActivity.class, busca).setup().get();
        pesquisa.searchField.setText("cerveja");
        assertEquals(View.VISIBLE, pesquisa.cancelButton.getVisibility());
        pesquisa.cancelButton.performClick();
        // The clear button empties the field and then hides itself; OK closes the screen whatever
        // the text is.
        assertEquals("", pesquisa.searchField.getText().toString());
        assertEquals(View.GONE, pesquisa.cancelButton.getVisibility());
        pesquisa.okButton.performClick();
        assertTrue(pesquisa.isFinishing());
    }

    // ---- J5 cart ----

    @Test
    public void maisEMenosGuardamOItemPendenteEOTotal() {
        // Finalizar starts disabled on an empty cart and follows the cart as items come and go.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        assertFalse(tela.finalizarButton.isEnabled());
        View refrigerante = produto(tela, "Refrigerante lata");

        // Two taps give one pending row with quantity 2 for product 1102 at point "11", not two
        // rows; the total of 12 puts the can at 6 each.
        tocar(refrigerante, R.id.btnAdd, 2);
        PendingProduct pendente = banco().getProdutoPendenteDao().loadAll().get(0);
        assertEquals(1102, pendente.codigo_produto);
        assertEquals("11", pendente.codigo_ponto);
        assertEquals(2, pendente.quantidade);
        assertEquals(AppUtils.formatCurrency(12), total(tela));
        assertTrue(tela.finalizarButton.isEnabled());

        // Each minus lowers the same row, 2 to 1 (total 6); at 1 the next minus deletes the row
        // instead of keeping a zero, and the total drops to 0.
        tocar(refrigerante, R.id.btnRemove, 1);
        assertEquals(1, noCarrinho(1102));
        assertEquals(AppUtils.formatCurrency(6), total(tela));

        tocar(refrigerante, R.id.btnRemove, 1);
        assertEquals(0, banco().getProdutoPendenteDao().count());
        assertEquals(AppUtils.formatCurrency(0), total(tela));
        assertFalse(tela.finalizarButton.isEnabled());
    }

    @Test
    public void limitesDeQuantidadeMinimoMaximoSemLimiteEServicoAteUm() {
        // Minus at zero does nothing and stores nothing.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        View agua = produto(tela, "Água mineral 500ml");
        tocar(agua, R.id.btnRemove, 1);
        assertEquals("0", texto(agua, R.id.txtQtd));
        assertEquals(0, banco().getProdutoPendenteDao().count());
        // The water has no maximum, so 12 taps store 12; the beer caps at 10, so its 11th tap is
        // ignored.
        tocar(agua, R.id.btnAdd, 12);
        assertEquals(12, noCarrinho(1103));
        tocar(produto(tela, "Cerveja artesanal 500ml"), R.id.btnAdd, 11);
        assertEquals(10, noCarrinho(1101));

        // the menu gives "Armário grande" no maximum; a service point allows one of each
        PedidoProdutoActivity servicos = abrirCardapio("Guarda-volumes");
        // At the service point two taps on "Armário grande" still store 1.
        tocar(produto(servicos, "Armário grande"), R.id.btnAdd, 2);
        assertEquals(1, noCarrinho(1502));
    }

    // ---- J6 complements ----

    @Test
    public void detalheGuardaOItemComComplementosEOTotalDoCarrinhoOsInclui() {
        // Goes from the menu to the hamburger's detail screen; the choices made there must come
        // back as one pending row plus its complement rows.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        PedidoDetalheProdutoActivity detalhe = abrirDetalhe(tela, "Hambúrguer da casa");

        // Picks the doneness option, adds two bacon and raises the item count to 2; the confirm
        // label shows the price for the whole quantity, 72 for two, so 36 per item.
        complemento(detalhe, "Ao ponto").performClick();
        tocar(complemento(detalhe, "Bacon"), R.id.btnAdd, 2);
        detalhe.ctmCounter.getBtnAdd().performClick();
        assertEquals(detalhe.getString(R.string.adicionar) + " " + AppUtils.formatCurrency(72),
                detalhe.btnConfirmar.getText().toString());
        detalhe.btnConfirmar.performClick();
        // Confirming closes the detail screen with RESULT_OK, and by then the choices are already
        // in the database.
        assertEquals(Activity.RESULT_OK, shadowOf(detalhe).getResultCode());

        PendingProduct pendente = banco().getProdutoPendenteDao().loadAll().get(0);
        assertEquals(1201, pendente.codigo_produto);
        assertEquals(2, pendente.quantidade);
        Map<Integer, Integer> escolhas = new HashMap<>();
        // The complement table holds rows for the whole menu, so only the rows tied to this
        // pending product's id with a quantity above zero count as choices; codes 112 and 121 must
        // be the only ones.
        for (ComplementItem item : banco().getProdutoComplementoDao().loadAll()) {
            if (pendente.getProdutoPendenteId().equals(item.produtoId) && item.quantidade > 0) {
                escolhas.put(item.codigo, item.quantidade);
            }
        }
        Map<Integer, Integer> esperadas = new HashMap<>();
        esperadas.put(112, 1);
        esperadas.put(121, 2);
        assertEquals(esperadas, escolhas);

        // Once the menu gets the result, its total includes the complements (72), and adding one
        // can on top gives 78.
        voltar(tela, detalhe);
        assertEquals(AppUtils.formatCurrency(72), total(tela));
        tocar(produto(tela, "Refrigerante lata"), R.id.btnAdd, 1);
        assertEquals(AppUtils.formatCurrency(78), total(tela));
    }

    @Test
    public void regrasDosGruposMinimoBloqueiaMaximoLimitaESemRepeticao() {
        // Checks the group rules on two products: a required single choice and a capped repeatable
        // group on the hamburger, then an optional group without repetition on the fries.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        PedidoDetalheProdutoActivity hamburguer = abrirDetalhe(tela, "Hambúrguer da casa");

        // "Ponto da carne" has minimum 1: confirm waits for it; one choice replaces the other
        assertFalse(hamburguer.btnConfirmar.isEnabled());
        // The doneness group works like radio buttons: a second pick sets the first back to 0 and
        // unchecks it, and once one choice is made, confirm is enabled.
        complemento(hamburguer, "Mal passado").performClick();
        complemento(hamburguer, "Bem passado").performClick();
        assertTrue(hamburguer.btnConfirmar.isEnabled());
        assertEquals(0, escolhidos(hamburguer, "Mal passado"));
        assertEquals(1, escolhidos(hamburguer, "Bem passado"));
        assertFalse(((RadioButton) complemento(hamburguer, "Mal passado").findViewById(R.id.rbItem)).isChecked());

        // "Adicionais" repeats up to 3
        tocar(complemento(hamburguer, "Bacon"), R.id.btnAdd, 2);
        // Two bacon and one egg fill the group's limit of 3, so every add button in the group,
        // picked or not, is disabled.
        tocar(complemento(hamburguer, "Ovo"), R.id.btnAdd, 1);
        assertEquals("3 de 3", texto(complemento(hamburguer, "Adicionais"), R.id.txtQtdTotalSelecionada));
        assertFalse(complemento(hamburguer, "Bacon").findViewById(R.id.btnAdd).isEnabled());
        assertFalse(complemento(hamburguer, "Queijo cheddar extra").findViewById(R.id.btnAdd).isEnabled());

        // the item quantity never goes below 1
        hamburguer.ctmCounter.getBtnRemove().performClick();
        // The item counter stops at 1, so the minus tap leaves the quantity unchanged.
        assertEquals(1, hamburguer.ctmCounter.value);

        // "Molhos": no minimum, at most 2, no repetition
        voltar(tela, hamburguer);
        // The fries open from the menu that voltar brought back; its Molhos group has no minimum,
        // so confirm is enabled from the start.
        PedidoDetalheProdutoActivity batata = abrirDetalhe(tela, "Batata frita");
        assertTrue(batata.btnConfirmar.isEnabled());
        tocar(complemento(batata, "Cheddar"), R.id.btnAdd, 1);
        assertEquals(1, escolhidos(batata, "Cheddar"));
        // Without repetition, one choice of a sauce disables its own add button; a second sauce
        // fills the cap of 2 and disables the rest.
        assertFalse(complemento(batata, "Cheddar").findViewById(R.id.btnAdd).isEnabled());
        tocar(complemento(batata, "Barbecue"), R.id.btnAdd, 1);
        assertEquals("2 de 2", texto(complemento(batata, "Molhos"), R.id.txtQtdTotalSelecionada));
        assertFalse(complemento(batata, "Maionese verde").findViewById(R.id.btnAdd).isEnabled());
    }

    // ---- J7 Finalizar ----

    @Test
    public void finalizarPedeLoginAvisaDoAlcoolEAbreOTipoDeEntrega() {
        // Finalizar with nobody logged in starts the login screen with request code 4 and does not
        // check out yet.
        PedidoProdutoActivity tela = abrirCardapio("Bar do Palco");
        tocar(produto(tela, "Cerveja artesanal 500ml"), R.id.btnAdd, 1);
        tela.finalizarButton.performClick();
        ShadowActivity.IntentForResult login = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);

        // A user is logged in before the login result arrives, so on RESULT_OK the menu goes on
        // with Finalizar; the beer makes it show the alcohol warning first.
        entrar(marina());
        shadowOf(tela).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(textoDoDialogo().contains("Seu pedido contém itens alcoólicos."));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();

        // Confirming the warning opens the delivery type choice with request code 2, since this
        // bar offers both pickup and delivery.
        ShadowActivity.IntentForResult tipo = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(PedidoTipoEntregaActivity.class.getName(), tipo.intent.getComponent().getClassName());
        assertEquals(2, tipo.requestCode);
    }

    @Test
    public void soRetiradaVaiAoCheckoutESoEntregaPassaPeloLocal() {
        // Logging in first means Finalizar skips the login screen and goes straight to the next
        // step.
        entrar(marina());
        PedidoProdutoActivity doces = abrirCardapio("Quiosque Doce Tarde");
        tocar(produto(doces, "Brigadeiro gourmet"), R.id.btnAdd, 1);
        doces.finalizarButton.performClick();
        // A point that offers only pickup goes straight to checkout with delivery type 1 set in
        // the StorePoint extra.
        ShadowActivity.IntentForResult checkout = shadowOf(doces).getNextStartedActivityForResult();
        assertEquals(PedidoFinalizaCompraActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(1, ((StorePoint) checkout.intent.getSerializableExtra("pedido_badeiro")).tipo_entrega_selecionado);

        PedidoProdutoActivity espetinhos = abrirCardapio("Espetinhos Brasa Viva");
        tocar(produto(espetinhos, "Espetinho de frango"), R.id.btnAdd, 1);
        espetinhos.finalizarButton.performClick();
        // A point that offers only delivery asks for the place first, passing the event code 101
        // taken from the point.
        ShadowActivity.IntentForResult local = shadowOf(espetinhos).getNextStartedActivityForResult();
        assertEquals(PedidoLocalEntregaActivity.class.getName(), local.intent.getComponent().getClassName());
        assertEquals(101, local.intent.getIntExtra("codigo_evento", 0));

        DeliveryLocation lugar = new DeliveryLocation(null, 3, "Área VIP", "AREA-VIP", "");
        // Once the place screen returns a place, the menu starts the next screen with delivery
        // type 2 and that place stored in the StorePoint.
        shadowOf(espetinhos).receiveResult(local.intent, Activity.RESULT_OK, new Intent().putExtra("local_entrega", lugar));
        StorePoint pedido = (StorePoint) shadowOf(espetinhos).getNextStartedActivityForResult().intent
                .getSerializableExtra("pedido_badeiro");
        assertEquals(2, pedido.tipo_entrega_selecionado);
        assertEquals("Área VIP", pedido.localEntrega.descricao);
    }

    // ---- J8 delivery type ----

    @Test
    public void tipoDeEntregaMostraOPontoEDevolveAEscolha() {
        // Reuses the intent the sale point tap started, retargeted with setClass, so the delivery
        // type screen gets the same StorePoint extra the menu had.
        Intent intent = tocarPonto(abrirPontos(), "Bar do Palco").setClass(RuntimeEnvironment.getApplication(),
                PedidoTipoEntregaActivity.class);
        PedidoTipoEntregaActivity retirada = Robolectric.buildActivity(PedidoTipoEntregaActivity.class, intent).setup().get();
        assertEquals("Festival Sol de Inverno", retirada.nomeEvento.getText().toString());
        assertEquals("Bar do Palco", retirada.nomePontoVenda.getText().toString());
        assertEquals("20 - 40 min", retirada.tempoEntrega.getText().toString());
        assertEquals(AppUtils.formatCurrency(5), retirada.taxaEntrega.getText().toString());
        assertEquals("10 - 20 min", retirada.tempoRetirada.getText().toString());
        // Select stays disabled until one of the two options is tapped.
        assertFalse(retirada.botaoSelecionar.isEnabled());

        // Picking pickup returns at once with RESULT_OK and delivery type 1.
        retirada.layoutRetirada.performClick();
        retirada.botaoSelecionar.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(retirada).getResultCode());
        assertEquals(1, ((StorePoint) shadowOf(retirada).getResultIntent().getSerializableExtra("pedido_badeiro"))
                .tipo_entrega_selecionado);

        // A new screen built from the same intent starts with nothing chosen; picking delivery
        // first asks for the place and only then returns type 2 with that place.
        PedidoTipoEntregaActivity entrega = Robolectric.buildActivity(PedidoTipoEntregaActivity.class, intent).setup().get();
        entrega.layoutEntrega.performClick();
        entrega.botaoSelecionar.performClick();
        ShadowActivity.IntentForResult local = shadowOf(entrega).getNextStartedActivityForResult();
        assertEquals(PedidoLocalEntregaActivity.class.getName(), local.intent.getComponent().getClassName());
        DeliveryLocation lugar = new DeliveryLocation(null, 1, "Camarote A", "CAMAROTE-A", "");
        shadowOf(entrega).receiveResult(local.intent, Activity.RESULT_OK, new Intent().putExtra("local_entrega", lugar));
        StorePoint pedido = (StorePoint) shadowOf(entrega).getResultIntent().getSerializableExtra("pedido_badeiro");
        assertEquals(2, pedido.tipo_entrega_selecionado);
        assertEquals("Camarote A", pedido.localEntrega.descricao);
    }

    // ---- J9 delivery place, J10 QR code ----

    @Test
    public void localEscolhidoSubstituiOGuardadoEVoltaMarcado() {
        // Confirm stays disabled until a place is chosen.
        PedidoLocalEntregaActivity tela = abrirLocais();
        assertFalse(tela.confirmButton.isEnabled());
        digitar(tela, "gramado", "Mesas do Gramado");
        // Tapping a filtered row copies the place's name into the search field and enables
        // confirm; the text typed in complementField comes back as the place's observacao.
        tocarLocal(tela, "Mesas do Gramado");
        assertEquals("Mesas do Gramado", tela.searchField.getText().toString());
        assertTrue(tela.confirmButton.isEnabled());
        tela.complementField.setText("Mesa 7");
        tela.confirmButton.performClick();

        DeliveryLocation escolhido = (DeliveryLocation) shadowOf(tela).getResultIntent().getSerializableExtra("local_entrega");
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // Returns the chosen place (code 4) and keeps it as the only row of the delivery place
        // table.
        assertEquals(4, escolhido.codigo_local_entrega);
        assertEquals("Mesa 7", escolhido.observacao);
        assertEquals(1, banco().getLocalEntregaDao().count());

        // Opening the screen again loads the stored place and fills the search and complement
        // fields from it, with confirm already enabled.
        PedidoLocalEntregaActivity deNovo = abrirLocais();
        esperar(() -> deNovo.presenter.selectedLocal != null);
        assertEquals("Mesas do Gramado", deNovo.searchField.getText().toString());
        assertEquals("Mesa 7", deNovo.complementField.getText().toString());
        assertTrue(deNovo.confirmButton.isEnabled());

        // back keeps the new choice (one row) but cancels
        digitar(deNovo, "", "Camarote A", "Pista Premium - Setor 3", "Área VIP", "Mesas do Gramado");
        // Choosing another place replaces the stored row at once, so a back press still leaves one
        // row, now "Área VIP", while the result is RESULT_CANCELED.
        tocarLocal(deNovo, "Área VIP");
        deNovo.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(deNovo).getResultCode());
        List<DeliveryLocation> guardados = banco().getLocalEntregaDao().loadAll();
        assertEquals(1, guardados.size());
        assertEquals("Área VIP", guardados.get(0).descricao);
    }

    @Test
    public void filtroDeLocaisPorTextoEEscolhaObrigatoria() {
        PedidoLocalEntregaActivity tela = abrirLocais();
        // Surrounding spaces and letter case are ignored, so "  PISTA " matches only the Pista
        // place.
        digitar(tela, "  PISTA ", "Pista Premium - Setor 3");
        // "ma" matches anywhere in the name, as in "Camarote" and "Gramado", and the empty text
        // brings back all four in their first order.
        digitar(tela, "ma", "Camarote A", "Mesas do Gramado");
        digitar(tela, "", "Camarote A", "Pista Premium - Setor 3", "Área VIP", "Mesas do Gramado");

        tocarLocal(tela, "Camarote A");
        assertTrue(tela.confirmButton.isEnabled());
        // a filter that leaves the chosen place out drops the choice
        digitar(tela, "mesa", "Mesas do Gramado");
        // "mesa" matches "Mesas do Gramado" regardless of case but not the chosen "Camarote A", so
        // the choice is cleared and confirm goes back to disabled.
        assertFalse(tela.confirmButton.isEnabled());
        assertNull(tela.presenter.selectedLocal);
    }

    @Test
    public void qrCodeLidoPelaCameraEscolheOLocal() throws Exception {
        PedidoLocalEntregaActivity tela = abrirLocais();
        // Without camera permission, the QR button only requests it; the camera screen starts once
        // a granted result comes back.
        tela.qrCodeButton.performClick();
        ShadowActivity sombra = shadowOf(tela);
        assertEquals(Manifest.permission.CAMERA, sombra.getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted in the shadow first and then the result is delivered by hand
        // with the request code the screen used, the way Android would call back after the user
        // allows it.
        shadowOf(tela.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tela.onRequestPermissionsResult(sombra.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = sombra.getNextStartedActivityForResult();
        assertEquals(CameraQRCodeActivity.class.getName(), camera.intent.getComponent().getClassName());

        // The camera returns "camarote-a" in lower case, and it still selects Camarote A, code 1,
        // filling the search field and enabling confirm.
        sombra.receiveResult(camera.intent, Activity.RESULT_OK, lerQrCode(camera.intent, "camarote-a"));
        assertEquals("Camarote A", tela.searchField.getText().toString());
        assertEquals(1, tela.presenter.selectedLocal.codigo_local_entrega);
        assertTrue(tela.confirmButton.isEnabled());
    }

    @Test
    public void qrCodeSemLocalAvisa() throws Exception {
        // With the permission already granted, the QR button starts the camera directly, with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA);
        PedidoLocalEntregaActivity tela = abrirLocais();
        tela.qrCodeButton.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(tela).getNextStartedActivityForResult();

        // A code that matches no place of the event shows the invalid QR dialog after a frame and
        // leaves the screen with no place chosen.
        shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, lerQrCode(camera.intent, "MESA-12"));
        rodar();
        assertTrue(textoDoDialogo().contains("QR Code inválido."));
        assertNull(tela.presenter.selectedLocal);
        assertFalse(tela.confirmButton.isEnabled());
    }
}
