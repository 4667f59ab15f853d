/*
 * Represents a rollback cheque: a type byte, the shared cheque header, a parent number, one total
 * sum and 12 reserved bytes. The stream constructor checks the type byte against ROLLBACK_CHEQUE
 * and parses the parts in that order, and write emits them in the same order. The no-argument
 * constructor leaves header and totals null, so both must be set before write or the byte-array
 * getters.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class RollbackCheque extends BaseDocument {
	public static class Totals {
		private final BigDecimal sum;
		
		public Totals(BigDecimal sum) {
			super();
			this.sum = sum;
		}
		public BigDecimal getSum() {
			return sum;
		}
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Totals [");
			if (sum != null) {
				builder.append("sum=");
				builder.append(sum);
			}
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * The reserved block is written as zeros and skipped on read, not kept.
	 */
	private static final int RESERVED_LENGTH = 12;

	private ChequeHeader header;
	/**
	 * Read with nextInt and written with toIntBytes, the same int encoding the header uses for its
	 * cheque number.
	 */
	private long parentNumber;
	private Totals totals;

	public RollbackCheque() {
		super();
	}
	
	public ChequeHeader getHeader() {
		return header;
	}
	public byte[] getHeaderAsByteArray() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(Convert.toByte(getType()));
		header.write(os);
		return os.toByteArray();
	}

	public long getParentNumber() {
		return parentNumber;
	}
	public byte[] getParentNumberAsByteArray() throws IOException {
		return Convert.toIntBytes(parentNumber);
	}
	public Totals getTotals() {
		return totals;
	}
	public byte[] getTotalsAsByteArray() throws IOException {
		return Convert.pack(
			Convert.sumToBytes(totals.sum),
			new byte[RESERVED_LENGTH]
		);	
	}
	
	protected void read(InputStream is) throws IOException, ParseException {
		BinaryReader br = new BinaryReader(is);
		br.readAndCheckType(getType());
		header = new ChequeHeader(is);
		// Must be read between the header and the sum, matching write, which places it right after
		// the header bytes.
		parentNumber = br.nextInt();
		totals = new Totals(br.nextSum());
		br.next(RESERVED_LENGTH);
	}

	public void setHeader(ChequeHeader header) {
		this.header = header;
	}
	
	public void setParentNumber(long parentNumber) {
		this.parentNumber = parentNumber;
	}

	public void setTotals(Totals totals) {
		this.totals = totals;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RollbackCheque [");
		if (header != null) {
			builder.append("header=");
			builder.append(header);
			builder.append(", ");
		}
		if (totals != null) {
			builder.append("totals=");
			builder.append(totals);
			builder.append(", ");
		}
		// Lists parentNumber last, even though in the stream it comes before the totals.
		builder.append("parentNumber=").append(parentNumber).append("]");
		return builder.toString();
	}

	@Override
	public void write(OutputStream os) throws IOException {
		os.write(getHeaderAsByteArray());
		os.write(getParentNumberAsByteArray());
		os.write(getTotalsAsByteArray());
	}

	public RollbackCheque(InputStream is) throws IOException, ParseException {
		super();
		read(is);
	}

	@Override
	public int getType() {
		return ROLLBACK_CHEQUE;
	}
}
