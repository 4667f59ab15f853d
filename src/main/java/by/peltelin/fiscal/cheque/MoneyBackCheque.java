/*
 * Represents a money-back cheque: a type byte, the shared cheque header, a single product item and
 * three totals (overall, cash and cashless). The stream constructor checks the type byte against
 * MONEYBACK_CHEQUE and then parses the parts in stream order. write emits the same parts in that
 * order through the three AsByteArray getters. The no-argument constructor leaves header, product
 * and totals null, so each setter must be called before write.
 */
package by.peltelin.fiscal.cheque;

import by.peltelin.fiscal.cheque.util.BinaryReader;
import by.peltelin.fiscal.cheque.util.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class MoneyBackCheque extends BaseDocument {
	public static class Totals {
		private final BigDecimal sum, cashSum, cashlessSum;

		public Totals(BigDecimal sum, BigDecimal cashSum, BigDecimal cashlessSum) {
			super();
			this.sum = sum;
			this.cashSum = cashSum;
			this.cashlessSum = cashlessSum;
		}

		public BigDecimal getCashSum() {
			return cashSum;
		}

		public BigDecimal getCashlessSum() {
			return cashlessSum;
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
			}
			builder.append("]");
			return builder.toString();
		}
	}

	public static class Product {
		private final ProductItem item;

		public Product(ProductItem item) {
			super();
			this.item = item;
		}

		public ProductItem getItem() {
			return item;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Product [");
			if (item != null) {
				builder.append("item=");
				builder.append(item);
			}
			builder.append("]");
			return builder.toString();
		}
	}
	
	private ChequeHeader header;
	private Product product;
	private Totals totals;
	
	public MoneyBackCheque() {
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
	
	public Product getProduct() {
		return product;
	}
	/**
	 * Produces the item's 7 BCD bytes followed by its quantity bytes, the same bytes that
	 * ProductItem's stream constructor consumes.
	 */
	public byte[] getProductAsByteArray() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		product.getItem().write(os);
		return os.toByteArray();	
	}

	public Totals getTotals() {
		return totals;
	}
	/**
	 * Sums are packed in the order overall, cash, cashless, which read relies on when it pulls
	 * them back one after another.
	 */
	public byte[] getTotalsAsByteArray() throws IOException {
		return Convert.pack(
			Convert.sumToBytes(totals.sum),
			Convert.sumToBytes(totals.getCashSum()),
			Convert.sumToBytes(totals.getCashlessSum())
		);
	}

	protected void read(InputStream is) throws IOException, ParseException {
		BinaryReader br = new BinaryReader(is);
		br.readAndCheckType(getType());
		header = new ChequeHeader(is);
		// The product item is parsed straight from is after the header, so it starts right where
		// the header ends.
		product = new Product(new ProductItem(is));
		// Java evaluates arguments left to right, so the three nextSum calls fill sum, cashSum and
		// cashlessSum in the order that write puts them.
		totals = new Totals(br.nextSum(), br.nextSum() , br.nextSum());
	}
	
	public void setHeader(ChequeHeader header) {
		this.header = header;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
	public void setTotals(Totals totals) {
		this.totals = totals;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MoneyBackCheque [");
		if (header != null) {
			builder.append("header=");
			builder.append(header);
			builder.append(", ");
		}
		if (product != null) {
			builder.append("product=");
			builder.append(product);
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
		// The header bytes include the leading type byte, so this output can be read back through
		// BaseDocument.create.
		os.write(getHeaderAsByteArray());
		os.write(getProductAsByteArray());
		os.write(getTotalsAsByteArray());
	}

	public MoneyBackCheque(InputStream is) throws IOException, ParseException {
		super();
		read(is);
	}

	@Override
	public int getType() {
		return MONEYBACK_CHEQUE;
	}
}
