package by.peltelin.crypto.math.utils;

public class BytesCvt {

	/**
	 * Reverses the byte order in place and returns the same array, so callers pass a copy when the
	 * original must stay untouched.
	 */
	public static final byte[] revBytes(byte[] bytes) {
		for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
			byte t = bytes[i];
			bytes[i] = bytes[j];
			bytes[j] = t;
		}
		return bytes;
	}
}
