/*
 * Converts between int arrays and little-endian bytes, four bytes per int with the lowest byte
 * first. The array variants cover a whole array, a count of ints from an offset, or a byte count
 * that may end inside an int.
 */
package by.peltelin.crypto.avcj.utils;

public class IntsBytesCvt {

	public static final int bytesToInt(byte[] b, int offset) {
		// Bytes 01 02 03 04 at offset give 0x04030201; the upper shifted bytes are masked because
		// a negative byte sign-extends into higher bits.
		return (b[offset + 3] << 24) & 0xff000000 | (b[offset + 2] << 16) & 0xff0000 | (b[offset + 1] << 8) & 0xff00
				| b[offset] & 0xff;
	}

	public static final void copyBytesToInts(byte[] block, int[] arr, int blocksOffset, int intsCnt) {
		for (int i = 0; i < intsCnt; i++) {
			arr[i] = (block[blocksOffset + i * 4 + 3] << 24) & 0xff000000
					| (block[blocksOffset + i * 4 + 2] & 0xff) << 16 | (block[blocksOffset + i * 4 + 1] & 0xff) << 8
					| block[blocksOffset + i * 4] & 0xff;
		}
	}

	public static final void copyBytesToInts(byte[] block, int[] arr) {
		for (int i = 0; i < arr.length; i++) {
			arr[i] = (block[i * 4 + 3] << 24) & 0xff000000 | (block[i * 4 + 2] & 0xff) << 16
					| (block[i * 4 + 1] & 0xff) << 8 | block[i * 4] & 0xff;
		}
	}

	public static final void copyIntsToBytes(int[] arr, byte[] block) {
		for (int i = 0; i < arr.length; i++) {
			int v = arr[i];
			block[i * 4] = (byte) v;
			block[i * 4 + 1] = (byte) (v >> 8);
			block[i * 4 + 2] = (byte) (v >> 16);
			block[i * 4 + 3] = (byte) (v >> 24);
		}
	}

	public static final void copyIntsToBytes(int[] arr, byte[] block, int bytesCnt) {
		copyIntsToBytes(arr, block, 0, bytesCnt);
	}

	public static final void copyIntsToBytes(int[] arr, byte[] block, int blockOffset, int bytesCnt) {
		int i;

		for (i = 0; i < bytesCnt / 4; i++) {
			int v = arr[i];
			block[blockOffset + i * 4] = (byte) v;
			block[blockOffset + i * 4 + 1] = (byte) (v >> 8);
			block[blockOffset + i * 4 + 2] = (byte) (v >> 16);
			block[blockOffset + i * 4 + 3] = (byte) (v >> 24);
		}
		// A byte count not divisible by 4 takes the low bytes of the next int: with bytesCnt 6,
		// arr[0] fills bytes 0..3 and the two low bytes of arr[1] fill bytes 4 and 5.
		int cnt = i * 4;
		if (cnt == bytesCnt)
			return;
		int v = arr[i];
		if (cnt < bytesCnt)
			block[blockOffset + cnt] = (byte) v;
		if (cnt + 1 < bytesCnt)
			block[blockOffset + cnt + 1] = (byte) (v >> 8);
		if (cnt + 2 < bytesCnt)
			block[blockOffset + cnt + 2] = (byte) (v >> 16);
	}

	public static final void copyIntToBytes(int l, byte[] buf, int offset) {
		// Writes the same little-endian order that bytesToInt reads back.
		buf[offset + 3] = (byte) (l >>> 24);
		buf[offset + 2] = (byte) (l >>> 16);
		buf[offset + 1] = (byte) (l >>> 8);
		buf[offset] = (byte) (l);
	}
}
