/*
 * Holds the common header of a cheque and converts it to and from a fixed binary layout. It is
 * built either from values or by reading a stream. read and write visit the fields in the same
 * order, so a header written by write can be read back by read.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class ChequeHeader {
	private long cashRegisterId;
	private String cashierId;
	private long number;
	private Date date;
	private String currency;
	
	public ChequeHeader(long cashRegisterId, String cashierId, long number,
			Date date, String currency) {
		super();
		this.cashRegisterId = cashRegisterId;
		this.cashierId = cashierId;
		this.number = number;
		this.date = date;
		this.currency = currency;
	}

	public long getCashRegisterId() {
		return cashRegisterId;
	}
	public String getCashierId() {
		return cashierId;
	}
	public String getCurrency() {
		return currency;
	}
	public Date getDate() {
		return date;
	}
	public long getNumber() {
		return number;
	}
	
	/**
	 * Fields are taken in stream order: register id, cashier id, number, date, currency. Changing
	 * this order breaks parsing and the match with write.
	 */
	protected void read(InputStream is) throws IOException, ParseException {
		BinaryReader br = new BinaryReader(is);
		cashRegisterId = br.nextInt();
		cashierId = br.nextCashierId();
		number = br.nextInt();
		date = br.nextDate();
		currency = br.nextCurrency();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ChequeHeader [cashRegisterId=");
		builder.append(cashRegisterId);
		builder.append(", ");
		if (cashierId != null) {
			builder.append("cashierId=");
			builder.append(cashierId);
			builder.append(", ");
		}
		builder.append("number=");
		builder.append(number);
		builder.append(", ");
		if (date != null) {
			builder.append("date=");
			builder.append(date);
			builder.append(", ");
		}
		if (currency != null) {
			builder.append("currency=");
			builder.append(currency);
		}
		builder.append("]");
		return builder.toString();
	}
	
	public void write(OutputStream os) throws IOException {
		// Mirrors read field by field; the cashier id and the currency are converted with fixed
		// widths of 16 and 3 bytes.
		os.write(Convert.toIntBytes(cashRegisterId));
		os.write(Convert.stringToBytes(cashierId, 16));
		os.write(Convert.toIntBytes(number));
		os.write(Convert.dateToBytes(date));
		os.write(Convert.stringToBytes(currency, 3));
	}

	public ChequeHeader(InputStream is) throws IOException, ParseException {
		super();
		read(is);
	}
}
