/*
 * Request body that nests registration, device and certificate sections under the
 * registration_info, device_info and certificate_info Gson keys. DeviceInfo and CertificateInfo
 * come from this same package.
 */
package by.synoza.pks.storage.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class RequestBodyInit {

    @JsonProperty
    @SerializedName("registration_info")
    private RegistrationInfo registration_info;

    /**
     * For Jackson this property is named deviceInfo, not snake case, because JsonProperty carries
     * no value and the field name is camel case.
     */
    @JsonProperty
    @SerializedName("device_info")
    private DeviceInfo deviceInfo;

    @JsonProperty
    @SerializedName("certificate_info")
    private CertificateInfo certificate_info;

    public void setCertificateInfo(CertificateInfo certificateInfo) {
        this.certificate_info = certificateInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setRegistrationInfo(RegistrationInfo registrationInfo) {
        this.registration_info = registrationInfo;
    }



}
