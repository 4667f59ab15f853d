/*
 * Holds one cash-deposit cheque for the BY country as a plain data object, with field names mapped
 * for both Gson (@SerializedName) and Jackson (@JsonProperty). The constructor fixes cashier,
 * currency and amount, while document id, number and timestamp start as null or 0 and are filled
 * later through setters. Equality and hashing cover all six fields, and Parcel writing is handed
 * to ParcelableHelper rather than done field by field.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * No static CREATOR field is declared, so this suppresses the Android lint check that asks for
 * one.
 */
@SuppressLint("ParcelCreator")
public class AvDeposit implements ChequeDocument {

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

    /**
     * totalSum is parsed with new BigDecimal(String): null throws NullPointerException, text such
     * as "12,50" throws NumberFormatException, and "12.50" keeps its scale of 2.
     */
    public AvDeposit(String cashierId, String currency, String totalSum) {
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
        return DocumentType.DEPOSIT;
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

    /**
     * BigDecimal.equals compares scale too, so deposits built from "10.0" and "10.00" are not
     * equal even when every other field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvDeposit that = (AvDeposit) o;
        return documentNumber == that.documentNumber &&
                Objects.equals(documentId, that.documentId) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(cashier, that.cashier) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(totalSum, that.totalSum);
    }

    /**
     * Hashes exactly the six fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(documentId, documentNumber, timestamp, cashier, currency, totalSum);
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
