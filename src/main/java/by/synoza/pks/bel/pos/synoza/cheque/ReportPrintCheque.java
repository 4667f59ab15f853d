/*
 * Holds the figures printed on a shift report: fiscal id and number, shift open and close
 * timestamps, sale document count and range, a total, a base currency and a list of per-currency
 * breakdowns. The document type comes from the constructor instead of being a constant as in the
 * other cheque classes here. Fields start as empty strings, zeros and 0.00 amounts, and
 * setFiscalInfo, setBaseSaleInfo and addCurrencyReport fill them in any order. CurrencyReport
 * groups a count and a sum per operation kind for one currency.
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
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class ReportPrintCheque implements ChequeDocument {

    /**
     * Defaults to an empty string rather than null, so getDocumentId never returns null before
     * setDocumentID or setFiscalInfo runs.
     */
    private String documentID = "";
    private DocumentType type;
    /**
     * Returned by getDocumentNumber; stays 0 until setFiscalInfo.
     */
    private long reportNumeber = 0;
    private String openShiftTimestamp = "";
    private String closeShiftTimestamp = "";
    private long amounSaletDoc = 0;
    private long firstSaleDoc = 0;
    private long lastSaleDoc = 0;
    /**
     * ZERO with scale 2 is 0.00, so an unset total keeps two decimal places; setBaseSaleInfo
     * replaces it with whatever scale the caller passes.
     */
    private BigDecimal totalSum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
    /**
     * Used until setBaseCurrency is called; each CurrencyReport carries its own currency
     * independently of this one.
     */
    private String baseCurrency = "BYN";
    private boolean isCopy = false;
    /**
     * Created in the constructor and never reassigned, so it is not null; entries keep the order
     * of addCurrencyReport calls and duplicates are kept.
     */
    private List<CurrencyReport> reportList;

    /**
     * The caller picks the document type; the two timestamps are stored as given and every other
     * field keeps its default.
     */
    public ReportPrintCheque(@NonNull DocumentType type, String openShiftTimestamp, String closeShiftTimestamp) {
        this.type = type;
        this.openShiftTimestamp = openShiftTimestamp;
        this.closeShiftTimestamp = closeShiftTimestamp;
        reportList = new ArrayList<>();
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public boolean isCopy() {
        return isCopy;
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

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        // Returns whatever type the constructor received rather than a constant.
        return type;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    @Override
    public String getDocumentId() {
        return documentID;
    }

    @Override
    public long getDocumentNumber() {
        return reportNumeber;
    }

    public String getOpenShiftTimestamp() {
        return openShiftTimestamp;
    }

    /**
     * Returns closeShiftTimestamp; the getter's name differs from the field's.
     */
    public String getCloseReportTimestamp() {
        return closeShiftTimestamp;
    }

    public long getAmounSaletDoc() {
        return amounSaletDoc;
    }

    public long getFirstSaleDoc() {
        return firstSaleDoc;
    }

    public long getLastSaleDoc() {
        return lastSaleDoc;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    /**
     * Returns the live list, so callers can add or remove entries without going through
     * addCurrencyReport.
     */
    public List<CurrencyReport> getReportList() {
        return reportList;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void addCurrencyReport(CurrencyReport currencyReport) {
        reportList.add(currencyReport);
    }

    /**
     * Sets id and number together; calling it again overwrites both.
     */
    public void setFiscalInfo(String documentID, long reportNumeber) {
        this.documentID = documentID;
        this.reportNumeber = reportNumeber;
    }

    /**
     * Stores the count, the first and last sale document numbers and the total as given; nothing
     * ties the count to the range, so first 5, last 9 with count 3 is accepted.
     */
    public void setBaseSaleInfo(long amounSaletDoc, long firstSaleDoc, long lastSaleDoc, BigDecimal totalSum) {
        this.firstSaleDoc = firstSaleDoc;
        this.lastSaleDoc = lastSaleDoc;
        this.amounSaletDoc = amounSaletDoc;
        this.totalSum = totalSum;
    }

    /**
     * Per-currency breakdown: each operation kind (sale, money back, deposit, withdraw, rollback,
     * cancel, correction) has a count and a sum, starting at 0 and 0.00; sales also split into
     * cash and cashless sums.
     */
    public static class CurrencyReport {

        private long amountSale = 0;
        private String currency = "BYN";
        private BigDecimal totalSumSale = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private BigDecimal cashSumSale = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private BigDecimal cashlessSumSale = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountMoneyBack = 0;
        private BigDecimal sumMoneyBack = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountDeposit = 0;
        private BigDecimal sumDeposit = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountWithdraw = 0;
        private BigDecimal sumWithdraw = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountRollback = 0;
        private BigDecimal sumRollback = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountCancel = 0;
        private BigDecimal sumCancel = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        private long amountCorrection = 0;
        private BigDecimal sumCorrection = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);


        /**
         * The currency argument replaces the "BYN" initializer, since this is the only
         * constructor; passing null leaves the currency null.
         */
        public CurrencyReport(String currency) {
            this.currency = currency;
        }

        /**
         * Each set method overwrites its group of values rather than adding to it; calling
         * setSaleInfo twice keeps only the second call's figures.
         */
        public void setSaleInfo(long amountSale, BigDecimal totalSumSale, BigDecimal cashSumSale, BigDecimal cashlessSumSale) {
            this.amountSale = amountSale;
            this.totalSumSale = totalSumSale;
            this.cashSumSale = cashSumSale;
            this.cashlessSumSale = cashlessSumSale;
        }

        public void setMoneyBackInfo(long amountMoneyBack, BigDecimal sumMoneyBack) {
            this.amountMoneyBack = amountMoneyBack;
            this.sumMoneyBack = sumMoneyBack;
        }

        public void setDepositInfo(long amountDeposit, BigDecimal sumDeposit) {
            this.amountDeposit = amountDeposit;
            this.sumDeposit = sumDeposit;
        }

        public void setWithdrawInfo(long amountWithdraw, BigDecimal sumWithdraw) {
            this.amountWithdraw = amountWithdraw;
            this.sumWithdraw = sumWithdraw;
        }

        public void setRollbackInfo(long amountRollback, BigDecimal sumRollback) {
            this.amountRollback = amountRollback;
            this.sumRollback = sumRollback;
        }

        public void setCancelInfo(long amountCancel, BigDecimal sumCancel) {
            this.amountCancel = amountCancel;
            this.sumCancel = sumCancel;
        }

        public void setCorrectionInfo(long amountCorrection, BigDecimal sumCorrection) {
            this.amountCorrection = amountCorrection;
            this.sumCorrection = sumCorrection;
        }


        public long getAmountSale() {
            return amountSale;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getTotalSumSale() {
            return totalSumSale;
        }

        public BigDecimal getCashSumSale() {
            return cashSumSale;
        }

        public BigDecimal getCashlessSumSale() {
            return cashlessSumSale;
        }

        public long getAmountMoneyBack() {
            return amountMoneyBack;
        }

        public BigDecimal getSumMoneyBack() {
            return sumMoneyBack;
        }

        public long getAmountDeposit() {
            return amountDeposit;
        }

        public BigDecimal getSumDeposit() {
            return sumDeposit;
        }

        public long getAmountWithdraw() {
            return amountWithdraw;
        }

        public BigDecimal getSumWithdraw() {
            return sumWithdraw;
        }

        public long getAmountRollback() {
            return amountRollback;
        }

        public BigDecimal getSumRollback() {
            return sumRollback;
        }

        public long getAmountCancel() {
            return amountCancel;
        }

        public BigDecimal getSumCancel() {
            return sumCancel;
        }

        public long getAmountCorrection() {
            return amountCorrection;
        }

        public BigDecimal getSumCorrection() {
            return sumCorrection;
        }
    }
}
