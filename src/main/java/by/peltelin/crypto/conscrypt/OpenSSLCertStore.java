/*
 * Holds a native X509 certificate store through NativeRef, either allocating a new store or
 * adopting an existing pointer. Unless addFinalizer is false, each instance gets a
 * MyResourceFinalizer whose resourceFree releases the pointer with X509_STORE_free.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStore extends NativeRef {

    public OpenSSLCertStore() {
        super(NativeCrypto.X509_STORE_new());
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStore(long ptr) {
        super(ptr);
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStore(long ptr, boolean addFinalizer) {
        super(ptr);
        // With false, nothing here frees the pointer, so freeing it stays with whoever supplied
        // it.
        if (addFinalizer) {
            new MyResourceFinalizer(this);
        }
    }

    private static void free(long ptr) {
        NativeCrypto.X509_STORE_free(ptr);
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLCertStore store) {
            super(store);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLCertStore.free(nativePtr);
        }
    }
}
