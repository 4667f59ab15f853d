package by.synoza.pks.client.ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Scales money (2 decimals) and quantities (3 decimals) and turns percents into values.
 */
public final class ScaleFormatter {

    public static final BigDecimal HUNDRED = new BigDecimal(100);
    /** Largest sum of a document (the limit of OperationError.AMOUNT_MAX). */
    public static final BigDecimal MAX_SUM_VALUE = new BigDecimal("99999999999.99");
    /** Largest quantity: up to 10 integer digits and 3 decimals. */
    public static final BigDecimal MAX_QUANTITY_VALUE = new BigDecimal("9999999999.999");

    private ScaleFormatter() {
    }

    public static BigDecimal scaleMoney(BigDecimal value) {
        // HALF_UP rounds halves away from zero: 2.345 gives 2.35, and -2.345 gives -2.35. A null
        // value throws.
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal scaleQuantity(BigDecimal value) {
        return value.setScale(3, RoundingMode.HALF_UP);
    }

    /** percent % of value, as money. */
    public static BigDecimal getValueFromPercent(BigDecimal value, BigDecimal percent) {
        // Dividing by 100 always ends, so divide needs no scale. The value is rounded only once,
        // at the end: 12.50 × 15 = 187.50, then 1.8750, then 1.88.
        return scaleMoney(value.multiply(percent).divide(HUNDRED));
    }

    /** percent % of price * amount, as money. */
    public static BigDecimal getValueFromPercent(BigDecimal price, BigDecimal percent, BigDecimal amount) {
        // The percent is taken of the exact product, then rounded once. Example: price 3.33,
        // amount 3, percent 10 gives 9.99, then 0.999, then 1.00.
        return getValueFromPercent(price.multiply(amount), percent);
    }

    /** How many percent part is of whole, with the given scale. */
    public static BigDecimal getPercentFromNumber(BigDecimal part, BigDecimal whole, int scale) {
        // A whole of 0 throws ArithmeticException. Example: part 1, whole 3, scale 2 gives 33.33.
        return part.multiply(HUNDRED).divide(whole, scale, RoundingMode.HALF_UP);
    }
}
