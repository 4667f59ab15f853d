/*
 * Describes a rollback cheque with country BY, tied to the number of the cheque it reverses, which
 * is fixed at construction. Data arrives through fluent setters (setCommonInfo, setFiscalInfo,
 * setSumInfo, each returning this) plus plain setters for the bank receipt and RRN. getPayMethod
 * derives the payment kind from the three per-method sums, and parcelling is delegated to
 * ParcelableHelper.
 */
package by.synoza.pks.client.ui.client.documents;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.synoza.cheque.PayMethod;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;

@SuppressLint("ParcelCreator")
public class RollbackUI implements ChequeDocument {

    @Nullable
    private String bankReceipt;
    private String cashier;
    private String currency;
    private String documentId;
    private long documentNumber;
    private String rrn;
    private String timestamp;
    /**
     * All four sums start at BigDecimal.ZERO, so getPayMethod works before setSumInfo is called.
     * No money scaling is applied to them anywhere in this class.
     */
    private BigDecimal totalSum = BigDecimal.ZERO;
    private BigDecimal totalCashSum = BigDecimal.ZERO;
    private BigDecimal totalCashlessSum = BigDecimal.ZERO;
    private BigDecimal totalOtherSum = BigDecimal.ZERO;
    private long rollbackingCheque;

    public RollbackUI(long rollbackingCheque) {
        this.rollbackingCheque = rollbackingCheque;
    }

    public String getBankReceipt() {
        return bankReceipt;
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
     * A method counts as used only when its sum is strictly positive. Two or more used methods
     * give MIXED; a single used method is returned as itself; when none is used the result falls
     * back to CASH. Example: cash 0, cashless 5.00, other 3.00 gives MIXED; cash 0, cashless 0,
     * other 2.00 gives OTHER; all zero gives CASH.
     */
    public PayMethod getPayMethod() {
        boolean cash = totalCashSum.compareTo(BigDecimal.ZERO) > 0;
        boolean cashless = totalCashlessSum.compareTo(BigDecimal.ZERO) > 0;
        boolean other = totalOtherSum.compareTo(BigDecimal.ZERO) > 0;

        if ((cash && cashless) || (cash && other) || (cashless && other)) return PayMethod.MIXED;
        if (cashless) return PayMethod.CASHLESS;
        if (other) return PayMethod.OTHER;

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

    public void setBankReceipt(String bankReceipt) {
        this.bankReceipt = bankReceipt;
    }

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

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    /**
     * Stores the four values as given. Passing null for cash, cashless or other makes getPayMethod
     * throw NullPointerException on compareTo.
     */
    public RollbackUI setSumInfo(BigDecimal totalSum, BigDecimal totalCashSum, BigDecimal totalCashlessSum,
                                 BigDecimal totalOtherSum) {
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
