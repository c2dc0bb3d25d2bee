/*
 * Robolectric tests drive the card list and card form screens and check the outcome two ways: on
 * the widgets, and on the server through a direct OkHttp call to ListarMetodoPagamento. Each test
 * signs in with entrar, then opens a screen through a helper that waits, with esperar, until the
 * presenter has loaded. For the list that means two stored cards; for the form it means
 * acquirerCode 8, device data and the error messages. Rows are read after a forced layout, and the
 * form is filled field by field before the save button is clicked.
 */
package br.com.bravalin.nadapay.cartao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.data.PaymentCard;
import app.data.Perfil;
import app.ui.adapter.pagamento.CartaoAdapter;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;
import br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento.ListaMeioPagamentoActivity;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** [G] Payment methods: list, default, remove, add and edit a card (Braintree gateway stand-in), CEP. */
public class CartaoTest extends AppTestBase {

    /**
     * User id sent when listing cards. The tests expect its seeded cards to be a default Visa
     * ending 1111 in row 0 and card 502 ending 4444 in row 1.
     */
    private static final int MARINA = 1001;

    /** The user's cards as the stand-in holds them (ListarMetodoPagamento). */
    private List<JsonObject> cartoesNoServidor() {
        // Built by hand, not through the app's services, so the check sees what the server holds
        // rather than what the screen cached.
        String corpo = "{\"fenlalin_id\":" + MARINA + ",\"versao_aplicacao\":999999}";
        Request req = new Request.Builder().url(servidor.baseUrl() + "/Fenlalin/ListarMetodoPagamento")
                .post(RequestBody.create(MediaType.get("application/json"), corpo)).build();
        // Synchronous call on the test thread; try-with-resources closes the response. An
        // IOException becomes an AssertionError, so callers fail the test without declaring it.
        try (Response resp = new OkHttpClient().newCall(req).execute()) {
            // Expects data.metodos_pagamento as an array; a missing key throws and fails the test.
            JsonArray lista = JsonParser.parseString(resp.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("metodos_pagamento");
            List<JsonObject> cartoes = new ArrayList<>();
            for (JsonElement e : lista) {
                cartoes.add(e.getAsJsonObject());
            }
            return cartoes;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the metodo_pagamento_id of the first card flagged bit_default_card, or 0 when none
     * is flagged. It is also used as a polling condition.
     */
    private int padraoNoServidor() {
        for (JsonObject c : cartoesNoServidor()) {
            if (c.get("bit_default_card").getAsBoolean()) {
                return c.get("metodo_pagamento_id").getAsInt();
            }
        }
        return 0;
    }

    /**
     * A null mode puts no OPERACAO extra and leaves the screen's own default mode. SELECT makes a
     * tap return the card.
     */
    private static ListaMeioPagamentoActivity abrirLista(CartaoAdapter.CartaoMode modo) {
        Intent intent = new Intent();
        if (modo != null) {
            intent.putExtra("OPERACAO", modo);
        }
        ListaMeioPagamentoActivity lista = Robolectric.buildActivity(ListaMeioPagamentoActivity.class, intent).setup().get();
        // Waits until both seeded cards are in the presenter's store; a server seeded with another
        // count never satisfies this.
        esperar(() -> lista.presenter.store.items.size() == 2);
        return lista;
    }

    /** The row on screen for the card at position. */
    private static View linha(ListaMeioPagamentoActivity lista, int position) {
        // Measuring and laying out at a fixed 1080x1800 makes the RecyclerView bind its rows. An
        // unbound position gives a null holder and a NullPointerException on itemView. It is
        // redone on every call, so rows reflect the latest data.
        RecyclerView rv = lista.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean padraoNaTela(View linha) {
        // A row counts as default only while txtDefault is VISIBLE; GONE and INVISIBLE both read
        // as not default.
        return linha.findViewById(R.id.txtDefault).getVisibility() == View.VISIBLE;
    }

    private static CadastroMeioPagamentoActivity abrirCadastro(Intent intent) {
        CadastroMeioPagamentoActivity tela = Robolectric.buildActivity(CadastroMeioPagamentoActivity.class, intent).setup().get();
        // Ready once the presenter has acquirerCode 8 and the progress overlay is no longer
        // visible.
        esperar(() -> tela.presenter.acquirerCode == 8 && tela.progressLayout.getVisibility() != View.VISIBLE);
        return tela;
    }

    /** New card screen, once the gateway is set up (token, device data) and its messages are stored. */
    private static CadastroMeioPagamentoActivity abrirCadastroNovo() {
        Intent intent = new Intent().putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.CADASTRAR);
        CadastroMeioPagamentoActivity tela = abrirCadastro(intent);
        // Only the new-card form waits for this. deviceData comes from the gateway's data
        // collector, and the stored error messages are what the refusal test expects to see in its
        // dialog.
        esperar(() -> tela.presenter.deviceData != null
                && !App.instance.daoSession.getMensagemErroDao().loadAll().isEmpty());
        return tela;
    }

    /** MM/YY years from now (negative: in the past). */
    private static String validade(int anos) {
        // Calendar.add shifts the year, so in month MM of year YYYY, validade(2) gives MM followed
        // by the last two digits of YYYY+2. validade(-1) gives the same month last year, which has
        // already expired.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, anos);
        return new SimpleDateFormat("MMyy").format(c.getTime());
    }

    /** Taps the state field and picks the item in its dialog. */
    private static void escolher(CustomSpinner campo, String item) {
        // The click opens an AlertDialog list. The item's position is found by its text in
        // campo.items, so it must be spelled exactly as listed.
        campo.performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        int posicao = Arrays.asList(campo.items).indexOf(item);
        dialogo.getListView().performItemClick(null, posicao, posicao);
        // Idling the main looper runs whatever the item click posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * CVV, holder name and address are fixed; only number, expiry and CPF vary between tests.
     */
    private static void preencher(CadastroMeioPagamentoActivity tela, String numero, String validade, String cpf) {
        tela.numeroCartaoInput.setText(numero);
        tela.validadeInput.setText(validade);
        tela.cvvInput.setText("123");
        tela.nomeImpressoInput.setText("Marina Tavares");
        tela.cpfInput.setText(cpf);
        tela.cepInput.setText("01001000");
        tela.logradouroInput.setText("Rua das Palmeiras");
        tela.numeroInput.setText("120");
        tela.bairroInput.setText("Jardim das Flores");
        tela.cidadeInput.setText("São Paulo");
        // A foreign-document profile has no state spinner to pick from, so callers set its
        // free-text state and country themselves.
        if (!tela.presenter.foreignDocument) {
            escolher(tela.estadoSpinner, "SP");
        }
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    // ---- J18 ----

    @Test
    public void listaCartoesETocarNumDefineOPadrao() {
        // Row 0 starts as the default; tapping row 1 must move the flag both on screen and on the
        // server.
        entrar(marina());
        ListaMeioPagamentoActivity lista = abrirLista(null);

        View visa = linha(lista, 0);
        assertEquals("**** **** **** 1111", texto(visa, R.id.txtNumberCard));
        assertEquals("12/30", texto(visa, R.id.txtExpired));
        // getCreatedFromResId tells which drawable resource the brand image was inflated from.
        assertEquals(R.drawable.bandeira_visa,
                shadowOf(((ImageView) visa.findViewById(R.id.imgBrand)).getDrawable()).getCreatedFromResId());
        assertTrue(padraoNaTela(visa));
        assertFalse(padraoNaTela(linha(lista, 1)));

        linha(lista, 1).findViewById(R.id.layoutCard).performClick();
        // Polls because the change waits for the server's answer before the list redraws; linha
        // lays the list out again on each poll.
        esperar(() -> padraoNaTela(linha(lista, 1)));
        assertFalse(padraoNaTela(linha(lista, 0)));
        // Confirms over HTTP that card 502, the tapped row, is now the server's default.
        assertEquals(502, padraoNoServidor());
    }

    @Test
    public void removerOCartaoPadraoPassaOPadraoAoPrimeiroQueFica() {
        entrar(marina());
        ListaMeioPagamentoActivity lista = abrirLista(null);

        View visa = linha(lista, 0);
        View acoes = visa.findViewById(R.id.layoutDelete);
        // Tapping the swipe area reveals the actions; their parent turning VISIBLE is what makes
        // layoutDelete reachable.
        visa.findViewById(R.id.layoutSwipe).performClick();
        assertEquals(View.VISIBLE, ((View) acoes.getParent()).getVisibility());
        acoes.performClick();
        esperar(() -> textoDoDialogo().contains(lista.getString(R.string.deseja_remover_meio_pagamento)));
        // btnConfirm lives in the app's own dialog layout, so it is found inside the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();

        // Server first: one card left, and it, card 502, has become the default.
        esperar(() -> cartoesNoServidor().size() == 1 && padraoNoServidor() == 502);
        // Then the screen: row 0 now shows the card ending 4444 with the default label.
        esperar(() -> texto(linha(lista, 0), R.id.txtNumberCard).endsWith("4444") && padraoNaTela(linha(lista, 0)));
        assertEquals(1, lista.recyclerView.getAdapter().getItemCount());
        assertEquals("", textoDoDialogo());
    }

    @Test
    public void modoSelecaoDevolveOCartaoTocado() {
        entrar(marina());
        ListaMeioPagamentoActivity lista = abrirLista(CartaoAdapter.CartaoMode.SELECT);

        // In SELECT mode the tap finishes the list at once with RESULT_OK and the tapped
        // PaymentCard as a Serializable extra. The assertions below need no wait.
        linha(lista, 1).findViewById(R.id.layoutCard).performClick();

        assertTrue(lista.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        PaymentCard escolhido = (PaymentCard) shadowOf(lista).getResultIntent().getSerializableExtra("metodo_pagamento_selecionado");
        assertEquals(502, escolhido.metodo_pagamento_id);
    }

    // ---- J16 ----

    @Test
    public void cadastraCartaoPeloGatewayESalvaOEnderecoComoResidencial() {
        // The profile's address is cleared so the test can see the form's address copied into the
        // stored Perfil when the residential box is checked.
        Perfil semEndereco = marina();
        semEndereco.setCep(null);
        semEndereco.setLogradouro(null);
        semEndereco.setNumero(null);
        semEndereco.setBairro(null);
        semEndereco.setCidade(null);
        semEndereco.setUf(null);
        entrar(semEndereco);
        CadastroMeioPagamentoActivity tela = abrirCadastroNovo();
        assertEquals(View.VISIBLE, tela.cvvLayout.getVisibility());

        preencher(tela, "4012888888881881", validade(2), "12345678909");
        // The number field groups digits in fours as they are typed, so 16 digits show as four
        // blocks of four.
        assertEquals("4012 8888 8888 1881", tela.getNumeroCartao());
        tela.enderecoResidencialCheckBox.setChecked(true);
        tela.cadastrarButton.performClick();

        // Finishing means the gateway step and the server save both succeeded.
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        JsonObject novo = cartoesNoServidor().stream()
                .filter(c -> c.get("ultimos_digitos").getAsString().equals("1881")).findFirst().orElseThrow();
        // The server keeps brand code 8 and the holder name upper-cased.
        assertEquals(8, novo.get("codigo_bandeira").getAsInt());
        assertEquals("MARINA TAVARES", novo.get("nome_titular").getAsString());
        // get(0): after entrar the local database holds a single profile.
        Perfil perfil = App.instance.daoSession.getPerfilDao().loadAll().get(0);
        assertEquals("01001000", perfil.getCep());
        assertEquals("Rua das Palmeiras", perfil.getLogradouro());
        assertEquals("SP", perfil.getUf());
    }

    @Test
    public void formularioRecusaNumeroCurtoValidadeVencidaECpfInvalido() {
        entrar(marina());
        CadastroMeioPagamentoActivity tela = abrirCadastroNovo();

        // Eleven digits once the spaces are ignored, under the 13-digit minimum, so the number
        // error is reported first.
        preencher(tela, "4111 1111 111", validade(2), "12345678909");
        tela.cadastrarButton.performClick();
        assertEquals(tela.getString(R.string.numero_cartao_minimo_13), tela.numeroCartaoLayout.getError().toString());

        // Each click shows the first failing check. Once the number is fixed its error clears and
        // the expired date is caught next.
        tela.numeroCartaoInput.setText("4111111111111111");
        tela.validadeInput.setText(validade(-1));
        tela.cadastrarButton.performClick();
        assertEquals(null, tela.numeroCartaoLayout.getError());
        assertEquals(tela.getString(R.string.data_vencimento_invalida), tela.validadeLayout.getError().toString());

        tela.validadeInput.setText(validade(1));
        // 12345678900 fails the CPF check while 12345678909 passes it.
        tela.cpfInput.setText("12345678900");
        tela.cadastrarButton.performClick();
        assertEquals(tela.getString(R.string.cpf_invalido), tela.cpfLayout.getError().toString());
        assertFalse(tela.isFinishing());
        // Still two cards: none of the rejected forms reached the server.
        assertEquals(2, cartoesNoServidor().size());
    }

    @Test
    public void recusaDoGatewayMostraAsMensagensGuardadas() {
        entrar(marina());
        CadastroMeioPagamentoActivity tela = abrirCadastroNovo();

        // The gateway refuses this number; the dialog joins the error code 1 with the message text
        // stored earlier.
        preencher(tela, "4111111111111112", validade(2), "12345678909");
        tela.cadastrarButton.performClick();

        esperar(() -> textoDoDialogo().contains("1 - Número do cartão inválido."));
        assertFalse(tela.isFinishing());
        assertEquals(2, cartoesNoServidor().size());
    }

    // ---- J17 ----

    @Test
    public void editaCartaoComNumeroMascaradoETravado() {
        entrar(marina());
        // EDITAR with id 502 loads that card. Only its masked number is known, so the number field
        // is disabled.
        Intent intent = new Intent().putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.EDITAR)
                .putExtra("meio_pagamento_id", 502);
        CadastroMeioPagamentoActivity tela = abrirCadastro(intent);
        // The masked number appears only after the server answers, so this waits for the card
        // itself, not just the form.
        esperar(() -> tela.getNumeroCartao().equals("**** **** **** 4444"));
        assertFalse(tela.numeroCartaoInput.isEnabled());
        assertEquals("08/29", tela.getValidade());
        assertEquals("SP", tela.estadoSpinner.getText().toString());

        // Only the name changes. Afterwards ultimos_digitos must still be 4444, so saving with the
        // masked number must not replace the stored one.
        tela.nomeImpressoInput.setText("Marina T Souza");
        tela.cadastrarButton.performClick();

        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        JsonObject editado = cartoesNoServidor().stream()
                .filter(c -> c.get("metodo_pagamento_id").getAsInt() == 502).findFirst().orElseThrow();
        assertEquals("MARINA T SOUZA", editado.get("nome_titular").getAsString());
        assertEquals("4444", editado.get("ultimos_digitos").getAsString());
    }

    /**
     * Matches on the last four digits and returns the first hit; orElseThrow fails the test when
     * none matches.
     */
    private JsonObject cartaoNoServidor(String ultimosDigitos) {
        return cartoesNoServidor().stream()
                .filter(c -> c.get("ultimos_digitos").getAsString().equals(ultimosDigitos)).findFirst().orElseThrow();
    }

    @Test
    public void perfilEstrangeiroCadastraEEditaCartaoComEstadoEPaisEscolhidos() {
        Perfil estrangeira = marina();
        // With document type RNE the form switches to its foreign layout, where preencher skips
        // the state spinner.
        estrangeira.setTipo_documento("RNE");
        entrar(estrangeira);
        CadastroMeioPagamentoActivity tela = abrirCadastroNovo();
        preencher(tela, "4012888888881881", validade(2), "12345678909");
        tela.estadoEstrangeiroInput.setText("Buenos Aires");
        escolher(tela.paisSpinner, "Argentina");
        tela.cadastrarButton.performClick();
        esperar(tela::isFinishing);
        assertEquals("Buenos Aires", cartaoNoServidor("1881").get("uf").getAsString());
        // The country picked as Argentina is stored as pais_id 2, and Uruguai below as 3.
        assertEquals(2, cartaoNoServidor("1881").get("pais_id").getAsInt());

        Intent intent = new Intent().putExtra("operacao", CadastroMeioPagamentoPresenter.FormMode.EDITAR)
                .putExtra("meio_pagamento_id", 502);
        CadastroMeioPagamentoActivity edicao = abrirCadastro(intent);
        esperar(() -> edicao.getNumeroCartao().equals("**** **** **** 4444"));
        // Card 502's uf SP appears in the foreign form's free-text state field.
        assertEquals("SP", edicao.getEstadoEstrangeiro());
        escolher(edicao.paisSpinner, "Uruguai");
        edicao.cadastrarButton.performClick();
        esperar(edicao::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edicao).getResultCode());
        assertEquals("SP", cartaoNoServidor("4444").get("uf").getAsString());
        assertEquals(3, cartaoNoServidor("4444").get("pais_id").getAsInt());
    }

    // ---- J26 ----

    /** Types the CEP and leaves the field, then waits for the lookup to end. */
    private static void buscarCep(CadastroMeioPagamentoActivity tela, String cep) {
        // The lookup starts when the CEP field loses focus, so focus is given before typing and
        // moved to numeroInput afterwards.
        tela.cepInput.requestFocus();
        tela.cepInput.setText(cep);
        tela.numeroInput.requestFocus();
        // Seeing progress right after the focus change shows the lookup began; otherwise the wait
        // below would pass at once.
        assertEquals(View.VISIBLE, tela.progressLayout.getVisibility());
        esperar(() -> tela.progressLayout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void cepPreencheOEnderecoEDesconhecidoDeixaOsCamposVazios() {
        entrar(marina());
        CadastroMeioPagamentoActivity tela = abrirCadastroNovo();

        buscarCep(tela, "99999999");
        // An unknown CEP leaves all four fields empty; joining them checks all four in one
        // assertion.
        assertEquals("", tela.getLogradouro() + tela.getBairro() + tela.getCidade() + tela.estadoSpinner.getText());

        // The same form then takes a known CEP and fills street, district, city and state.
        buscarCep(tela, "13015100");
        assertEquals("Avenida dos Ipês", tela.getLogradouro());
        assertEquals("Centro", tela.getBairro());
        assertEquals("Campinas", tela.getCidade());
        assertEquals("SP", tela.estadoSpinner.getText().toString());
    }
}
