/*
 * Mutable holder for a device id, a numeric status and a status name, with no validation in any
 * setter.
 */
package by.synoza.pks.client.ui.presentation.socket.model;

public class CashBoxStatus {
    /**
     * Boxed Long, so it stays null until set, while status_id is an int and reads 0 before
     * setStatus_id is called.
     */
    private Long device_id;
    private int status_id;
    private String status_name;

    public Long getDevice_id() {
        return device_id;
    }

    /**
     * Exposes status_name under the accessor pair getName/setName, not under a name matching the
     * field.
     */
    public String getName() {
        return status_name;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setDevice_id(Long device_id) {
        this.device_id = device_id;
    }

    public void setName(String name) {
        this.status_name = name;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }
}
