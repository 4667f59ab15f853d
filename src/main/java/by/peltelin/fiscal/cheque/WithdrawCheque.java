/*
 * Models a withdraw cheque that holds a header and a single total amount, and reads it from and
 * writes it to a byte stream. Reading checks the type byte, parses the header, reads one sum and
 * skips RESERVED_LENGTH bytes. Writing emits the type byte with the header, then the sum padded
 * with the same number of zero bytes, so the two directions stay symmetric.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class WithdrawCheque extends BaseDocument {

	/**
	 * Immutable holder of the cheque's only amount.
	 */
	public static class Totals {
		private final BigDecimal sum;

		public Totals(final BigDecimal sum) {
			this.sum = sum;
		}

		public BigDecimal getSum() {
			return sum;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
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
	 * Count of reserved bytes after the total sum, skipped on read and written as zeros.
	 */
	private static final int RESERVED_LENGTH = 12;

	private ChequeHeader header;
	private Totals totals;

	public WithdrawCheque() {

	}

	public WithdrawCheque(final InputStream is) throws IOException,
			ParseException {
		read(is);
	}

	public ChequeHeader getHeader() {
		return header;
	}

	public byte[] getHeaderAsByteArray() throws IOException {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(Convert.toByte(getType()));
		header.write(os);
		return os.toByteArray();
	}

	public Totals getTotals() {
		return totals;
	}

	/**
	 * Requires totals to be set; the sum is followed by RESERVED_LENGTH zero bytes.
	 */
	public byte[] getTotalsAsByteArray() throws IOException {
		return Convert.pack(Convert.sumToBytes(totals.sum), new byte[RESERVED_LENGTH]);

	}

	@Override
	public int getType() {
		return WITHDRAW_CHEQUE;
	}

	/**
	 * Fields are assigned as each section parses, so a failure partway through leaves the header
	 * already replaced. Nothing past the reserved bytes is consumed from the stream.
	 */
	protected void read(final InputStream is) throws IOException,
			ParseException {
		final BinaryReader reader = new BinaryReader(is);
		reader.readAndCheckType(getType());
		header = new ChequeHeader(is);
		totals = new Totals(reader.nextSum());
		reader.next(RESERVED_LENGTH);
	}

	public void setHeader(final ChequeHeader header) {
		this.header = header;
	}

	public void setTotals(final Totals totals) {
		this.totals = totals;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("WithdrawCheque [");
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
	public void write(final OutputStream os) throws IOException {
		// the header bytes already start with the type byte
		os.write(getHeaderAsByteArray());
		os.write(getTotalsAsByteArray());
	}

}
