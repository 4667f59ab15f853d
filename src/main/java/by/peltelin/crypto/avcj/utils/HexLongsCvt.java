/*
 * Converts between hex text and long arrays, sixteen hex digits per long, first long first.
 */
package by.peltelin.crypto.avcj.utils;

public class HexLongsCvt {

	public static long[] hex2Longs(String hexStr) {
		long[] out = new long[hexStr.length() / (Long.BYTES * 2)];

		for (int i = 0; i < out.length; i++) {
			// Unsigned parsing lets "ffffffffffffffff" give -1; leftover digits short of sixteen
			// are dropped.
			out[i] = Long.parseUnsignedLong(hexStr.substring(i * (Long.BYTES * 2), (i + 1) * (Long.BYTES * 2)), 16);
		}
		return out;
	}

	public static String long2Hex(long l) {
		return String.format("%1$" + (Long.BYTES * 2) + "s", Long.toHexString(l)).replace(' ', '0');
	}

	public static String longs2Hex(long[] out) {
		String res = "";
		for (int i = 0; i < out.length; i++) {
			// Each long is zero-padded to 16 lowercase digits.
			res += String.format("%1$" + (Long.BYTES * 2) + "s", Long.toHexString(out[i])).replace(' ', '0');
		}
		return res;
	}

}
