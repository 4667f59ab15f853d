/*
 * Holds a native X509 store context through NativeRef, either allocating a new one with
 * X509_STORE_CTX_new or adopting an existing pointer. Unless addFinalizer is false, each instance
 * gets a MyResourceFinalizer whose resourceFree releases the pointer with X509_STORE_CTX_free.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStoreContext extends NativeRef {

    public OpenSSLCertStoreContext() {
        super(NativeCrypto.X509_STORE_CTX_new());
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStoreContext(long ptr) {
        super(ptr);
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStoreContext(long ptr, boolean addFinalizer) {
        super(ptr);
        // With false, nothing here frees the pointer, so freeing it stays with whoever supplied
        // it.
        if (addFinalizer) {
            new MyResourceFinalizer(this);
        }
    }

    private static void free(long ptr) {
        NativeCrypto.X509_STORE_CTX_free(ptr);
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLCertStoreContext storeContext) {
            super(storeContext);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLCertStoreContext.free(nativePtr);
        }
    }
}
