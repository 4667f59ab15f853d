/*
 * Models a cash withdrawal cheque as a ChequeDocument with a single amount, serialized by Gson and
 * Jackson under the same header names the sale document uses. The constructor sets the cashier,
 * currency and amount. The document number, id and timestamp are assigned later through setters,
 * and all six fields take part in equality and hashing.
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

@SuppressLint("ParcelCreator")
public class AvWithdraw implements ChequeDocument {
    @SerializedName(value = "document_number")
    @JsonProperty
    private long documentNumber;

    @SerializedName(value = "document_id")
    @JsonProperty
    private String documentId;

    @SerializedName(value = "currency")
    @JsonProperty
    private String currency;

    @SerializedName(value = "timestamp_at_utc")
    @JsonProperty
    private String timestamp;

    @SerializedName(value = "cashier")
    @JsonProperty
    private String cashier;

    /**
     * Serialized as sum. It is parsed from text, and BigDecimal.equals also compares scale, so
     * withdrawals of "10" and "10.00" are unequal.
     */
    @SerializedName(value = "sum")
    @JsonProperty
    private BigDecimal totalSum;

    /**
     * Throws NumberFormatException if sum is not a valid decimal string; cashier and currency are
     * stored as given, null included.
     */
    public AvWithdraw(String cashierId, String currency, String sum) {
        cashier = cashierId;
        this.currency = currency;
        totalSum = new BigDecimal(sum);
    }

    public String getCashierId() {
        return cashier;
    }

    /**
     * Compares every field, including those set after construction, so two withdrawals of the same
     * amount match only when their numbers, ids and timestamps also agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AvWithdraw that = (AvWithdraw) o;

        if (documentNumber != that.documentNumber) return false;
        if (documentId != null ? !documentId.equals(that.documentId) : that.documentId != null)
            return false;
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
            return false;
        if (cashier != null ? !cashier.equals(that.cashier) : that.cashier != null) return false;
        if (!Objects.equals(currency, that.currency)) return false;
        return totalSum != null ? totalSum.equals(that.totalSum) : that.totalSum == null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, documentNumber, timestamp, cashier, currency, totalSum);
    }

    @Override
    public Country getCountry() {
        return Country.BY;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    /**
     * Type and country are constants, independent of the fields.
     */
    @Override
    public DocumentType getDocumentType() {
        return DocumentType.WITHDRAW;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setDocumentID(String documentID) {
        this.documentId = documentID;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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
