/*
 * Cuts cashier and sale-item names to their length limits, checks those limits and tests strings
 * for content.
 */
package by.synoza.pks.avestcashbox.utils;

public class StringUtils {

    public static final int MAX_CASHIER_DESCRIPTION_LENGTH = 16;
    public static final int MAX_SALE_DESCRIPTION_LENGTH = 255;

    public static String getCashierName(final String name) {
        // A name longer than 16 characters is cut to its first 16, and a null name throws
        // NullPointerException.
        return name.length() > MAX_CASHIER_DESCRIPTION_LENGTH ?
                name.substring(0, MAX_CASHIER_DESCRIPTION_LENGTH) : name;
    }

    public static String getSaleItemName(final String name) {
        return name.length() > MAX_SALE_DESCRIPTION_LENGTH ?
                name.substring(0, MAX_SALE_DESCRIPTION_LENGTH) : name;
    }

    public static boolean isValidSaleItemName(final String name) {
        return name.length() <= MAX_SALE_DESCRIPTION_LENGTH;
    }

    public static boolean nonEmpty(final String string) {
        // Both null and "" count as empty.
        return string != null && string.length() > 0;
    }

}
