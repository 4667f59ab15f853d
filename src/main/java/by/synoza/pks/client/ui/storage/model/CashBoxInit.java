/*
 * Mutable holder pairing a device identifier string with one boolean flag, using plain getters and
 * setters.
 */
package by.synoza.pks.client.ui.storage.model;

public class CashBoxInit {
    /**
     * Starts as an empty string, not null, so a fresh instance reads empty until set.
     */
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
