/*
 * Sets up process-wide state when the app starts: three Retrofit clients built from system
 * properties (with built-in defaults), a static reference to the application, and a greenDAO
 * session on the app database. It also makes sure the single device record exists. The static
 * fields are null until onCreate runs. Screens reach the API through getApiService, which returns
 * null if the requested client has not been built.
 */
package br.com.bravalin.nadapay;

import android.app.Application;

import app.data.DaoSession;
import app.data.DeviceInfo;
import app.data.NadapayDaoMaster;
import app.network.api.ApiClientFactory;
import app.network.api.FenlalinApi;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;

public class App extends Application{
    /**
     * Assigned in onCreate after the Retrofit clients are built, so any code reading it before
     * then gets null.
     */
    public static App instance;
    public static ApiClientFactory serviceFactory;
    public static Retrofit mobileService;
    public static Retrofit mobileServiceExtendTimeOut;
    public static Retrofit viaCepService;

    public DaoSession daoSession;

    // Loads the stored device record, creating it on first run
    public DeviceInfo getOrCreateInfoDevice() {
        DeviceInfo deviceInfo;

        QueryBuilder<DeviceInfo> queryBuilder = daoSession.getInfoDeviceDao().queryBuilder();
        queryBuilder.limit(1);
        // With the limit of one, unique returns the first stored row, or null when the table is
        // empty.
        deviceInfo = queryBuilder.unique();

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            // insert returns the new row id, which is stored back on the entity so the caller gets
            // an object tied to the saved row.
            deviceInfo.setInfoDeviceId(daoSession.getInfoDeviceDao().insert(deviceInfo));
        }

        return deviceInfo;
    }

    /**
     * The flag chooses between the normal and extended-timeout client. Each call builds a new
     * FenlalinApi proxy with retrofit.create instead of caching one.
     */
    public FenlalinApi getApiService(boolean extendTimeOut) {
        Retrofit retrofit;

        if (extendTimeOut) {
            retrofit = App.mobileServiceExtendTimeOut;
            if (retrofit == null) {
                return null;
            }
        } else {
            retrofit = App.mobileService;
            if (retrofit == null) {
                return null;
            }
        }

        return retrofit.create(FenlalinApi.class);
    }

    public FenlalinApi getApiService() {
        Retrofit retrofit = App.mobileService;

        if (retrofit == null) {
            return null;
        }

        return retrofit.create(FenlalinApi.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        serviceFactory = new ApiClientFactory();
        // The "api.url" system property overrides the default base URL, and the same value is used
        // for the extended-timeout client on the next line.
        mobileService = serviceFactory.BuildMobileService(System.getProperty("api.url", "https://api.example:5546"));
        mobileServiceExtendTimeOut = serviceFactory.BuildMobileServiceExtendTimeOut(System.getProperty("api.url", "https://api.example:5546"));
        viaCepService = serviceFactory.BuildMobileService(System.getProperty("viacep.url", "https://viacep.com.br/ws/"));

        instance = this;

        NadapayDaoMaster.DevOpenHelper helper =
                new NadapayDaoMaster.DevOpenHelper(
                        this, getString(R.string.dbName));

        NadapayDaoMaster daoMaster = new NadapayDaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

        // Runs at startup, so a device row exists before any screen asks for it.
        getOrCreateInfoDevice();
    }
}
