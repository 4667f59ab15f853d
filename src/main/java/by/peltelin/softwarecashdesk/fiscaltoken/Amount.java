/*
 * A money value as a BigDecimal, with its currency as text; neither is checked or normalised.
 */
package by.peltelin.softwarecashdesk.fiscaltoken;

import java.math.BigDecimal;

public class Amount {
	private final BigDecimal value;
	private final String currency;

	public Amount(BigDecimal value, String currency) {
		this.value = value;
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public BigDecimal getValue() {
		return value;
	}
}
