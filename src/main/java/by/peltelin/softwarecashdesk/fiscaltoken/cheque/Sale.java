/*
 * Describes a sale receipt as a Cheque built from line items, a preliminary subtotal and final
 * totals, each held in an immutable value class defined here. Each value class rejects null
 * arguments in its constructor but stores BigDecimal amounts without checking sign, scale or how
 * they relate, so callers own those rules. The mutators declare IOException and
 * UnpluggedTokenException, and all except setSubTotals also declare TokenException, so callers
 * must expect these failures from each call.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public interface Sale extends Cheque {
		
	/**
	 * Identifies what a line refers to; type and id are primitives with no validation, and only
	 * quantity is required.
	 */
	public class ItemInfo {
		
		/**
		 * 
		 * @return identifier of the item 
		 */
		public long getId() {
			return id;
		}
		
		/**
		 * 
		 * @return item quantity, cannot be null 
		 */
		public BigDecimal getQuantity() {
			return quantity;
		}
		
		/**
		 * 
		 * @return position type 
		 */
		public int getType() {
			return type;
		}
		
		public ItemInfo(int type, long id, BigDecimal quantity) {
			if (quantity == null) 
				throw new IllegalArgumentException("quantity cannot be null");
			this.type = type;
			this.id = id;
			this.quantity = quantity;
		}

		private final int type;
		private final long id;
		private final BigDecimal quantity;
	}	

	/**
	 * A priced line: sum and discount sit beside the ItemInfo, and nothing ties sum to quantity or
	 * to discount.
	 */
	public class Item {
		
		/**
		 * 
		 * @return position discount
		 */
		public BigDecimal getDiscount() {
			return discount;
		}
		
		/**
		 * 
		 * @return line information (identifier, quantity, type)
		 */
		public ItemInfo getInfo() {
			return info;
		}
		
		/**
		 * 
		 * @return position sum
		 */
		public BigDecimal getSum() {
			return sum;
		}
		
		/**
		 * All three arguments are required, so a line without a discount still needs a non-null
		 * value such as BigDecimal.ZERO.
		 */
		public Item(ItemInfo info, BigDecimal sum, BigDecimal discount) {
			if (info == null) 
				throw new IllegalArgumentException("info cannot be null");
			if (sum == null) 
				throw new IllegalArgumentException("sum cannot be null");
			if (discount == null) 
				throw new IllegalArgumentException("discount cannot be null");
			this.info = info;
			this.sum = sum;
			this.discount = discount;
		}
		
		/**
		 * Because the constructor rejects nulls, every branch appends, giving output like "ItemI
		 * [info=..., sum=5.00, discount=0.50]".
		 */
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ItemI [");
			if (info != null) {
				builder.append("info=");
				// ItemInfo does not override toString, so this prints Object's default form of
				// class name and hash.
				builder.append(info);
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

		private final ItemInfo info;
		private final BigDecimal sum;
		private final BigDecimal discount;
	}	

	/**
	 * Receipt-level figures before payment is split: the preliminary sum and a discount for the
	 * whole check.
	 */
	public class SubTotals {
		
		/**
		 * 
		 * @return discount of check
		 */
		public BigDecimal getDiscount() {
			return discount;
		}
		
		/**
		 * 
		 * @return preliminary amount of check
		 */
		public BigDecimal getSum() {
			return sum;
		}
		
		public SubTotals(BigDecimal sum, BigDecimal discount) {
			if (sum == null) 
				throw new IllegalArgumentException("sum cannot be null");
			if (discount == null) 
				throw new IllegalArgumentException("discount cannot be null");
			this.sum = sum;
			this.discount = discount;
		}
		
		/**
		 * Both fields are always set, so sum 10.00 and discount 1.00 print as "SubTotals
		 * [sum=10.00, discount=1.00]".
		 */
		public String toString() {
			StringBuilder builder = new StringBuilder();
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

		private final BigDecimal sum;
		private final BigDecimal discount;
	}

	/**
	 * Final receipt totals: the overall sum plus its cash, non-cash and other payment parts.
	 */
	public class Totals {

		/**
		 * Amount of payment in cash
		 * 
		 * @return cannot be null
		 */
		public BigDecimal getCashSum() {
			return cashSum;
		}
		
		/**
		 * Amount of payment in non-cash
		 * 
		 * @return cannot be null
		 */
		public BigDecimal getCashlessSum() {
			return cashlessSum;
		}
		
		/**
		 * Amount of payment by other means
		 * 
		 * @return cannot be null
		 */
		public BigDecimal getOtherSum() {
			return otherSum;
		}
		
		/**
		 * The total amount of the receipt.
		 * 
		 * @return cannot be null
		 */
		public BigDecimal getSum() {
			return sum;
		}
		
		/**
		 * Only nulls are rejected, and the parts are not checked against sum: sum 10.00 with parts
		 * 4.00, 4.00 and 1.00 is accepted.
		 */
		public Totals(BigDecimal sum, BigDecimal cashlessSum, BigDecimal cashSum, BigDecimal otherSum) {
			if (sum == null) 
				throw new IllegalArgumentException("sum cannot be null");
			if (cashlessSum == null) 
				throw new IllegalArgumentException("cashlessSum cannot be null");
			if (cashSum == null)
				throw new IllegalArgumentException("cashSum cannot be null");
			if (otherSum == null) 
				throw new IllegalArgumentException("otherSum cannot be null");
			this.sum = sum;
			this.cashlessSum = cashlessSum;
			this.cashSum = cashSum;
			this.otherSum = otherSum;
		}
		
		/**
		 * Fields print in constructor argument order, for example "Totals [sum=10.00,
		 * cashlessSum=6.00, cashSum=4.00, otherSum=0]".
		 */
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
				builder.append(", ");
			}
			if (otherSum != null) {
				builder.append("otherSum=");
				builder.append(otherSum);
			}
			builder.append("]");
			return builder.toString();
		}

		private final BigDecimal sum;
		private final BigDecimal cashlessSum;
		private final BigDecimal cashSum;
		private final BigDecimal otherSum;
	}

	/**
	 * 
	 * @param item line information
	 * @throws IOException
	 * @throws UnpluggedTokenException
	 * @throws TokenException 
	 */
	public void addItem(Item item) throws IOException, UnpluggedTokenException, TokenException;
	
	/**
	 * 
	 * @return line information
	 */
	public List<Item> getItems();
	
	/**
	 * 
	 * @return preliminary amount of check
	 */
	public SubTotals getSubTotals();
	
	/**
	 * 
	 * @return totals of check
	 */
	public Totals getTotals();
	
	/**
	 * 
	 * @param subTotals 
	 * @throws IOException
	 * @throws UnpluggedTokenException
	 */
	public void setSubTotals(SubTotals subTotals) throws IOException, UnpluggedTokenException;
	
	/**
	 * 
	 * @param totals
	 * @throws IOException
	 * @throws UnpluggedTokenException
	 * @throws TokenException
	 */
	public void setTotals(Totals totals) throws IOException, UnpluggedTokenException, TokenException;
	
}
