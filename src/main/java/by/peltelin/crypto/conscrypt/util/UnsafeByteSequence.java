/*
 * Growable byte buffer. write appends bytes into a backing array, replacing it with a larger one
 * when needed. count marks how much of that array is filled, and rewind sets it back to zero so
 * the same array is reused. toByteArray and toString read only the first count bytes.
 */
package by.peltelin.crypto.conscrypt.util;

import java.nio.charset.Charset;

public class UnsafeByteSequence {

    private byte[] bytes;
    private int count;

    public UnsafeByteSequence(final int length) {
        this.bytes = new byte[length];
    }

    public void rewind() {
        this.count = 0;
    }

    public int size() {
        return this.count;
    }

    /**
     * When count equals the backing length, the backing array itself is returned rather than a
     * copy, so a later rewind and write changes those returned bytes.
     */
    public byte[] toByteArray() {
        if (this.count == this.bytes.length) {
            return this.bytes;
        } else {
            byte[] data = new byte[this.count];
            System.arraycopy(this.bytes, 0, data, 0, this.count);
            return data;
        }
    }

    public String toString(final Charset cs) {
        return new String(this.bytes, 0, this.count, cs);
    }

    public void write(final byte[] b, final int off, final int len) {
        // The buffer grows even when the data would just fit. For example, with length 8, count 6
        // and len 2, 8 >= 8 allocates a new array of 16.
        if (this.count + len >= this.bytes.length) {
            byte[] data = new byte[(this.count + len) * 2];
            System.arraycopy(this.bytes, 0, data, 0, this.count);
            this.bytes = data;
        }
        System.arraycopy(b, off, this.bytes, this.count, len);
        this.count += len;
    }

    public void write(final int b) {
        if (this.count == this.bytes.length) {
            // The new capacity doubles the current count, so a full 4-byte buffer becomes 8.
            byte[] data = new byte[2 * this.count];
            System.arraycopy(this.bytes, 0, data, 0, this.count);
            this.bytes = data;
        }
        this.bytes[this.count++] = (byte)b;
    }
}
