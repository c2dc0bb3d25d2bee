package app.device;

import app.data.DeviceInfo;
import app.ui.base.ServiceHolder;

import p.a.a.k.g_2;

public class DeviceInfoQueries extends ServiceHolder {

    /**
     * Never returns null. When no row exists, an empty one is inserted and given its new id.
     */
    public DeviceInfo getInfoDevice() {

        g_2<DeviceInfo> query =
                dataService.getInfoDeviceDao().queryBuilder();

        query.a(1);

        DeviceInfo deviceInfo = query.d();

        if (deviceInfo == null) {

            deviceInfo = new DeviceInfo();

            long id = dataService.insert(deviceInfo);

            // Copies the insert id back so later updates target the same row.
            deviceInfo.setInfoDeviceId(id);
        }

        return deviceInfo;
    }
}
