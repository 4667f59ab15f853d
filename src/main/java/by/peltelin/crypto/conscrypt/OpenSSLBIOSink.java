/*
 * Wraps a native BIO that writes into an in-memory ByteArrayOutputStream, so native calls given
 * getContext() append bytes that Java code reads with toByteArray and consumes with skip. position
 * counts consumed bytes, and available is the gap between that and the buffer size. A finalizer
 * object registered at construction frees the native handle through BIO_free_all.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

import java.io.ByteArrayOutputStream;

/**
 * A sink that the native layer writes into through a BIO*. The written bytes
 * are collected in an in-memory buffer.
 */
public final class OpenSSLBIOSink implements OpenSSLContext {
    private final long ctx;
    /**
     * Number of bytes already consumed by skip; it ranges from 0 to buffer.size().
     */
    private int position;
    private final ByteArrayOutputStream buffer;

    private OpenSSLBIOSink(ByteArrayOutputStream buffer) {
        this.ctx = NativeCrypto.create_BIO_OutputStream(buffer);
        this.buffer = buffer;
        // Registered last, so the finalizer sees a fully set-up sink whose ctx is the handle it
        // must free.
        new MyResourceFinalizer(this);
    }

    public static OpenSSLBIOSink create() {
        return new OpenSSLBIOSink(new ByteArrayOutputStream());
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLBIOSink sink) {
            super(sink);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLBIOSink.free(nativePtr);
        }
    }

    public int available() {
        return buffer.size() - position;
    }

    public long getContext() {
        return ctx;
    }

    public int position() {
        return position;
    }

    public void reset() {
        buffer.reset();
        position = 0;
    }

    /**
     * The skip is capped at available(). For example, with size 10 and position 4, skip(8) moves 6
     * bytes, reaches the end and resets, then returns 6.
     */
    public long skip(long count) {
        count = Math.min(available(), (int) count);

        // Advance the reading position in the buffer.
        position += count;

        // If we've gone through the whole buffer, reset to the
        // beginning.
        if (position == buffer.size()) {
            // Clears consumed data so the buffer does not keep growing. toByteArray still returns
            // every buffered byte, including ones already skipped before this point.
            reset();
        }

        return count;
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    private static void free(long ptr) {
        NativeCrypto.BIO_free_all(ptr);
    }
}
