/*
 * Models a sale cheque with a header, a list of products, subtotals and totals, and converts it to
 * and from a byte stream. Reading checks the leading type byte and parses the header. It then
 * takes every remaining byte of the stream as the body, which ends in a fixed 42-byte tail and
 * must otherwise split into 22-byte product records. Writing emits the same sections in the same
 * order through the per-section byte-array getters, so the header, subtotals and totals must all
 * be set before write is called.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SaleCheque extends BaseDocument {

	/**
	 * Immutable set of four cheque totals. The byte form lists them as sum, cashless, cash, other,
	 * which is the constructor's parameter order rather than the order the fields are declared in.
	 */
	public static class Totals {
		private final BigDecimal cashlessSum;
		private final BigDecimal sum;
		private final BigDecimal cashSum;
		private final BigDecimal otherSum;

		public Totals(final BigDecimal sum, final BigDecimal cashlessSum,
				final BigDecimal cashSum, final BigDecimal otherSum) {
			this.sum = sum;
			this.cashlessSum = cashlessSum;
			this.cashSum = cashSum;
			this.otherSum = otherSum;
		}

		public BigDecimal getCashSum() {
			return cashSum;
		}

		public BigDecimal getCashlessSum() {
			return cashlessSum;
		}

		public BigDecimal getOtherSum() {
			return otherSum;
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
				builder.append(", ");
			}
			if (cashlessSum != null) {
				builder.append("cashlessSum=");
				builder.append(cashlessSum);
				builder.append(", ");
			}
			if (cashSum != null) {
				builder.append("cashSum=");
				builder.append(cashSum);
				builder.append(", ");
			}
			if (otherSum != null) {
				builder.append("otherSum=");
				builder.append(otherSum);
			}
			builder.append("]");
			return builder.toString();
		}

	}

	/**
	 * Immutable pair of a subtotal amount and its discount, stored in the byte form as two
	 * consecutive sums ahead of the totals.
	 */
	public static class SubTotals {
		private final BigDecimal sum;
		private final BigDecimal discount;

		public SubTotals(final BigDecimal sum, final BigDecimal discount) {
			this.sum = sum;
			this.discount = discount;
		}

		public BigDecimal getDiscount() {
			return discount;
		}

		public BigDecimal getSum() {
			return sum;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append("SubTotals [");
			if (sum != null) {
				builder.append("sum=");
				builder.append(sum);
				builder.append(", ");
			}
			if (discount != null) {
				builder.append("discount=");
				builder.append(discount);
			}
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * One sale line: the product item followed by its sum and its discount. Read takes them in
	 * that order from one record of PRODUCT_LENGTH bytes.
	 */
	public static class Product {
		private final ProductItem item;
		private final BigDecimal sum;
		private final BigDecimal discount;

		public Product(final ProductItem item, final BigDecimal sum,
				final BigDecimal discount) {
			this.item = item;
			this.sum = sum;
			this.discount = discount;
		}

		public BigDecimal getDiscount() {
			return discount;
		}

		public ProductItem getItem() {
			return item;
		}

		public BigDecimal getSum() {
			return sum;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append("Product [");
			if (item != null) {
				builder.append("item=");
				builder.append(item);
				builder.append(", ");
			}
			if (sum != null) {
				builder.append("sum=");
				builder.append(sum);
				builder.append(", ");
			}
			if (discount != null) {
				builder.append("discount=");
				builder.append(discount);
			}
			builder.append("]");
			return builder.toString();
		}

	}

	/**
	 * Byte size of one product record. Read rejects a body whose product part is not a whole
	 * multiple of this size, and it gets the product count by dividing by it.
	 */
	private static final int PRODUCT_LENGTH = 22;

	/**
	 * Byte size of the tail that holds the subtotals and totals; read needs at least this many
	 * body bytes.
	 */
	private static final int TOTALS_LENGTH = 42;

	/**
	 * Products in cheque order. A list index is the handle that addProduct returns and that
	 * getProductAsByteArray and removeProduct take.
	 */
	private List<Product> products = new ArrayList<Product>();
	private ChequeHeader header;

	private SubTotals subTotals;

	private Totals totals;

	public SaleCheque() {
	}

	public SaleCheque(final InputStream is) throws ParseException, IOException {
		read(is);
	}

	/**
	 * Appends the product and returns its index. The index stays valid only until an earlier
	 * product is removed, because removal shifts later entries down by one.
	 */
	public int addProduct(final Product product) {
		products.add(product);
		return products.size() - 1;
	}

	public ChequeHeader getHeader() {
		return header;
	}

	/**
	 * Builds the type byte followed by the header's own bytes, which write uses as the document's
	 * first section. Throws NullPointerException if no header has been set.
	 */
	public byte[] getHeaderAsByteArray() throws IOException {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(Convert.toByte(getType()));
		header.write(os);
		return os.toByteArray();
	}

	/**
	 * Serializes one product as item bytes, then sum, then discount, the same order in which read
	 * consumes them. An index outside the list throws IndexOutOfBoundsException.
	 */
	public byte[] getProductAsByteArray(final int i) throws IOException {
		final Product product = products.get(i);

		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		product.getItem().write(os);
		os.write(Convert.sumToBytes(product.sum));
		os.write(Convert.sumToBytes(product.discount));
		return os.toByteArray();
	}

	/**
	 * Returns a read-only view backed by the internal list, so later addProduct and removeProduct
	 * calls show through it.
	 */
	public List<Product> getProducts() {
		return Collections.unmodifiableList(products);
	}

	/**
	 * Joins the product records in list order. An empty list gives an empty array, which matches a
	 * body that holds only the tail.
	 */
	public byte[] getProductsAsByteArray() throws IOException {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (int i = 0; i < products.size(); i++) {
			os.write(getProductAsByteArray(i));
		}

		return os.toByteArray();
	}

	public SubTotals getSubTotals() {
		return subTotals;
	}

	/**
	 * Writes the subtotal sum followed by the discount; subTotals must be set first.
	 */
	public byte[] getSubTotalsAsByteArray() throws IOException {
		return pack(Convert.sumToBytes(subTotals.sum),
				Convert.sumToBytes(subTotals.discount));
	}

	public Totals getTotals() {
		return totals;
	}

	/**
	 * Writes the four totals in sum, cashless, cash, other order, followed by six zero bytes. Read
	 * takes the four sums after the two subtotal sums and leaves any later tail bytes unread.
	 */
	public byte[] getTotalsAsByteArray() throws IOException {
		return pack(Convert.sumToBytes(totals.sum),
				Convert.sumToBytes(totals.cashlessSum),
				Convert.sumToBytes(totals.cashSum),
				Convert.sumToBytes(totals.otherSum), new byte[6]);
	}

	@Override
	public int getType() {
		return SALE_CHEQUE;
	}

	/**
	 * Removes by index and shifts every later product down one position.
	 */
	public void removeProduct(final int i) {
		products.remove(i);
	}

	/**
	 * Parses the rest of the stream as one cheque. Header, subtotals and totals are stored only
	 * after every section has parsed, so a ParseException leaves those fields as they were.
	 */
	protected void read(final InputStream is) throws IOException,
			ParseException {

		final BinaryReader reader = new BinaryReader(is);
		reader.readAndCheckType(getType());
		// The header is read straight from the underlying stream, after the type byte has been
		// consumed through the reader.
		final ChequeHeader header = new ChequeHeader(is);

		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int b;
		// Drains the stream to its end, so the stream must carry this one document only; any bytes
		// after it would be taken as part of the body.
		while ((b = is.read()) != -1) {
			bos.write(b);
		}

		final byte[] body = bos.toByteArray();
		// Example: a 30-byte body fails here, while a 42-byte body passes and yields zero
		// products.
		if (body.length < TOTALS_LENGTH) {
			throw new ParseException("Invalid totals length");
		}

		final int productsLength = body.length - TOTALS_LENGTH;
		// Example: an 86-byte body leaves 44 product bytes, which is two records of 22; a 50-byte
		// body leaves 8 and is rejected.
		if (productsLength % PRODUCT_LENGTH != 0) {
			throw new ParseException("Invalid body length");
		}

		// the last 42 bytes hold subtotals and totals, the rest are products
		final byte[] totalsByteArray = new byte[TOTALS_LENGTH];
		final byte[] productsByteArray = Arrays.copyOf(body,
				body.length - TOTALS_LENGTH);
		System.arraycopy(body, body.length - TOTALS_LENGTH, totalsByteArray, 0, TOTALS_LENGTH);

		final ByteArrayInputStream totalsByteArrayIs = new ByteArrayInputStream(
				totalsByteArray);
		final ByteArrayInputStream productsByteArrayIs = new ByteArrayInputStream(
				productsByteArray);
		final BinaryReader totalsReader = new BinaryReader(totalsByteArrayIs);
		final BinaryReader productsReader = new BinaryReader(
				productsByteArrayIs);

		final List<Product> products = new ArrayList<Product>();
		// Java evaluates constructor arguments left to right. Each record is therefore consumed as
		// product item, then sum, then discount, from the one product stream that ProductItem and
		// productsReader both read.
		for (int i = 0; i < productsLength / PRODUCT_LENGTH; i++) {
			products.add(new Product(new ProductItem(
					productsByteArrayIs), productsReader.nextSum(),
					productsReader.nextSum()));
		}

		// The tail is read as two subtotal sums and then four totals sums, mirroring
		// getSubTotalsAsByteArray and getTotalsAsByteArray.
		final SubTotals subTotals = new SubTotals(totalsReader.nextSum(),
				totalsReader.nextSum());
		final Totals totals = new Totals(totalsReader.nextSum(),
				totalsReader.nextSum(), totalsReader.nextSum(),
				totalsReader.nextSum());

		setHeader(header);
		setSubTotals(subTotals);
		setTotals(totals);

		// Products go through addProduct, so they are appended after any products the list already
		// holds.
		for (final Product p : products) {
			addProduct(p);
		}
	}

	public void setHeader(final ChequeHeader header) {
		this.header = header;
	}

	public void setSubTotals(final SubTotals subTotals) {
		this.subTotals = subTotals;
	}

	public void setTotals(final Totals totals) {
		this.totals = totals;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SaleCheque [");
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
		if (subTotals != null) {
			builder.append("subTotals=");
			builder.append(subTotals);
			builder.append(", ");
		}
		if (products != null) {
			builder.append("products=");
			builder.append(products);
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void write(final OutputStream os) throws IOException {
		// Section order must match read: header with type byte, product records, subtotals, then
		// totals. The last two form the tail that read splits off.
		os.write(getHeaderAsByteArray());
		os.write(getProductsAsByteArray());
		os.write(getSubTotalsAsByteArray());
		os.write(getTotalsAsByteArray());
	}

	/**
	 * Joins the given arrays in argument order.
	 */
	private byte[] pack(final byte[]... args) throws IOException {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (final byte[] b : args) {
			bos.write(b);
		}

		return bos.toByteArray();
	}
}
