/*
 * Application subclass for Robolectric runs. Unless api.url was set from outside, it stops the
 * previous FenlalinServer and starts a new one before App initializes. It then rebuilds App's
 * three Retrofit clients so their callbacks are posted to the main looper, where the tests' waits
 * can run them.
 */
package br.com.bravalin.nadapay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import standin.FenlalinServer;

/**
 * The host's side of a test run: starts a fresh stand-in backend (stubs/server) for each test and
 * points the app at it through the api.url and viacep.url settings, then starts the real App.
 * When api.url is given from outside (README), that server is used instead.
 */
public class TestApp extends App {
    /**
     * Read once when the class loads. When it is true this class never starts a server, so
     * servidor is not set here.
     */
    static final boolean EXTERNO = System.getProperty("api.url") != null;
    /**
     * Static so it outlives each App instance; the next onCreate stops the server this one holds.
     */
    public static FenlalinServer servidor;

    @Override
    public void onCreate() {
        if (!EXTERNO) {
            // A new App is created for every test, so without this stop each test would leave its
            // server running.
            if (servidor != null) {
                servidor.stop();
            }
            // start also points api.url and viacep.url at the new server
            servidor = FenlalinServer.start(0);
        }
        // Runs after the server start so App is created with the new api.url and viacep.url
        // values.
        super.onCreate();
        // On a device Retrofit hands each answer to the main thread; on Robolectric's JVM it does
        // not see Android, so the host sets that executor itself.
        Executor principal = new Handler(Looper.getMainLooper())::post;
        // Retrofit's newBuilder keeps every other setting and only swaps the callback executor.
        // Each client holds its own executor, so all three are rebuilt.
        mobileService = mobileService.newBuilder().callbackExecutor(principal).build();
        mobileServiceExtendTimeOut = mobileServiceExtendTimeOut.newBuilder().callbackExecutor(principal).build();
        viaCepService = viaCepService.newBuilder().callbackExecutor(principal).build();
    }
}
