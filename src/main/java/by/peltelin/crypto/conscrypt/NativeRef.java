package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLContext;
import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

/**
 * Holds a native pointer. Subclasses that own the pointer register a finalizer that frees it.
 */
public class NativeRef implements OpenSSLContext {
    long context;

    public NativeRef(long context) {
        if (context == 0) {
            throw new NullPointerException("context == 0");
        }
        this.context = context;
    }

    public long getNativeRef() {
        return context;
    }

    @Override
    public long getContext() {
        return context;
    }

    /**
     * Keeps this object reachable until the native call before it has returned.
     */
    public void dummyTouch() {
        context = NativeCrypto.DUMMY_touch(context);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NativeRef)) {
            return false;
        }
        return ((NativeRef) o).context == context;
    }

    @Override
    public int hashCode() {
        return (int) (context ^ (context >>> 32));
    }

    public static final class EVP_PKEY extends NativeRef {
        private MyResourceFinalizer finalizer;

        public EVP_PKEY(long context) {
            super(context);
            finalizer = new MyResourceFinalizer(this);
        }

        /**
         * Frees the native key now rather than when this object is collected.
         */
        public synchronized void destroy() {
            if (finalizer != null) {
                finalizer.clearFinalizer();
                finalizer = null;
                NativeCrypto.EVP_PKEY_free(context);
            }
        }

        private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            MyResourceFinalizer(EVP_PKEY key) {
                super(key);
            }

            @Override public void resourceFree(long nativePtr) {
                NativeCrypto.EVP_PKEY_free(nativePtr);
            }
        }
    }

    public static final class CMAC_CTX extends NativeRef {
        public CMAC_CTX(long context) {
            super(context);
            new MyResourceFinalizer(this);
        }

        private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
            MyResourceFinalizer(CMAC_CTX ctx) {
                super(ctx);
            }

            @Override public void resourceFree(long nativePtr) {
                NativeCrypto.CMAC_CTX_free(nativePtr);
            }
        }
    }
}
