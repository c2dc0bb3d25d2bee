package br.com.bravalin.nadapay;

import android.app.Application;

import app.data.DaoSession;
import app.data.DeviceInfo;
import app.data.NadapayDaoMaster;
import app.network.api.ApiClientFactory;
import app.network.api.FenlalinApi;

import p.a.a.k.g_2;

import r.e0;

public class App extends Application{
    public static App instance;
    public static ApiClientFactory serviceFactory;
    public static e0 mobileService;
    public static e0 mobileServiceExtendTimeOut;
    public static e0 viaCepService;

    public DaoSession daoSession;

    // Loads the stored device record, creating it on first run
    public DeviceInfo getOrCreateInfoDevice() {
        DeviceInfo deviceInfo;

        g_2<DeviceInfo> queryBuilder = daoSession.getInfoDeviceDao().queryBuilder();
        queryBuilder.a(1);
        deviceInfo = queryBuilder.d();

        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            // The id returned by insert is stored back, so the returned record matches the stored
            // row.
            deviceInfo.setInfoDeviceId(daoSession.getInfoDeviceDao().insert(deviceInfo));
        }

        return deviceInfo;
    }

    /**
     * Returns null when the chosen client is not built yet (it is only set in onCreate), so
     * callers must handle null.
     */
    public FenlalinApi getApiService(boolean extendTimeOut) {
        e0 retrofit;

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

        return retrofit.a(FenlalinApi.class);
    }

    public FenlalinApi getApiService() {
        e0 retrofit = App.mobileService;

        if (retrofit == null) {
            return null;
        }

        return retrofit.a(FenlalinApi.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        serviceFactory = new ApiClientFactory();
        mobileService = serviceFactory.BuildMobileService("https://api.example:5546");
        mobileServiceExtendTimeOut = serviceFactory.BuildMobileServiceExtendTimeOut("https://api.example:5546");
        viaCepService = serviceFactory.BuildMobileService("https://viacep.com.br/ws/");

        // Assigned after the clients are built, so code that reaches App.instance finds them set.
        instance = this;

        NadapayDaoMaster.DevOpenHelper helper =
                new NadapayDaoMaster.DevOpenHelper(
                        this, getString(R.string.dbName));

        NadapayDaoMaster daoMaster = new NadapayDaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

        // Runs after daoSession is created, because the lookup goes through it. This ensures the
        // device record exists from the first launch.
        getOrCreateInfoDevice();
    }
}
