/*
 * Loads the stored profile and photo into the edit form and sends edited data and new photos to
 * the API. It also mirrors a successful save into the local database. start sends the user to
 * login (request code 1) when no profile is stored, and the activity's result handler then calls
 * preencherCampos. enviarDados builds a RegisterRequest from the form fields plus address fields
 * copied unchanged from perfil. The response either updates the local row and finishes, or, for
 * code 103, clears stored profiles and opens SMS confirmation with request code 2. Photo uploads
 * go through enviarFotoPerfil, and ProfileImageCallback handles their responses.
 */
package br.com.bravalin.nadapay.activities.perfil.editar_perfil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;
import br.com.bravalin.nadapay.activities.login.LoginActivity;

import app.ui.base.BasePresenter;
import app.profile.edit.ProfileQueries;
import app.profile.edit.ProfileImageCallback;
import api.request.cadastro.RegisterRequest;
import api.base.BaseResponse;
import app.data.FotoPerfil;
import app.data.Perfil;
import app.util.AppUtils;
import app.util.DigitsUtils;
import app.util.MaskTextWatcher;
import app.util.PhoneTextWatcher;
import common.util.ImageUtils;
import app.profilephoto.ProfilePhotoRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditarPerfilPresenter extends BasePresenter<EditarPerfilActivity> {

    /**
     * Created in start; the activity also uses it directly to store picked photos.
     */
    public ProfileQueries repository;
    public Perfil perfil;
    /**
     * Set by the activity once a photo has been picked; goBack turns it into the screen's result.
     */
    public boolean fotoAlterada = false;
    /**
     * Loaded in start before preencherCampos. Positions 0, 1 and 2 map to "M", "F" and "O", and
     * enviarDados sends the first character of the selected entry.
     */
    public String[] sexoOptions;

    @Override
    public void start() {
        sexoOptions = view.getResources().getStringArray(R.array.sexo_array);
        repository = new ProfileQueries();
        perfil = repository.getPerfil();

        // Request code 1 sends the login result to the activity, which calls preencherCampos on
        // success or finishes otherwise.
        if(perfil == null)
            view.startActivityForResult(new Intent(view, LoginActivity.class), 1);
        else
            preencherCampos();
    }

    /**
     * Used as the confirm action of the phone-change dialog. The request is built on a new thread.
     */
    public void salvarAlteracoes(){
        view.showLoadingBar();
        new Thread(this::enviarDados).start();
    }

    @Override
    public void goBack(){
        // A picked photo counts as a change even when the form was never saved.
        view.setResult(fotoAlterada ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        view.finish();
    }

    /**
     * This is also called after login, so perfil is read again here instead of relying on start.
     */
    public final void preencherCampos(){
        // With long click off, the text-selection menu cannot open on the masked date field.
        view.dataNascimentoInput.setLongClickable(false);
        EditText dataNascimentoInput = view.dataNascimentoInput;
        dataNascimentoInput.addTextChangedListener(new MaskTextWatcher("##/##/####", dataNascimentoInput));
        view.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        perfil = repository.getPerfil();

        view.sexoSpinner.setupCustomSpinner(sexoOptions, view.getString(R.string.selecione_sexo));

        view.documentoInput.setText(perfil.getDocumento());
        view.nomeInput.setText(perfil.getNome());
        view.sobrenomeInput.setText(perfil.getSobrenome());

        // Stays -1 when the stored value is not "M", "F" or "O".
        int spinnerPos = -1;

        if ("M".equals(perfil.getSexo())) {
            spinnerPos = 0;
        } else if ("F".equals(perfil.getSexo())) {
            spinnerPos = 1;
        } else if ("O".equals(perfil.getSexo())) {
            spinnerPos = 2;
        }
        view.sexoSpinner.setSelectItem(spinnerPos);

        view.emailInput.setText(perfil.getEmail());
        // The watcher is attached before setText, so it sees the stored phone being written.
        view.telefoneInput.addTextChangedListener(new PhoneTextWatcher(view.telefoneInput));
        view.telefoneInput.setText(perfil.getTelefone());

        String data_nascimento = perfil.getData_nascimento();

        // The date is stored as yyyy-MM-dd and shown as dd/MM/yyyy; enviarDados converts it back.
        if (TextUtils.isEmpty(data_nascimento) == false) {
            data_nascimento = AppUtils.reformatDate(data_nascimento, "yyyy-MM-dd", "dd/MM/yyyy");
            view.dataNascimentoInput.setText(data_nascimento);
        }

        FotoPerfil fotoPerfil = repository.getFotoPerfil();

        // A missing photo or one that fails to decode leaves the image view as it was.
        if(fotoPerfil != null && fotoPerfil.getImgInByte() != null){
            try {
                Bitmap bitmapFotoPerfil = ImageUtils.bytesToBitmap(fotoPerfil.getImgInByte());
                view.fotoPerfilImage.setImageBitmap(bitmapFotoPerfil);
            }
            catch (Exception e){}
        }
    }

    /**
     * Called on a worker thread. enqueue returns at once, and the callback reports the outcome.
     */
    public final void enviarDados(){
        RegisterRequest data = new RegisterRequest();
        data.fenlalin_id = perfil.getFenlalin_id();
        data.nome = view.nomeInput.getText().toString().trim();
        data.sobrenome = view.sobrenomeInput.getText().toString().trim();

        int i = view.sexoSpinner.getPositionSelected();

        // With nothing selected, sexo is left unset on the request.
        if (i != -1) {
            data.sexo = sexoOptions[i].substring(0, 1);
        }

        data.email = view.emailInput.getText().toString().toLowerCase().trim();
        // Digits only, the same form the activity compares against perfil when the user saves.
        data.telefone = DigitsUtils.onlyDigits(view.getTelefoneText());
        // The address fields are not on this form, so the stored values are sent back unchanged.
        data.logradouro = perfil.getLogradouro();
        data.numero = perfil.getNumero();
        data.complemento = perfil.getComplemento();
        data.cep = perfil.getCep();
        data.bairro = perfil.getBairro();
        data.cidade = perfil.getCidade();
        data.uf = perfil.getUf();
        data.data_nascimento = AppUtils.reformatDate(view.dataNascimentoInput.getText().toString(),
                "dd/MM/yyyy", "yyyy-MM-dd");

        App.instance.getApiService().alterarDados(data).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse baseResponse = response.body();

                    // ret_code 0 means success: the local profile is updated to match the request
                    // and the screen finishes with RESULT_OK.
                    if(baseResponse != null && baseResponse.ret_code == 0){
                        atualizarPerfil(EditarPerfilPresenter.this,  data);

                        view.setResult(Activity.RESULT_OK);
                        view.finish();
                    }
                    else if(baseResponse != null){

                        // Code 103 deletes every stored profile and drops perfil. After the
                        // message, the SMS screen opens with request code 2, and the activity
                        // finishes with RESULT_OK when it returns.
                        if(baseResponse.ret_code == 103){
                            repository.dataService.getPerfilDao().deleteAll();
                            perfil = null;

                            view.showMessageWithAction("Dados alterados com sucesso!\n\n" +
                                            baseResponse.error_message,
                                    () -> {
                                        Intent intent = new Intent(view, ConfirmaCodigoSMSActivity.class);
                                        intent.putExtra("fenlalin_id", data.fenlalin_id);
                                        intent.putExtra("telefone", data.telefone);
                                        view.startActivityForResult(intent, 2);
                                    },
                                    view.getString(R.string.ok));
                        }
                        else {
                            view.showDefaultMessage(baseResponse.error_message);
                        }
                    }
                    else{
                        // A null body, for example from a non-2xx response, is treated as a data
                        // failure.
                        view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                    }
                }
                catch (Exception e){
                    // Any exception while handling the response ends up here, and the progress bar
                    // is still hidden afterwards.
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }

                view.hideProgress();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.hideProgress();
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }
        });
    }

    public void enviarFotoPerfil(String encoded, FotoPerfil fotoPerfil){
        ProfilePhotoRequest profilePhotoRequest = new ProfilePhotoRequest();
        profilePhotoRequest.fenlalin_id = perfil.getFenlalin_id();
        // The photo id sent is whatever getImageID returns on the entity, which the activity
        // inserted or updated before calling this.
        profilePhotoRequest.foto_perfil_id = fotoPerfil.getImageID();
        profilePhotoRequest.foto_perfil = encoded;

        App.instance.getApiService().salvarFotoPerfil(profilePhotoRequest).enqueue(new ProfileImageCallback(this, fotoPerfil));
    }

    /**
     * Copies each request field into the in-memory perfil, then writes the row. The birth date is
     * kept in the yyyy-MM-dd form that was sent.
     */
    public static void atualizarPerfil(EditarPerfilPresenter presenter, RegisterRequest data){
        presenter.perfil.setNome(data.nome);
        presenter.perfil.setSobrenome(data.sobrenome);
        presenter.perfil.setEmail(data.email);
        presenter.perfil.setTelefone(data.telefone);
        presenter.perfil.setSexo(data.sexo);
        presenter.perfil.setCep(data.cep);
        presenter.perfil.setBairro(data.bairro);
        presenter.perfil.setCidade(data.cidade);
        presenter.perfil.setComplemento(data.complemento);
        presenter.perfil.setLogradouro(data.logradouro);
        presenter.perfil.setNumero(data.numero);
        presenter.perfil.setUf(data.uf);
        presenter.perfil.setData_nascimento(data.data_nascimento);
        presenter.repository.dataService.getPerfilDao().update(presenter.perfil);
    }
}
