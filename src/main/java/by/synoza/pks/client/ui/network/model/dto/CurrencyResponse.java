/*
 * Holds one currency rate record read from JSON with capitalized keys such as Cur_OfficialRate,
 * and exposes only the abbreviation and official rate to callers.
 */
package by.synoza.pks.client.ui.network.model.dto;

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
