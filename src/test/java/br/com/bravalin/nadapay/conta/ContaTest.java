/*
 * Robolectric tests walk the login, sign-up, SMS confirmation, password reset and support screens
 * against the test server. Screens are built directly one after another: the Intent a screen
 * starts is taken from its shadow and used to open the next, and results travel back through
 * receiveResult. Server-side effects are read through servidor helpers such as the last SMS code,
 * the last mailed password and the registered push tokens. Local effects are read through the DAO
 * session. Result code 30 closes every step of a confirmed sign-up, and the enter labels close
 * their screens with 20.
 */
package br.com.bravalin.nadapay.conta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Base64;
import java.util.List;

import app.data.DeviceInfo;
import app.data.FotoPerfil;
import app.data.NadapayDaoMaster;
import app.data.Perfil;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_brasileiro.CadastroBrasileiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.cadastro_estrangeiro.CadastroEstrangeiroActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.primeira_vez.PrimeiraVezActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.valida_documento.ValidaDocumentoActivity;
import br.com.bravalin.nadapay.activities.esqueci_senha.EsqueciSenhaActivity;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.suporte.categoria_suporte.SuporteCategoriaActivity;
import br.com.bravalin.nadapay.activities.suporte.menu_suporte.SuporteMenuActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** [B] Log in, sign-up (Brazilian and foreign), SMS code, forgot password and the support FAQ. */
public class ContaTest extends AppTestBase {

    /**
     * Login the server accepts with password 123456 and maps to user 1001.
     */
    private static final String MARINA = "marina.tavares@exemplo.com.br";
    /**
     * Stored in the device record; tests compare it with the tokens the server registered.
     */
    private static final String TOKEN = "token-do-aparelho";

    /** FCM is a host: the device already holds its push token, so the code fetches none. */
    private static void tokenDoAparelho() {
        // getOrCreateInfoDevice ensures a row exists, so the update has a record to write.
        DeviceInfo info = App.instance.getOrCreateInfoDevice();
        info.token_firebase = TOKEN;
        App.instance.daoSession.getInfoDeviceDao().update(info);
    }

    private static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // setup() runs create, start and resume. A null intent leaves Robolectric to supply one.
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /**
     * A fresh login screen is built on each call, so every attempt starts from empty fields.
     */
    private static LoginActivity entrar(String login, String senha) {
        LoginActivity tela = abrir(LoginActivity.class, null);
        tela.loginField.setText(login);
        tela.passwordField.setText(senha);
        tela.loginButton.performClick();
        return tela;
    }

    private static void esperarDialogo() {
        // Waits for any dialog text; callers then check which message it is.
        esperar(() -> !textoDoDialogo().isEmpty());
    }

    private static Intent esperarTela(Activity origem) {
        ShadowActivity sombra = shadowOf(origem);
        // peek does not consume the intent, so polling is harmless. getNextStartedActivity then
        // removes it, so a later call waits for a new start.
        esperar(() -> sombra.peekNextStartedActivity() != null);
        return sombra.getNextStartedActivity();
    }

    private static List<Perfil> perfis() {
        return App.instance.daoSession.getPerfilDao().loadAll();
    }

    /** Types the code that the SMS sender stand-in "sent" and waits for the screen to close. */
    private ConfirmaCodigoSMSActivity confirmarSms(Intent intent) {
        ConfirmaCodigoSMSActivity sms = abrir(ConfirmaCodigoSMSActivity.class, intent);
        // The code is the one the server recorded for this user id; a missing fenlalin_id extra
        // looks up 0. Typing the code alone is enough to submit it.
        sms.pinField.setText(servidor.ultimoCodigoSms(intent.getIntExtra("fenlalin_id", 0)));
        esperar(sms::isFinishing);
        // 30 is the result a confirmed code gives.
        assertEquals(30, shadowOf(sms).getResultCode());
        return sms;
    }

    @Test
    public void loginComSenhaErradaMostraMensagemECorretaGuardaPerfil() {
        tokenDoAparelho();
        entrar(MARINA, "999999");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Login ou senha inválidos."));
        // A rejected login must store no profile.
        assertTrue(perfis().isEmpty());

        // The right password finishes the screen with RESULT_OK and stores one profile for user
        // 1001.
        LoginActivity tela = entrar(MARINA, "123456");
        esperar(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertEquals(1, perfis().size());
        assertEquals(1001, perfis().get(0).getFenlalin_id());
        assertEquals("Marina", perfis().get(0).getNome());
    }

    @Test
    public void loginConfereCamposAntesDeChamarOServidor() {
        // Checked in order: empty login, empty password, then a password under 6 digits. Each is
        // caught before any server call, so no profile is ever stored.
        LoginActivity tela = entrar("", "123456");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(tela.getString(R.string.informe_login)));

        tela = entrar(MARINA, "");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(tela.getString(R.string.informe_a_senha)));

        tela = entrar(MARINA, "12345");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(tela.getString(R.string.informe_senha_6_digitos)));
        assertFalse(tela.isFinishing());
        assertTrue(perfis().isEmpty());
    }

    @Test
    public void botoesDoLoginAbremSuasTelas() {
        LoginActivity tela = abrir(LoginActivity.class, null);
        tela.aboutButton.performClick();
        // The about dialog is posted, so the looper runs before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textoDoDialogo().contains("Versão"));

        tela.forgotPasswordButton.performClick();
        // getNextStartedActivity consumes each intent, so each button's check sees only its own
        // start.
        assertEquals(EsqueciSenhaActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        tela.supportButton.performClick();
        assertEquals(SuporteMenuActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        tela.registerButton.performClick();
        ShadowActivity.IntentForResult cadastro = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(PrimeiraVezActivity.class.getName(), cadastro.intent.getComponent().getClassName());
        assertEquals(1, cadastro.requestCode);
        // A result of 30 from sign-up makes the login screen finish with RESULT_OK.
        shadowOf(tela).receiveResult(cadastro.intent, 30, null);
        assertTrue(tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
    }

    @Test
    public void sincronizaDadosDoUsuarioAposLogin() throws Exception {
        tokenDoAparelho();
        // Posts a three-byte profile photo straight to the server, so the login sync has one to
        // download; its length is checked below.
        String foto = "{\"fenlalin_id\":1001,\"versao_aplicacao\":999999,\"foto_perfil\":\""
                + Base64.getEncoder().encodeToString(new byte[]{7, 7, 7}) + "\"}";
        new OkHttpClient().newCall(new Request.Builder().url(servidor.baseUrl() + "/Fenlalin/SalvarFotoPerfil")
                .post(RequestBody.create(MediaType.get("application/json"), foto)).build()).execute().close();

        LoginActivity tela = entrar(MARINA, "123456");
        esperar(tela::isFinishing);

        // After login the device token is registered on the server. Error messages, the photo,
        // orders, settings and countries are all saved locally.
        assertEquals(List.of(TOKEN), servidor.tokensNotificacao(1001));
        assertFalse(App.instance.daoSession.getMensagemErroDao().loadAll().isEmpty());
        List<FotoPerfil> fotos = App.instance.daoSession.getFotoPerfilDao().loadAll();
        assertEquals(1, fotos.size());
        assertEquals(3, fotos.get(0).imgInByte.length);
        assertFalse(App.instance.daoSession.getPedidoDao().loadAll().isEmpty());
        assertNotNull(App.instance.daoSession.getConfiguracaoDao().loadAll().get(0).telefone_suporte_bravalin);
        assertFalse(App.instance.daoSession.getPaisFenlalinDao().loadAll().isEmpty());

        // A schema upgrade drops every table, the countries' too, and creates them again
        new NadapayDaoMaster.DevOpenHelper(App.instance, "nadapay").onUpgrade(App.instance.daoSession.getDatabase(), 81, 82);
        // Versions 81 to 82 only serve to run onUpgrade on the live database; the empty country
        // table shows the data is not reloaded afterwards.
        assertTrue(App.instance.daoSession.getPaisFenlalinDao().loadAll().isEmpty());
    }

    @Test
    public void loginNaoConfirmadoAbreSmsQueRecusaCodigoErrado() {
        // These credentials belong to user 1002, whose sign-up the server still holds as
        // unconfirmed.
        LoginActivity tela = entrar("98765432100", "654321");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Cadastro não confirmado"));
        // Confirming the dialog starts the SMS screen with the user's id and phone.
        confirmarDialogo();
        Intent intent = esperarTela(tela);
        assertEquals(ConfirmaCodigoSMSActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("fenlalin_id", 0));
        assertEquals("21976543210", intent.getStringExtra("telefone"));

        ConfirmaCodigoSMSActivity sms = abrir(ConfirmaCodigoSMSActivity.class, intent);
        String certo = servidor.ultimoCodigoSms(1002);
        // Chosen so it can never match: 0000, or 1111 when the real code is 0000.
        sms.pinField.setText(certo.equals("0000") ? "1111" : "0000");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Código inválido"));
        assertFalse(sms.isFinishing());
        // No profile is stored until a code is accepted.
        assertTrue(perfis().isEmpty());
    }

    @Test
    public void primeiraVezEncaminhaCadastroEDevolveResultados() {
        PrimeiraVezActivity tela = abrir(PrimeiraVezActivity.class, null);
        tela.findViewById(R.id.btnBrasileiro).performClick();
        ShadowActivity.IntentForResult brasileiro = shadowOf(tela).getNextStartedActivityForResult();
        assertEquals(ValidaDocumentoActivity.class.getName(), brasileiro.intent.getComponent().getClassName());
        assertEquals(1, brasileiro.requestCode);
        tela.findViewById(R.id.btnEstrangeiro).performClick();
        assertEquals(CadastroEstrangeiroActivity.class.getName(),
                shadowOf(tela).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A 30 from the child screen is passed up: PrimeiraVez finishes with 30.
        shadowOf(tela).receiveResult(brasileiro.intent, 30, null);
        assertTrue(tela.isFinishing());
        assertEquals(30, shadowOf(tela).getResultCode());

        tela = abrir(PrimeiraVezActivity.class, null);
        tela.findViewById(R.id.lblEntrar).performClick();
        assertTrue(tela.isFinishing());
        assertEquals(20, shadowOf(tela).getResultCode());

        ValidaDocumentoActivity valida = abrir(ValidaDocumentoActivity.class, null);
        valida.enterLabel.performClick();
        assertTrue(valida.isFinishing());
        assertEquals(20, shadowOf(valida).getResultCode());
    }

    @Test
    public void cadastroBrasileiroAteConfirmarSms() {
        tokenDoAparelho();
        ValidaDocumentoActivity valida = abrir(ValidaDocumentoActivity.class, null);
        // The field masks as it is typed, but the intent carries only the 11 digits.
        valida.cpfField.setText("52998224725");
        assertEquals("529.982.247-25", valida.cpfField.getText().toString());
        valida.continueButton.performClick();
        Intent intent = esperarTela(valida);
        assertEquals("52998224725", intent.getStringExtra("documento"));

        CadastroBrasileiroActivity cadastro = abrir(CadastroBrasileiroActivity.class, intent);
        assertEquals("529.982.247-25", cadastro.cpfInput.getText().toString());
        // A lone "(" is cleared, so the phone mask leaves no stray punctuation.
        cadastro.phoneInput.setText("(");
        assertEquals("", cadastro.phoneInput.getText().toString());
        preencherBrasileiro(cadastro, "joao.silva@exemplo.com.br");
        // The sex list opens as a dialog; item 0 is stored as M, as asserted below.
        cadastro.sexSpinner.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        cadastro.registerButton.performClick();
        Intent smsIntent = esperarTela(cadastro);
        // The phone reaches the SMS screen as digits only.
        assertEquals("11912345678", smsIntent.getStringExtra("telefone"));

        ConfirmaCodigoSMSActivity sms = confirmarSms(smsIntent);
        // The birth date typed as day, month and year digits is stored year-first with dashes, and
        // a Brazilian profile gets pais_id 1.
        Perfil perfil = perfis().get(0);
        assertEquals("52998224725", perfil.getDocumento());
        assertEquals("CPF", perfil.getTipo_documento());
        assertEquals("joao.silva@exemplo.com.br", perfil.getEmail());
        assertEquals("1992-03-14", perfil.getData_nascimento());
        assertEquals("M", perfil.getSexo());
        assertEquals(Integer.valueOf(1), perfil.getPais_id());
        assertEquals(List.of(TOKEN), servidor.tokensNotificacao(perfil.getFenlalin_id()));

        // Results are passed up by hand from SMS to form to document check, and each finishes with
        // 30.
        shadowOf(cadastro).receiveResult(smsIntent, shadowOf(sms).getResultCode(), null);
        assertEquals(30, shadowOf(cadastro).getResultCode());
        shadowOf(valida).receiveResult(intent, 30, null);
        assertTrue(valida.isFinishing());
        assertEquals(30, shadowOf(valida).getResultCode());
    }

    /**
     * confirmacao goes into the email confirmation field; anything other than the email triggers
     * the mismatch error.
     */
    private static void preencherBrasileiro(CadastroBrasileiroActivity cadastro, String confirmacao) {
        cadastro.nameInput.setText("João");
        cadastro.lastNameInput.setText("Silva");
        cadastro.emailInput.setText("joao.silva@exemplo.com.br");
        ((EditText) cadastro.findViewById(R.id.txtConfirmaEmail)).setText(confirmacao);
        cadastro.phoneInput.setText("11912345678");
        cadastro.passwordInput.setText("segredo1");
        cadastro.birthDateInput.setText("14031992");
        cadastro.termsCheckBox.setChecked(true);
    }

    @Test
    public void cpfComDigitoErradoOuRepetidoNaoAvanca() {
        ValidaDocumentoActivity valida = abrir(ValidaDocumentoActivity.class, null);
        // A valid CPF enables continue with no error. A wrong check digit shows the error, and ten
        // digits disable the button.
        valida.cpfField.setText("52998224725");
        assertTrue(valida.continueButton.isEnabled());
        assertNull(valida.cpfLayout.getError());

        valida.cpfField.setText("52998224724");
        assertEquals("CPF inválido", valida.cpfLayout.getError().toString());
        valida.cpfField.setText("5299822472");
        assertFalse(valida.continueButton.isEnabled());

        // Eleven equal digits are refused as well.
        valida.cpfField.setText("11111111111");
        assertEquals("CPF inválido", valida.cpfLayout.getError().toString());
        assertFalse(valida.continueButton.isEnabled());
    }

    @Test
    public void cpfJaCadastradoRecusado() {
        ValidaDocumentoActivity valida = abrir(ValidaDocumentoActivity.class, null);
        // This CPF is well formed but already registered, so the server refuses it and no screen
        // starts.
        valida.cpfField.setText("12345678909");
        valida.continueButton.performClick();
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Já existe um cadastro com este documento"));
        assertNull(shadowOf(valida).getNextStartedActivity());
    }

    @Test
    public void emailDiferenteDaConfirmacaoRecusado() {
        Intent intent = new Intent().putExtra("documento", "52998224725");
        CadastroBrasileiroActivity cadastro = abrir(CadastroBrasileiroActivity.class, intent);
        preencherBrasileiro(cadastro, "joao.silva@exemplo.com");
        cadastro.registerButton.performClick();
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(cadastro.getString(R.string.campo_confirmacao_email_e_email)));
        assertNull(shadowOf(cadastro).getNextStartedActivity());
    }

    @Test
    public void cadastroEstrangeiroAteConfirmarSms() {
        CadastroEstrangeiroActivity cadastro = abrir(CadastroEstrangeiroActivity.class, null);
        cadastro.rneRadio.setChecked(true);
        cadastro.idInput.setText("V1234567");
        cadastro.nameInput.setText("Anna");
        cadastro.lastNameInput.setText("Smith");
        cadastro.emailInput.setText("anna.smith@example.co.uk");
        cadastro.confirmEmailInput.setText("anna.smith@example.co.uk");
        // The country code gains a leading + as it is typed. The SMS phone joins code and number
        // digits: 44 and 7911 123456 give 447911123456.
        cadastro.countryCodeInput.setText("44");
        assertEquals("+44", cadastro.countryCodeInput.getText().toString());
        cadastro.cellPhoneInput.setText("7911 123456");
        cadastro.passwordInput.setText("secret12");
        cadastro.birthDateInput.setText("02111988");
        cadastro.termsCheckBox.setChecked(true);
        cadastro.registerButton.performClick();
        Intent smsIntent = esperarTela(cadastro);
        assertEquals("447911123456", smsIntent.getStringExtra("telefone"));

        confirmarSms(smsIntent);
        Perfil perfil = perfis().get(0);
        assertEquals("RNE", perfil.getTipo_documento());
        assertEquals("V1234567", perfil.getDocumento());
        // A foreign profile is stored with no pais_id.
        assertNull(perfil.getPais_id());
        assertEquals("1988-11-02", perfil.getData_nascimento());
    }

    @Test
    public void smsPedeNovoCodigoETrocaTelefone() {
        Intent intent = new Intent().putExtra("fenlalin_id", 1002).putExtra("telefone", "21976543210");
        ConfirmaCodigoSMSActivity sms = abrir(ConfirmaCodigoSMSActivity.class, intent);
        assertTrue(sms.lblTelefone.getText().toString().contains("(21) 9 7654-3210"));
        // No code exists before one is asked for.
        assertNull(servidor.ultimoCodigoSms(1002));
        sms.btnNovoCodigo.performClick();
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(sms.getString(R.string.um_novo_codigo_foi_enviado)));
        assertNotNull(servidor.ultimoCodigoSms(1002));
        confirmarDialogo();

        // Asking for the current number is refused by the server with a message.
        trocarTelefone(sms, "21976543210");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Informe um telefone diferente do telefone atual"));
        confirmarDialogo();

        // A new number sends a new code and updates the label; the code typed below is the last
        // one recorded.
        trocarTelefone(sms, "21998765432");
        esperar(() -> textoDoDialogo().contains(sms.getString(R.string.um_novo_codigo_foi_enviado)));
        assertTrue(sms.lblTelefone.getText().toString().contains("(21) 9 9876-5432"));
        confirmarDialogo();

        sms.pinField.setText(servidor.ultimoCodigoSms(1002));
        esperar(sms::isFinishing);
        assertEquals(30, shadowOf(sms).getResultCode());
        // The confirmed profile keeps the new phone.
        assertEquals("21998765432", perfis().get(0).getTelefone());
    }

    private static void trocarTelefone(ConfirmaCodigoSMSActivity sms, String telefone) {
        sms.btnTrocarTelefone.performClick();
        // Idling lets the input dialog appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        EditText campo = dialogo.findViewById(R.id.txtInput);
        campo.setText("(");
        assertEquals("", campo.getText().toString());
        campo.setText(telefone);
        dialogo.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void esqueciSenhaTrocaASenhaQueChegaPorEmail() {
        EsqueciSenhaActivity tela = abrir(EsqueciSenhaActivity.class, null);
        // Surrounding spaces and capitals are accepted; the mailed password is then looked up
        // under the lowercase address.
        tela.emailField.setText(" Marina.Tavares@exemplo.com.br ");
        tela.sendButton.performClick();
        esperarDialogo();
        assertTrue(textoDoDialogo().contains(tela.getString(R.string.uma_nova_senha_foi_envaida_para_email)));
        confirmarDialogo();
        assertTrue(tela.isFinishing());
        String nova = servidor.ultimaSenhaEnviada(MARINA);
        assertNotNull(nova);

        tokenDoAparelho();
        // After the reset the old password no longer works.
        entrar(MARINA, "123456");
        esperarDialogo();
        assertTrue(textoDoDialogo().contains("Login ou senha inválidos."));
        confirmarDialogo();
        LoginActivity login = entrar(MARINA, nova);
        esperar(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void suporteListaCategoriasEAbreAAjudaDaEscolhida() {
        SuporteMenuActivity menu = abrir(SuporteMenuActivity.class, null);
        RecyclerView lista = menu.menuRecycler;
        // Five categories come from the server; idling 100 ms lets the rows bind before position 2
        // is read.
        esperar(() -> lista.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder item = lista.findViewHolderForAdapterPosition(2);
        android.widget.Button botao = item.itemView.findViewById(R.id.btnCategoria);
        assertEquals("Pagamentos", botao.getText().toString());
        botao.performClick();

        // The click starts the category screen at once, and its intent opens it directly.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        SuporteCategoriaActivity categoria = abrir(SuporteCategoriaActivity.class, intent);
        assertEquals("Pagamentos", categoria.titleText.getText().toString());
        // The WebView's URL carries the chosen category in its query string.
        assertEquals("https://help.example/ProxyHtml/Home/faq?Categoria=3&Aplicativo=2",
                shadowOf(categoria.webView).getLastLoadedUrl());
    }
}
