package by.peltelin.softwarecashdesk.fiscaltoken;

/**
 * Rate value is (unscaledValue * 10^-scale) / units. For example, 32150, 4, 100 gives 3.2150 / 100
 * = 0.03215 per unit.
 */
public class TokenCurrencyRate {
	private final String currency;
	private final long unscaledValue;
	private final long scale;
	private final long units;

	/**
	 * 
	 * @param currency
	 *            currency code, cannot be null
	 * @param unscaledValue
	 *            the unscaled value of the rate. The resulting rate is
	 *            (unscaledValue*10<sup>-scale</sup>)/units
	 * @param scale
	 *            the power-10 exponent of rate currency
	 * @param units
	 *            the rate units 
	 */
	public TokenCurrencyRate(String currency, long unscaledValue, long scale, long units) {
		// The messages say "positive", but zero is accepted for every numeric field. A zero units
		// value would make the derived rate a division by zero.
		if (currency == null)
			throw new IllegalArgumentException("rate currency can't be null");
		if (unscaledValue < 0)
			throw new IllegalArgumentException("rate unscaledValue should be positive");
		if (scale < 0)
			throw new IllegalArgumentException("rate scale should be positive");
		if (units < 0)
			throw new IllegalArgumentException("rate units should be positive");

		this.currency = currency;
		this.unscaledValue = unscaledValue;
		this.scale = scale;
		this.units = units;
	}

	public String getCurrency() {
		return currency;
	}

	public long getScale() {
		return scale;
	}

	public long getUnits() {
		return units;
	}

	public long getUnscaledValue() {
		return unscaledValue;
	}

	@Override
	public String toString() {
		return "TokenCurrencyRate{" +
				"currency='" + currency + '\'' +
				", unscaledValue=" + unscaledValue +
				", scale=" + scale +
				", units=" + units +
				'}';
	}
}
