/*
 * Holds one currency's report counters, pairing a count with a BigDecimal total for each operation
 * kind and keeping separate cash and cashless totals for sales. Every value is set by the
 * constructor and returned unchanged by its getter. Nothing here is computed, validated or copied,
 * so whether the totals agree with one another depends entirely on the code that builds the
 * object.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.facade;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;

import java.math.BigDecimal;

public final class ReportCounterFacade implements ReportCounter {
    private final String currency;

    /**
     * Counts are plain longs with no range check, so zero and negative values are stored as given.
     */
    private final long saleCount;
    private final BigDecimal saleSum;
    /**
     * The cash and cashless totals are stored next to saleSum rather than derived from it, and
     * nothing here checks that they add up to it.
     */
    private final BigDecimal saleCashlessSum;
    private final BigDecimal saleCashSum;

    private final long moneyBackCount;
    private final BigDecimal moneyBackSum;

    private final long depositCount;
    private final BigDecimal depositSum;

    private final long withdrawCount;
    private final BigDecimal withdrawSum;

    // Отмена документа
    private final long cancelCount;
    private final BigDecimal cancelSum;

    // Откат оплаты
    private final long rollbackCount;
    private final BigDecimal rollbackSum;

    // Коррекция
    private final long correctionCount;
    private final BigDecimal correctionSum;


    /**
     * The parameters come in pairs of an adjacent long count and BigDecimal sum, so swapping two
     * operation kinds still compiles; callers must keep exactly this order. Null sums are stored
     * as given and returned as null.
     */
    public ReportCounterFacade(String currency,
                               long saleCount, BigDecimal saleSum, BigDecimal saleCashlessSum, BigDecimal saleCashSum,
                               long moneyBackCount, BigDecimal moneyBackSum,
                               long depositCount, BigDecimal depositSum,
                               long withdrawCount, BigDecimal withdrawSum,
                               long cancelCount, BigDecimal cancelSum,
                               long rollbackCount, BigDecimal rollbackSum,
                               long correctionCount, BigDecimal correctionSum) {
        this.currency = currency;
        this.saleCount = saleCount;
        this.saleSum = saleSum;
        this.saleCashlessSum = saleCashlessSum;
        this.saleCashSum = saleCashSum;
        this.moneyBackCount = moneyBackCount;
        this.moneyBackSum = moneyBackSum;
        this.depositCount = depositCount;
        this.depositSum = depositSum;
        this.withdrawCount = withdrawCount;
        this.withdrawSum = withdrawSum;
        this.cancelCount = cancelCount;
        this.cancelSum = cancelSum;
        this.rollbackCount = rollbackCount;
        this.rollbackSum = rollbackSum;
        this.correctionCount = correctionCount;
        this.correctionSum = correctionSum;
    }

    /**
     * The getters hand back the stored references directly; BigDecimal is immutable, so callers
     * cannot change the counters through them.
     */
    @Override
    public long getCancelCount() {
        return cancelCount;
    }

    @Override
    public BigDecimal getCancelSum() {
        return cancelSum;
    }

    @Override
    public long getCorrectionCount() {
        return correctionCount;
    }

    @Override
    public BigDecimal getCorrectionSum() {
        return correctionSum;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public long getDepositCount() {
        return depositCount;
    }

    @Override
    public BigDecimal getDepositSum() {
        return depositSum;
    }

    @Override
    public long getMoneyBackCount() {
        return moneyBackCount;
    }

    @Override
    public BigDecimal getMoneyBackSum() {
        return moneyBackSum;
    }

    @Override
    public long getRollbackCount() {
        return rollbackCount;
    }

    @Override
    public BigDecimal getRollbackSum() {
        return rollbackSum;
    }

    @Override
    public BigDecimal getSaleCashSum() {
        return saleCashSum;
    }

    @Override
    public BigDecimal getSaleCashlessSum() {
        return saleCashlessSum;
    }

    @Override
    public long getSaleCount() {
        return saleCount;
    }

    @Override
    public BigDecimal getSaleSum() {
        return saleSum;
    }

    @Override
    public long getWithdrawCount() {
        return withdrawCount;
    }

    @Override
    public BigDecimal getWithdrawSum() {
        return withdrawSum;
    }
}
