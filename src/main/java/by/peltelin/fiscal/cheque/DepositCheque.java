/*
 * Represents a deposit cheque as a type byte, the shared cheque header, one total sum and a
 * reserved block of 12 bytes. The stream constructor checks the type byte against DEPOSIT_CHEQUE
 * before parsing the header and totals, and write emits the same parts in the same order. The
 * no-argument constructor leaves header and totals null, so both setters must be called before
 * write or the byte-array getters.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class DepositCheque extends BaseDocument {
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
	 * Reserved bytes are written as zeros and skipped on read, not kept.
	 */
	private static final int RESERVED_LENGTH = 12;

	private ChequeHeader header;
	private Totals totals;
	
	public DepositCheque() {
		super();
	}

	public ChequeHeader getHeader() {
		return header;
	}
	/**
	 * Puts the type byte in front of the header bytes, the counterpart of the check done by
	 * readAndCheckType.
	 */
	public byte[] getHeaderAsByteArray() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(Convert.toByte(getType()));
		header.write(os);
		return os.toByteArray();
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
		// Header parsing reads directly from is, between this reader's type check and its sum
		// read, so these reads must stay in this order.
		br.readAndCheckType(getType());
		header = new ChequeHeader(is);
		totals = new Totals(br.nextSum());
		br.next(RESERVED_LENGTH);
	}
	
	public void setHeader(ChequeHeader header) {
		this.header = header;
	}
	
	public void setTotals(Totals totals) {
		this.totals = totals;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DepositCheque [");
		if (header != null) {
			builder.append("header=");
			builder.append(header);
			builder.append(", ");
		}
		if (totals != null) {
			builder.append("totals=");
			builder.append(totals);
		}
		builder.append("]");
		return builder.toString();
	}
	
	@Override
	public void write(OutputStream os) throws IOException {
		os.write(getHeaderAsByteArray());
		os.write(getTotalsAsByteArray());
	}

	public DepositCheque(InputStream is) throws IOException, ParseException {
		super();
		read(is);
	}

	@Override
	public int getType() {
		return DEPOSIT_CHEQUE;
	}
}
