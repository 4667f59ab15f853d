/*
 * Maps the nested transaction mode object; no_receipts is a Boolean, so it stays null when the key
 * is absent.
 */
package by.synoza.pks.client.ui.service;

import com.google.gson.annotations.SerializedName;

public class TransactionMode {
    @SerializedName("no_receipts")
    private Boolean no_receipts;

    public Boolean getNo_receipts() {
        return no_receipts;
    }

    public void setNo_receipts(Boolean no_receipts) {
        this.no_receipts = no_receipts;
    }
}
