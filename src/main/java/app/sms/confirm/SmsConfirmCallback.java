/*
 * Handles the result of SMS code confirmation and, on success, stores the user's data locally
 * before closing the confirmation screen. The returned profile is written to the Perfil table on
 * the callback's thread. A new thread then registers the device's notification token, queries the
 * acquirer code and downloads the profile photo when a URL is present. Finally it hides progress
 * and finishes the activity with result 30. Failures show a message and hide progress instead.
 */
package app.sms.confirm;

import android.util.Log;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSPresenter;

import app.data.DeviceInfo;
import app.data.FotoPerfil;
import app.data.Perfil;
import app.data.PaymentCard;
import api.base.BaseResponse;
import app.device.DeviceSessionRequest;
import api.request.adquirente.AcquirerCodeRequest;
import api.request.adquirente.AcquirerCodeResponse;
import app.sms.SmsCodeResponse;

import java.io.IOException;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback do sucesso/falha da confirmação de SMS. */
public class SmsConfirmCallback implements Callback<SmsCodeResponse> {

    private final ConfirmaCodigoSMSPresenter presenter;

    public SmsConfirmCallback(ConfirmaCodigoSMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<SmsCodeResponse> call, Response<SmsCodeResponse> response) {
        try {
            SmsCodeResponse body = response.body();
            // A null body enters here as well; the next check sends it, or a success with no data,
            // to the data-failure message and stops.
            if (body == null || body.ret_code == 0) {
                if (body == null || body.data == null) {
                    presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                    presenter.view.hideProgress();
                    return;
                }

                // Persiste o perfil recebido
                Perfil perfil = new Perfil();
                perfil.setFenlalin_id(body.data.fenlalin_id);
                perfil.setNome(body.data.nome);
                perfil.setSobrenome(body.data.sobrenome);
                perfil.setDocumento(body.data.documento);
                perfil.setEmail(body.data.email);
                perfil.setTelefone(body.data.telefone);
                perfil.setSexo(body.data.sexo);
                perfil.setTipo_documento(body.data.tipo_documento);
                perfil.setLogradouro(body.data.logradouro);
                perfil.setNumero(body.data.numero);
                perfil.setComplemento(body.data.complemento);
                perfil.setCep(body.data.cep);
                perfil.setBairro(body.data.bairro);
                perfil.setCidade(body.data.cidade);
                perfil.setUf(body.data.uf);
                perfil.setPais_id(body.data.pais_id);
                perfil.setData_nascimento(body.data.data_nascimento);

                // Clearing the table before inserting leaves only the profile just confirmed
                // stored.
                presenter.repository.dataService.getPerfilDao().deleteAll();
                presenter.repository.dataService.getPerfilDao().insertInTx(perfil);

                // The steps below use blocking execute() calls, which Android does not allow on
                // the main thread, and they run in this fixed order so the activity finishes only
                // after all of them. Exceptions thrown inside this thread are not caught by the
                // outer try.
                new Thread(() -> {
                    // Registra o dispositivo para notificações
                    QueryBuilder<DeviceInfo> queryBuilder = presenter.repository.dataService.getInfoDeviceDao().queryBuilder();
                    // Only the first DeviceInfo row is read; its token_firebase is sent with the
                    // confirmed fenlalin_id.
                    queryBuilder.limit(1);
                    DeviceInfo deviceInfo = queryBuilder.unique();

                    int fenlalinId = body.data.fenlalin_id;
                    String tokenFirebase = deviceInfo.token_firebase;
                    try {
                        DeviceSessionRequest deviceRequest = new DeviceSessionRequest();
                        deviceRequest.fenlalin_id = fenlalinId;
                        deviceRequest.token = tokenFirebase;
                        Response<BaseResponse> responseToken =
                                App.instance.getApiService().registraDispositivoNotificacao(deviceRequest).execute();
                        // Registration problems are only logged under SEND_TOKEN: a non-2xx HTTP
                        // status, a nonzero ret_code, or the IOException below; none of them stops
                        // the flow.
                        if (!responseToken.isSuccessful()) {
                            Log.d("SEND_TOKEN", responseToken.raw().message());
                        } else if (responseToken.body() != null && responseToken.body().ret_code != 0) {
                            Log.d("SEND_TOKEN", responseToken.body().error_message);
                        }
                    } catch (IOException ex) {
                        Log.d("SEND_TOKEN", ex.getMessage());
                        ex.printStackTrace();
                    }

                    // Consulta o código do adquirente
                    presenter.view.showLoadingBar();
                    try {
                        Call<AcquirerCodeResponse> callAdqr = App.instance.getApiService().obterCodigoAdquirente(new AcquirerCodeRequest());
                        Response<AcquirerCodeResponse> responseAdqr = callAdqr.execute();
                        // syncErrorMessages runs only when the call succeeds with ret_code 0, data
                        // present and codigo_adquirente equal to PaymentCard.ADQUIRENTE_BRAINTREE;
                        // any exception, including one from a null body, is swallowed and the flow
                        // continues.
                        if (responseAdqr.isSuccessful() && (responseAdqr.body().ret_code == 0)
                                && (responseAdqr.body().data != null)
                                && (responseAdqr.body().data.codigo_adquirente != 0)
                                && (responseAdqr.body().data.codigo_adquirente == PaymentCard.ADQUIRENTE_BRAINTREE)) {
                            presenter.syncErrorMessages();
                        }
                    } catch (Exception ignored) {}

                    // Se houver uma foto de perfil, efetua o download
                    if (!android.text.TextUtils.isEmpty(body.data.foto_perfil_url)) {
                        // The downloaded bytes are saved with the URL and foto_perfil_id,
                        // replacing any photo stored before.
                        byte[] bytes = presenter.downloadBytes(body.data.foto_perfil_url);
                        FotoPerfil foto = new FotoPerfil();
                        foto.setImgInByte(bytes);
                        foto.setImageURL(body.data.foto_perfil_url);
                        foto.setImageID(body.data.foto_perfil_id);
                        presenter.repository.dataService.getFotoPerfilDao().deleteAll();
                        presenter.repository.dataService.getFotoPerfilDao().insert(foto);
                    }

                    presenter.view.hideProgress();

                    ConfirmaCodigoSMSActivity activity = presenter.view;
                    // The caller receives result code 30 once the profile, token registration and
                    // photo steps are done.
                    activity.setResult(30);
                    activity.finish();
                }).start();
            } else {
                // A nonzero ret_code shows the server's error_message; the catch below covers
                // exceptions raised before the thread starts.
                presenter.view.showDefaultMessage(body.error_message);
                presenter.view.hideProgress();
            }
        } catch (Exception ignored) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
            presenter.view.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<SmsCodeResponse> call, Throwable t) {
        // Network or conversion failures hide progress first, then show the communication-failure
        // message.
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
