/*
 * Payload with unp, organization and device_id keys for Gson. It has setters but no getters, so
 * its values leave the object only through serialization of the annotated private fields.
 */
package by.synoza.pks.storage.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class RegistrationInfo {

    @JsonProperty
    @SerializedName("unp")
    private String unp;

    @JsonProperty
    @SerializedName("organization")
    private String organization;

    @JsonProperty
    @SerializedName("device_id")
    private String deviceId;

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
