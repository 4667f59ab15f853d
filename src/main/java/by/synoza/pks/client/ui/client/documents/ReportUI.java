/*
 * Holds the per-shift report figures for a cheque document: sale document counters plus a list of
 * per-currency breakdowns, each a CurrencyReport of operation counts and money sums. Concrete
 * subclasses supply the country, document id, number and type. Parcelling is handed to
 * ParcelableHelper together with this instance. CurrencyReport objects are copied on the way in
 * and on the way out, so the list inside a report changes only through addCurrencyReport. Every
 * sum in a CurrencyReport passes through ScaleFormatter.scaleMoney, both at construction and in
 * each setter.
 */
package by.synoza.pks.client.ui.client.documents;

import android.os.Parcel;

import androidx.annotation.NonNull;

import by.synoza.pks.client.ui.utils.ScaleFormatter;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.Country;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.utils.ParcelableHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the four ChequeDocument identity getters abstract. Sale totals default to 0 and the
 * open-shift timestamp to null until their setters are called.
 */
public abstract class ReportUI implements ChequeDocument {
    public final static String NO_DOCUMENT_ID = "";

    private long firstSaleDoc;
    private long lastSaleDoc;
    private long amountSaleDoc;
    /**
     * Owned list of defensive copies; it is never handed out directly.
     */
    private List<CurrencyReport> reports;
    private String openShiftTimestamp;
    private String baseCurrency;

    public ReportUI(String baseCurrency) {
        this.baseCurrency = baseCurrency;
        reports = new ArrayList<>();
    }

    /**
     * Stores a copy, so later changes to the caller's report do not reach this one. A null
     * argument fails inside copy with a NullPointerException when it reads origin.currency.
     */
    public void addCurrencyReport(CurrencyReport report) {
        reports.add(CurrencyReport.copy(report));
    }

    public long getAmountSaleDoc() {
        return amountSaleDoc;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public long getFirstSaleDoc() {
        return firstSaleDoc;
    }

    public long getLastSaleDoc() {
        return lastSaleDoc;
    }

    public String getOpenShiftTimestamp() {
        return openShiftTimestamp;
    }

    /**
     * Builds a fresh list of fresh copies on every call, so editing the result or the reports in
     * it leaves this report unchanged. The list is empty if nothing was added.
     */
    public List<CurrencyReport> getReports() {
        List<CurrencyReport> result = new ArrayList<>();
        for (CurrencyReport report : reports) result.add(CurrencyReport.copy(report));
        return result;
    }

    public void setOpenShiftTimestamp(String openShiftTimestamp) {
        this.openShiftTimestamp = openShiftTimestamp;
    }

    /**
     * Argument order is count, then first and last document numbers; all three are overwritten
     * together.
     */
    public void setTotalSaleInfo(long amount, long firstDoc, long lastDoc) {
        amountSaleDoc = amount;
        firstSaleDoc = firstDoc;
        lastSaleDoc = lastDoc;
    }

    @Override
    public int describeContents() {
        // Delegates to ParcelableHelper with this instance, as writeToParcel does.
        return ParcelableHelper.describeContents(this);
    }

    @Override
    @NonNull
    public abstract Country getCountry();

    @Override
    public abstract String getDocumentId();

    @Override
    public abstract long getDocumentNumber();

    @Override
    @NonNull
    public abstract DocumentType getDocumentType();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeToParcel(this, dest, flags);
    }



    /**
     * Counts and sums for one currency. Each operation kind pairs a long counter with a BigDecimal
     * sum, and sales carry three sums: total, cash and cashless.
     */
    public static class CurrencyReport {
        private BigDecimal cashSumSale;
        private BigDecimal cashlessSumSale;
        private long amountCancel;
        private long amountCorrection;
        private long amountDeposit;
        private long amountMoneyBack;
        private long amountRollback;
        private long amountSale;
        private long amountWithdraw;
        private String currency;
        private BigDecimal sumCancel;
        private BigDecimal sumCorrection;
        private BigDecimal sumDeposit;
        private BigDecimal sumMoneyBack;
        private BigDecimal sumRollback;
        private BigDecimal totalSumSale;
        private BigDecimal sumWithdraw;

        public CurrencyReport(String currency) {
            this.currency = currency;
            // The chained assignment gives all nine sums the same scaled zero object, which is
            // harmless because BigDecimal is immutable. Counters start at 0 from field defaults.
            cashSumSale = cashlessSumSale = sumCancel = sumCorrection = sumDeposit =
                    sumMoneyBack = sumRollback = totalSumSale = sumWithdraw = ScaleFormatter.scaleMoney(BigDecimal.ZERO);
        }

        /**
         * Rebuilds through the public setters rather than copying fields, so every sum is run
         * through scaleMoney once more. Currency comes from the constructor, and all seven
         * counters and nine sums are carried over.
         */
        public static CurrencyReport copy(CurrencyReport origin) {
            CurrencyReport result = new CurrencyReport(origin.currency);

            result.setCancelInfo(origin.amountCancel, origin.sumCancel);
            result.setCorrectionInfo(origin.amountCorrection, origin.sumCorrection);
            result.setDepositInfo(origin.amountDeposit, origin.sumDeposit);
            result.setSaleInfo(origin.amountSale, origin.totalSumSale,
                    origin.cashSumSale, origin.cashlessSumSale);
            result.setMoneyBackInfo(origin.amountMoneyBack, origin.sumMoneyBack);
            result.setWithdrawInfo(origin.amountWithdraw, origin.sumWithdraw);
            result.setRollbackInfo(origin.amountRollback, origin.sumRollback);

            return result;
        }

        public long getCancelAmount() {
            return amountCancel;
        }

        public BigDecimal getCancelSum() {
            return sumCancel;
        }

        public long getCorrectionAmount() {
            return amountCorrection;
        }

        public BigDecimal getCorrectionSum() {
            return sumCorrection;
        }

        public String getCurrency() {
            return currency;
        }

        public long getDepositAmount() {
            return amountDeposit;
        }

        public BigDecimal getDepositSum() {
            return sumDeposit;
        }

        public long getMoneybackAmount() {
            return amountMoneyBack;
        }

        public BigDecimal getMoneybackSum() {
            return sumMoneyBack;
        }

        public long getRollbackAmount() {
            return amountRollback;
        }

        public BigDecimal getRollbackSum() {
            return sumRollback;
        }

        public long getSaleAmount() {
            return amountSale;
        }

        public BigDecimal getSaleCashSum() {
            return cashSumSale;
        }

        public BigDecimal getSaleCashlessSum() {
            return cashlessSumSale;
        }

        public BigDecimal getSaleTotalSum() {
            return totalSumSale;
        }

        public long getWithdrawAmount() {
            return amountWithdraw;
        }

        public BigDecimal getWithdrawSum() {
            return sumWithdraw;
        }

        /**
         * Each setXInfo method replaces both the counter and the sum of one operation kind; the
         * sum is scaled and the count is stored as given.
         */
        public void setCancelInfo(long amount, BigDecimal sum) {
            amountCancel = amount;
            sumCancel = ScaleFormatter.scaleMoney(sum);
        }

        public void setCorrectionInfo(long amount, BigDecimal sum) {
            amountCorrection = amount;
            sumCorrection = ScaleFormatter.scaleMoney(sum);
        }

        public void setDepositInfo(long amount, BigDecimal sum) {
            amountDeposit = amount;
            sumDeposit = ScaleFormatter.scaleMoney(sum);
        }

        public void setMoneyBackInfo(long amount, BigDecimal sum) {
            amountMoneyBack = amount;
            sumMoneyBack = ScaleFormatter.scaleMoney(sum);
        }

        public void setRollbackInfo(long amount, BigDecimal sum) {
            amountRollback = amount;
            sumRollback = ScaleFormatter.scaleMoney(sum);
        }

        /**
         * The three sums are scaled independently; nothing here checks that cash plus cashless
         * equals the total.
         */
        public void setSaleInfo(long amount, BigDecimal totalSum, BigDecimal cash,
                                BigDecimal cashless) {
            amountSale = amount;
            totalSumSale = ScaleFormatter.scaleMoney(totalSum);
            cashSumSale = ScaleFormatter.scaleMoney(cash);
            cashlessSumSale = ScaleFormatter.scaleMoney(cashless);
        }

        public void setWithdrawInfo(long amount, BigDecimal sum) {
            amountWithdraw = amount;
            sumWithdraw = ScaleFormatter.scaleMoney(sum);
        }
    }
}
