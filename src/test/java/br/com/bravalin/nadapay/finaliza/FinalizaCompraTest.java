/*
 * Builds checkout carts directly in the app's DAO tables, opens PedidoFinalizaCompraActivity with
 * a StorePoint in its intent, and drives the review, voucher and payment paths against the test
 * server (servidor). Each test uses the helpers in a fixed order: log in with entrar, build the
 * point with ponto or barDoPalco, insert items for that point, then open the screen, because the
 * activity reads the cart when it is created. Results are checked in three places: the labels and
 * dialogs on screen, the rows counted by linhas, and the newest open order the server lists
 * through pedidoMaisNovo. The controller and activity of the last opened screen are kept in
 * fields, so later steps and aoPedidos act on that screen.
 */
package br.com.bravalin.nadapay.finaliza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.checkout.adapter.PendingProductAdapter;
import app.data.ComplementItem;
import app.data.DaoSession;
import app.data.DeliveryLocation;
import app.data.DeliveryType;
import app.data.PaymentTransaction;
import app.data.PendingProduct;
import app.pedido.finaliza.callbacks.PedidoFinalizaCallback;
import app.model.PaymentMethod;
import app.model.StorePoint;
import app.model.OrderDetail;
import app.model.request.OpenOrdersRequest;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraActivity;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

/**
 * [D] Checkout (J11–J15): the cart left in PRODUTO_PENDENTE / PRODUTO_COMPLEMENTO by the product
 * screens, reviewed, discounted by a voucher and paid, with the stand-in building the order.
 */
public class FinalizaCompraTest extends AppTestBase {

    /**
     * User id sent as fenlalin_id when pedidoMaisNovo lists the open orders.
     */
    private static final int MARINA = 1001;
    /**
     * Selected delivery-type values; they match the codigo_tipo_entrega given to the pickup and
     * delivery types built by tipo.
     */
    private static final int RETIRADA = 1, ENTREGA = 2;

    /**
     * Set by abrir; ameConfirmadoConcluiPedido pauses and resumes this controller so the screen
     * checks the AME payment again.
     */
    private ActivityController<PedidoFinalizaCompraActivity> controle;
    private PedidoFinalizaCompraActivity tela;

    // ---- the cart and the screen, as the product and delivery-type screens leave them ----

    private static DaoSession banco() {
        // The same session the activity reads and clears, so rows inserted here form the cart it
        // shows.
        return App.instance.daoSession;
    }

    /** One PRODUTO_PENDENTE row; complements as (codigo, nome, valor, quantidade) groups of four. */
    private static void item(StorePoint ponto, int produto, int categoria, int cardapio, String nome, double valor,
                             int quantidade, Object... complementos) {
        PendingProduct p = new PendingProduct();
        p.codigo_evento = ponto.codigo_evento;
        p.codigo_ponto = ponto.codigo_ponto;
        p.codigo_produto = produto;
        p.codigo_categoria = categoria;
        p.codigo_cardapio = cardapio;
        p.nome_produto = nome;
        p.valor = valor;
        p.quantidade = quantidade;
        // The generated id links each complement to its product row through produtoId.
        Long id = banco().getProdutoPendenteDao().insert(p);
        // Walks the varargs four at a time; a length that is not a multiple of four ends in an
        // ArrayIndexOutOfBoundsException, and no varargs gives a product without complements.
        for (int i = 0; i < complementos.length; i += 4) {
            ComplementItem c = new ComplementItem();
            c.produtoId = id;
            c.codigo = (int) complementos[i];
            c.nome = (String) complementos[i + 1];
            // Read through Number so the price can be passed as 1.5 or 0 alike; it is stored as
            // float.
            c.valor_unitario = ((Number) complementos[i + 2]).floatValue();
            c.quantidade = (int) complementos[i + 3];
            banco().getProdutoComplementoDao().insert(c);
        }
    }

    private static DeliveryType tipo(int codigo, String descricao, int min, int max, float taxa) {
        DeliveryType t = new DeliveryType();
        t.codigo_tipo_entrega = codigo;
        t.descricao = descricao;
        t.tempo_minimo = min;
        t.tempo_maximo = max;
        t.taxa_entrega = taxa;
        return t;
    }

    private static StorePoint ponto(int evento, String codigo, String nome, int selecionado, DeliveryType retirada,
                                    DeliveryType entrega, int... formas) {
        StorePoint p = new StorePoint();
        p.codigo_evento = evento;
        p.codigo_ponto = codigo;
        p.nome_ponto = nome;
        // Derived from the event code, e.g. "Evento 101".
        p.nome_evento = "Evento " + evento;
        p.ponto_aberto = true;
        p.codigo_cliente = 11;
        p.retirada = retirada;
        p.entrega = entrega;
        p.tipo_entrega_selecionado = selecionado;
        p.lista_formas_pagamento = new ArrayList<>();
        // Each int becomes a PaymentMethod with only pagamento_id set; the screen shows or hides
        // payment buttons by these ids, so a point without 35 has no AME button, as the review
        // test checks.
        for (int f : formas) {
            PaymentMethod m = new PaymentMethod();
            m.pagamento_id = f;
            p.lista_formas_pagamento.add(m);
        }
        return p;
    }

    /** "Bar do Palco" (event 101): pickup free, delivery 5,00; card, AME, iti and local payment. */
    private static StorePoint barDoPalco(int selecionado) {
        // Pickup takes 10–20 min at no fee, delivery 20–40 min at 5,00; the last four ints are the
        // point's payment ids.
        StorePoint p = ponto(101, "11", "Bar do Palco", selecionado, tipo(1, "Retirada", 10, 20, 0f),
                tipo(2, "Entrega", 20, 40, 5f), 7, 35, 40, 41);
        // Only delivery gets a location; a pickup point keeps localEntrega null.
        if (selecionado == ENTREGA) {
            DeliveryLocation local = new DeliveryLocation();
            local.codigo_local_entrega = 1;
            local.descricao = "Camarote A";
            p.localEntrega = local;
        }
        return p;
    }

    private static void cervejas(StorePoint ponto, int quantidade) {
        // 14,00 each, so two bottles make 28,00 of products.
        item(ponto, 1101, 10, 100, "Cerveja artesanal 500ml", 14.0, quantidade);
    }

    /** Opens checkout with the intent PedidoProdutoActivity.startFinalizaCompra sends. */
    private PedidoFinalizaCompraPresenter abrir(StorePoint ponto) {
        Intent intent = new Intent();
        // The key "pedido_badeiro" carries the whole StorePoint; setup() then runs create, start
        // and resume, so the presenter has started its requests before this returns.
        intent.putExtra("pedido_badeiro", ponto);
        controle = Robolectric.buildActivity(PedidoFinalizaCompraActivity.class, intent).setup();
        tela = controle.get();
        return tela.presenter;
    }

    /** Opens checkout and waits until the default card and the acquirer code have come in. */
    private PedidoFinalizaCompraPresenter abrirComCartao(StorePoint ponto) {
        PedidoFinalizaCompraPresenter p = abrir(ponto);
        // Both the acquirer code 8 and a card label containing "1111" are required, so later
        // payment clicks never race the card loading.
        esperar(() -> p.acquirerCode == 8 && tela.creditCardInfoLabel.getText().toString().contains("1111"));
        return p;
    }

    /** The row at i once the list has laid out its current items. */
    private PendingProductAdapter.PendingViewHolder linha(int i) {
        // Idling 100 ms lets the RecyclerView lay out after an adapter change; without it
        // findViewHolderForAdapterPosition returns null for rows not yet bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (PendingProductAdapter.PendingViewHolder) tela.pendingProductsList.findViewHolderForAdapterPosition(i);
    }

    private static String texto(android.widget.TextView v) {
        // pt-BR currency formatting can put a no-break space after "R$"; turning it into a plain
        // space lets asserts compare with "R$ 24,50".
        return v.getText().toString().replace('\u00a0', ' ');
    }

    private static long linhas() {
        // Complements are counted too, so 0 proves that both tables were emptied, not just the
        // products.
        return banco().getProdutoPendenteDao().count() + banco().getProdutoComplementoDao().count();
    }

    /** The newest open order of the user, as the stand-in lists it. */
    private static OrderDetail pedidoMaisNovo() throws Exception {
        OpenOrdersRequest r = new OpenOrdersRequest();
        r.fenlalin_id = MARINA;
        // Only open orders, with no transaction filter; get(0) is taken as the newest and fails on
        // an empty list.
        r.pedidos_abertos = true;
        r.codigos_transacao = new ArrayList<>();
        // execute() runs the request synchronously on the test thread.
        return App.instance.getApiService().listaPedidos(r).execute().body().data.lista_transacao_pedido.get(0);
    }

    private static List<Integer> formas(OrderDetail pedido) {
        List<Integer> ids = new ArrayList<>();
        // Keeps only each payment's pagamento_id, in order, so a single-method order compares
        // equal to List.of(id).
        for (PaymentTransaction t : pedido.lista_pagamentos) {
            ids.add(t.forma_pagamento.pagamento_id);
        }
        return ids;
    }

    private void aoPedidos() {
        // The success dialog is accepted first, because the menu is only started on its
        // confirmation.
        confirmarDialogo();
        // getNextStartedActivity consumes the intent, so each started screen can be read once.
        Intent menu = shadowOf(tela).getNextStartedActivity();
        assertEquals(MenuInicialActivity.class.getName(), menu.getComponent().getClassName());
        // The menu must open on the orders tab and ask for the orders to be loaded.
        assertEquals(MenuInicialActivity.MenuItem.PEDIDOS, menu.getSerializableExtra("item_menu"));
        assertTrue(menu.getBooleanExtra("request_pedidos", false));
    }

    private static void instalarAme() {
        PackageInfo ame = new PackageInfo();
        ame.packageName = "com.b2winc.amedigital";
        ame.applicationInfo = new ApplicationInfo();
        ame.applicationInfo.packageName = ame.packageName;
        // Once the package is in the shadow PackageManager, the app treats AME as installed;
        // before that, pagarComAme expects the store page.
        shadowOf(App.instance.getPackageManager()).installPackage(ame);
    }

    // ---- J11 review ----

    @Test
    public void revisaoMostraCarrinhoTotaisEFormasDoPontoEEditaItens() {
        entrar(marina());
        // This point has no delivery type and payment ids 7, 40 and 41 but not 35, so the AME row
        // must be hidden while card, iti and local payment show.
        StorePoint quiosque = ponto(101, "12", "Quiosque Doce Tarde", RETIRADA, tipo(1, "Retirada", 5, 10, 0f), null, 7, 40, 41);
        item(quiosque, 1301, 30, 300, "Brigadeiro gourmet", 3.5, 2);
        // Açaí with one "Leite condensado" at 1,50: 2 × 3,50 + 16,00 + 1,50 = 24,50, and pickup
        // adds no fee.
        item(quiosque, 1302, 30, 300, "Açaí 300ml", 16.0, 1, 142, "Leite condensado", 1.5, 1);
        abrirComCartao(quiosque);

        RecyclerView lista = tela.pendingProductsList;
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("1 x Leite condensado", texto(linha(1).complementView));
        assertEquals("R$ 24,50", texto(tela.productsValueLabel));
        assertEquals("R$ 0,00", texto(tela.feeValueLabel));
        assertEquals("R$ 24,50", texto(tela.totalValueLabel));
        assertTrue(texto(tela.deliveryTypeInfoLabel).contains("Retirada : 5 - 10 min"));
        assertEquals(View.VISIBLE, tela.creditCardFrame.getVisibility());
        assertEquals(View.VISIBLE, tela.itiLayout.getVisibility());
        assertEquals(View.VISIBLE, tela.localPaymentLayout.getVisibility());
        assertEquals(View.GONE, tela.ameLayout.getVisibility());
        assertEquals("Pagar na retirada com cartão", texto(tela.localPaymentButton));

        // one brigadeiro less is stored at once
        linha(0).counter.removeButton.performClick();
        // Quantity 2 drops to 1 without a dialog: 3,50 + 17,50 = 21,00, and the new quantity is
        // already in the table.
        assertEquals("R$ 21,00", texto(tela.totalValueLabel));
        assertEquals(1, banco().getProdutoPendenteDao().loadAll().get(0).quantidade);

        // the açaí goes after the confirmation; the last item removed closes the screen
        linha(1).counter.removeButton.performClick();
        // At quantity 1 the minus button asks before removing; confirming leaves only the
        // brigadeiro at 3,50.
        assertTrue(textoDoDialogo().contains("Deseja remover este item?"));
        confirmarDialogo();
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("R$ 3,50", texto(tela.totalValueLabel));
        assertFalse(tela.isFinishing());
        // Removing the last item finishes the activity and leaves no pending product rows.
        linha(0).counter.removeButton.performClick();
        confirmarDialogo();
        assertEquals(0, banco().getProdutoPendenteDao().count());
        assertTrue(tela.isFinishing());
    }

    @Test
    public void totalZeroAoAbrirEnviaPedidoGratis() throws Exception {
        entrar(marina());
        // A point whose payment ids are 7, 39 and 41, with pickup only.
        StorePoint cozinha = ponto(301, "41", "Cozinha da Roça", RETIRADA, tipo(1, "Retirada", 15, 25, 0f), null, 7, 39, 41);
        // The only item costs 0,00, so the total is zero as soon as the screen opens.
        item(cozinha, 4105, 140, 1400, "Degustação de doce de leite", 0.0, 1);
        abrir(cozinha);

        // No button is pressed: the order goes out by itself and the success dialog appears.
        esperar(() -> textoDoDialogo().contains("Sua solicitação foi realizada com sucesso."));
        assertEquals(0, linhas());
        // The free order is recorded with payment id 39 alone, and the cart is already empty.
        assertEquals(List.of(39), formas(pedidoMaisNovo()));
        aoPedidos();
    }

    // ---- J12 voucher ----

    @Test
    public void totalComVoucherEFreteDescontaSoOsProdutos() {
        entrar(marina());
        StorePoint bar = barDoPalco(ENTREGA);
        // Two bottles with delivery: 28,00 + 5,00 = 33,00.
        cervejas(bar, 2);
        abrirComCartao(bar);
        assertEquals("R$ 33,00", texto(tela.totalValueLabel));

        // The code is typed in lower case here and is still applied.
        tela.voucherCodeField.setText("festa50");
        tela.applyVoucherButton.performClick();
        // The field is disabled once the voucher is accepted, and that is what the wait looks for.
        esperar(() -> !tela.voucherCodeField.isEnabled());

        // The voucher covers only the 28,00 of products: the subtotal is 0,00 and the 5,00 fee is
        // left as the total.
        assertEquals("R$ 28,00", texto(tela.voucherValueLabel));
        assertEquals("R$ 0,00", texto(tela.subtotalValueLabel));
        assertEquals("R$ 5,00", texto(tela.feeValueLabel));
        assertEquals("R$ 5,00", texto(tela.totalValueLabel));
        // the fee is still to pay, so the payment options stay
        assertEquals(View.VISIBLE, tela.paymentOptionsLayout.getVisibility());
        assertEquals(View.GONE, tela.voucherPaymentLayout.getVisibility());
    }

    @Test
    public void voucherQueCobreTudoDeixaSoPagarComVoucher() throws Exception {
        entrar(marina());
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 2);
        // Pickup, so the total before the voucher is 28,00.
        abrirComCartao(bar);

        tela.voucherCodeField.setText("FESTA50");
        tela.applyVoucherButton.performClick();
        esperar(() -> !tela.voucherCodeField.isEnabled());
        // Once a voucher is active, the apply button reads "Remover", and a zero total replaces
        // the payment options with the voucher payment.
        assertEquals("Remover", texto(tela.applyVoucherButton));
        assertEquals("R$ 0,00", texto(tela.totalValueLabel));
        assertEquals(View.GONE, tela.paymentOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, tela.voucherPaymentLayout.getVisibility());

        // removing it is local: the field opens and the options come back
        tela.applyVoucherButton.performClick();
        assertTrue(tela.voucherCodeField.isEnabled());
        assertEquals("Aplicar", texto(tela.applyVoucherButton));
        assertEquals("R$ 28,00", texto(tela.totalValueLabel));
        assertEquals(View.VISIBLE, tela.paymentOptionsLayout.getVisibility());

        // J13 with the voucher: the stand-in spends 28,00 of its balance on the order
        tela.voucherCodeField.setText("FESTA50");
        tela.applyVoucherButton.performClick();
        esperar(() -> !tela.voucherCodeField.isEnabled());
        // Pays with the voucher alone; the order carries one payment, id 4, of 28,00.
        tela.voucherPaymentButton.performClick();
        esperar(() -> textoDoDialogo().contains("Parabéns pela sua primeira compra!"));
        OrderDetail pedido = pedidoMaisNovo();
        assertEquals(List.of(4), formas(pedido));
        assertEquals(28f, pedido.lista_pagamentos.get(0).valor, 0.001f);
        assertEquals(0, linhas());
    }

    @Test
    public void voucherVazioOuDesconhecidoNaoEAplicado() {
        entrar(marina());
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 1);
        abrirComCartao(bar);

        // An empty field only sets an error on the field, and the error is read at once.
        tela.applyVoucherButton.performClick();
        assertEquals("Informe o código voucher", tela.voucherCodeField.getError().toString());

        tela.voucherCodeField.setText("NAOEXISTE");
        // For an unknown code: a dialog shows, the presenter keeps no voucher, the field stays
        // editable and the 14,00 total does not change.
        tela.applyVoucherButton.performClick();
        esperar(() -> textoDoDialogo().contains("Voucher não encontrado."));
        assertNull(tela.presenter.voucher);
        assertTrue(tela.voucherCodeField.isEnabled());
        assertEquals("R$ 14,00", texto(tela.totalValueLabel));
    }

    // ---- J13 order without card ----

    @Test
    public void pagamentoNaRetiradaGravaPedidoLimpaCarrinhoEAbrePedidos() throws Exception {
        entrar(marina());
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 2);
        // Hamburger at 28,00 with "Ao ponto" at 0,00 and "Bacon" at 4,00, so the total is 28,00 +
        // 28,00 + 4,00 = 60,00, with no fee on pickup.
        item(bar, 1201, 20, 200, "Hambúrguer da casa", 28.0, 1, 112, "Ao ponto", 0.0, 1, 121, "Bacon", 4.0, 1);
        DeliveryLocation local = new DeliveryLocation();
        local.codigo_local_entrega = 1;
        local.descricao = "Camarote A";
        // A stored delivery location, to check that a finished order also empties that table.
        banco().getLocalEntregaDao().insert(local);
        abrirComCartao(bar);
        assertEquals("R$ 60,00", texto(tela.totalValueLabel));

        tela.localPaymentButton.performClick();
        // Local payment asks for a confirmation that names the card and pickup.
        esperar(() -> textoDoDialogo().contains("Cartão de Crédito"));
        assertTrue(textoDoDialogo().contains("retirada"));
        confirmarDialogo();
        esperar(() -> textoDoDialogo().contains("Parabéns pela sua primeira compra!"));

        assertEquals(0, linhas());
        assertEquals(0, banco().getLocalEntregaDao().count());
        OrderDetail pedido = pedidoMaisNovo();
        assertEquals(60f, pedido.valor_total, 0.001f);
        assertEquals(2, pedido.lista_produtos.size());
        // Both product lines reach the server with payment id 41.
        assertEquals(List.of(41), formas(pedido));
        aoPedidos();
    }

    // ---- J14 card ----

    @Test
    public void cartaoRecusadoMantemCarrinhoEMostraMensagem() {
        entrar(marina());
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 2);
        abrirComCartao(bar);

        // This test does not tell the server to approve card payments, and the refusal must leave
        // the cart in place.
        tela.payWithCardButton.performClick();
        esperar(() -> textoDoDialogo().contains("Pagamento não autorizado pela operadora do cartão"));
        assertEquals(1, banco().getProdutoPendenteDao().count());
    }

    @Test
    public void verificacaoDoPedidoSemRespostaMostraOErro() {
        entrar(marina());
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 2);
        PedidoFinalizaCompraPresenter p = abrirComCartao(bar);

        // the order status check after a lost answer times out as well
        new PedidoFinalizaCallback(p).onFailure(null, new SocketTimeoutException());
        // Idling runs the UI work the callback posts; the error dialog must show while the screen
        // stays open and the cart is kept.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textoDoDialogo().contains("Houve um erro ao processar o pedido."));
        assertFalse(tela.isFinishing());
        assertEquals(1, banco().getProdutoPendenteDao().count());
    }

    @Test
    public void cartaoAprovadoGravaPedidoELimpaCarrinho() throws Exception {
        entrar(marina());
        // From here on the server approves card payments.
        servidor.aprovarPagamentosCartao(true);
        StorePoint bar = barDoPalco(ENTREGA);
        cervejas(bar, 2);
        PedidoFinalizaCompraPresenter p = abrirComCartao(bar);
        assertTrue(texto(tela.creditCardInfoLabel).contains("Visa"));
        // acquirer 8: the Braintree SDK collects the device data, and the CVV is not asked for
        esperar(() -> p.deviceData != null);
        // The click comes only after device data is present.
        tela.payWithCardButton.performClick();
        esperar(() -> textoDoDialogo().contains("Seu pedido foi realizado com sucesso!"));

        assertEquals(0, linhas());
        OrderDetail pedido = pedidoMaisNovo();
        // 28,00 + 5,00 delivery = 33,00, paid with id 7, and the card detail carries
        // metodo_pagamento_id 501 as the server reports it.
        assertEquals(33f, pedido.valor_total, 0.001f);
        assertEquals(List.of(7), formas(pedido));
        assertEquals(501, pedido.lista_pagamentos.get(0).detalhe_pagamento_cartao.metodo_pagamento_id);
        aoPedidos();
    }

    @Test
    public void outroAdquirentePedeCvvDeTresDigitosEEnviaComOPedido() throws Exception {
        entrar(marina());
        // With acquirer code 5 the screen asks for the CVV before paying.
        servidor.setCodigoAdquirente(5);
        servidor.aprovarPagamentosCartao(true);
        StorePoint bar = barDoPalco(RETIRADA);
        cervejas(bar, 1);
        PedidoFinalizaCompraPresenter p = abrir(bar);
        // abrir is used instead of abrirComCartao, which waits for code 8; here the wait is for
        // code 5, cached device data and the card.
        esperar(() -> p.acquirerCode == 5 && p.cachedDeviceData != null && p.paymentCard != null);

        tela.payWithCardButton.performClick();
        esperar(() -> textoDoDialogo().contains("CVV"));
        EditText cvv = ShadowDialog.getLatestDialog().findViewById(R.id.txtInput);
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        // Two digits keep the confirm button disabled; three enable it.
        cvv.setText("12");
        assertFalse(ok.isEnabled());
        cvv.setText("123");
        assertTrue(ok.isEnabled());
        confirmarDialogo();
        esperar(() -> textoDoDialogo().contains("Parabéns pela sua primeira compra!"));

        // The server stores the security code sent with the order, keyed by its transaction code.
        assertEquals("123", servidor.codigoSegurancaDoPedido(pedidoMaisNovo().codigo_transacao));
        assertEquals(0, linhas());
    }

    // ---- J15 AME wallet ----

    /** Taps AME: not installed, its store page; installed, the order and its deeplink in the wallet. */
    private PedidoFinalizaCompraPresenter pagarComAme() {
        PedidoFinalizaCompraPresenter p = abrirComCartao(barDoPalco(RETIRADA));
        tela.ameButton.performClick();
        // AME is not installed yet, so the tap opens its store page and creates no order.
        assertEquals("market://details?id=com.b2winc.amedigital", shadowOf(tela).getNextStartedActivity().getDataString());

        instalarAme();
        tela.ameButton.performClick();
        // Once installed, the tap creates the order, whose transactionInfo the presenter keeps,
        // and opens the wallet through an ACTION_VIEW deeplink.
        esperar(() -> p.transactionInfo != null);
        Intent deeplink = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deeplink.getAction());
        assertTrue(deeplink.getDataString().startsWith("ameapp://pagamento"));
        return p;
    }

    @Test
    public void ameConfirmadoConcluiPedido() throws Exception {
        entrar(marina());
        // The cart row is stored under event 101 and point "11", the same codes as the point
        // pagarComAme opens.
        cervejas(barDoPalco(RETIRADA), 1);
        PedidoFinalizaCompraPresenter p = pagarComAme();
        // The server marks the AME order as paid; pausing and resuming then make the screen check
        // it again.
        servidor.confirmarPedidoAme(p.transactionInfo.codigo_transacao);
        controle.pause().resume();
        esperar(() -> textoDoDialogo().contains("será concluído após a aprovação do pagamento"));
        assertEquals(0, linhas());
        // The order is recorded with payment id 35 and the cart is emptied.
        assertEquals(List.of(35), formas(pedidoMaisNovo()));
        aoPedidos();
    }

    @Test
    public void ameNaoConfirmadoMostraFalhaEMantemCarrinho() {
        entrar(marina());
        cervejas(barDoPalco(RETIRADA), 1);
        pagarComAme();
        // Nothing confirms the AME order, so the check on resume reports a failure and keeps the
        // cart.
        controle.pause().resume();
        esperar(() -> textoDoDialogo().contains("Houve uma falha ao realizar a compra"));
        assertEquals(1, banco().getProdutoPendenteDao().count());
    }
}
