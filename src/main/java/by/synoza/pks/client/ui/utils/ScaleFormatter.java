package by.synoza.pks.client.ui.utils;

import java.math.BigDecimal;

/**
 * Rounding of money (2 places) and quantities (3 places) as the token stores them, half up.
 */
public final class ScaleFormatter {

    public static final BigDecimal HUNDRED = new BigDecimal("100");

    // The token writes a sum in 6 bytes with a sign bit, in cents.
    public static final BigDecimal MAX_SUM_VALUE = new BigDecimal("549755813887.99");

    // The token writes a quantity in 3 bytes, in thousandths.
    public static final BigDecimal MAX_QUANTITY_VALUE = new BigDecimal("16777.215");

    private static final int MONEY_SCALE = 2;
    private static final int QUANTITY_SCALE = 3;

    public static BigDecimal scaleMoney(BigDecimal value) {
        return value.setScale(MONEY_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal scaleQuantity(BigDecimal value) {
        return value.setScale(QUANTITY_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * The percent of a value in money, e.g. 15 of 19.99 gives 3.00.
     */
    public static BigDecimal getValueFromPercent(BigDecimal value, BigDecimal percent) {
        return scaleMoney(percent.divide(HUNDRED, 11, BigDecimal.ROUND_HALF_UP).multiply(value));
    }

    /**
     * The percent of price times amount in money.
     */
    public static BigDecimal getValueFromPercent(BigDecimal price, BigDecimal percent, BigDecimal amount) {
        return getValueFromPercent(price.multiply(amount), percent);
    }

    /**
     * How many percent the part is of the whole, e.g. 3 of 20 gives 15.00 at scale 2.
     */
    public static BigDecimal getPercentFromNumber(BigDecimal part, BigDecimal whole, int scale) {
        return part.multiply(HUNDRED).divide(whole, scale, BigDecimal.ROUND_HALF_UP);
    }
}
