/*
 * Packs a long into 8 little-endian bytes as two ints, low half first, and reads it back.
 */
package by.peltelin.crypto.avcj.utils;

public class LongBytesCvt {

	public static final void copyLongToBytes(long l, byte[] buf, int offset) {
		IntsBytesCvt.copyIntToBytes((int) l, buf, offset);
		IntsBytesCvt.copyIntToBytes((int) (l >>> 32), buf, offset + 4);
	}

	public static final long bytesToLong(byte[] b, int offset) {
		// Masking each half keeps the low int's sign extension out of the high 32 bits.
		return (IntsBytesCvt.bytesToInt(b, offset) & 0xffffffffl)
				| ((IntsBytesCvt.bytesToInt(b, offset + 4) & 0xffffffffl) << 32);
	}

}
