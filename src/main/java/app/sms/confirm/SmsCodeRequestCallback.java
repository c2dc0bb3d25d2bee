/*
 * Handles the response to the request sent with a phone number from the SMS confirmation screen.
 * On ret_code 0 it shows the phone on the UI thread, stores it in the presenter and asks the
 * presenter to resend the code. Otherwise it shows the server or fallback message and hides
 * progress.
 */
package app.sms.confirm;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSPresenter;

import api.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback de sucesso/falha da requisição feita com o telefone informado. */
public class SmsCodeRequestCallback implements Callback<BaseResponse> {

    private final ConfirmaCodigoSMSPresenter presenter;
    private final String phone;

    public SmsCodeRequestCallback(ConfirmaCodigoSMSPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        try {
            BaseResponse body = response.body();
            if (body != null && body.ret_code == 0) {
                // showPhone is posted to the UI thread, while presenter.telefone is assigned at
                // once, before resendCode runs.
                presenter.view.runOnUiThread(() -> presenter.showPhone(phone));
                presenter.telefone = phone;
                // Progress is left shown on this path; only the error branches and onFailure hide
                // it here.
                presenter.resendCode();
            } else if (body != null) {
                presenter.view.showDefaultMessage(body.error_message);
                presenter.view.hideProgress();
            } else {
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                presenter.view.hideProgress();
            }
        } catch (Exception ignored) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
            presenter.view.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
