/*
 * Computes a 32-byte hash over a byte stream. Input is buffered into 32-byte blocks, and each full
 * block is compressed into the chaining value h and the checksum s through BeltSigma.S1 and S2,
 * while a 128-bit counter tracks the bits absorbed. The two update methods may be mixed in any
 * order. getDigest or copyDigest zero-pads the last partial block and runs one more compression
 * over the counter, s and h. It then writes the result and resets the state, so the object can
 * hash the next message.
 */
package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.util.Arrays;

public class BeltMD {

	private static final int BLOCK_SIZE = 32;
	private static final byte[] BELT_H_INIT = { -79, -108, -70, -56, 10, 8, -11, 59, 54, 109, 0, -114, 88, 74, 93,
			-28, -123, 4, -6, -99, 27, -74, -57, -84, 37, 46, 114, -62, 2, -3, -50, 13 };

	/**
	 * Count of bytes waiting in incompleteBlock; between public calls it stays below 32, because a
	 * full buffer is compressed at once.
	 */
	private int incompleteBlockLen;
	private int[] h = new int[BLOCK_SIZE / Integer.BYTES];
	private int[] s = new int[4];
	/**
	 * Processed message bits as one 128-bit number, least significant int first.
	 */
	private int[] length = new int[4];
	private byte[] incompleteBlock = new byte[BLOCK_SIZE];

	public BeltMD() {
		reset();
	}

	// adds x bits to the 128-bit message length counter
	private final void add(int x) {
		// Adding as unsigned 64-bit shows a carry as res above 0xFFFFFFFF: 0xFFFFFF00 plus 256
		// gives 0x100000000, so length[0] becomes 0 and length[1] rises; a higher word rises only
		// when the one below it wraps to 0.
		long res = (x & 0xFFFFFFFFl) + (length[0] & 0xFFFFFFFFl);
		length[0] = (int) res;
		if (res > 0xFFFFFFFFl && (++length[1] == 0 && (++length[2] == 0))) {
			length[3]++;
		}
	}

	private final void doUpdateBlock(byte[] block) {
		int[] blockInts = new int[BLOCK_SIZE / 2];
		int[] u = new int[4];

		IntsBytesCvt.copyBytesToInts(block, blockInts, 0, BLOCK_SIZE / Integer.BYTES);
		// The 16 ints are the block as little-endian ints followed by a copy of h, so S2 can
		// overwrite h while the old value is still read from blockInts.
		System.arraycopy(h, 0, blockInts, BLOCK_SIZE / Integer.BYTES, BLOCK_SIZE / Integer.BYTES);
		BeltSigma.S1(blockInts, u);
		s[0] = s[0] ^ u[0];
		s[1] = s[1] ^ u[1];
		s[2] = s[2] ^ u[2];
		s[3] = s[3] ^ u[3];
		BeltSigma.S2(blockInts, u, h);

		Arrays.fill(blockInts, 0);
		Arrays.fill(u, 0);
	}

	private final void doUpdateFinalBlock(byte[] out) {
		int[] blockInts = new int[BLOCK_SIZE / 2];
		int[] h1 = new int[BLOCK_SIZE / Integer.BYTES];

		// A partial tail is zero-padded but counted by its true length only, so 5 bytes add 40
		// bits; an empty message or an exact multiple of 32 feeds no extra block here.
		if (incompleteBlockLen > 0) {
			Arrays.fill(incompleteBlock, incompleteBlockLen, BLOCK_SIZE, (byte) 0);
			doUpdateBlock(incompleteBlock);
			add(incompleteBlockLen << 3);
		}
		// The last compression input is the counter, then s, then h; its result goes to h1 and
		// from there into out.
		blockInts[0] = length[0];
		blockInts[1] = length[1];
		blockInts[2] = length[2];
		blockInts[3] = length[3];
		blockInts[4] = s[0];
		blockInts[5] = s[1];
		blockInts[6] = s[2];
		blockInts[7] = s[3];
		blockInts[8] = h[0];
		blockInts[9] = h[1];
		blockInts[10] = h[2];
		blockInts[11] = h[3];
		blockInts[12] = h[4];
		blockInts[13] = h[5];
		blockInts[14] = h[6];
		blockInts[15] = h[7];
		int[] u = new int[4];
		BeltSigma.S1(blockInts, u);
		BeltSigma.S2(blockInts, u, h1);
		BeltBlock.copyIntsToBytes(h1, out);

		Arrays.fill(blockInts, 0);
		Arrays.fill(h1, 0);
		Arrays.fill(u, 0);
	}

	final public void copyDigest(byte[] out) {
		doUpdateFinalBlock(out);
		// Because of the reset, a second call with no update in between returns the digest of the
		// empty message.
		reset();
	}

	final public byte[] getDigest() {
		byte[] dgst = new byte[BLOCK_SIZE];
		copyDigest(dgst);
		return dgst;
	}

	final public void reset() {
		Arrays.fill(s, 0);
		Arrays.fill(length, 0);
		Arrays.fill(incompleteBlock, (byte) 0);
		incompleteBlockLen = 0;
		BeltBlock.copyBytesToInts(BELT_H_INIT, h);
	}

	final public void update(byte in) {
		if (incompleteBlockLen < BLOCK_SIZE) {
			incompleteBlock[incompleteBlockLen++] = in;
		}
		if (incompleteBlockLen == BLOCK_SIZE) {
			doUpdateBlock(incompleteBlock);
			add(BLOCK_SIZE * 8);
			incompleteBlockLen = 0;
		}
	}

	final public void update(byte[] in, int inOffs, int inLen) {
		if (incompleteBlockLen > 0) {
			// Example: with 20 bytes buffered and inLen 50, 12 bytes complete the buffer, one
			// whole block is compressed from the remaining 38, and 6 bytes stay buffered; a total
			// below 32 is only appended.
			if (incompleteBlockLen + inLen < BLOCK_SIZE) {
				System.arraycopy(in, inOffs, incompleteBlock, incompleteBlockLen, inLen);
				incompleteBlockLen += inLen;
				return;
			}
			System.arraycopy(in, inOffs, incompleteBlock, incompleteBlockLen,
					BLOCK_SIZE - incompleteBlockLen);
			inOffs += BLOCK_SIZE - incompleteBlockLen;
			inLen -= BLOCK_SIZE - incompleteBlockLen;
			doUpdateBlock(incompleteBlock);
			add(BLOCK_SIZE * 8);
		}
		while (inLen >= BLOCK_SIZE) {
			System.arraycopy(in, inOffs, incompleteBlock, 0, BLOCK_SIZE);
			doUpdateBlock(incompleteBlock);
			add(BLOCK_SIZE * 8);
			inOffs += BLOCK_SIZE;
			inLen -= BLOCK_SIZE;
		}
		incompleteBlockLen = inLen;
		System.arraycopy(in, inOffs, incompleteBlock, 0, inLen);
	}
}
