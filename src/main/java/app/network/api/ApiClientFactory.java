/*
 * Builds Retrofit instances that read and write JSON with Gson, in two variants that differ only
 * in their OkHttp client. BuildMobileService attaches an interceptor that logs each request URL
 * and keeps OkHttp's default timeouts. BuildMobileServiceExtendTimeOut instead takes its client
 * from getOkHttpCliente, which applies the timeout constants and logs nothing. Every call creates
 * a new client and a new Retrofit, so no state is shared between the returned instances.
 */
package app.network.api;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    /**
     * All three values are seconds and feed only getOkHttpCliente; BuildMobileService never reads
     * them.
     */
    public final int CONNECT_TIMEOUT = 15;
    public final int WRITE_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 70;

    private OkHttpClient getOkHttpCliente() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    public Retrofit BuildMobileService(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs the request URL at verbose level under the tag ContentValues, then forwards the
        // same request unchanged.
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Log.v("ContentValues", request.url().toString());
                return chain.proceed(request);
            }
        };
        builder.addInterceptor(interceptor);
        OkHttpClient clienteWithInterceptor = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects an unparsable URL, or one whose path does not end in a slash. An
        // endpoint path that starts with a slash drops the base path, so a base ending in /api/
        // plus /Fenlalin/Autenticacao gives /Fenlalin/Autenticacao on the host root.
        retrofitBuilder.baseUrl(baseUrl);
        Gson gsonF = new Gson();
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(gsonF);
        Objects.requireNonNull(gsonFactory, "factory == null");
        // The returned list is the builder's own, so adding to it registers Gson just as
        // addConverterFactory would.
        List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
        converterFactories.add(gsonFactory);
        Objects.requireNonNull(clienteWithInterceptor, "client == null");
           Objects.requireNonNull(clienteWithInterceptor, "factory == null");
            retrofitBuilder.client(clienteWithInterceptor);
        return retrofitBuilder.build();
    }


    public Retrofit BuildMobileServiceExtendTimeOut(String baseUrl){

        OkHttpClient clientCli=getOkHttpCliente();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);

        Gson gsonF = new Gson();
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(gsonF);
        Objects.requireNonNull(gsonFactory, "factory == null");
        List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
        converterFactories.add(gsonFactory);


        Objects.requireNonNull(clientCli, "client == null");
        Objects.requireNonNull(clientCli, "factory == null");
        retrofitBuilder.client(clientCli);

        return retrofitBuilder.build();

    }

}
