/*
 * Describes a rollback cheque for the BY country: the header fields, the total amount and the
 * number of the cheque being rolled back, plus a cash, cashless and other split of the amount. The
 * constructor fixes cashier, currency and total, while id, number, timestamp, the split and
 * rollbackingCheque are set later through setters. The three split amounts start at 0.00 and, like
 * rollbackingCheque, sit outside equals and hashCode. Parcel writing goes through
 * ParcelableHelper.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

@SuppressLint("ParcelCreator")
public class AvRollback implements ChequeDocument {

    @SerializedName("document_id")
    @JsonProperty
    private String documentId;
    @SerializedName("document_number")
    @JsonProperty
    private long documentNumber;
    @SerializedName("timestamp_at_utc")
    @JsonProperty
    private String timestamp;
    @SerializedName("cashier")
    @JsonProperty
    private String cashier;
    @SerializedName("currency")
    @JsonProperty
    private String currency;
    @SerializedName("sum")
    @JsonProperty
    private BigDecimal totalSum;
    @Expose(serialize = false, deserialize = false)
    @JsonProperty
    private BigDecimal cashSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    @Expose(serialize = false, deserialize = false)
    @JsonProperty
    private BigDecimal cashlessSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    @Expose(serialize = false, deserialize = false)
    @JsonProperty
    private BigDecimal otherSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    /**
     * Serialized as rollbacking_cheque, and stays 0 until setRollbackingCheque is called.
     */
    @SerializedName("rollbacking_cheque")
    @JsonProperty
    private long rollbackingCheque;

    public AvRollback(String cashierId, String currency, @NonNull String totalSum) {
        this.cashier = cashierId;
        this.currency = currency;
        this.totalSum = new BigDecimal(totalSum);
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Override
    public DocumentType getDocumentType() {
        return DocumentType.ROLLBACK;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCashierId() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public BigDecimal getCashSum() {
        return cashSum;
    }

    /**
     * Setters store the BigDecimal as passed, so a value without scale 2 (for example 5) replaces
     * the 0.00 default as it is.
     */
    public void setCashSum(BigDecimal cashSum) {
        this.cashSum = cashSum;
    }

    public BigDecimal getCashlessSum() {
        return cashlessSum;
    }

    public void setCashlessSum(BigDecimal cashlessSum) {
        this.cashlessSum = cashlessSum;
    }

    public BigDecimal getOtherSum() {
        return otherSum;
    }

    public void setOtherSum(BigDecimal otherSum) {
        this.otherSum = otherSum;
    }

    public long getRollbackingCheque() {
        return rollbackingCheque;
    }

    public void setRollbackingCheque(long rollbackingCheque) {
        this.rollbackingCheque = rollbackingCheque;
    }

    /**
     * Compares only the header and totalSum, so two rollbacks that differ just in the split
     * amounts or rollbackingCheque are equal. A totalSum built from "10.0" does not equal one
     * built from "10.00".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvRollback that = (AvRollback) o;
        return documentNumber == that.documentNumber &&
                Objects.equals(documentId, that.documentId) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(cashier, that.cashier) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(totalSum, that.totalSum);
    }

    /**
     * Hashes the same six fields that equals compares, so the split amounts and rollbackingCheque
     * never change the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(documentId, documentNumber, timestamp, cashier, currency,
                totalSum);
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

}
