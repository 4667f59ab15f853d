/*
 * Event record holding a cashbox number and serial, a date, a numeric event code and a parameter.
 * Each field has a matching snake_case getter and setter, and the Gson keys equal the field names.
 * The date is a plain string, so its format is whatever the caller sets.
 */
package by.synoza.pks.storage.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class RequestEvent {

    /**
     * Primitive ints default to 0, so an unset number or code is serialized as 0 rather than left
     * out.
     */
    @JsonProperty
    @SerializedName("cashbox_number")
    private int cashbox_number;

    @JsonProperty
    @SerializedName("cashbox_serial")
    private String cashbox_serial;

    @JsonProperty
    @SerializedName("date")
    private String date;

    @JsonProperty
    @SerializedName("event_code")
    private int event_code;

    @JsonProperty
    @SerializedName("event_parameter")
    private String event_parameter;

    public int getCashbox_number() {
        return cashbox_number;
    }

    public String getCashbox_serial() {
        return cashbox_serial;
    }

    public String getDate() {
        return date;
    }

    public int getEvent_code() {
        return event_code;
    }

    public String getEvent_parameter() {
        return event_parameter;
    }

    public void setCashbox_number(int cashbox_number) {
        this.cashbox_number = cashbox_number;
    }

    public void setCashbox_serial(String cashbox_serial) {
        this.cashbox_serial = cashbox_serial;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public void setEvent_parameter(String event_parameter) {
        this.event_parameter = event_parameter;
    }
}
