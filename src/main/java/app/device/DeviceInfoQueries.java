/*
 * Returns the first locally stored DeviceInfo row. On first use, when the table is empty, it
 * inserts a blank record instead, so callers get a non-null object whose database id is set.
 */
package app.device;

import app.data.DeviceInfo;
import app.ui.base.ServiceHolder;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceInfoQueries extends ServiceHolder {

    public DeviceInfo getInfoDevice() {

        QueryBuilder<DeviceInfo> query =
                dataService.getInfoDeviceDao().queryBuilder();

        query.limit(1);

        DeviceInfo deviceInfo = query.unique();

        if (deviceInfo == null) {

            deviceInfo = new DeviceInfo();

            long id = dataService.insert(deviceInfo);

            // The id returned by insert is written back onto the object, so it matches the stored
            // row.
            deviceInfo.setInfoDeviceId(id);
        }

        return deviceInfo;
    }
}
