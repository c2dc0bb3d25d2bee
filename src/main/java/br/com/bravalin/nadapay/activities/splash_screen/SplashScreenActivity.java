/*
 * Splash screen that passes permission and location-settings results to its presenter, which
 * decides where the app goes next. Location-permission results (request 102) arrive through
 * EasyPermissions: a grant leads to the location-services check, and a denial goes straight to the
 * event screen. The location-settings result (request 100) either starts location updates or opens
 * the event screen. Its denial handler for code 100 builds a device id, stores it on the saved
 * device record and then opens the event screen.
 */
package br.com.bravalin.nadapay.activities.splash_screen;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import br.com.bravalin.nadapay.R;

import app.data.DeviceInfo;
import app.ui.base.BaseActivity;

import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenActivity extends BaseActivity<SplashScreenPresenter> implements EasyPermissions.PermissionCallbacks {

    @Override
    public void initViews() {
        super.initViews();

        // The splash has no title bar, and its layout is inflated into the base activity's
        // scrolling content area.
        titleLayout.setVisibility(View.GONE);

        getLayoutInflater().inflate(R.layout.activity_splash_screen, contentScroll);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // Code 100 is the one the presenter passes to requestLocationSettings. Any result
                // other than RESULT_OK, including a cancel, skips location and opens the event
                // screen.
                if(resultCode == RESULT_OK)
                    presenter.startLocationUpdates();
                else
                    presenter.openEventoScreen();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied below with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 100: {
                // hardware serial number, falling back to ANDROID_ID
                String device_id;
                // Each system property is tried in turn, and the next one is read only when the
                // previous one came back empty. Build.SERIAL is the last hardware source, and its
                // "unknown" value is treated as empty. A null from invoke makes equals throw,
                // which, like any reflection failure, lands in the catch and leaves an empty id.
                try {
                    Class<?> c_systemProperties = Class.forName("android.os.SystemProperties");

                    Method m_get = c_systemProperties.getMethod("get", String.class);

                    device_id = (String) m_get.invoke(c_systemProperties, "gsm.sn1");
                    if(device_id.equals(""))
                        device_id = (String) m_get.invoke(c_systemProperties, "ril.serialnumber");
                    if(device_id.equals(""))
                        device_id = (String) m_get.invoke(c_systemProperties, "ro.serialno");
                    if(device_id.equals(""))
                        device_id = (String) m_get.invoke(c_systemProperties, "sys.serialnumber");
                    if(device_id.equals(""))
                        device_id = Build.SERIAL;
                    if(device_id.equals("unknown")){
                        device_id = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    device_id = "";
                }

                // An empty result from every source falls back to Settings.Secure.ANDROID_ID.
                if(TextUtils.isEmpty(device_id)) {
                    String android_device_id = Settings.Secure.getString(presenter.deviceHelper.appContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    device_id = android_device_id;
                }

                DeviceInfo device = presenter.deviceInfoRepository.getInfoDevice();
                device.device_id = device_id;
                presenter.deviceInfoRepository.dataService.getInfoDeviceDao().save(device);
                presenter.openEventoScreen();
                break;
            }
            case 102: {
                presenter.openEventoScreen();
                break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 102: {
                presenter.checkLocationServices();
                break;
            }
        }
    }
}
