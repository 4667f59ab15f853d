/*
 * Carries the data printed on a deposit cheque. The constructor fixes cashier, currency and
 * amount, and the fiscal fields (document id, number, timestamp, copy flag) are filled later
 * through setters. Country and document type are constant, so every instance reports Country.BY
 * and DocumentType.DEPOSIT. Parcel writing is handed to ParcelableHelper together with this
 * object.
 */
package by.synoza.pks.bel.pos.synoza.cheque;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;

/**
 * The class defines no CREATOR field, so the Android lint check that asks for one on Parcelable
 * types is suppressed here.
 */
@SuppressLint("ParcelCreator")
public class DepositPrintCheque implements ChequeDocument {

    private String cashier;
    private String documentId;
    private String currency;
    private BigDecimal totalSum;
    private long documentNumber;
    private String timestamp;
    private boolean isCopy;


    /**
     * Only cashier, currency and totalSum are set here; documentId and timestamp stay null,
     * documentNumber stays 0 and isCopy stays false until their setters run.
     */
    public DepositPrintCheque(String cashier, String currency, BigDecimal totalSum) {
        this.cashier = cashier;
        this.currency = currency;
        this.totalSum = totalSum;
    }

    @Override
    public int describeContents() {
        return ParcelableHelper.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableHelper.writeToParcel(this, parcel, flags);
    }

    @Override
    @NonNull
    public Country getCountry() {
        return Country.BY;
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return DocumentType.DEPOSIT;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    public String getCashier() {
        return cashier;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public boolean isCopy() {
        return isCopy;
    }
}
