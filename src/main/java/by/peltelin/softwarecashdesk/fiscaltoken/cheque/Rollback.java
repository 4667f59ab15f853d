/*
 * A rollback cheque refers to an earlier cheque by number through Item and reuses Sale's totals
 * type. Setting either declares the token's IO, unplug and token errors.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;

import java.io.IOException;

public interface Rollback extends Cheque {

	public class Item {

		public long getParentNumber() {
			return parentNumber;
		}

		/**
		 * Any long is accepted, including zero or a negative number.
		 */
		public Item(long parentNumber) {
			this.parentNumber = parentNumber;
		}

		private final long parentNumber;
	}

	public Item getItem();

	public Sale.Totals getTotals();

	public void setItem(Item item) throws IOException, UnpluggedTokenException, TokenException;

	public void setTotals(Sale.Totals totals) throws IOException, UnpluggedTokenException, TokenException;

}
