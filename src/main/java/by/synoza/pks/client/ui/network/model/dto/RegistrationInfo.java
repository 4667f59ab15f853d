/*
 * Collects device_id, organization and unp as strings for the registration_info section of a
 * RequestBodyInit. Only setters exist, and JSON libraries reach the fields by reflection.
 */
package by.synoza.pks.client.ui.network.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class RegistrationInfo {

    @JsonProperty
    @SerializedName("device_id")
    private String deviceId;

    @JsonProperty
    @SerializedName("organization")
    private String organization;
    /**
     * The value is stored exactly as given, with no format or length check.
     */
    @JsonProperty
    @SerializedName("unp")
    private String unp;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setUnp(String unp) {
        this.unp = unp;
    }
}
