/*
 * Drives the login screen: it checks the typed login and password, sends them to the API and, on
 * success, copies the user's data and several server lists into the local greenDAO database before
 * closing the activity with RESULT_OK. validateInput runs first and starts authenticate on a new
 * thread. authenticate enqueues the Retrofit call. Its callback either reacts to a nonzero
 * ret_code or hands the response to syncUserData on another thread. syncUserData starts six worker
 * threads that share the presenter's dataManager and its DAO session, then joins them all. start
 * must run before a successful login, because dataManager is only created there.
 */
package br.com.bravalin.nadapay.activities.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.cadastro_fenlalin.confirma_codigo_sms.ConfirmaCodigoSMSActivity;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import api.request.adquirente.AcquirerCodeRequest;
import api.request.adquirente.AcquirerCodeResponse;
import api.base.BaseRequest;
import api.base.BaseResponse;
import app.model.response.CountryListResponse;
import app.device.DeviceSessionRequest;
import api.request.categoria.CategoryRequest;
import api.request.categoria.ErrorMessageListResponse;
import api.request.login.LoginRequest;
import api.request.login.LoginResponse;
import app.model.request.OpenOrdersRequest;
import app.model.response.OrderListResponse;
import app.data.ConfigSettings;
import app.data.DeviceInfo;
import app.data.ErrorMessage;
import app.data.FotoPerfil;
import app.data.PaymentCard;
import app.data.Perfil;
import app.ui.base.BasePresenter;
import app.pedido.data.PedidoSaver;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter bound to LoginActivity through BasePresenter. Every method reads the activity through
 * the inherited view field.
 */
public class LoginPresenter extends BasePresenter<LoginActivity> {


    /**
     * Gives each sync step its daoSession and prefsEditor. It stays null until start runs, so a
     * login that succeeds earlier would fail inside the worker threads.
     */
    public PedidoSaver dataManager;

    @Override
    public void start() {
        dataManager = new PedidoSaver(view);
    }

    /**
     * The checks run in order and only the first failure is shown. For example, an empty login
     * with the password "abc" shows only informe_login. A filled login with "abc" shows
     * informe_senha_6_digitos, because 3 is less than 6.
     */
    public void validateInput() {
        boolean isValid = false;
        if (view.loginField.getText().toString().isEmpty()) {
            view.showDefaultMessage(view.getString(R.string.informe_login));
        } else if (view.getPassword().isEmpty()) {
            view.showDefaultMessage(view.getString(R.string.informe_a_senha));
        } else if (view.getPassword().length() < 6) {
            view.showDefaultMessage(view.getString(R.string.informe_senha_6_digitos));
        } else {
            isValid = true;
        }

        if (isValid) {
            // The loading bar is shown before the request starts. Every later path in authenticate
            // hides it again, either directly or after the sync thread finishes.
            view.showLoadingBar();
            Thread t = new Thread(this::authenticate);
            t.start();
        }
    }

    /**
     * Sends the current field values as a LoginRequest and branches on the response. A nonzero
     * ret_code means a server-reported error. Zero with a body means success. A null body means no
     * usable data.
     */
    public final void authenticate() {
        LoginRequest request = new LoginRequest();
        request.login = view.loginField.getText().toString();
        request.senha = view.getPassword();

        Call<LoginResponse> authenticateCall = App.instance.getApiService().autenticacao(request);
        authenticateCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable error) {
                view.hideProgress();
                view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    LoginResponse r = response.body();

                    // Retrofit's body() is null for non-2xx HTTP responses. Those responses skip
                    // both branches and reach the falha_obter_dados message below.
                    if (r != null && r.ret_code != 0) {

                        // For code 103 the dialog's OK action opens ConfirmaCodigoSMSActivity with
                        // request code 1. It passes fenlalin_id and telefone, so this case relies
                        // on r.data being filled.
                        if (r.ret_code == 103) {

                            view.showMessageWithAction(r.error_message, () -> {

                                Intent intent = new Intent(view, ConfirmaCodigoSMSActivity.class);
                                intent.putExtra("fenlalin_id", r.data.fenlalin_id);
                                intent.putExtra("telefone", r.data.telefone);
                                view.startActivityForResult(intent, 1);

                            }, "OK");

                        } else if (r.ret_code == 105) {
                            // For code 105 the OK action opens the app's store page through the
                            // market scheme. It falls back to the web URL when no app handles that
                            // scheme, then ends the process with System.exit(0).
                            view.showMessageWithAction(r.error_message, () -> {


                                final String appPackageName = view.getPackageName();
                                try {
                                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }

                                System.exit(0);
                            }, "OK");

                        } else {
                            view.showDefaultMessage(r.error_message);
                        }

                        // This runs as soon as the dialog or message is shown, not after the user
                        // taps OK.
                        view.hideProgress();

                    } else if (r != null) {

                        // syncUserData joins its tasks, so it waits on its own thread and the
                        // main thread stays free.
                        new Thread(() -> {
                        try {
                            // @SneakyThrows lets the InterruptedException from the joins escape
                            // without a declaration. This catch of Exception is what turns it into
                            // the falha_processar_dados message.
                            syncUserData(LoginPresenter.this, r);
                            view.hideProgress();
                            // RESULT_OK and finish tell the activity that started the login that
                            // it succeeded.
                            view.setResult(Activity.RESULT_OK);
                            view.finish();
                        } catch (Exception error) {
                            view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                            view.hideProgress();
                        }
                        }).start();

                    } else {

                        view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
                        view.hideProgress();
                    }

                } catch (Exception error) {
                    // Catches exceptions thrown while reading the response inside this callback.
                    // The dialog actions run later, outside this try.
                    view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
                    view.hideProgress();
                }

            }
        });

    }

    // Runs the post-login synchronisation tasks in parallel and waits for all of them
    @SneakyThrows
    public static void syncUserData(LoginPresenter presenter, LoginResponse r) {

        // Replaces the stored profile: deleteAll followed by insertInTx leaves exactly this one
        // Perfil row in the table.
        Thread userThread = new Thread(() -> {
            Perfil user = new Perfil();
            user.setFenlalin_id(r.data.fenlalin_id);
            user.setNome(r.data.nome);
            user.setSobrenome(r.data.sobrenome);
            user.setDocumento(r.data.documento);
            user.setEmail(r.data.email);
            user.setTelefone(r.data.telefone);
            user.setSexo(r.data.sexo);
            user.setCep(r.data.cep);
            user.setLogradouro(r.data.logradouro);
            user.setNumero(r.data.numero);
            user.setComplemento(r.data.complemento);
            user.setBairro(r.data.bairro);
            user.setCidade(r.data.cidade);
            user.setUf(r.data.uf);
            user.setFoto_perfil_id(r.data.foto_perfil_id);
            user.setTipo_documento(r.data.tipo_documento);
            user.setPais_id(r.data.pais_id);
            user.setData_nascimento(r.data.data_nascimento);

            presenter.dataManager.daoSession.getPerfilDao().deleteAll();
            presenter.dataManager.daoSession.getPerfilDao().insertInTx(user);
        });

        // Reads the first DeviceInfo row. If its Firebase token is empty, it fetches one
        // synchronously through saveFirebaseToken, which writes the token into the same object. It
        // then registers the token for notifications. Failures are only logged.
        Thread dispositivoThread = new Thread(() -> {
            QueryBuilder<DeviceInfo> deviceQuery = presenter.dataManager.daoSession.getInfoDeviceDao().queryBuilder();
            deviceQuery.limit(1);
            DeviceInfo deviceInfo = deviceQuery.unique();
            if (TextUtils.isEmpty(deviceInfo.token_firebase)) {
                presenter.saveFirebaseToken(deviceInfo);
            }

            int fenlalin_id = r.data.fenlalin_id;
            // Read after saveFirebaseToken so that a freshly fetched token is the one sent.
            String token_firebase = deviceInfo.token_firebase;
            try {
                DeviceSessionRequest req = new DeviceSessionRequest();
                req.fenlalin_id = fenlalin_id;
                req.token = token_firebase;

                Response<BaseResponse> response = App.instance.getApiService().registraDispositivoNotificacao(req).execute();

                String errorMessage = "";
                // There are three outcomes. An HTTP failure logs the status message. A nonzero
                // ret_code logs the server's error_message. Success returns without logging.
                if (!response.isSuccessful()) {
                    errorMessage = response.raw().message();
                } else if (response.body().ret_code != 0) {
                    errorMessage = response.body().error_message;
                } else {
                    return;
                }

                Log.d("SEND_TOKEN", errorMessage);

            } catch (IOException error) {
                Log.d("SEND_TOKEN", error.getMessage());
                error.printStackTrace();
            }
        });

        // Runs the acquirer check and any Braintree message download in parallel with the other
        // steps.
        Thread adquirenteThread = new Thread(presenter::checkAcquirer);

        // Only a non-empty URL triggers the download. Otherwise the previously stored photo stays
        // untouched. On download, the stored photo row is replaced by the new bytes, URL and id.
        Thread fotoPerfilThread = new Thread(() -> {
            if (!TextUtils.isEmpty(r.data.foto_perfil_url)) {
                byte[] bytes = presenter.downloadBytes(r.data.foto_perfil_url);

                FotoPerfil fotoPerfil = new FotoPerfil();
                fotoPerfil.setImgInByte(bytes);
                fotoPerfil.setImageURL(r.data.foto_perfil_url);
                fotoPerfil.setImageID(r.data.foto_perfil_id);

                presenter.dataManager.daoSession.getFotoPerfilDao().deleteAll();
                presenter.dataManager.daoSession.getFotoPerfilDao().insert(fotoPerfil);
            }

        });

        // Downloads the user's open orders (pedidos_abertos = true) and replaces the local copies.
        // It also stores the support phone number sent in the same response.
        Thread openOrdersThread = new Thread(() -> {

            int fenlalin_id = r.data.fenlalin_id;
            try {

                OpenOrdersRequest reqLista = new OpenOrdersRequest();
                reqLista.fenlalin_id = fenlalin_id;
                reqLista.pedidos_abertos = true;

                Response<OrderListResponse> response = App.instance.getApiService().listaPedidos(reqLista).execute();

                String errorMessage = "";
                if (!response.isSuccessful()) {
                    errorMessage = response.raw().message();
                } else if (response.body().ret_code != 0) {
                    errorMessage = response.raw().message();
                } else {

                    Date retrieveDate = new Date();
                    // The download time is saved in milliseconds under this preference key before
                    // the local orders are replaced.
                    presenter.dataManager.prefsEditor.putLong("data_ultima_baixa_pedidos_abertos", retrieveDate.getTime()).apply();

                    // Deleting status 1 and then saving the server list with status 1 makes the
                    // local status-1 orders match the server list exactly.
                    presenter.dataManager.deleteByStatus(1); // 1 - aberto

                    presenter.dataManager.savePedidos(response.body().data.lista_transacao_pedido,
                            1, fenlalin_id);

                    ConfigSettings configSettings = new ConfigSettings();
                    configSettings.telefone_suporte_bravalin = response.body().data.telefone_suporte_bravalin;

                    QueryBuilder<ConfigSettings> configQuery = presenter.dataManager.daoSession.getConfiguracaoDao().queryBuilder();
                    configQuery.limit(1);
                    ConfigSettings localConfiguracoes = configQuery.unique();
                    if (localConfiguracoes != null) {
                        configSettings.setConfiguracaoId(localConfiguracoes.getConfiguracaoId());
                    }

                    // This save overwrites the whole stored settings row, and only
                    // telefone_suporte_bravalin is set, so every other column is written with the
                    // new object's defaults. Reusing the local id updates the single row instead
                    // of adding a second one.
                    presenter.dataManager.daoSession.getConfiguracaoDao().save(configSettings);

                    return;
                }

                Log.d("LISTA_PEDIDOS", errorMessage);

            } catch (IOException error) {
                Log.d("LISTA_PEDIDOS", error.getMessage());
                error.printStackTrace();
            } catch (RuntimeException error) {
                // savePedidos stopped on an order it could not store
                Log.d("LISTA_PEDIDOS", "Falha ao salvar pedidos", error);
            }

        });

        // Country list download, run like the other steps on its own thread.
        Thread countriesThread = new Thread(presenter::loadCountries);

        // All six threads start before any join, so they run concurrently. The total wait is
        // roughly the slowest step, not the sum of all six.
        userThread.start();
        dispositivoThread.start();
        adquirenteThread.start();
        fotoPerfilThread.start();
        openOrdersThread.start();
        countriesThread.start();

        // join also returns when a thread ended with an uncaught exception, and that exception
        // does not reach this method. A failed worker therefore still lets syncUserData return
        // normally and the login finish.
        userThread.join();
        dispositivoThread.join();
        adquirenteThread.join();
        fotoPerfilThread.join();
        openOrdersThread.join();
        countriesThread.join();
    }

    /**
     * Asks the server which acquirer applies. Only a nonzero code equal to
     * PaymentCard.ADQUIRENTE_BRAINTREE triggers loadBraintreeErrorMessages. HTTP failures, nonzero
     * ret_code, null data and any exception all end silently.
     */
    public final void checkAcquirer() {
        try {

            AcquirerCodeRequest req = new AcquirerCodeRequest();
            Response<AcquirerCodeResponse> response = App.instance.getApiService().obterCodigoAdquirente(req).execute();

            if (!response.isSuccessful()) {
                return;
            } else if (response.body().ret_code != 0) {
                return;
            } else if (response.body().data == null) {
                return;
            } else if (response.body().data.codigo_adquirente.intValue() != 0
                    && response.body().data.codigo_adquirente.intValue() == PaymentCard.ADQUIRENTE_BRAINTREE)
            {
                loadBraintreeErrorMessages();
            }

        } catch (Exception error) {
            // Skip load
        }

    }

    /**
     * Downloads the country list and, when it is non-empty, replaces the stored countries. HTTP
     * and ret_code failures only log the raw status message.
     */
    public final void loadCountries() {

        try {

            BaseRequest req = new BaseRequest();

            Response<CountryListResponse> response = App.instance.getApiService().listaPaises(req).execute();

            if (!response.isSuccessful()) {
                Log.d("LISTA_PAISES", response.raw().message());
                return;
            } else if (response.body().ret_code != 0) {
                Log.d("LISTA_PAISES", response.raw().message());
                return;
            }

            try {
                CountryListResponse data = response.body();
                // A null or empty list returns early, so the previously stored countries are kept.
                if (data.data == null || data.data.size() <= 0) {
                    return;
                }
                try {
                    // The stored list is replaced by the new one, and insert failures are ignored.
                    dataManager.daoSession.getPaisFenlalinDao().deleteAll();
                    dataManager.daoSession.getPaisFenlalinDao().insertInTx(data.data);
                } catch (Exception error) {
                    // Insert failures are ignored
                }

            } catch (Exception error) {
                // Builds the log text from the activity's string resources, so this path needs
                // view to still be set.
                Log.d("LISTA_PAISES", view.getString(R.string.falha_processar_dados));
            }
        } catch (IOException error) {
            Log.d("LISTA_PAISES", error.getMessage());
            error.printStackTrace();
        }

    }

    /**
     * Requests error messages for four categories: credit card, address, token and users. The
     * stored messages are replaced only when the server answers successfully with a non-empty
     * list.
     */
    public final void loadBraintreeErrorMessages() {
        try {

            CategoryRequest req = new CategoryRequest();
            req.lista_categoria = new ArrayList<>();
            req.lista_categoria.add(ErrorMessage.CATEGORIA_CARTAO_CREDITO);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_ENDERECO);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_TOKEN);
            req.lista_categoria.add(ErrorMessage.CATEGORIA_USUARIOS);

            Response<ErrorMessageListResponse> category = App.instance.getApiService().mensagensErroBraintree(req).execute();

            if (!category.isSuccessful()) {
                return;
            }

            // Verifico retorno
            if (category.body().ret_code != 0) {
                return;
            }

            // Algum dado com base na pesquisa ?
            if ((category.body().data == null)
                    || ((category.body().data != null) && category.body().data.size() <= 0)) {
                return;
            }

            // Remove lista existente para inserir atualizada
            dataManager.daoSession.getMensagemErroDao().deleteAll();

            // Runs only after the three early returns above. An unsuccessful or empty response
            // therefore keeps the old messages.
            dataManager.daoSession.getMensagemErroDao().insertInTx(category.body().data);

        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    /**
     * Fetches the Firebase instance ID token and stores it in the given DeviceInfo row. It blocks
     * the calling thread until the token arrives.
     */
    public final void saveFirebaseToken(DeviceInfo deviceInfo) {

        try {

            Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();

            // This listener only shows a toast on failure, on the main thread. Storing the token
            // is done separately by the await below.
            instanceIdTask.addOnCompleteListener(
                    TaskExecutors.MAIN_THREAD, task -> {
                        if (!task.isSuccessful()) {
                            view.showToast("Falha ao gerar token do dispositivo");
                        }
                    });

            // Tasks.await blocks until the task completes and throws if called on the main thread,
            // so callers must use a worker thread. On failure it throws ExecutionException, so the
            // token stays empty and nothing is saved.
            InstanceIdResult result = Tasks.await(instanceIdTask);

            synchronized (result) {
                // The token is written into the caller's own DeviceInfo object. dispositivoThread
                // reads token_firebase from that same object afterwards.
                deviceInfo.token_firebase = result.getToken();

                // Salva infos do dispositivo
                dataManager.daoSession.getInfoDeviceDao().save(deviceInfo);
            }


        } catch (ExecutionException
                | InterruptedException e) {
            e.printStackTrace();
        }

    }

}
