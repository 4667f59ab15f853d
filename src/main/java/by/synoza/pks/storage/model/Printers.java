/*
 * Holds three string lists under the Gson keys black, orange and red. Jackson's JsonProperty has
 * no value, so for Jackson they are listBlack, listOrange and listRed. Each list stays null until
 * it is set or deserialized. The getters return the stored list itself, so changes made through a
 * getter change this object.
 */
package by.synoza.pks.storage.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Printers {

    @JsonProperty
    @SerializedName("black")
    private List<String> listBlack;

    @JsonProperty
    @SerializedName("orange")
    private List<String> listOrange;

    @JsonProperty
    @SerializedName("red")
    private List<String> listRed;


    public List<String> getListBlack() {
        return listBlack;
    }

    public List<String> getListOrange() {
        return listOrange;
    }

    public List<String> getListRed() {
        return listRed;
    }

    public void setListBlack(List<String> listBlack) {
        this.listBlack = listBlack;
    }

    public void setListOrange(List<String> listOrange) {
        this.listOrange = listOrange;
    }

    public void setListRed(List<String> listRed) {
        this.listRed = listRed;
    }
}
