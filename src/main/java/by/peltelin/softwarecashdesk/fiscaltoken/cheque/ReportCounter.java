/*
 * Read-only shift figures for one currency: a long count and a BigDecimal sum for each operation
 * kind. Sales also have separate cash and cashless sums.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import java.math.BigDecimal;

/**
 * Shift counters of one currency.
 */
public interface ReportCounter {

	long getCancelCount();

	BigDecimal getCancelSum();

	long getCorrectionCount();

	BigDecimal getCorrectionSum();

	String getCurrency();

	long getDepositCount();

	BigDecimal getDepositSum();

	long getMoneyBackCount();

	BigDecimal getMoneyBackSum();

	long getRollbackCount();

	BigDecimal getRollbackSum();

	BigDecimal getSaleCashSum();

	BigDecimal getSaleCashlessSum();

	long getSaleCount();

	BigDecimal getSaleSum();

	long getWithdrawCount();

	BigDecimal getWithdrawSum();
}
