/*
 * Carries two string lists read from the JSON keys black and red, each with a getter and a setter.
 */
package by.synoza.pks.client.ui.network.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Printers {

    /**
     * A list stays null when its key is absent.
     */
    @JsonProperty
    @SerializedName("black")
    private List<String> listBlack;
    @JsonProperty
    @SerializedName("red")
    private List<String> listRed;

    public List<String> getListBlack() {
        return listBlack;
    }

    public List<String> getListRed() {
        return listRed;
    }

    /**
     * The caller's list is stored without copying, so later changes to it show through the getter.
     */
    public void setListBlack(List<String> listBlack) {
        this.listBlack = listBlack;
    }

    public void setListRed(List<String> listRed) {
        this.listRed = listRed;
    }
}
