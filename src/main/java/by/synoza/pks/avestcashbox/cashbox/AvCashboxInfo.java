/*
 * Snapshot of a fiscal token's registration and device details, filled once in the constructor
 * from the software token, its device info and the hardware token it wraps. The validity dates
 * come from the inner hardware token reached by reflection; organisation, UNP, device ID,
 * certificate and registration flag come from the registration info; name, serial, manufacturer,
 * version and type come from the device info. Annotated fields carry JSON key names for Gson and
 * Jackson, and several of them have setters that can overwrite the values read from the token.
 * Status fields start empty and are only filled through their setters.
 */
package by.synoza.pks.avestcashbox.cashbox;

import android.content.Context;

import by.peltelin.fiscal.hidapi.token.HidFiscalToken;
import by.peltelin.fiscal.hidapi.token.IHidFiscalTokenInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenDeviceInfo;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenRegistrationInfo;
import by.synoza.pks.avestcashbox.cashbox.storage_peltelin.PreferenceManagerPeltelin;
import by.synoza.pks.mobile.cashbox.CashboxInfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import timber.log.Timber;

public class AvCashboxInfo implements CashboxInfo {

    private String type;
    @JsonProperty
    @SerializedName("registration_number")
    private String deviceID;
    private String deviceName;
    private byte[] certificate;

    @JsonProperty
    @SerializedName("company_name")
    private String organisationName;
    @JsonProperty
    @SerializedName("tax_number")
    private String unpOrganisation;
    @JsonProperty
    @SerializedName("factory_number")
    private String serialNumber;

    @JsonProperty
    @SerializedName("status")
    private String status;

    @JsonProperty
    @SerializedName("status_description")
    private String status_description;

    @JsonProperty
    @SerializedName("notBefore")
    private String notBefore;

    @JsonProperty
    @SerializedName("notAfter")
    private String notAfter;
    private String serial;
    private String manafacture;
    private String version;
    private Boolean isRegistered;
    private PreferenceManagerPeltelin preferenceManagerPeltelin;

    private Method execute = null;

    public AvCashboxInfo(FiscalSoftwareToken token, TokenDeviceInfo deviceInfo, Context context) {
        this.setSession(token, deviceInfo, context);
    }

    /**
     * Reads everything inside one try block in order, so an exception part-way is logged through
     * Timber and leaves the fields read before it set and the rest null.
     */
    private synchronized void setSession(FiscalSoftwareToken token, TokenDeviceInfo deviceInfo, Context context) {
        // Created before the try so it exists even when reading the token fails.
        preferenceManagerPeltelin = new PreferenceManagerPeltelin(context);
        try {
            // validity period is read from the wrapped hardware token via reflection
            Field fToken = token.getClass().getDeclaredField("token");
            // getDeclaredField plus setAccessible reads the field named token whatever its access
            // modifier; if the token class has no such field, the exception lands in the catch
            // below.
            fToken.setAccessible(true);
            HidFiscalToken hidFiscalToken = (HidFiscalToken) fToken.get(token);
            IHidFiscalTokenInfo iHidFiscalToken = hidFiscalToken.getTokenInfo();
            {
                // String.valueOf turns the returned validity values into text, so the getters hand
                // out strings.
                this.notBefore = String.valueOf(iHidFiscalToken.getNotBefore());
                this.notAfter = String.valueOf(iHidFiscalToken.getNotAfter());
            }
            TokenRegistrationInfo registrationInfo = token.getTokenRegistrationInfo();

            organisationName = registrationInfo.getOrganizationName();
            organisationName = registrationInfo.getOrganizationName();
            unpOrganisation = registrationInfo.getUnp();
            deviceID = registrationInfo.getDeviceId();
            // serialNumber and serial both come from getSerialNumber, but only serialNumber has a
            // setter, so the two can diverge later.
            serialNumber = deviceInfo.getSerialNumber();
            certificate = registrationInfo.getCertificate();
            deviceName = deviceInfo.getDeviceName();

            manafacture = deviceInfo.getManufacturerName();
            serial = deviceInfo.getSerialNumber();
            version = deviceInfo.getVersion();
            type = deviceInfo.getType();
            isRegistered = registrationInfo.isRegistered();

            // Status and its description start empty rather than null; setStatus and
            // setStatus_description fill them.
            status = "";
            status_description = "";
        } catch (Exception e) {
            logError(e);
        }
    }

    void logError(Exception e) {
        Timber.e(e);
    }

    @Override
    public byte[] getCertificate() {
        return certificate;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public Boolean getIsRegistered() {
        return isRegistered;
    }

    @Override
    public String getManafacture() {
        return manafacture;
    }

    @Override
    public String getNotAfter() {
        return notAfter;
    }

    @Override
    public String getNotBefore() {
        return notBefore;
    }

    @Override
    public String getOrganisationName() {
        return organisationName;
    }

    @Override
    public String getSerial() {
        return serial;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getStatus_description() {
        return status_description;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUnpOrganisation() {
        return unpOrganisation;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Overwrites the registration number read from the token; it is also the value serialized as
     * registration_number.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }

    public void setUnpOrganisation(String unpOrganisation) {
        this.unpOrganisation = unpOrganisation;
    }
}
