/*
 * Holds three identifying strings for one device (device_id, token_firebase, iccid), a
 * latitude/longitude pair and a uf string. Values pass through public fields or plain accessors
 * with no checks. Unlike DeliveryLocation, Order, PaymentCard and Product, it does not implement
 * Serializable.
 */
package app.data;

public class DeviceInfo{




    public Long infoDeviceId;
    public String device_id;
    public String token_firebase;
    public String iccid;
    /**
     * Primitive doubles start at 0.0, so a no-arg instance reports position 0,0, and nothing in
     * this class marks a location as unset. No range check keeps latitude within -90..90 or
     * longitude within -180..180.
     */
    public double latitude;
    public double longitude;

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * uf has no length or case check, and any String, including null, is stored as given.
     */
    public String uf;


    public DeviceInfo() {
    }

    public DeviceInfo(Long infoDeviceId, String device_id, String token_firebase,  String iccid, double latitude, double longitude,String uf) {
        this.infoDeviceId = infoDeviceId;
        this.device_id = device_id;
        this.token_firebase = token_firebase;
        this.iccid = iccid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.uf = uf;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getIccid() {
        return iccid;
    }

    public Long getInfoDeviceId() {
        return infoDeviceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getToken_firebase() {
        return token_firebase;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setInfoDeviceId(Long infoDeviceId) {
        this.infoDeviceId = infoDeviceId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setToken_firebase(String token_firebase) {
        this.token_firebase = token_firebase;
    }
}
