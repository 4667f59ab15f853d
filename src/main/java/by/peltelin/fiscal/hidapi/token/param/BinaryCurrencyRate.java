/*
 * Holds one currency rate as four raw byte arrays: currency, unscaled value, scale and units. The
 * constructor stores the arrays as given and the getters return those same arrays, so later
 * changes to them show through.
 */
package by.peltelin.fiscal.hidapi.token.param;

public class BinaryCurrencyRate {

    private final byte[] currency;
    private final byte[] unscaledValue;
    private final byte[] scale;
    private final byte[] units;

    public BinaryCurrencyRate(byte[] currency, byte[] unscaledValue, byte[] scale, byte[] units) {
        this.currency = currency;
        this.unscaledValue = unscaledValue;
        this.scale = scale;
        this.units = units;
    }

    public byte[] getCurrency() {
        return currency;
    }

    public byte[] getScale() {
        return scale;
    }

    public byte[] getUnits() {
        return units;
    }

    public byte[] getUnscaledValue() {
        return unscaledValue;
    }
}
