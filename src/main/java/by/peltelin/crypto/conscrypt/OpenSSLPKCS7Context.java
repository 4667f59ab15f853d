package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLPKCS7Context extends NativeRef {

    public OpenSSLPKCS7Context() {
        this(NativeCrypto.PKCS7_new());
    }

    public OpenSSLPKCS7Context(long ptr) {
        this(ptr, true);
    }

    public OpenSSLPKCS7Context(long ptr, boolean addFinalizer) {
        super(ptr);
        if (addFinalizer) {
            new MyResourceFinalizer(this);
        }
    }

    private static void free(long ptr) {
        NativeCrypto.PKCS7_free(ptr);
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLPKCS7Context ctx) {
            super(ctx);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLPKCS7Context.free(nativePtr);
        }
    }
}
