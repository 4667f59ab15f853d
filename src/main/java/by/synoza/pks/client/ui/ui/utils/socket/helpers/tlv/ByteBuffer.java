package by.synoza.pks.client.ui.ui.utils.socket.helpers.tlv;

/**
 * Growable byte array; only the first size bytes of data are content, and the rest is spare
 * capacity.
 */
public class ByteBuffer {

	public ByteBuffer() {
		this(16);
	}

	/**
	 * Wraps the given array without copying it, so later writes to either are shared until the
	 * buffer grows.
	 */
	public ByteBuffer(byte[] buf) {
		this.data = buf;
		size = buf.length;
	}

	public ByteBuffer(int size) {
		data = new byte[size];
	}

	/**
	 * Find offset of pattern
	 * 
	 * <p>
	 * Note, buffer may be larger than byte[] provided, may need to trim
	 * </p>
	 * 
	 * @param data
	 *            Data buffer
	 * @param bufLen
	 *            Length of the important data
	 * @param match
	 *            Pattern to match
	 * @param fromOffset
	 *            Offset to start checking pattern
	 * @return Offset of match, or -1 if no match
	 */
	public static int find(byte[] data, int bufLen, byte[] match, int fromOffset) {

		// fromOffset is not checked; a negative value throws ArrayIndexOutOfBoundsException. An
		// empty pattern matches at fromOffset.
		int i = 0, offset = fromOffset;

		for (; offset + match.length <= bufLen; offset++) {
			for (i = 0; i < match.length; i++) {
				if (data[offset + i] != match[i]) {
					break;
				}
			}
			if (i == match.length) {
				return offset;
			}
		}
		return -1;
	}

	/**
	 * Find offset of pattern
	 * 
	 * @param data
	 *            Data buffer
	 * @param match
	 *            Pattern to match
	 * @param fromOffset
	 *            Offset to start checking pattern
	 * @return Offset of match, or -1 if no match
	 */
	public static int find(byte[] data, byte[] match, int fromOffset) {

		int i = 0, offset = fromOffset;

		for (; offset + match.length <= data.length; offset++) {
			for (i = 0; i < match.length; i++) {
				if (data[offset + i] != match[i]) {
					break;
				}
			}
			if (i == match.length) {
				return offset;
			}
		}
		return -1;
	}

	/**
	 * Find offset of pattern in this buffer
	 * 
	 * @param match
	 *            Pattern to match
	 * @param fromOffset
	 *            Offset to start checking pattern
	 * @return Offset of match, or -1 if no match
	 */
	public int find(byte[] match, int fromOffset) {
		// Passes size rather than data.length so stale bytes past the content are never matched.
		return find(data, size, match, fromOffset);
	}

	/**
	 * Append byte to the buffer
	 * 
	 * @param newByte
	 * 
	 * @return this buffer
	 */
	public ByteBuffer append(byte newByte) {
		return insert(size, newByte);
	}

	/**
	 * Append byte[] to the buffer
	 * 
	 * @param newBytes
	 * 
	 * @return this buffer
	 */
	public ByteBuffer append(byte[] newBytes) {
		return insert(size, newBytes);
	}

	/**
	 * Append ByteBuffer to this buffer
	 * 
	 * @param newBuffer
	 * 
	 * @return this buffer
	 */
	public ByteBuffer append(ByteBuffer newBuffer) {
		return insert(size, newBuffer);
	}

	/**
	 * Clear section of buffer
	 * 
	 * @param offset
	 *            Start of section
	 * @param length
	 *            Length of section
	 * 
	 * @return this buffer
	 */
	public ByteBuffer clear(int offset, int length) throws IndexOutOfBoundsException {
		if (offset < 0 || length < 0 || offset + length > size) {
			throw new IndexOutOfBoundsException();
		}
		// Moves the tail left over the removed section; the bytes past the new size are left in
		// place but count as spare capacity.
		System.arraycopy(data, offset + length, data, offset, size - (offset + length));
		size -= length;
		return this;
	}

	/**
	 * Copy bytes to buffer
	 * 
	 * @param start
	 *            Start to copy
	 * @param newBytes
	 *            Bytes contributing to buffer
	 * @return this buffer
	 */
	public ByteBuffer copy(int start, byte[] newBytes) {
		// Overwrites bytes in place and cannot extend the buffer; the whole range must already lie
		// within size.
		if (start < 0 || start + newBytes.length > size) {
			throw new IndexOutOfBoundsException();
		}
		System.arraycopy(newBytes, 0, data, start, newBytes.length);
		return this;
	}

	public byte getByteAt(int offset) throws IndexOutOfBoundsException {
		if (offset < 0 || offset >= size) {
			throw new IndexOutOfBoundsException();
		}
		return data[offset];
	}

	/**
	 * Get bytes from buffer
	 * 
	 * <p>
	 * Extraction is non-destructive
	 * </p>
	 * 
	 * @return byte[] containing contents
	 */
	public byte[] getBytes() {
		byte[] buf = new byte[size];
		System.arraycopy(data, 0, buf, 0, size);
		return buf;
	}

	/**
	 * Extract bytes from buffer
	 * 
	 * <p>
	 * Extraction is non-destructive
	 * </p>
	 * 
	 * @param start
	 *            Start to copy
	 * @param len
	 *            Count of bytes to extract
	 * 
	 * @return byte[] containing requested bytes
	 */
	public byte[] getBytes(int start, int len) {
		byte[] newbuf = new byte[len];
		// Only System.arraycopy bounds are applied, so a range past size returns stale spare bytes
		// instead of throwing.
		System.arraycopy(data, start, newbuf, 0, len);
		return newbuf;
	}

	/**
	 * Insert byte into the buffer
	 * 
	 * @param offset
	 *            Offset to insert byte
	 * @param newByte
	 * 
	 * @return this buffer
	 */
	public ByteBuffer insert(int offset, byte newByte) throws IndexOutOfBoundsException {
		return insert(offset, new byte[] { newByte }, 1);
	}

	/**
	 * Insert byte[] into the buffer
	 * 
	 * @param offset
	 *            Offset to insert byte[]
	 * 
	 * @return this buffer
	 */
	public ByteBuffer insert(int offset, byte[] newBytes) throws IndexOutOfBoundsException {
		return insert(offset, newBytes, newBytes.length);
	}

	/**
	 * Insert ByteBuffer into this buffer
	 * 
	 * @param offset
	 *            Offset to insert byte[]
	 * 
	 * @return this buffer
	 */
	public ByteBuffer insert(int offset, ByteBuffer newBuffer) throws IndexOutOfBoundsException {
		// Passes the other buffer's size so its spare capacity is not copied in.
		return insert(offset, newBuffer.data, newBuffer.size);
	}

	/**
	 * Get length of buffer
	 */
	public int length() {
		return size;
	}

	@Override
	public String toString() {
		return HexString.hexifyByteArray(data, ' ', size);
	}

	void ensureCapacity(int ensureSize) {
		if (ensureSize > data.length ) {
			// Doubling plus 2 means a buffer created with size 0 still grows; if the request is
			// larger, it is met exactly.
			int newSize = (data.length << 1) + 2;
			if (ensureSize > newSize) {
				newSize = ensureSize;
			}
			byte[] newData = new byte[newSize];
			System.arraycopy(data, 0, newData, 0, size);
			data = newData;
		}
	}

	public ByteBuffer insert(int offset, byte[] newBytes, int length) throws IndexOutOfBoundsException {
		if (offset > size || offset < 0) {
			throw new IndexOutOfBoundsException();
		}
		ensureCapacity(size + length);
		// The tail is shifted first, to make the gap; arraycopy handles the overlapping ranges
		// correctly.
		System.arraycopy(data, offset, data, offset + length, size - offset);
		System.arraycopy(newBytes, 0, data, offset, length);
		size += length;
		return this;
	}

	byte[] data = null;

	int size = 0; // buffer length
}
