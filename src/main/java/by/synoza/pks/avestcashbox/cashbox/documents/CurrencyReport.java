/*
 * Holds the per-currency totals of a Z-report: counts and sums for sales, split into cash and
 * cashless, and for money-back, deposit, withdraw, rollback, correction and cancel operations.
 * AvZReport builds one per ReportCounter through the copying constructor, while deserializers use
 * the empty constructor and setters. equals and hashCode use the same thirteen fields and leave
 * out the correction and cancel counts and sums.
 */
package by.synoza.pks.avestcashbox.cashbox.documents;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class CurrencyReport {

    @JsonProperty
    @SerializedName("currency")
    private String currency;

    @JsonProperty
    @SerializedName("sale_count")
    private long saleCount;

    /**
     * The Gson key for this sum field is total_sale_count, and renaming it would change the key
     * under which existing serialized data is read.
     */
    @JsonProperty
    @SerializedName("total_sale_count")
    private BigDecimal totalSaleSum;

    @JsonProperty
    @SerializedName("total_cashless_sum")
    private BigDecimal totalCashlessSum;

    @JsonProperty
    @SerializedName("total_cash_sum")
    private BigDecimal totalCashSum;

    @JsonProperty
    @SerializedName("money_back_count")
    private long moneybackCount;

    @JsonProperty
    @SerializedName("money_back_sum")
    private BigDecimal moneybackSum;

    @JsonProperty
    @SerializedName("deposit_count")
    private long depositCount;

    @JsonProperty
    @SerializedName("deposit_sum")
    private BigDecimal depositSum;

    @JsonProperty
    @SerializedName("withdraw_count")
    private long withdrawCount;

    @JsonProperty
    @SerializedName("withdraw_sum")
    private BigDecimal withdrawSum;

    @JsonProperty
    @SerializedName("rollback_count")
    private long rollbackCount;

    @JsonProperty
    @SerializedName("rollback_sum")
    private BigDecimal rollbackSum;

    @JsonProperty
    @SerializedName("correction_count")
    private long correctionCount;

    @JsonProperty
    @SerializedName("correction_sum")
    private BigDecimal correctionSum;

    @JsonProperty
    @SerializedName("cancel_count")
    private long cancelCount;

    @JsonProperty
    @SerializedName("cancel_sum")
    private BigDecimal cancelSum;

    /**
     * Used by deserializers; each BigDecimal stays null and each count zero until it is set.
     */
    @SuppressWarnings("unused")
    public CurrencyReport() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CurrencyReport that = (CurrencyReport) o;

        // correctionCount and cancelCount are never compared, so two reports differing only there
        // are equal.
        if (saleCount != that.saleCount) return false;
        if (moneybackCount != that.moneybackCount) return false;
        if (depositCount != that.depositCount) return false;
        if (withdrawCount != that.withdrawCount) return false;
        if (rollbackCount != that.rollbackCount) return false;
        if (!Objects.equals(currency, that.currency)) return false;
        // BigDecimal.equals also compares scale, so sums of 1.0 and 1.00 make two reports unequal
        // although the values match numerically; a null sum equals only another null sum.
        if (totalSaleSum != null ? !totalSaleSum.equals(that.totalSaleSum) : that.totalSaleSum != null)
            return false;
        if (totalCashlessSum != null ? !totalCashlessSum.equals(that.totalCashlessSum) : that.totalCashlessSum != null)
            return false;
        if (totalCashSum != null ? !totalCashSum.equals(that.totalCashSum) : that.totalCashSum != null)
            return false;
        if (moneybackSum != null ? !moneybackSum.equals(that.moneybackSum) : that.moneybackSum != null)
            return false;
        if (depositSum != null ? !depositSum.equals(that.depositSum) : that.depositSum != null)
            return false;
        if (withdrawSum != null ? !withdrawSum.equals(that.withdrawSum) : that.withdrawSum != null)
            return false;
        // correctionSum and cancelSum are left out of equality, in line with hashCode.
        return rollbackSum != null ? rollbackSum.equals(that.rollbackSum) : that.rollbackSum == null;
    }

    @Override
    public int hashCode() {
        // The same thirteen fields that equals compares are hashed, so equal reports get equal
        // hashes; BigDecimal.hashCode depends on scale just as BigDecimal.equals does.
        return Objects.hash(currency, saleCount, moneybackCount, depositCount, withdrawCount,
                rollbackCount, totalSaleSum, totalCashlessSum, totalCashSum, moneybackSum,
                depositSum, withdrawSum, rollbackSum);
    }

    public long getCancelCount() {
        return cancelCount;
    }

    public BigDecimal getCancelSum() {
        return cancelSum;
    }

    public long getCorrectionCount() {
        return correctionCount;
    }

    public BigDecimal getCorrectionSum() {
        return correctionSum;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Each getter and setter named with Amount reads or writes a long count field, such as
     * depositCount here, while the Sum accessors hold the BigDecimal totals.
     */
    public long getDepositAmount() {
        return depositCount;
    }

    public BigDecimal getDepositSum() {
        return depositSum;
    }

    public long getMoneybackAmount() {
        return moneybackCount;
    }

    public BigDecimal getMoneybackSum() {
        return moneybackSum;
    }

    public long getRollbackAmount() {
        return rollbackCount;
    }

    public BigDecimal getRollbackSum() {
        return rollbackSum;
    }

    public long getSaleAmount() {
        return saleCount;
    }

    /**
     * The cash and cashless parts are stored apart from totalSaleSum, and this class never checks
     * that they add up to it.
     */
    public BigDecimal getSaleCashSum() {
        return totalCashSum;
    }

    public BigDecimal getSaleCashlessSum() {
        return totalCashlessSum;
    }

    public BigDecimal getSaleTotalSum() {
        return totalSaleSum;
    }

    public long getWithdrawAmount() {
        return withdrawCount;
    }

    public BigDecimal getWithdrawSum() {
        return withdrawSum;
    }

    public void setCancelCount(long cancelCount) {
        this.cancelCount = cancelCount;
    }

    public void setCancelSum(BigDecimal cancelSum) {
        this.cancelSum = cancelSum;
    }

    public void setCorrectionCount(long correctionCount) {
        this.correctionCount = correctionCount;
    }

    public void setCorrectionSum(BigDecimal correctionSum) {
        this.correctionSum = correctionSum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepositAmount(long depositCount) {
        this.depositCount = depositCount;
    }

    public void setDepositSum(BigDecimal depositSum) {
        this.depositSum = depositSum;
    }

    public void setMoneybackAmount(long moneybackCount) {
        this.moneybackCount = moneybackCount;
    }

    public void setMoneybackSum(BigDecimal moneybackSum) {
        this.moneybackSum = moneybackSum;
    }

    public void setRollbackAmount(long rollbackCount) {
        this.rollbackCount = rollbackCount;
    }

    public void setRollbackSum(BigDecimal rollbackSum) {
        this.rollbackSum = rollbackSum;
    }

    public void setSaleAmount(long saleCount) {
        this.saleCount = saleCount;
    }

    public void setSaleCashSum(BigDecimal totalCashSum) {
        this.totalCashSum = totalCashSum;
    }

    public void setSaleCashlessSum(BigDecimal totalCashlessSum) {
        this.totalCashlessSum = totalCashlessSum;
    }

    public void setSaleTotalSum(BigDecimal totalSaleSum) {
        this.totalSaleSum = totalSaleSum;
    }

    public void setWithdrawAmount(long withdrawCount) {
        this.withdrawCount = withdrawCount;
    }

    public void setWithdrawSum(BigDecimal withdrawSum) {
        this.withdrawSum = withdrawSum;
    }

    /**
     * Copies each field from the counter one by one without conversion, storing whatever the
     * counter returns, null sums included.
     */
    public CurrencyReport(ReportCounter counter) {
        currency = counter.getCurrency();
        saleCount = counter.getSaleCount();
        totalSaleSum = counter.getSaleSum();
        totalCashlessSum = counter.getSaleCashlessSum();
        totalCashSum = counter.getSaleCashSum();
        moneybackCount = counter.getMoneyBackCount();
        moneybackSum = counter.getMoneyBackSum();
        depositCount = counter.getDepositCount();
        depositSum = counter.getDepositSum();
        withdrawCount = counter.getWithdrawCount();
        withdrawSum = counter.getWithdrawSum();
        rollbackCount = counter.getRollbackCount();
        rollbackSum = counter.getRollbackSum();
        correctionCount = counter.getCorrectionCount();
        correctionSum = counter.getCorrectionSum();
        cancelCount = counter.getCancelCount();
        cancelSum = counter.getCancelSum();
    }

}
