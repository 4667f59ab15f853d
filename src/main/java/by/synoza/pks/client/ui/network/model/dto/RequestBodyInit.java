/*
 * Combines certificate, registration and device sections into one JSON object under
 * certificate_info, registration_info and device_info. Callers set each section before
 * serializing, and sections never set stay null.
 */
package by.synoza.pks.client.ui.network.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class RequestBodyInit {

    @JsonProperty
    @SerializedName("certificate_info")
    private CertificateInfo certificate_info;

    @JsonProperty
    @SerializedName("registration_info")
    private RegistrationInfo registration_info;

    @JsonProperty
    @SerializedName("device_info")
    private DeviceInfo deviceInfo;

    public void setCertificateInfo(CertificateInfo certificate_info) {
        this.certificate_info = certificate_info;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setRegistrationInfo(RegistrationInfo registration_info) {
        this.registration_info = registration_info;
    }
}
