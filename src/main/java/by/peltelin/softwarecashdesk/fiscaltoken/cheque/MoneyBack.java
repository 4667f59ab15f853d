package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Return (refund) document covering a single returned position plus its payment totals.
 */
public interface MoneyBack extends Cheque {
	
	public class Item {
		
		/**
		 * @return information about the position of the return, cannot be null
		 */
		public Sale.ItemInfo getInfo() {
			return info;
		}
	
		public Item(Sale.ItemInfo info) {
			if (info == null) 
				throw new IllegalArgumentException("info cannot be null");
			this.info = info;
		}

		private final Sale.ItemInfo info;
	}

	/**
	 * The constructor does not check that cashSum plus cashlessSum equals sum.
	 */
	public class Totals {
		
		/**
		 * Amount of payment in cash. 
		 * @return cannot be null
		 */
		public BigDecimal getCashSum() {
			return cashSum;
		}
		
		/**
		 * Amount of payment in non-cash. 
		 * @return cannot be null
		 */
		public BigDecimal getCashlessSum() {
			return cashlessSum;
		}
		
		/**
		 * The total amount of the return. 
		 * @return cannot be null
		 */
		public BigDecimal getSum() {
			return sum;
		}

		public Totals(BigDecimal sum, BigDecimal cashlessSum, BigDecimal cashSum) {
			if (sum == null) 
				throw new IllegalArgumentException("sum cannot be null");
			if (cashlessSum == null) 
				throw new IllegalArgumentException("cashlessSum cannot be null");
			if (cashSum == null) 
				throw new IllegalArgumentException("cashSum cannot be null");
			this.sum = sum;
			this.cashlessSum = cashlessSum;
			this.cashSum = cashSum;
		}

		private final BigDecimal sum;
		private final BigDecimal cashlessSum;
		private final BigDecimal cashSum;
	}
	
	/**
	 * 
	 * @return information about position return
	 */
	public Item getItem();
	
	/**
	 * 
	 * @return totals of return 
	 */	
	public Totals getTotals();
	
	/**
	 * 
	 * @param item information about position return
	 * @throws IOException
	 * @throws UnpluggedTokenException
	 * @throws TokenException 
	 */
	public void setItem(Item item) throws IOException, UnpluggedTokenException, TokenException;
	
	/**
	 * 
	 * @param totals totals of return
	 * @throws IOException
	 * @throws UnpluggedTokenException
	 * @throws TokenException 
	 */
	public void setTotals(Totals totals) throws IOException, UnpluggedTokenException, TokenException;
	
}
