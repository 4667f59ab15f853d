/*
 * Holds one goods line made of a product type, a numeric id and a quantity, and converts it to and
 * from a packed binary form. The type digit and the id are joined into a 14-digit string. That
 * string is stored as 7 BCD bytes, two digits per byte, followed by the quantity bytes.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class ProductItem {
	private static final int BCD_VALUE_LENGTH = 14;
	private static final int ID_VALUE_LENGTH = 13;
	public static final int PLAIN = 0;
	public static final int EAN = 1;
	public static final int SERVICE = 3;
	
	private int type;
	private long id;
	private BigDecimal quantity;

	public ProductItem(InputStream is) throws IOException, ParseException {
		read(is);
	}

	/**
	 * Паковка кода товара для BCD-кодирования
	 * @return тип товара, за которым следует id, дополненный ведущими нулями до 13 цифр
	 */
	private String toBCDString() {
		String idValue = String.valueOf(id);
		StringBuilder b = new StringBuilder();
		b.append(type);
		// Pads the id to 13 digits. For example, type 1 with id 4810000000017 gives
		// 14810000000017, and type 3 with id 42 gives 30000000000042.
		if (idValue.length() < ID_VALUE_LENGTH) {
			for (int i = 0; i < ID_VALUE_LENGTH - idValue.length(); i++) {
				b.append("0");
			}
		}
		b.append(idValue);
		return b.toString();
	}
	
	public long getId() {
		return id;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	
	public int getType() {
		return type;
	}

	protected void read(InputStream is) throws IOException, ParseException {
		BinaryReader br = new BinaryReader(is);
		long bcdValue = Convert.decodeBcdToLong(br.next(7), 0, BCD_VALUE_LENGTH);
		String idString = String.valueOf(bcdValue);
		// A leading type 0 disappears when the digits become a long, so a shorter string means
		// type 0. For example, 00000000000123 becomes 123, which leaves type at its default 0 and
		// id at 123.
		if (idString.length() == BCD_VALUE_LENGTH) {
			type = Integer.parseInt(idString.substring(0, 1));
			idString = idString.substring(1);			
		}
		id = Long.parseLong(idString);
		quantity = br.nextQuantity();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProductItem [type=");
		builder.append(type);
		builder.append(", id=");
		builder.append(id);
		builder.append(", ");
		if (quantity != null) {
			builder.append("quantity=");
			builder.append(quantity);
		}
		builder.append("]");
		return builder.toString();
	}
	
	public void write(OutputStream os) throws IOException {
		byte[] buffer = new byte[7];
		Convert.encodeBcd(toBCDString(), buffer);
		os.write(buffer);
		os.write(Convert.quantityToBytes(quantity));
	}

	public ProductItem(int type, long id, BigDecimal quantity) {
		super();
		this.type = type;
		this.id = id;
		this.quantity = quantity;
	}
}
