package by.peltelin.crypto.conscrypt;

import java.util.Arrays;

/**
 * Simple Object wrapper around a byte[] that implements equals and hashCode.
 */
final class ByteArray {
	private final byte[] bytes;

	private final int hashCode;

	ByteArray(byte[] bytes) {
		// The array is kept by reference and the hash is computed once. Changing the array
		// afterwards would break equals and hashCode, for example as a map key.
		this.bytes = bytes;
		this.hashCode = Arrays.hashCode(bytes);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ByteArray)) {
			return false;
		}
		ByteArray other = (ByteArray) obj;
		return Arrays.equals(bytes, other.bytes);
	}

	@Override
	public int hashCode() {
		return hashCode;
	}
}
