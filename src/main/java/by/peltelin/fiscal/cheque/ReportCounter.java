/*
 * Mutable tally of counts and money sums per operation kind (sales, money-back, deposits,
 * withdrawals, cancellations, rollbacks, corrections) in one currency. It has no parsing or
 * writing of its own. Values arrive through the setters or, because the fields are
 * package-private, by direct assignment from classes in the same package. Sums start at zero with
 * two decimal places, so a fresh counter reports zeros rather than nulls. Sale totals are kept
 * three ways: overall, cashless and cash.
 */
package by.peltelin.fiscal.cheque;

import java.math.BigDecimal;

public class ReportCounter {
	/**
	 * Counts start at 0 by default and are independent of the matching sums; nothing here keeps a
	 * count and its sum consistent.
	 */
	long cancelCount, correctionCount, depositCount, moneyBackCount,
		rollbackCount, saleCount, withdrawCount;
	
	/**
	 * Scale 2 matters when comparing: BigDecimal.equals treats 0.00 and 0 as different, so compare
	 * these values with compareTo. add keeps the larger scale, so 0.00 plus 1.5 gives 1.50.
	 */
	BigDecimal saleSum = new BigDecimal("0.00");
	/**
	 * Nothing here ties saleCashlessSum plus saleCashSum to saleSum; the code that fills the
	 * counter has to keep them in step.
	 */
	BigDecimal saleCashlessSum = new BigDecimal("0.00");
	BigDecimal saleCashSum = new BigDecimal("0.00");
	BigDecimal moneyBackSum = new BigDecimal("0.00");
	BigDecimal depositSum = new BigDecimal("0.00");
	BigDecimal withdrawSum = new BigDecimal("0.00");
	BigDecimal cancelSum = new BigDecimal("0.00");
	BigDecimal rollbackSum = new BigDecimal("0.00");
	BigDecimal correctionSum = new BigDecimal("0.00");
	/**
	 * Set only by the constructor or setCurrency, and it may be null, which toString tolerates.
	 */
	String currency;
	
	/**
	 * Sets only the currency; all counts and sums keep their zero starting values.
	 */
	public ReportCounter(String currency) {
		super();
		this.currency = currency;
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
	public long getDepositCount() {
		return depositCount;
	}
	public BigDecimal getDepositSum() {
		return depositSum;
	}
	public long getMoneyBackCount() {
		return moneyBackCount;
	}
	public BigDecimal getMoneyBackSum() {
		return moneyBackSum;
	}
	public long getRollbackCount() {
		return rollbackCount;
	}
	public BigDecimal getRollbackSum() {
		return rollbackSum;
	}
	public BigDecimal getSaleCashSum() {
		return saleCashSum;
	}
	public BigDecimal getSaleCashlessSum() {
		return saleCashlessSum;
	}
	public long getSaleCount() {
		return saleCount;
	}
	public BigDecimal getSaleSum() {
		return saleSum;
	}
	public long getWithdrawCount() {
		return withdrawCount;
	}
	public BigDecimal getWithdrawSum() {
		return withdrawSum;
	}
	/**
	 * Setters replace values without checks, so a null sum or a negative count is stored as given.
	 */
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
	public void setDepositCount(long depositCount) {
		this.depositCount = depositCount;
	}
	public void setDepositSum(BigDecimal depositSum) {
		this.depositSum = depositSum;
	}
	public void setMoneyBackCount(long moneyBackCount) {
		this.moneyBackCount = moneyBackCount;
	}
	public void setMoneyBackSum(BigDecimal moneyBackSum) {
		this.moneyBackSum = moneyBackSum;
	}
	public void setRollbackCount(long rollbackCount) {
		this.rollbackCount = rollbackCount;
	}
	public void setRollbackSum(BigDecimal rollbackSum) {
		this.rollbackSum = rollbackSum;
	}
	public void setSaleCashSum(BigDecimal saleCashSum) {
		this.saleCashSum = saleCashSum;
	}
	public void setSaleCashlessSum(BigDecimal saleCashlessSum) {
		this.saleCashlessSum = saleCashlessSum;
	}
	public void setSaleCount(long saleCount) {
		this.saleCount = saleCount;
	}
	public void setSaleSum(BigDecimal saleSum) {
		this.saleSum = saleSum;
	}
	public void setWithdrawCount(long withdrawCount) {
		this.withdrawCount = withdrawCount;
	}
	public void setWithdrawSum(BigDecimal withdrawSum) {
		this.withdrawSum = withdrawSum;
	}
	
	/**
	 * Counts are always printed, while currency and any sum set to null are left out together with
	 * their separator.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ReportCounter [");
		if (currency != null) {
			builder.append("currency=");
			builder.append(currency);
			builder.append(", ");
		}
		// Entries follow the order sale, money-back, deposit, withdraw, cancel, rollback,
		// correction, with each count before its sum.
		builder.append("saleCount=");
		builder.append(saleCount);
		builder.append(", ");
		if (saleSum != null) {
			builder.append("saleSum=");
			builder.append(saleSum);
			builder.append(", ");
		}
		if (saleCashlessSum != null) {
			builder.append("saleCashlessSum=");
			builder.append(saleCashlessSum);
			builder.append(", ");
		}
		if (saleCashSum != null) {
			builder.append("saleCashSum=");
			builder.append(saleCashSum);
			builder.append(", ");
		}
		builder.append("moneyBackCount=");
		builder.append(moneyBackCount);
		builder.append(", ");
		if (moneyBackSum != null) {
			builder.append("moneyBackSum=");
			builder.append(moneyBackSum);
			builder.append(", ");
		}
		builder.append("depositCount=");
		builder.append(depositCount);
		builder.append(", ");
		if (depositSum != null) {
			builder.append("depositSum=");
			builder.append(depositSum);
			builder.append(", ");
		}
		builder.append("withdrawCount=");
		builder.append(withdrawCount);
		builder.append(", ");
		if (withdrawSum != null) {
			builder.append("withdrawSum=");
			builder.append(withdrawSum);
			builder.append(", ");
		}
		builder.append("cancelCount=");
		builder.append(cancelCount);
		builder.append(", ");
		if (cancelSum != null) {
			builder.append("cancelSum=");
			builder.append(cancelSum);
			builder.append(", ");
		}
		builder.append("rollbackCount=");
		builder.append(rollbackCount);
		builder.append(", ");
		if (rollbackSum != null) {
			builder.append("rollbackSum=");
			builder.append(rollbackSum);
			builder.append(", ");
		}
		builder.append("correctionCount=");
		builder.append(correctionCount);
		builder.append(", ");
		if (correctionSum != null) {
			builder.append("correctionSum=");
			builder.append(correctionSum);
		}
		builder.append("]");
		return builder.toString();
	}
}
