/*
 * Lets the user edit their profile. It inflates the form, checks it when the user saves, and hands
 * the work to EditarPerfilPresenter, which reads and writes the public view fields bound in
 * initViews. Results of the flows this screen starts come back through onActivityResult, keyed by
 * request code. Code 1 (login) refills the form. Code 2 (SMS confirmation) sets RESULT_OK and
 * finishes. Code 2404 (image picker) stores the picked image locally and uploads it as Base64 on a
 * background thread. On save, a changed phone number must be confirmed first; otherwise the data
 * is sent straight away.
 */
package br.com.bravalin.nadapay.activities.perfil.editar_perfil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.perfil.altera_senha.PerfilAlterarSenhaActivity;
import br.com.bravalin.nadapay.helper.ui.CustomSpinner;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.base.NavBarActivity;
import app.data.FotoPerfil;
import app.util.DigitsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The fields are public because the presenter reaches into this activity through its view
 * reference to read inputs and set errors.
 */
public class EditarPerfilActivity extends NavBarActivity<EditarPerfilPresenter> {

    public CircleImageView fotoPerfilImage;
    public EditText documentoInput;
    public EditText nomeInput;
    public EditText sobrenomeInput;
    public CustomSpinner sexoSpinner;
    public EditText emailInput;
    public EditText telefoneInput;
    public EditText dataNascimentoInput;
    public Button alterarFotoButton;
    public Button alterarSenhaButton;
    public Button salvarButton;
    public TextInputLayout nomeLayout;
    public TextInputLayout sobrenomeLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout telefoneLayout;
    public TextInputLayout dataNascimentoLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditarPerfilPresenter presenter = this.presenter;

        // 1: login, 2: SMS code confirmation, 2404: image picker
        switch (requestCode) {
            case 1:
                // A cancelled or failed login breaks out to finish, since the form cannot be shown
                // without a stored profile.
                if(resultCode == RESULT_OK) {
                    presenter.preencherCampos();
                    return;
                }
                break;
            case 2:
                // Whatever the SMS screen returns, this screen reports RESULT_OK and then finishes
                // below.
                presenter.view.setResult(RESULT_OK);
                break;
            case 2404:
                if (resultCode == RESULT_OK) {
                    presenter.view.showLoadingBar();
                    // Set before the file is read, so goBack reports RESULT_OK even if reading the
                    // bytes fails.
                    presenter.fotoAlterada = true;

                    Uri imageUri;
                    imageUri = data.getData();
                    presenter.view.fotoPerfilImage.setImageURI(imageUri);

                    byte[] imageBytes = null;
                    File file = null;
                    // The picker gives the path of its output file in the "extra.file_path" extra;
                    // the URI above is used only for the preview.
                    String filePath = data.getStringExtra("extra.file_path");

                    if (filePath != null) {
                        file = new File(filePath);
                    }

                    try {
                        // The buffer is sized to the file length and filled by a single read call.
                        byte[] buffer = new byte[(int) file.length()];
                        FileInputStream fileInputStream = new FileInputStream(file);
                        fileInputStream.read(buffer);
                        fileInputStream.close();
                        imageBytes = buffer;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // An IOException leaves imageBytes null, and then nothing is stored or
                    // uploaded.
                    if(imageBytes != null){
                        FotoPerfil fotoPerfil = presenter.repository.getFotoPerfil();

                        // The first photo is inserted, and the generated row id is kept on the
                        // entity. Later photos overwrite the bytes of the existing row.
                        if(fotoPerfil == null){
                            fotoPerfil = new FotoPerfil();
                            fotoPerfil.setImgInByte(imageBytes);

                            long id = presenter.repository.dataService.getFotoPerfilDao().insert(fotoPerfil);
                            fotoPerfil.setFotoPerfilId(id);
                        }else{
                            fotoPerfil.setImgInByte(imageBytes);

                            presenter.repository.dataService.getFotoPerfilDao().save(fotoPerfil);
                        }

                        String encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        // Base64.DEFAULT wraps its output with line breaks. This strips them so
                        // the upload carries one continuous string.
                        encoded = encoded.replaceAll("(\\r|\\n|\\r\\n)+", "");
                        String finalEncoded = encoded;
                        FotoPerfil finalFotoPerfil = fotoPerfil;
                        // Effectively final copies are needed for the lambda capture; the request
                        // is built off the main thread.
                        new Thread(() -> presenter.enviarFotoPerfil(finalEncoded, finalFotoPerfil)).start();
                    }
                }
                // Returning here skips finish below, so the user stays on the edit screen after
                // picking a photo.
                return;
            default:
                return;
        }
        // Reached only by a failed login (case 1) and by the SMS confirmation (case 2).
        presenter.view.finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        showTitle(getString(R.string.editar_perfil));
        applyTheme(1);

        // With a root given, inflate attaches the layout to contentScroll and returns that root,
        // so the lookups below search the inflated form.
        View view = getLayoutInflater().inflate(R.layout.activity_editar_perfil, contentScroll);

        fotoPerfilImage = view.findViewById(R.id.imgFotoPerfil);
        documentoInput = view.findViewById(R.id.txtDocumento);
        nomeInput = view.findViewById(R.id.txtNome);
        sobrenomeInput = view.findViewById(R.id.txtSobrenome);
        sexoSpinner = view.findViewById(R.id.cspSexo);
        emailInput = view.findViewById(R.id.txtEmail);
        telefoneInput = view.findViewById(R.id.txtTelefone);
        dataNascimentoInput = view.findViewById(R.id.txtDataNascimento);
        alterarFotoButton = view.findViewById(R.id.btnAlterarFoto);
        alterarSenhaButton = view.findViewById(R.id.btnAlterarSenha);
        salvarButton = view.findViewById(R.id.btnSalvar);
        nomeLayout = view.findViewById(R.id.tilNome);
        sobrenomeLayout = view.findViewById(R.id.tilSobrenome);
        emailLayout = view.findViewById(R.id.tilEmail);
        telefoneLayout = view.findViewById(R.id.tilTelefone);
        dataNascimentoLayout = view.findViewById(R.id.tilDataNascimento);

        alterarFotoButton.setOnClickListener(v -> {
            EditarPerfilPresenter presenter = this.presenter;
            // Image picker with crop and size limit; the image comes from the device's chooser
            ImagePicker.with(presenter.view).crop().compress(1024).maxResultSize(512, 512).start(2404);
        });

        salvarButton.setOnClickListener(v -> {
            EditarPerfilPresenter presenter = this.presenter;

            // Errors from an earlier attempt are cleared so only the current failures show.
            presenter.view.nomeLayout.setError(null);
            presenter.view.sobrenomeLayout.setError(null);
            presenter.view.emailLayout.setError(null);
            presenter.view.telefoneLayout.setError(null);
            presenter.view.dataNascimentoLayout.setError(null);

            // Every check runs before returning, so all invalid fields show their errors at once.
            boolean cancel = false;

            if(TextUtils.isEmpty(presenter.view.nomeInput.getText().toString())){
                cancel = true;
                presenter.view.nomeLayout.setError(presenter.view.getString(R.string.informe_o_nome));
            }

            if(TextUtils.isEmpty(presenter.view.sobrenomeInput.getText().toString())){
                cancel = true;
                presenter.view.sobrenomeLayout.setError(presenter.view.getString(R.string.informe_o_sobrenome));
            }

            if(TextUtils.isEmpty(presenter.view.emailInput.getText().toString())){
                cancel = true;
                presenter.view.emailLayout.setError(presenter.view.getString(R.string.informe_o_email));
            }

            // This is the raw field text, mask characters included, so only a fully empty field
            // fails here.
            String telefoneSemMascara = presenter.view.getTelefoneText();
            if(TextUtils.isEmpty(telefoneSemMascara)){
                cancel = true;
                presenter.view.telefoneLayout.setError(presenter.view.getString(R.string.informe_o_telefone));
            }

            // The ##/##/#### mask makes the digits ddMMyyyy; for example "15/03/1990" gives
            // "15031990", which splits into day 15, month 3 and year 1990.
            String inputString = DigitsUtils.onlyDigits(presenter.view.dataNascimentoInput.getText().toString());
            boolean dataValida = false;
            // Fewer than eight digits leaves dataValida false, so a partly typed date is rejected.
            if (inputString.length() >= 8) {
                Calendar today = Calendar.getInstance();
                int _day = Integer.parseInt(inputString.substring(0, 2));
                int _month = Integer.parseInt(inputString.substring(2, 4));
                int _year = Integer.parseInt(inputString.substring(4, 8));

                int day = today.get(Calendar.DAY_OF_MONTH);
                int month = today.get(Calendar.MONTH) + 1;
                int year = today.get(Calendar.YEAR);

                // The year must not be in the future and must be less than 200 years back. In the
                // current year, month and day must not be after today. The day must be 1–29 for
                // February and 1–31 otherwise, and the month 1–12. For example, 30/02/2000 fails
                // the February bound.
                if (_year <= year && year - _year < 200) {
                    if (_month <= month || _year < year) {
                        if (_day <= day || _month < month || _year < year) {
                            if ((_day >= 1 && _day <= 29 && _month == 2) || (_day >= 1 && _day <= 31 && _month != 2)) {
                                if (_month >= 1 && _month <= 12) {
                                    dataValida = true;
                                }
                            }
                        }
                    }
                }
            }

            if (!dataValida) {
                cancel = true;
                presenter.view.dataNascimentoLayout.setError("Informe uma data de nascimento válida");
            }

            if (cancel) {
                return;
            }

            // The dialog text is the confirmation string followed by the phone as typed, mask
            // included.
            String telefoneAlterado = presenter.view.getString(R.string.por_favor_confirme_mudanca_do_telefone) + presenter.view.getTelefoneText();

            // Only digits are compared with the stored phone, so formatting alone does not count
            // as a change. When the number differs, confirming runs salvarAlteracoes, and the null
            // action means declining does nothing.
            if(!DigitsUtils.onlyDigits(presenter.view.getTelefoneText()).equals(presenter.perfil.getTelefone())){
                presenter.view.showConfirmMessage(
                        telefoneAlterado,
                        presenter::salvarAlteracoes,
                        null);
            }
            else {
                // Takes the same path as salvarAlteracoes: show the loading bar, then build and
                // send the request on a new thread.
                presenter.view.showLoadingBar();
                new Thread(presenter::enviarDados).start();
            }
        });

        alterarSenhaButton.setOnClickListener(v -> {
            // Starts the password screen without a request code, so its result never reaches
            // onActivityResult.
            presenter.view.startActivity(new Intent(presenter.view, PerfilAlterarSenhaActivity.class));
        });
    }

    @Override
    public void onBackPressed() {
        presenter.finishIfIdle();
    }

    /**
     * Returns the masked text as shown. Callers that need the bare number pass it through
     * DigitsUtils.onlyDigits.
     */
    public String getTelefoneText(){
        return telefoneInput.getText().toString();
    }
}
