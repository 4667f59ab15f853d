/*
 * Holds the data printed on a cash withdrawal cheque: the cashier, currency and total sum, plus
 * the copy flag, document id, number and timestamp. The public constructor fixes the cashier,
 * currency and total sum, which have no setters. The four fiscal values are assigned afterwards
 * through setters. The type is always WITHDRAW and the country BY, and both parcel methods
 * delegate to ParcelableHelper.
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
 * Silences the lint check that expects a static CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class WithdrawPrintCheque implements ChequeDocument {
    private boolean isCopy;

    private String cashier;
    private String currency;
    private String documentId;

    /**
     * Stays 0 until setDocumentNumber is called.
     */
    private long documentNumber;

    private String timestamp;

    private BigDecimal totalSum;

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        return DocumentType.WITHDRAW;
    }

    @NonNull
    @Override
    public Country getCountry() {
        return Country.BY;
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

    public String getTimestamp() {
        return timestamp;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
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

    /**
     * Leaves isCopy false, documentId and timestamp null and documentNumber 0 until the setters
     * run.
     */
    public WithdrawPrintCheque(String cashier, String currency, BigDecimal totalSum) {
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
}
