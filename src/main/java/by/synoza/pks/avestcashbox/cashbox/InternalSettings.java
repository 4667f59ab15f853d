/*
 * Holds connection and cashbox settings read from SharedPreferences: a server host and port, a CRL
 * server host and port, the UNP, cash register ID, serial number and PIN code. Every value is kept
 * as a non-null string, with missing or null entries stored as empty, and hasEmpty reports whether
 * any of the eight is still blank.
 */
package by.synoza.pks.avestcashbox.cashbox;

import android.content.SharedPreferences;

public class InternalSettings {
    /**
     * Fields start as empty strings and the setters never store null, so string methods on them
     * cannot hit null.
     */
    private String srvHost = "";
    private String srvPort = "";
    private String crlSrvHost = "";
    private String crlSrvPort = "";
    private String unp = "";
    private String cashRegisterId = "";
    private String serialNumber = "";
    private String pinCode = "";


    /**
     * Each key falls back to an empty string when absent, and the setter also maps a stored null
     * to empty.
     */
    public InternalSettings(SharedPreferences preferences) {
        setSrvHost(preferences.getString("srvHost", ""));
        setSrvPort(preferences.getString("srvPort", ""));
        setCrlSrvHost(preferences.getString("crlSrvHost", ""));
        setCrlSrvPort(preferences.getString("crlSrvPort", ""));
        setUnp(preferences.getString("unp", ""));
        setCashRegisterId(preferences.getString("cashRegisterId", ""));
        setSerialNumber(preferences.getString("serialNumber", ""));
        setPinCode(preferences.getString("pinCode", ""));
    }

    public String getCashRegisterId() {
        return cashRegisterId;
    }

    public String getCrlSrvHost() {
        return crlSrvHost;
    }

    public String getCrlSrvPort() {
        return crlSrvPort;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSrvHost() {
        return srvHost;
    }

    public String getSrvPort() {
        return srvPort;
    }

    public String getUnp() {
        return unp;
    }

    /**
     * True when at least one of the eight values is empty; for example, all set but pinCode gives
     * true. Whitespace-only values count as filled, since isEmpty checks length only.
     */
    public boolean hasEmpty() {
        return srvHost.isEmpty()
                || srvPort.isEmpty()
                || crlSrvHost.isEmpty()
                || crlSrvPort.isEmpty()
                || unp.isEmpty()
                || cashRegisterId.isEmpty()
                || serialNumber.isEmpty()
                || pinCode.isEmpty();
    }

    /**
     * Null is stored as empty, keeping hasEmpty and toString free of null handling.
     */
    public void setCashRegisterId(String cashRegisterId) {
        this.cashRegisterId = (cashRegisterId == null) ? "" : cashRegisterId;
    }

    public void setCrlSrvHost(String crlSrvHost) {
        this.crlSrvHost = (crlSrvHost == null) ? "" : crlSrvHost;
    }

    public void setCrlSrvPort(String crlSrvPort) {
        this.crlSrvPort = (crlSrvPort == null) ? "" : crlSrvPort;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = (pinCode == null) ? "" : pinCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = (serialNumber == null) ? "" : serialNumber;
    }

    public void setSrvHost(String srvHost) {
        this.srvHost = (srvHost == null) ? "" : srvHost;
    }

    public void setSrvPort(String srvPort) {
        this.srvPort = (srvPort == null) ? "" : srvPort;
    }

    public void setUnp(String unp) {
        this.unp = (unp == null) ? "" : unp;
    }

    /**
     * Lists all eight values in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "InternalSettings{" +
                "srvHost='" + srvHost + '\'' +
                ", srvPort='" + srvPort + '\'' +
                ", crlSrvHost='" + crlSrvHost + '\'' +
                ", crlSrvPort='" + crlSrvPort + '\'' +
                ", unp='" + unp + '\'' +
                ", cashRegisterId='" + cashRegisterId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", pinCode='" + pinCode + '\'' +
                '}';
    }
}
