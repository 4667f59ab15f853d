/*
 * Converts between hex text and int arrays, eight hex digits per int, first int first.
 */
package by.peltelin.crypto.avcj.utils;

public class HexIntsCvt {

	public static int[] hex2Ints(String hexStr) {
		int[] out = new int[hexStr.length() / (Integer.BYTES * 2)];

		for (int i = 0; i < out.length; i++) {
			// Each group parses as unsigned, so "ffffffff" gives -1; leftover digits short of a
			// group are dropped.
			out[i] = Integer.parseUnsignedInt(hexStr.substring(i * (Integer.BYTES * 2), (i + 1) * (Integer.BYTES * 2)), 16);
		}
		return out;
	}

	public static String int2Hex(int l) {
		// Pads to 8 lowercase digits: 171 gives 000000ab.
		return String.format("%1$" + (Integer.BYTES * 2) + "s", Integer.toHexString(l)).replace(' ', '0');
	}

	public static String ints2Hex(int[] out) {
		String res = "";
		for (int i = 0; i < out.length; i++) {
			res += int2Hex(out[i]);
		}
		return res;
	}
}
