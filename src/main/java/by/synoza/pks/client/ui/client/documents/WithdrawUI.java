/*
 * Holds one cash withdrawal for display, printing and parcelling. The constructor takes the
 * cashier, the currency and the amount. The document id, number and time strings start empty and
 * are filled in later through the setters. copy carries all of these fields over to a new
 * instance. equals and hashCode compare the same eight fields. The country is fixed to BY and the
 * document type to WITHDRAW. Parcel writing is handed to ParcelableHelper.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Silences the Android lint check that expects a static CREATOR field; this class declares none.
 */
@SuppressLint("ParcelCreator")
public class WithdrawUI implements ChequeDocument {

    private String documentId;
    private long documentNumber;
    private String timeWithoutDate;
    private String dateWithoutTime;
    private String timestamp;
    private String cashier;
    private String currency;
    private BigDecimal totalSum;

    public WithdrawUI(String cashier, String currency, BigDecimal totalSum) {
        this.cashier = cashier;
        this.currency = currency;
        // Only the amount is passed through ScaleFormatter.scaleMoney; the cashier and currency
        // are stored as given.
        this.totalSum = ScaleFormatter.scaleMoney(totalSum);
    }

    public static WithdrawUI copy(WithdrawUI copy) {
        // The amount goes back through the constructor, so scaleMoney is applied again to a value
        // it has already processed. The other five fields are then copied one by one.
        WithdrawUI withdrawUI = new WithdrawUI(copy.cashier, copy.currency, copy.totalSum);
        withdrawUI.documentId = copy.documentId;
        withdrawUI.documentNumber = copy.documentNumber;
        withdrawUI.timeWithoutDate = copy.timeWithoutDate;
        withdrawUI.dateWithoutTime = copy.dateWithoutTime;
        withdrawUI.timestamp = copy.timestamp;

        return withdrawUI;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, an instance of a subclass never
        // equals a plain WithdrawUI.
        if (o == null || getClass() != o.getClass()) return false;
        WithdrawUI that = (WithdrawUI) o;
        // Every field takes part. Two withdrawals with the same amount are therefore equal only if
        // their id, number and all three time strings also match, including both being unset.
        return documentNumber == that.documentNumber &&
                Objects.equals(documentId, that.documentId) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(timeWithoutDate, that.timeWithoutDate) &&
                Objects.equals(dateWithoutTime, that.dateWithoutTime) &&
                Objects.equals(cashier, that.cashier) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(totalSum, that.totalSum);
    }

    public String getCashier() {
        return cashier;
    }

    @Override
    @NonNull
    public Country getCountry() {
        return Country.BY;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDateWithoutTime() {
        return dateWithoutTime;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return DocumentType.WITHDRAW;
    }

    public String getTimeWithoutDate() {
        return timeWithoutDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps the two consistent.
        return Objects.hash(documentId, documentNumber, timestamp, timeWithoutDate, dateWithoutTime, cashier, currency, totalSum);
    }

    /**
     * The setters change fields that feed equals and hashCode. An instance already stored in a
     * hash-based collection will hash differently after any of them is called.
     */
    public void setDateWithoutTime(String dateWithoutTime) {
        this.dateWithoutTime = dateWithoutTime;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setTimeWithoutDate(String timeWithoutDate) {
        this.timeWithoutDate = timeWithoutDate;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // Both Parcelable methods pass this object to ParcelableHelper, so the parcel layout is
        // decided there and not in this class.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }

}
