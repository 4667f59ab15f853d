/*
 * Parses an X report from a byte stream into read-only fields: identifiers, the shift-open date,
 * report number, sales count, first and last sale numbers, and a list of per-currency counters.
 * There is no write method and there are no setters, so an instance only ever comes from parsing.
 * The field layout follows ZReport's, except that where ZReport reads a second date this code
 * skips six bytes.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class XReport {

	private long cashRegisterId;
	/**
	 * Filled by read in stream order and exposed only as a read-only view.
	 */
	private List<ReportCounter> counters = new ArrayList<>();
	private long firstSaleNumber;
	private long lastSaleNumber;
	private long number;
	private long salesCount;
	private Date shiftOpenDate;
	private long unp;

	public XReport(final InputStream is) throws IOException, ParseException {
		read(is);
	}

	public long getCashRegisterId() {
		return cashRegisterId;
	}

	public List<ReportCounter> getCounters() {
		return Collections.unmodifiableList(counters);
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

	public long getUnp() {
		return unp;
	}

	protected void read(final InputStream is) throws IOException,
			ParseException {
		final BinaryReader reader = new BinaryReader(is);
		// Type code 20 is checked before any field is read, so a stream of any other document type
		// fails here.
		reader.readAndCheckType(20);
		unp = reader.nextInt();
		cashRegisterId = reader.nextInt();
		shiftOpenDate = reader.nextDate();
		// Skips six bytes that are not stored.
		reader.next(6);
		number = reader.nextShort();
		salesCount = reader.nextShort();
		firstSaleNumber = reader.nextInt();
		lastSaleNumber = reader.nextInt();
		// Counter count. Each counter is a currency, then a count with three sums for sales
		// (total, cashless, cash), then a count and one sum for each of money back, deposit,
		// withdraw, cancel, rollback and correction.
		final long size = reader.nextSize();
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

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("XReport [cashRegisterId=");
		builder.append(cashRegisterId);
		builder.append(", unp=");
		builder.append(unp);
		builder.append(", ");
		if (shiftOpenDate != null) {
			builder.append("shiftOpenDate=");
			builder.append(shiftOpenDate);
			builder.append(", ");
		}
		builder.append("number=");
		builder.append(number);
		builder.append(", salesCount=");
		builder.append(salesCount);
		// The first and last sale numbers are printed under the labels minSaleNumber and
		// maxSaleNumber.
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

}
