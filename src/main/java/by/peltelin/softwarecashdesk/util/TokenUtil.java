/*
 * Static helpers for hex-encoding bytes and for argument and state checks that throw with the
 * given field name in the message.
 */
package by.peltelin.softwarecashdesk.util;

import java.util.List;

public class TokenUtil {

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final long INT_MASK = 0xffffffffL;

    private TokenUtil() {
    }


    /**
     * Each byte becomes two upper-case hex digits, high nibble first, so {0x0A, (byte) 0xFF}
     * yields "0AFF"; an empty array yields an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns negative bytes into 0..255 before the nibbles are looked up.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Throws when the value is already non-null, guarding something that may be set only once.
     */
    public static void checkAlreadySet(Object arg, String argName) {
        if (arg != null) {
            throw new IllegalStateException(argName + " has been already set");
        }
    }

    public static void checkNotEmpty(List<?> list, String argName) {
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException(argName + " should be already set");
        }
    }

    public static void checkNotNull(Object arg, String argName) {
        if (arg == null) {
            throw new IllegalStateException(argName + " should be already set");
        }
    }

    public static void checkUnsignedInt(long value, String argName) {
        // Passes only for 0 to 4294967295; any bit above the low 32 changes the masked value, so
        // 4294967296 and every negative number fail.
        if ((value & INT_MASK) != value) {
            throw new IllegalArgumentException(String.format("%s value (%s) is outside for an unsigned integer value", argName, value));
        }
    }

    /**
     * Parse unsigned integer number from string.
     */
    public static long stringToUnsignedInt(String string, String fieldName) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(fieldName + " can't be empty");
        }
        long val;
        try {
            // parseLong accepts a leading sign, so "-1" parses and is then rejected by the range
            // check.
            val = Long.parseLong(string);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(fieldName + " value \"" + string + "\" should be a number");
        }
        checkUnsignedInt(val, fieldName);
        return val;
    }
}
