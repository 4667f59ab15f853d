/*
 * Carries the data for a rollback cheque. Cashier, currency, total, rollbackingCheque, pay method
 * and copy flag come through the constructor, while the split sums, fiscal fields and bank
 * document number are set afterwards. Unlike the deposit and money-back classes, nearly every
 * field has a setter, so a constructed instance can be fully rewritten. Every instance reports
 * Country.BY and DocumentType.ROLLBACK, and parcel writing goes through ParcelableHelper.
 */
package by.synoza.pks.bel.pos.synoza.cheque;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;

/**
 * No CREATOR field is declared, so the Parcelable lint check is suppressed.
 */
@SuppressLint("ParcelCreator")
public class RollbackPrintCheque implements ChequeDocument {

    private BigDecimal totalSum;
    /**
     * Three split sums declared together; all stay null until setSumInfo sets them.
     */
    private BigDecimal totalCashSum, totalCashlessSum, totalOtherSum;
    private String cashier;
    private String currency;
    private long rollbackingCheque;
    private String documentId;
    private PayMethod method;
    private long documentNumber;
    private String timestamp;
    private boolean isCopy;

    /**
     * Null unless setBankDocumentNumber was called.
     */
    @Nullable
    private String bankDocumentNumber;

    /**
     * The isCopy argument is set here, unlike in DepositPrintCheque; documentId, timestamp and the
     * split sums stay null, and documentNumber stays 0, until their setters run.
     */
    public RollbackPrintCheque(String cashier, String currency, BigDecimal totalSum,
                               long rollbackingCheque, PayMethod method, boolean isCopy) {

        this.cashier = cashier;
        this.currency = currency;
        this.isCopy = isCopy;
        this.totalSum = totalSum;
        this.rollbackingCheque = rollbackingCheque;
        this.method = method;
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
        return DocumentType.ROLLBACK;
    }

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public long getDocumentNumber() {
        return documentNumber;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public BigDecimal getTotalCashSum() {
        return totalCashSum;
    }

    public BigDecimal getTotalCashlessSum() {
        return totalCashlessSum;
    }

    public BigDecimal getTotalOtherSum() {
        return totalOtherSum;
    }

    public String getCashier() {
        return cashier;
    }

    public String getCurrency() {
        return currency;
    }

    public long getRollbackingCheque() {
        return rollbackingCheque;
    }

    public PayMethod getMethod() {
        return method;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the total without touching the split sums, so the two can disagree afterwards.
     */
    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    /**
     * Sets all three split sums in one call; passing null for any of them clears that sum.
     */
    public void setSumInfo(BigDecimal totalCashSum, BigDecimal totalCashlessSum, BigDecimal totalOtherSum) {
        this.totalCashSum = totalCashSum;
        this.totalCashlessSum = totalCashlessSum;
        this.totalOtherSum = totalOtherSum;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setMethod(PayMethod method) {
        this.method = method;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Stored as a plain long and not checked against any other document number.
     */
    public void setRollbackingCheque(long rollbackingCheque) {
        this.rollbackingCheque = rollbackingCheque;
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


    @Nullable
    public String getBankDocumentNumber() {
        return bankDocumentNumber;
    }

    public void setBankDocumentNumber(@Nullable String bankDocumentNumber) {
        this.bankDocumentNumber = bankDocumentNumber;
    }
}
