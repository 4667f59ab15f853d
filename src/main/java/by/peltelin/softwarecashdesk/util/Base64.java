/*
 * A thin wrapper over android.util.Base64 that uses NO_WRAP in both directions.
 */
package by.peltelin.softwarecashdesk.util;

/**
 * Base64 text without line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBase64ToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        // When the input is malformed, android.util.Base64 throws IllegalArgumentException.
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
