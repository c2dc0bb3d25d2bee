package app.network.api;

import android.util.Log;

import e.f.d.j_2;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import n.a0;
import n.g_2;
import n.i_2;
import n.j0.f.f_2;
import n.l_2;
import n.m_2;
import n.n_2;
import n.o_2;
import n.u;
import n.x;
import n.y;

import r.e0;
import r.i0;

public class ApiClientFactory {

    /**
     * CONNECT_TIMEOUT and WRITE_TIMEOUT are instance fields and READ_TIMEOUT is static. All three
     * are in seconds and are applied only by getOkHttpCliente.
     */
    public final int CONNECT_TIMEOUT = 15;
    public final int WRITE_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 70;

    /**
     * Builds a client with a 15 s connect, 70 s read and 20 s write timeout. No interceptor is
     * attached to it.
     */
    private x getOkHttpCliente() {
        x.b_2 builder = new x.b_2();
        builder.y = n.j0.c_2.a("timeout", CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.z = n.j0.c_2.a("timeout", READ_TIMEOUT, TimeUnit.SECONDS);
        builder.A = n.j0.c_2.a("timeout", WRITE_TIMEOUT, TimeUnit.SECONDS);
        return new x(builder);
    }

    public e0 BuildMobileService(String baseUrl) {

        x.b_2 builder = new x.b_2();
        // Logs one request field at verbose level under the tag ContentValues, then forwards the
        // same request unchanged. The casts assume a chain of type f_2; any other chain type
        // throws ClassCastException.
        u interceptor = new u() {
            @Override
            public n.e0 intercept(u.a chain) {
                a0 request = ((f_2) chain).f;
                Log.v("ContentValues", request.a_4.i);
                return ((f_2) chain).a(request);
            }
        };
        builder.e.add(interceptor);
        x clienteWithInterceptor =new x(builder);

        // Only the base URL, one converter factory and the logging client are set here. Timeouts
        // are left as the builder had them, unlike in BuildMobileServiceExtendTimeOut.
        e0.b_2 retrofitBuilder = new e0.b_2();
        retrofitBuilder.a(baseUrl);
        j_2 gsonF = new j_2();
        r.j0.a.a gsonFactory = new r.j0.a.a(gsonF);
        i0.a(gsonFactory, "factory == null");
        List<r.j_2.a> converterFactories = retrofitBuilder.d;
        converterFactories.add(gsonFactory);
        i0.a(clienteWithInterceptor, "client == null");
           i0.a(clienteWithInterceptor, "factory == null");
            retrofitBuilder.b = clienteWithInterceptor;
        return retrofitBuilder.a();
    }


    public e0 BuildMobileServiceExtendTimeOut(String baseUrl){

        // Default client settings built here are not used; the client comes from getOkHttpCliente()
        final List<u> interceptors = new ArrayList<>();
        final List<u> networkInterceptors = new ArrayList<>();


        m_2 interceptor=new m_2();
        List<y> protocols=x.D;
        List<n.j_2> connectionSpecs=x.E;
        o_2 cookieJar = o_2.a;

        if (ProxySelector.getDefault() == null) {
            new n.j0.k.a();
        }

        l_2 dns = l_2.a;
        SocketFactory socketFactory = SocketFactory.getDefault();

        g_2 certificatePinner = g_2.c;
        n.b_2 proxyAuthenticator = n.b_2.a;

        i_2 connectionPool = new i_2();
        n_2 eventListenerFactory = n_2.a;


        interceptors.add(new u() {
            @Override
            public n.e0 intercept(u.a chain) {
                a0 request = ((f_2) chain).f;
                Log.v("ContentValues", request.a_4.i);
                return ((f_2) chain).a(request);
            }

        });

        // This client carries the 15/70/20 s timeouts. Unlike the client in BuildMobileService, it
        // has no request-logging interceptor.
        x clientCli=getOkHttpCliente();

        e0.b_2 retrofitBuilder = new e0.b_2();
        retrofitBuilder.a(baseUrl);

        j_2 gsonF = new j_2();
        r.j0.a.a gsonFactory = new r.j0.a.a(gsonF);
        i0.a(gsonFactory, "factory == null");
        List<r.j_2.a> converterFactories = retrofitBuilder.d;
        converterFactories.add(gsonFactory);


        i0.a(clientCli, "client == null");
        i0.a(clientCli, "factory == null");
        retrofitBuilder.b = clientCli;

        return retrofitBuilder.a();

    }

}
