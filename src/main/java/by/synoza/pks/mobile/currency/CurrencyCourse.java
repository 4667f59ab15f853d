/*
 * Stores a currency's name, scale, units and rate. The constructor converts the rate text once to
 * an int fixed-point value, and every field is final.
 */
package by.synoza.pks.mobile.currency;

public class CurrencyCourse {

    private final String name;
    private final int value;
    private final int scale;
    private final long units;

    public CurrencyCourse(String name, String rate, int scale, long units) {
        this.name = name;
        this.value = getValue(rate);
        this.scale = scale;
        this.units = units;
    }

    // Rate kept as a fixed-point number with four decimal places.
    private int getValue(String rate) {
        // For "2.5432", 2.5432 * 10000 rounds to 25432. A null rate throws NullPointerException,
        // and non-numeric text throws NumberFormatException.
        return (int) Math.round(Double.valueOf(rate) * 10000);
    }

    public String getName() {
        return name;
    }

    public int getScale() {
        return scale;
    }

    public long getUnits() {
        return units;
    }

    public int getValue() {
        return value;
    }

}
