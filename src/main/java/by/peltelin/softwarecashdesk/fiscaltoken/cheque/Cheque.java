package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import java.util.Date;

/**
 * Common base for fiscal documents; each document exposes a header that is never null.
 */
public interface Cheque {
	
	public class Header {
		
		/**
		 * 
		 * @return identifier of cashier, cannot be null
		 */
		public String getCashierId() {
			return cashierId;
		}
		
		/**
		 * 
		 * @return currency of the document, cannot be null
		 */
		public String getCurrency() {
			return currency;
		}
		
		/**
		 * 
		 * @return date and time of document creation, cannot be null
		 */
		public Date getDate() {
			return date;
		}
		
		/**
		 * 
		 * @return number of document (receipt)
		 */
		public long getNumber() {
			return number;
		}

		/**
		 * The number is not validated, so any long is accepted, including zero and negative
		 * values.
		 */
		public Header(String cashierId, long number, Date date, String currency) {
			if (cashierId == null) 
				throw new IllegalArgumentException("cashierId cannot be null");
			if (date == null) 
				throw new IllegalArgumentException("date cannot be null");
			if (currency == null) 
				throw new IllegalArgumentException("currency cannot be null");
			this.cashierId = cashierId;
			this.number = number;
			this.date = date;
			this.currency = currency;
		}

		private final String cashierId;
		private final long number;
		private final Date date;
		private final String currency;

	}
	
	public Header getHeader();

}
