package by.peltelin.fiscal.cheque.util;

import by.peltelin.fiscal.cheque.ParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads a fixed-layout binary record field by field; every read advances the shared stream.
 */
public class BinaryReader {

	public InputStream stream;

	private long nextLong(int size) throws IOException {
		return Util.bytesToLong(next(size), size);
	}

	/**
	 * Reads byte by byte and throws on early end, so a short stream never yields a partially
	 * filled array.
	 */
	public byte[] next(int size) throws IOException {
		byte[] res = new byte[size];
		for (int i = 0; i < size; i++) {
			int b = stream.read();
			if (b == -1) {
				throw new IOException("Unexpected end of stream");
			}
			res[i] = (byte) b;
		}
		return res;
	}

	public String nextCashierId() throws ParseException, IOException {
		// Fixed 16-byte field; trim removes the padding.
		return nextString(16).trim();
	}

	public String nextCurrency() throws ParseException, IOException {
		return nextString(3);
	}

	/**
	 * Six one-byte fields in the order month, day, year, hour, minute, second. Only year % 100 is
	 * stored, so the century is added back: a byte of 24 gives 2024.
	 */
	public Date nextDate() throws ParseException, IOException {
		int month = (int) this.nextLong(1);
		int day = (int) this.nextLong(1);
		int year = 2000 + (int) this.nextLong(1);
		int hour = (int) this.nextLong(1);
		int minute = (int) this.nextLong(1);
		int second = (int) this.nextLong(1);
		Calendar calendar = Calendar.getInstance();
		// Clears every field first so milliseconds and other unset fields are 0 rather than taken
		// from the current time.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// Calendar months start at 0, so a stored month of 1 becomes January.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		return calendar.getTime();
	}

	public long nextInt() throws IOException {
		return nextLong(4);
	}

	public BigDecimal nextQuantity() throws ParseException, IOException {
		// Three bytes hold thousandths: 1500 gives 1.500.
		return new BigDecimal(nextLong(3)).setScale(3).divide(new BigDecimal(1000));
	}

	public long nextShort() throws IOException {
		return Util.bytesToLong(next(2), 2);
	}

	public long nextSize() throws IOException {
		return nextLong(1);
	}

	public String nextString(int size) throws ParseException, IOException {
		try {
			// Fixed-width text in Windows-1251; padding is kept here.
			return new String(next(size), "CP1251");
		} catch (UnsupportedEncodingException e) {
			throw new ParseException(e);
		}
	}

	public BigDecimal nextSum() throws ParseException, IOException {
		// 5 bytes of integer part (high bit is the sign), then 1 byte of hundredths
		byte[] bytes = next(5);
		byte[] hundredthsBytes = next(1);
		boolean minus = (bytes[0] & 0x80l) != 0;
		if (minus) {
			// Clears the sign bit so the magnitude reads as a positive number.
			bytes[0] &= ~0x80l;
		}
		long units = Util.bytesToLong(bytes, 5);
		long hundredths = Util.bytesToLong(hundredthsBytes, 1);
		// Hundredths byte padded to two digits: units=12, hundredths=5 gives 12.05. The sign is
		// applied to the whole amount afterwards, so it is kept when units is 0.
		BigDecimal sum = new BigDecimal(units + "." + String.format("%02d", hundredths)).setScale(2);
		if (minus) {
			sum = sum.negate();
		}
		return sum;
	}

	/**
	 * Consumes the type byte even when the check fails.
	 */
	public void readAndCheckType(int requiredDocumentType) throws ParseException, IOException {
		int docType = readType();
		if (docType != requiredDocumentType) {
			throw new ParseException("Unexpected document type \"" + docType + "\"");
		}
	}

	public int readType() throws ParseException, IOException {
		return (int) nextLong(1);
	}

	public BinaryReader(byte[] data) {
		this(new ByteArrayInputStream(data));
	}

	public BinaryReader(InputStream stream) {
		this.stream = stream;
	}

}
