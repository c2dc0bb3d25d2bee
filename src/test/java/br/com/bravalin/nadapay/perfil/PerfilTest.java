/*
 * Robolectric tests that drive the app's profile screens and check both what they show and what
 * they leave behind. Each test prepares state through the inherited helpers, builds an activity
 * and acts on its views with clicks and setText. It then runs the main looper, or waits with
 * esperar, before asserting. Results are read from three places: intents and dialogs captured by
 * Robolectric's shadows, the Perfil row in App.instance.daoSession through perfilGravado, and the
 * server side through login and the servidor field. Because perfilGravado uses unique(), tests
 * keep at most one Perfil row at a time.
 */
package br.com.bravalin.nadapay.perfil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import javax.imageio.ImageIO;

import api.request.login.LoginRequest;
import api.request.login.LoginResponse;
import app.data.DeviceInfo;
import app.data.FotoPerfil;
import app.data.Perfil;
import app.device.DeviceSessionRequest;
import app.model.UserProfile;
import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.AppTestBase;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;
import br.com.bravalin.nadapay.activities.login.LoginActivity;
import br.com.bravalin.nadapay.activities.meio_pagamento.lista_meio_pagamento.ListaMeioPagamentoActivity;
import br.com.bravalin.nadapay.activities.menu_inicial.MenuInicialActivity;
import br.com.bravalin.nadapay.activities.meus_voucher.MeusVoucherActivity;
import br.com.bravalin.nadapay.activities.perfil.altera_senha.PerfilAlterarSenhaActivity;
import br.com.bravalin.nadapay.activities.perfil.editar_perfil.EditarPerfilActivity;
import br.com.bravalin.nadapay.activities.suporte.menu_suporte.SuporteMenuActivity;
import br.com.bravalin.nadapay.fragments.eventos.EventosFragment;
import br.com.bravalin.nadapay.fragments.perfil.MenuPerfilFragment;

/** [F] Profile: J34 menu, about and log out, J31 edit profile and photo, J35 change password, J33 my vouchers. */
public class PerfilTest extends AppTestBase {

    /**
     * Account used by login() for every server-side check; campoVazioOuNascimentoNoFuturoNaoEnvia
     * also expects the edit screen to prefill it.
     */
    private static final String EMAIL = "marina.tavares@exemplo.com.br";

    private static Perfil perfilGravado() {
        // unique() gives null when no Perfil row exists, which the log-out and phone-change tests
        // assert, and it throws when there is more than one row.
        return App.instance.daoSession.getPerfilDao().queryBuilder().unique();
    }

    /** The stand-in's user as its own login answers it, or null when the password is refused. */
    private static UserProfile login(String senha) throws IOException {
        LoginRequest request = new LoginRequest();
        request.login = EMAIL;
        request.senha = senha;
        // execute() runs the call on the test thread, so the answer comes straight from the server
        // and bypasses every screen.
        LoginResponse response = App.instance.getApiService().autenticacao(request).execute().body();
        // Any ret_code other than 0 becomes null, so password tests can assert a refused login
        // with assertNull; for example, after a change to "654321", login("123456") must give
        // null.
        return response.ret_code == 0 ? response.data : null;
    }

    private static MenuInicialActivity abrirMenu(MenuInicialActivity.MenuItem item) {
        // The "item_menu" extra chooses the bottom-navigation tab the activity opens on; setup()
        // then takes the activity through create, start and resume, so its fragments exist when
        // this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuInicialActivity.class)
                .putExtra("item_menu", item);
        return Robolectric.buildActivity(MenuInicialActivity.class, intent).setup().get();
    }

    private static MenuPerfilFragment perfil(MenuInicialActivity menu) {
        // Relies on the fragment being added with its simple class name as tag; findFragmentByTag
        // gives null when there is no such fragment, so the caller's next field access would
        // throw.
        return (MenuPerfilFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(MenuPerfilFragment.class.getSimpleName());
    }

    private static String texto(View view) {
        // The menu test shows the format this must produce: five rows read in turn must join to
        // "Pagamento\nMeus vouchers\nSuporte\nSobre\nSair\n", each text followed by a newline.
        StringBuilder texto = new StringBuilder();
        juntarTextos(view, texto);
        return texto.toString();
    }

    private static View linha(RecyclerView lista, int posicao) {
        // Measuring and laying out by hand at 480 by 2000 pixels makes the list bind view holders
        // for its current adapter data, which a list filled after setup may not have yet; a
        // position with no bound holder gives null, and the itemView access then throws.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 2000);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    private static void tocarNoDialogo(int botao) {
        // Acts on the most recently shown dialog, so after a chain of dialogs only the last one is
        // reached.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        dialogo.findViewById(botao).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing, finishing or
        // showing the next dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- J34 profile menu ----

    @Test
    public void visitanteVeEntrarOuCadastrarQueAbreLogin() {
        // No profile is entered here, so the fragment must show the guest greeting, the sign-in
        // action and an empty menu list.
        MenuPerfilFragment fragment = perfil(abrirMenu(MenuInicialActivity.MenuItem.PERFIL));

        assertEquals("Olá, visitante", fragment.userNameText.getText().toString());
        assertEquals("Entrar ou cadastrar", fragment.actionText.getText().toString());
        assertEquals(0, fragment.menuRecycler.getAdapter().getItemCount());

        fragment.profileLayout.performClick();
        // The login screen has to be started for a result; a plain startActivity is not recorded
        // here, and the next line would throw.
        Intent login = shadowOf(fragment.activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void abaPerfilDepoisDaAbaPedidosMostraOPerfil() {
        entrar(marina());
        // Opening on the orders tab first checks that a later tab switch still builds and shows
        // the profile fragment.
        MenuInicialActivity menu = abrirMenu(MenuInicialActivity.MenuItem.PEDIDOS);

        menu.bottomNav.setSelectedItemId(R.id.mnuPerfil);
        // A tab switch commits its fragment transaction through the main looper, so it takes
        // effect only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        MenuPerfilFragment fragment = perfil(menu);
        assertTrue(fragment.isVisible());
        assertEquals("Marina Tavares", fragment.userNameText.getText().toString());
        assertEquals("Editar perfil", fragment.actionText.getText().toString());
        String itens = texto(linha(fragment.menuRecycler, 0)) + texto(linha(fragment.menuRecycler, 1))
                + texto(linha(fragment.menuRecycler, 2)) + texto(linha(fragment.menuRecycler, 3))
                + texto(linha(fragment.menuRecycler, 4));
        assertEquals("Pagamento\nMeus vouchers\nSuporte\nSobre\nSair\n", itens);

        fragment.profileLayout.performClick();
        Intent edicao = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(EditarPerfilActivity.class.getName(), edicao.getComponent().getClassName());
    }

    @Test
    public void itensDoMenuAbremSuasTelasESobreMostraAVersao() {
        entrar(marina());
        MenuPerfilFragment fragment = perfil(abrirMenu(MenuInicialActivity.MenuItem.PERFIL));
        // The order must match the first three menu rows; each click's intent is taken off the
        // queue right after that click, so one missing start would shift every later comparison.
        Class<?>[] telas = {ListaMeioPagamentoActivity.class, MeusVoucherActivity.class, SuporteMenuActivity.class};
        for (int i = 0; i < telas.length; i++) {
            linha(fragment.menuRecycler, i).performClick();
            Intent aberta = shadowOf(fragment.activity).getNextStartedActivity();
            assertEquals(telas[i].getName(), aberta.getComponent().getClassName());
        }

        // Row 3 is Sobre, which opens a dialog instead of a screen and must show the version text
        // exactly as written.
        linha(fragment.menuRecycler, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textoDoDialogo(), textoDoDialogo().contains("Versão : 1.0.0(1)"));
    }

    @Test
    public void sairApagaOPerfilEOTokenEVoltaAosEventosComoVisitante() throws IOException {
        entrar(marina());
        DeviceInfo dispositivo = App.instance.getOrCreateInfoDevice();
        // The token is written to the local DeviceInfo row and registered on the server for
        // fenlalin_id 1001, so log out has a token to remove on both sides.
        dispositivo.token_firebase = "token-do-aparelho";
        App.instance.daoSession.getInfoDeviceDao().update(dispositivo);
        DeviceSessionRequest registro = new DeviceSessionRequest();
        registro.fenlalin_id = 1001;
        registro.token = "token-do-aparelho";
        App.instance.getApiService().registraDispositivoNotificacao(registro).execute();
        // Without this precondition, the later isEmpty wait would pass even if log out sent
        // nothing.
        assertTrue(servidor.tokensNotificacao(1001).contains("token-do-aparelho"));

        MenuPerfilFragment fragment = perfil(abrirMenu(MenuInicialActivity.MenuItem.PERFIL));
        MenuInicialActivity menu = fragment.activity;
        // Row 4 is Sair.
        linha(fragment.menuRecycler, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The server drops the token after the click returns, so the test waits for that before
        // the local checks.
        esperar(() -> servidor.tokensNotificacao(1001).isEmpty());
        assertNull(perfilGravado());
        // The DeviceInfo row must survive log out even though the Perfil row is deleted.
        assertEquals(1, App.instance.daoSession.getInfoDeviceDao().count());
        assertTrue(menu.getSupportFragmentManager().getFragments().isEmpty());
        // Log out must restart MenuInicialActivity on the events tab; the activity built from that
        // intent must show the events fragment, and its profile tab must greet a guest.
        Intent volta = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuInicialActivity.MenuItem.EVENTO, volta.getSerializableExtra("item_menu"));

        MenuInicialActivity novo = Robolectric.buildActivity(MenuInicialActivity.class, volta).setup().get();
        assertTrue(novo.getSupportFragmentManager().findFragmentByTag(EventosFragment.getSimpleClassName()).isVisible());
        novo.bottomNav.setSelectedItemId(R.id.mnuPerfil);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Olá, visitante", perfil(novo).userNameText.getText().toString());
    }

    // ---- J31 edit profile and photo ----

    private static EditarPerfilActivity abrirEdicao() {
        // setup() runs the screen up to resume, so its inputs already hold the values loaded from
        // the stored profile when this returns.
        return Robolectric.buildActivity(EditarPerfilActivity.class).setup().get();
    }

    @Test
    public void editarPerfilGravaNoPerfilENoServidor() throws IOException {
        entrar(marina());
        EditarPerfilActivity tela = abrirEdicao();
        assertEquals("Marina", tela.nomeInput.getText().toString());
        // The birth date is shown as day/month/year but stored and sent as year-month-day:
        // entering "20/05/1990" must give "1990-05-20" both locally and on the server.
        assertEquals("14/03/1992", tela.dataNascimentoInput.getText().toString());

        tela.nomeInput.setText("Mariana");
        tela.dataNascimentoInput.setText("20/05/1990");
        tela.salvarButton.performClick();
        // Saving waits for the server, so the test waits until the screen finishes instead of
        // idling once.
        esperar(tela::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        assertEquals("Mariana", perfilGravado().getNome());
        assertEquals("1990-05-20", perfilGravado().getData_nascimento());
        // A fresh login reads the server's copy; sexo must stay "F" although this screen never
        // changed it.
        UserProfile noServidor = login("123456");
        assertEquals("Mariana", noServidor.nome);
        assertEquals("1990-05-20", noServidor.data_nascimento);
        assertEquals("F", noServidor.sexo);
    }

    @Test
    public void telefoneNovoPedeConfirmacaoEDepoisOCodigoSms() {
        entrar(marina());
        EditarPerfilActivity tela = abrirEdicao();
        // A different phone number must not be saved straight away; the screen must ask for
        // confirmation first.
        tela.telefoneInput.setText("11912345678");
        tela.salvarButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textoDoDialogo(), textoDoDialogo().contains("confirme a mudança do telefone"));

        tocarNoDialogo(R.id.btnConfirm);
        // Confirming sends the change to the server, and the success dialog appears only after
        // that answer, hence the wait.
        esperar(() -> textoDoDialogo().contains("Dados alterados com sucesso!"));
        // After a phone change the local Perfil row is gone, while the server now holds an SMS
        // code for fenlalin_id 1001.
        assertNull(perfilGravado());
        assertNotNull(servidor.ultimoCodigoSms(1001));

        // The second confirm acts on the success dialog and must open the SMS code screen with the
        // account id and the new number; getIntExtra's default of 0 makes a missing id fail the
        // check.
        tocarNoDialogo(R.id.btnConfirm);
        Intent sms = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmaCodigoSMSActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(1001, sms.getIntExtra("fenlalin_id", 0));
        assertEquals("11912345678", sms.getStringExtra("telefone"));
    }

    @Test
    public void campoVazioOuNascimentoNoFuturoNaoEnvia() throws IOException {
        Perfil semSexo = marina();
        // A profile without sexo checks that the edit screen still opens and validates with that
        // field empty.
        semSexo.setSexo(null);
        entrar(semSexo);
        EditarPerfilActivity tela = abrirEdicao();
        assertEquals(EMAIL, tela.emailInput.getText().toString());
        tela.nomeInput.setText("");
        // January 1st of the year after the current one is always in the future, whatever day the
        // test runs.
        tela.dataNascimentoInput.setText("01/01/" + (Calendar.getInstance().get(Calendar.YEAR) + 1));
        tela.salvarButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both errors must show after one click, so validation checks every field before stopping;
        // the surname, left as prefilled, gets no error.
        assertEquals("Informe o nome.", tela.nomeLayout.getError().toString());
        assertEquals("Informe uma data de nascimento válida", tela.dataNascimentoLayout.getError().toString());
        assertNull(tela.sobrenomeLayout.getError());
        assertFalse(tela.isFinishing());
        // The progress view stays hidden and the server's name is still "Marina", which shows that
        // no request went out.
        assertEquals(View.GONE, tela.progressLayout.getVisibility());
        assertEquals("Marina", login("123456").nome);
    }

    /**
     * Host part: the device shows a picked image file in an ImageView. Robolectric's legacy graphics has no
     * ImageDecoder for files, so the file is decoded here as the device would.
     */
    @Implements(ImageView.class)
    public static class ImagemDeArquivo extends ShadowView {
        /**
         * The ImageView whose setImageURI calls are routed to this shadow.
         */
        @RealObject
        private ImageView imagem;

        /**
         * Only file Uris work: decodeFile gets the Uri's path, so any other Uri, or a file it
         * cannot decode, gives a null bitmap and an empty image.
         */
        @Implementation
        protected void setImageURI(Uri uri) {
            imagem.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    @Test
    @Config(shadows = ImagemDeArquivo.class)
    public void fotoEscolhidaVaiParaFotoPerfilEParaOServidor() throws Exception {
        entrar(marina());
        EditarPerfilActivity tela = abrirEdicao();
        tela.alterarFotoButton.performClick();
        // The photo button must start the picker for a result; the same intent, with its crop and
        // size extras, is reused below to build the picker.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pedido.getComponent().getClassName());

        // The device's chooser answers with an image file.
        File imagem = File.createTempFile("foto", ".png");
        // An 800 by 600 PNG written to a temp file is what the picker receives as the user's
        // choice.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", imagem);
        ImagePickerActivity seletor = Robolectric.buildActivity(ImagePickerActivity.class, pedido).setup().get();
        // The picker asks the system with ACTION_GET_CONTENT, and the test answers that request
        // itself with the file's Uri.
        Intent escolha = shadowOf(seletor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, escolha.getAction());
        shadowOf(seletor).receiveResult(escolha, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));
        assertTrue(seletor.isFinishing());
        // The picker's result is handed to the edit screen under the request that started the
        // picker; receiveResult looks up the request code from that intent.
        shadowOf(tela).receiveResult(pedido, shadowOf(seletor).getResultCode(), shadowOf(seletor).getResultIntent());

        // Storing the photo goes through the server, so the test waits until the profile row
        // points at a photo id.
        esperar(() -> perfilGravado().getFoto_perfil_id() != null);
        FotoPerfil foto = App.instance.daoSession.getFotoPerfilDao().queryBuilder().unique();
        assertEquals(perfilGravado().getFoto_perfil_id(), foto.getImageID());
        // The stored bytes must be non-empty and at most 1024 * 1024 bytes, that is 1 MiB.
        assertTrue(foto.getImgInByte().length > 0 && foto.getImgInByte().length <= 1024 * 1024);
        // The URL recorded for the photo must serve exactly the stored bytes, and the server's
        // profile must carry the same image id.
        try (InputStream servida = new URL(foto.getImageURL()).openStream()) {
            assertArrayEquals(foto.getImgInByte(), servida.readAllBytes());
        }
        assertEquals(foto.getImageID(), login("123456").foto_perfil_id);
    }

    // ---- J35 change password ----

    private static PerfilAlterarSenhaActivity alterarSenha(String atual, String nova, String confirmacao) {
        PerfilAlterarSenhaActivity tela = Robolectric.buildActivity(PerfilAlterarSenhaActivity.class).setup().get();
        tela.txtSenhaAtual.setText(atual);
        tela.txtNovaSenha.setText(nova);
        tela.txtConfirmarNovaSenha.setText(confirmacao);
        tela.botaoSalvar.performClick();
        // Idling runs the click's synchronous work, so a check made on the screen alone shows its
        // dialog before this returns; answers that depend on the server still need esperar.
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    @Test
    public void alterarSenhaSoANovaEntraDepois() throws IOException {
        entrar(marina());
        PerfilAlterarSenhaActivity tela = alterarSenha("123456", "654321", "654321");
        esperar(() -> textoDoDialogo().contains("Senha alterada com sucesso."));
        tocarNoDialogo(R.id.btnConfirm);

        assertTrue(tela.isFinishing());
        // The old password must now be refused and the new one accepted for the same account id,
        // 1001.
        assertNull(login("123456"));
        assertEquals(1001, login("654321").fenlalin_id);
    }

    @Test
    public void senhaAtualErradaOuConfirmacaoDiferenteNaoAltera() throws IOException {
        entrar(marina());
        // A wrong current password is reported only after the server answers, hence the wait.
        alterarSenha("111111", "654321", "654321");
        esperar(() -> textoDoDialogo().contains("A senha atual não confere."));

        // A mismatched confirmation is caught before any request: its dialog is already shown
        // without waiting, and the screen stays open.
        PerfilAlterarSenhaActivity tela = alterarSenha("123456", "654321", "654322");
        assertTrue(textoDoDialogo().contains("nova senha deve ser igual ao campo confirmar senha"));
        assertFalse(tela.isFinishing());
        assertNotNull(login("123456"));
    }

    // ---- J33 my vouchers ----

    @Test
    public void meusVouchersMostraCodigoEventoEstabelecimentoValidadeESaldo() {
        entrar(marina());
        MeusVoucherActivity tela = Robolectric.buildActivity(MeusVoucherActivity.class).setup().get();
        // The list is filled from the server after the screen opens, so the test waits for its
        // four vouchers.
        esperar(() -> tela.vouchersList.getAdapter().getItemCount() == 4);

        String praia = texto(linha(tela.vouchersList, 3));
        assertTrue(praia, praia.contains("PRAIA30"));
        assertTrue(praia, praia.contains("Arena Verão Carioca"));
        assertTrue(praia, praia.contains("Quiosque Maré Alta"));
        assertTrue(praia, praia.contains("31/12/2030"));
        // The currency label and the amount are matched separately, so any text between them
        // passes.
        assertTrue(praia, praia.contains("Saldo : R$") && praia.contains("0,00"));
        assertEquals(View.GONE, tela.emptyView.getVisibility());
    }

    @Test
    public void semVoucherMostraAvisoEPuxarAtualizaALista() throws Exception {
        Perfil rafael = marina();
        // The same profile under fenlalin_id 1002, an account for which the list must come back
        // empty.
        rafael.setFenlalin_id(1002);
        entrar(rafael);
        MeusVoucherActivity tela = Robolectric.buildActivity(MeusVoucherActivity.class).setup().get();
        // The empty view appears only after the load completes, hence the wait.
        esperar(() -> tela.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, tela.vouchersList.getAdapter().getItemCount());

        // Deleting first keeps a single Perfil row; a second row would make unique() queries such
        // as perfilGravado throw.
        App.instance.daoSession.getPerfilDao().deleteAll();
        entrar(marina());
        // The pull must reload with the now-stored account 1001, show its four vouchers, hide the
        // empty view and stop the refresh indicator.
        puxarParaAtualizar(tela.refreshLayout);
        esperar(() -> tela.vouchersList.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, tela.emptyView.getVisibility());
        assertFalse(tela.refreshLayout.isRefreshing());
    }
}
