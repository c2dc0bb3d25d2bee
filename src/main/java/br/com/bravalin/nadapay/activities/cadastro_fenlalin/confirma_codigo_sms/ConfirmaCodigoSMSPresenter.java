/*
 * Runs SMS confirmation for one registration id and phone number. start sets up the PIN field,
 * reads the id and phone from the intent and fills the phone label. The action methods then build
 * requests from those fields and send them through the app's Retrofit API service. Code
 * confirmation and phone change pass their replies to separate callback classes, while resending a
 * code handles its reply inline. The repository created in start supplies the DAO that
 * syncErrorMessages writes to, so start must run before that method.
 */
package br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import app.ui.base.BasePresenter;
import app.sms.confirm.SmsConfirmationBase;
import app.sms.confirm.SmsConfirmCallback;
import app.sms.confirm.SmsCodeRequestCallback;
import app.sms.SmsCodeRequest;
import app.sms.FenlalinIdRequest;
import api.request.fenlalin.FenlalinPhoneRequest;
import api.request.categoria.CategoryRequest;
import api.request.categoria.ErrorMessageListResponse;
import api.base.BaseResponse;
import app.data.ErrorMessage;
import app.util.DigitsUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives SMS code confirmation. fenlalinId and telefone are read from the intent extras in start
 * and used by every request.
 */
public class ConfirmaCodigoSMSPresenter extends BasePresenter<ConfirmaCodigoSMSActivity> {

    public int fenlalinId;
    public String telefone;

    /**
     * Created in start. Only syncErrorMessages uses it, through its dataService.
     */
    public SmsConfirmationBase repository;

    @Override
    public void start() {
        repository = new SmsConfirmationBase();

        // SquarePinField is used as a plain EditText here. The numeric-password input type keeps
        // the digit keyboard, and the transformation set below overrides the masking that this
        // type brings.
        EditText pin = view.pinField;
        pin.setCursorVisible(false);
        pin.setOnLongClickListener(null);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // Torna todos os caracteres visíveis
        pin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // The id defaults to 0 when the extra is missing. A missing phone stays null, and
        // showPhone then renders it as a blank.
        fenlalinId = view.getIntent().getIntExtra("fenlalin_id", 0);

        telefone = view.getIntent().getStringExtra("telefone");

        showPhone(telefone);
    }

    @Override
    public void goBack() {
        // Result code 20 is reported to the caller before the screen closes.
        view.setResult(20);
        view.finish();
    }

    public void confirmCode(String codigo_sms){
        // Null input, or any length other than four such as "123" or "12345", is rejected without
        // a request. The characters themselves are not checked here.
        if(codigo_sms == null || codigo_sms.length() != 4) {
            view.showDefaultMessage(view.getString(R.string.informe_codigo_corretamente));
            return;
        }

        view.showLoadingBar();

        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        smsCodeRequest.fenlalin_id = fenlalinId;
        smsCodeRequest.codigo_sms = codigo_sms;

        // The callback gets this presenter so it can reach the view and fields when the reply
        // arrives.
        SmsConfirmCallback callback = new SmsConfirmCallback(this);
        App.instance.getApiService().confirmaCodigoSMS(smsCodeRequest).enqueue(callback);
    }

    public void changePhone(String phone){
        // The comparison uses digits only, so "(11) 9 1234-5678" matches a stored "11912345678".
        // This only works if the stored telefone is also digits-only.
        String final_number = DigitsUtils.onlyDigits(phone);

        if(final_number.equals(telefone)){
            view.showMessage("Informe um telefone diferente do telefone atual", view.getString(R.string.atencao));
            return;
        }

        // The thread only shows the loading bar and enqueues the request. enqueue returns at once,
        // so the thread ends right away.
        new Thread() {
            @Override
            public void run() {
                view.showLoadingBar();

                FenlalinPhoneRequest msgRequest = new FenlalinPhoneRequest();
                msgRequest.fenlalin_id = fenlalinId;
                msgRequest.telefone = final_number;

                // final_number is handed to the callback so it knows the new number once the
                // change succeeds.
                SmsCodeRequestCallback callback = new SmsCodeRequestCallback(ConfirmaCodigoSMSPresenter.this, final_number);
                App.instance.getApiService().alterarTelefone(msgRequest).enqueue(callback);
            }
        }.start();
    }

    /**
     * execute blocks until the reply arrives, so this method must not run on the Android main
     * thread.
     */
    public final void syncErrorMessages(){

        try {
            CategoryRequest req = new CategoryRequest();
            req.lista_categoria = new ArrayList<>();
            req.lista_categoria.add(ErrorMessage.CATEGORIA_CARTAO_CREDITO);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_ENDERECO);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_TOKEN);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_USUARIOS);

            Response<ErrorMessageListResponse> response = App.instance.getApiService().mensagensErroBraintree(req).execute();

            if(!response.isSuccessful())
                return;

            // The local table is replaced only when the reply has ret_code 0 and a non-empty list.
            // A failed or empty reply leaves the cached messages as they are.
            if(response.body() != null && response.body().ret_code == 0 && response.body().data != null && response.body().data.size() > 0) {

                repository.dataService.getMensagemErroDao().deleteAll();
                repository.dataService.getMensagemErroDao().insertInTx(response.body().data);
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public final void resendCode() {

        view.showLoadingBar();

        FenlalinIdRequest msgRequest = new FenlalinIdRequest();
        msgRequest.fenlalin_id = fenlalinId;

        Call<BaseResponse> call = App.instance.getApiService().enviaCodigoSMSFenlalin(msgRequest);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.hideProgress();
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try{
                    BaseResponse baseResponse = response.body();

                    // A null body and ret_code 0 share this branch, and the message tells them
                    // apart: null shows the failure-to-get-data text, 0 shows the new-code notice.
                    // Any other ret_code shows the server's error_message.
                    if (baseResponse == null || baseResponse.ret_code == 0) {

                        view.showDefaultMessage(baseResponse != null ? view.getString(R.string.um_novo_codigo_foi_enviado) : view.getString(R.string.falha_obter_dados));

                    }
                    else{
                        view.showDefaultMessage(baseResponse.error_message);
                    }

                }
                catch (Exception e){
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                }

                // This runs after the try/catch, so the progress indicator is hidden on every
                // reply, including one that fails to process.
                view.hideProgress();
            }
        });
    }

    public final void showPhone(String phone){
        // A null or empty phone becomes a single space, so the label still shows the bold caption
        // followed by " : ".
        String s_phone = android.text.TextUtils.isEmpty(phone) ? " " : phone;
        // This TextView is never displayed. It only joins the two styled pieces, and its text is
        // then copied to lblTelefone.
        TextView label = new TextView(view);
        // Only 10- or 11-character values are masked. For example, "11912345678" has 11 characters
        // and takes the second mask, while any other length is shown raw.
        if(s_phone.length() >= 10 && s_phone.length() <= 11)
            s_phone = DigitsUtils.applyMask(s_phone.length() == 10 ?  "(##)####-####" : "(##) # ####-####", s_phone);

        String part_label = view.getString(R.string.telefone);
        String value = " : " + s_phone;

        SpannableString spannableString = new SpannableString(part_label);
        // The caption is bold over its whole length. The " : value" part gets a normal-style span.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.append(spannableString);

        spannableString = new SpannableString(value);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.append(spannableString);

        view.lblTelefone.setText(label.getText());
    }
}
