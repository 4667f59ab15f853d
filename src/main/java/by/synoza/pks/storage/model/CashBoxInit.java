/*
 * Mutable holder for a device id and an init flag. These start as an empty string and false until
 * the setters are called.
 */
package by.synoza.pks.storage.model;

public class CashBoxInit {

   private String deviceId = "";
   private boolean initKassa = false;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isInitKassa() {
        return initKassa;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInitKassa(boolean initKassa) {
        this.initKassa = initKassa;
    }
}
