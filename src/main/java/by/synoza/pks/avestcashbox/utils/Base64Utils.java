/*
 * Converts between Base64 text and hex strings by decoding one form to bytes and encoding the
 * bytes in the other.
 */
package by.synoza.pks.avestcashbox.utils;

import by.peltelin.crypto.conscrypt.util.Hex;
import by.peltelin.fiscal.cheque.util.Base64;

public class Base64Utils {

    /**
     * Negative input gives its two's-complement form, so -1 gives "ffffffff".
     */
    public static String connvertToHex(int input) {
        return Integer.toHexString(input);
    }

    public static String convertBsase64ToHex(final String input) {
        return Hex.encodeHexString(Base64.decodeBase64(input));
    }

    public static String convertToBase64(final String input) {
        return Base64.encodeBase64ToString(Hex.decodeHex(input));
    }

}
