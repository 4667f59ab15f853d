package com.calsadex.android.util;

/**
 * String helpers of the SDK.
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * The bytes from start (inclusive) to end (exclusive) as hex digits, two per byte, upper case
	 * unless lowerCase is set.
	 */
	public static String toHexString(byte[] data, int start, int end, boolean lowerCase) {
		// Two chars per byte; if start > end, the negative capacity throws.
		StringBuilder sb = new StringBuilder((end - start) * 2);
		String digits = lowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
		for (int i = start; i < end; i++) {
			// The high nibble comes first, and & 0xF drops sign extension, so byte -1 gives "FF".
			sb.append(digits.charAt((data[i] >> 4) & 0xF)).append(digits.charAt(data[i] & 0xF));
		}
		return sb.toString();
	}
}
