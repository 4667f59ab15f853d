/*
 * Holds one sale as a Gson-mapped object. Each field's JSON key is fixed by @SerializedName, so
 * renaming a Java field leaves the wire format unchanged. The two long fields stay 0 when their
 * key is absent. The strings and the nested mode stay null when theirs are absent.
 */
package by.synoza.pks.client.ui.service;

import com.google.gson.annotations.SerializedName;

public class Sale {
    @SerializedName("ecr")
    private String ecr;
    @SerializedName("ern")
    private long ern;
    @SerializedName("message_id")
    private String message_id;
    @SerializedName("transaction_amount")
    private long transaction_amount;
    /**
     * Mapped from a nested JSON object under this key.
     */
    @SerializedName("transaction_mode")
    private TransactionMode transaction_mode;

    public String getEcr() {
        return ecr;
    }

    public long getErn() {
        return ern;
    }

    public String getMessage_id() {
        return message_id;
    }

    public long getTransaction_amount() {
        return transaction_amount;
    }

    public TransactionMode getTransaction_mode() {
        return transaction_mode;
    }

    public void setEcr(String ecr) {
        this.ecr = ecr;
    }

    public void setErn(long ern) {
        this.ern = ern;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setTransaction_amount(long transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public void setTransaction_mode(TransactionMode transaction_mode) {
        this.transaction_mode = transaction_mode;
    }
}
