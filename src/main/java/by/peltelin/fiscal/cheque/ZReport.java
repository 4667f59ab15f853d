/*
 * Represents a Z report that can be parsed from a byte stream, written to one, or built through
 * setters and addCounter after the no-argument constructor. Read and write walk the same field
 * sequence: type byte, two int identifiers, the shift-open date and report date, two shorts, first
 * and last sale numbers, a counter count, and then each counter's currency with its count and sum
 * groups. Because the two sequences are identical, the output of write can be read back by the
 * stream constructor.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ZReport extends BaseDocument {

	private long cashRegisterId;
	/**
	 * Counters in stream order. Both addCounter and read append to this list, and getCounters
	 * hands out a read-only view of it.
	 */
	private List<ReportCounter> counters = new ArrayList<ReportCounter>();
	private Date date;
	private long firstSaleNumber;
	private long lastSaleNumber;
	private long number;
	private long salesCount;
	private Date shiftOpenDate;
	private long unp;

	/**
	 * Leaves numbers at zero, dates null and counters empty until the setters and addCounter fill
	 * them.
	 */
	public ZReport() {
	}

	public ZReport(final InputStream is) throws IOException, ParseException {
		read(is);
	}

	/**
	 * Appends without checking whether a counter with the same currency already exists.
	 */
	public void addCounter(final ReportCounter counter) {
		counters.add(counter);
	}

	public long getCashRegisterId() {
		return cashRegisterId;
	}

	public List<ReportCounter> getCounters() {
		return Collections.unmodifiableList(counters);
	}

	public Date getDate() {
		return date;
	}

	public long getFirstSaleNumber() {
		return firstSaleNumber;
	}

	public long getLastSaleNumber() {
		return lastSaleNumber;
	}

	public long getNumber() {
		return number;
	}

	public long getSalesCount() {
		return salesCount;
	}

	public Date getShiftOpenDate() {
		return shiftOpenDate;
	}

	@Override
	public int getType() {
		return Z_REPORT;
	}

	public long getUnp() {
		return unp;
	}

	protected void read(final InputStream is) throws IOException,
			ParseException {
		final BinaryReader reader = new BinaryReader(is);
		// Rejects a stream whose first byte is not the Z report type before any field is assigned.
		reader.readAndCheckType(Z_REPORT);
		unp = reader.nextInt();
		cashRegisterId = reader.nextInt();
		shiftOpenDate = reader.nextDate();
		date = reader.nextDate();
		number = reader.nextShort();
		salesCount = reader.nextShort();
		firstSaleNumber = reader.nextInt();
		lastSaleNumber = reader.nextInt();
		// Each counter is a currency, then a count with three sums for sales (total, cashless,
		// cash), then a count and one sum each for money back, deposit, withdraw, cancel, rollback
		// and correction.
		final long size = reader.nextSize();
		// Parsed counters are appended after any counters already in the list.
		for (int i = 0; i < size; i++) {
			final ReportCounter counter = new ReportCounter(
					reader.nextCurrency());
			counter.saleCount = reader.nextShort();
			counter.saleSum = reader.nextSum();
			counter.saleCashlessSum = reader.nextSum();
			counter.saleCashSum = reader.nextSum();
			counter.moneyBackCount = reader.nextShort();
			counter.moneyBackSum = reader.nextSum();
			counter.depositCount = reader.nextShort();
			counter.depositSum = reader.nextSum();
			counter.withdrawCount = reader.nextShort();
			counter.withdrawSum = reader.nextSum();
			counter.cancelCount = reader.nextShort();
			counter.cancelSum = reader.nextSum();
			counter.rollbackCount = reader.nextShort();
			counter.rollbackSum = reader.nextSum();
			counter.correctionCount = reader.nextShort();
			counter.correctionSum = reader.nextSum();
			counters.add(counter);
		}
	}

	public void setCashRegisterId(final long cashRegisterId) {
		this.cashRegisterId = cashRegisterId;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public void setFirstSaleNumber(final long firstSaleNumber) {
		this.firstSaleNumber = firstSaleNumber;
	}

	public void setLastSaleNumber(final long lastSaleNumber) {
		this.lastSaleNumber = lastSaleNumber;
	}

	public void setNumber(final long number) {
		this.number = number;
	}

	public void setSalesCount(final long salesCount) {
		this.salesCount = salesCount;
	}

	public void setShiftOpenDate(final Date shiftOpenDate) {
		this.shiftOpenDate = shiftOpenDate;
	}

	public void setUnp(final long unp) {
		this.unp = unp;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("ZReport [cashRegisterId=");
		builder.append(cashRegisterId);
		builder.append(", unp=");
		builder.append(unp);
		builder.append(", ");
		if (shiftOpenDate != null) {
			builder.append("shiftOpenDate=");
			builder.append(shiftOpenDate);
			builder.append(", ");
		}
		if (date != null) {
			builder.append("date=");
			builder.append(date);
			builder.append(", ");
		}
		builder.append("number=");
		builder.append(number);
		builder.append(", salesCount=");
		builder.append(salesCount);
		builder.append(", minSaleNumber=");
		builder.append(firstSaleNumber);
		builder.append(", maxSaleNumber=");
		builder.append(lastSaleNumber);
		builder.append(", ");
		if (counters != null) {
			builder.append("counters=");
			builder.append(counters);
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void write(final OutputStream os) throws IOException {
		// Mirrors read field for field, so any change to the width or order of an item here needs
		// the same change in read.
		os.write(Convert.toByte(getType()));
		os.write(Convert.toIntBytes(unp));
		os.write(Convert.toIntBytes(cashRegisterId));
		os.write(Convert.dateToBytes(shiftOpenDate));
		os.write(Convert.dateToBytes(date));
		os.write(Convert.toShortBytes(number));
		os.write(Convert.toShortBytes(salesCount));
		os.write(Convert.toIntBytes(firstSaleNumber));
		os.write(Convert.toIntBytes(lastSaleNumber));
		// The counter count goes through the same single-value conversion used for the type byte,
		// at the position where read calls nextSize.
		os.write(Convert.toByte(counters.size()));

		for (final ReportCounter counter : counters) {
			// The currency is written as a three-character string field, followed by the counter's
			// groups in the order read expects.
			os.write(Convert.stringToBytes(counter.getCurrency(), 3));
			os.write(Convert.toShortBytes(counter.getSaleCount()));
			os.write(Convert.sumToBytes(counter.getSaleSum()));
			os.write(Convert.sumToBytes(counter.getSaleCashlessSum()));
			os.write(Convert.sumToBytes(counter.getSaleCashSum()));
			os.write(Convert.toShortBytes(counter.getMoneyBackCount()));
			os.write(Convert.sumToBytes(counter.getMoneyBackSum()));
			os.write(Convert.toShortBytes(counter.getDepositCount()));
			os.write(Convert.sumToBytes(counter.getDepositSum()));
			os.write(Convert.toShortBytes(counter.getWithdrawCount()));
			os.write(Convert.sumToBytes(counter.getWithdrawSum()));
			os.write(Convert.toShortBytes(counter.getCancelCount()));
			os.write(Convert.sumToBytes(counter.getCancelSum()));
			os.write(Convert.toShortBytes(counter.getRollbackCount()));
			os.write(Convert.sumToBytes(counter.getRollbackSum()));
			os.write(Convert.toShortBytes(counter.getCorrectionCount()));
			os.write(Convert.sumToBytes(counter.getCorrectionSum()));
		}
	}

}
