/*
 * A deposit cheque whose totals are one BigDecimal sum. setTotals declares the token's IO, unplug
 * and token exceptions, while getTotals declares none.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;

import java.io.IOException;
import java.math.BigDecimal;

public interface Deposit extends Cheque {

	public class Totals {

		public BigDecimal getSum() {
			return sum;
		}

		/**
		 * A null sum fails at once with IllegalArgumentException; zero or negative sums pass
		 * unchecked.
		 */
		public Totals(BigDecimal sum) {
			if (sum == null)
				throw new IllegalArgumentException("sum cannot be null");
			this.sum = sum;
		}

		private final BigDecimal sum;
	}

	public Totals getTotals();

	public void setTotals(Totals totals) throws IOException, UnpluggedTokenException, TokenException;

}
