/*
 * Deserialization target for a currency rate record. SerializedName maps Gson to capitalised keys
 * such as Cur_OfficialRate, while Jackson's JsonProperty has no value and so uses the Java field
 * names. Only the abbreviation and the official rate have getters.
 */
package by.synoza.pks.storage.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class CurrencyResponse {

    @JsonProperty
    @SerializedName("Cur_ID")
    private int curID;

    @JsonProperty
    @SerializedName("Date")
    private String date;

    @JsonProperty
    @SerializedName("Cur_Abbreviation")
    private String curAbbreviation;

    @JsonProperty
    @SerializedName("Cur_Scale")
    private int curScale;

    @JsonProperty
    @SerializedName("Cur_Name")
    private String curName;

    @JsonProperty
    @SerializedName("Cur_OfficialRate")
    private double curOfficialRate;

    public String getCurAbbreviation() {
        return curAbbreviation;
    }

    public double getCurOfficialRate() {
        return curOfficialRate;
    }
}
