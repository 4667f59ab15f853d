/*
 * Holds the data of a rollback cheque document: the number of the cheque being rolled back,
 * cashier, currency, fiscal number, document ID, timestamp, RRN and the total sum split into cash,
 * cashless and other parts. An instance is built with the rolled-back cheque number and then
 * filled through the chainable setCommonInfo, setFiscalInfo and setSumInfo, plus setRrn. Country
 * and document type are fixed to BY and ROLLBACK, and the payment method is derived from which
 * sums are positive. Parceling is handed to ParcelableHelper.
 */
package by.synoza.pks;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;

@SuppressLint("ParcelCreator")
public class RollbackUI implements ChequeDocument {

    private String cashier, currency, documentId, rrn, timestamp;
    private BigDecimal totalCashSum, totalCashlessSum, totalOtherSum, totalSum;
    private long documentNumber, rollbackingCheque;

    /**
     * Only rollbackingCheque is set here; the strings and sums stay null and documentNumber stays
     * 0 until the setters run.
     */
    public RollbackUI(long rollbackingCheque) {
        this.rollbackingCheque = rollbackingCheque;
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
        return DocumentType.ROLLBACK;
    }

    /**
     * Requires setSumInfo first, since all three part sums are compared against zero. Two or more
     * positive parts give MIXED, for example cash 10 and other 5; otherwise the single positive
     * part decides, and all parts zero or negative give CASH.
     */
    public PayMethod getPayMethod() {
        boolean cash = (totalCashSum.compareTo(BigDecimal.ZERO) > 0);
        boolean cashless = (totalCashlessSum.compareTo(BigDecimal.ZERO) > 0);
        boolean other = (totalOtherSum.compareTo(BigDecimal.ZERO) > 0);

        if (cash && cashless || cash && other || cashless && other)
            return PayMethod.MIXED;
        else if (cashless)
            return PayMethod.CASHLESS;
        else if (other)
            return PayMethod.OTHER;
        else
            return PayMethod.CASH;
    }

    public long getRollbackingCheque() {
        return rollbackingCheque;
    }

    public String getRrn() {
        return rrn;
    }

    public String getTimestamp() {
        return timestamp;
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

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    /**
     * Setters return this so they can be chained after the constructor.
     */
    public RollbackUI setCommonInfo(String cashier, String currency) {
        this.cashier = cashier;
        this.currency = currency;
        return this;
    }

    public RollbackUI setFiscalInfo(long documentNumber, String documentId, String timestamp) {
        this.documentNumber = documentNumber;
        this.documentId = documentId;
        this.timestamp = timestamp;
        return this;
    }

    public void setRrn(final String rrn) {
        this.rrn = rrn;
    }

    public RollbackUI setSumInfo(BigDecimal totalSum, BigDecimal totalCashSum, BigDecimal totalCashlessSum, BigDecimal totalOtherSum) {
        this.totalSum = totalSum;
        this.totalCashSum = totalCashSum;
        this.totalCashlessSum = totalCashlessSum;
        this.totalOtherSum = totalOtherSum;
        return this;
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
