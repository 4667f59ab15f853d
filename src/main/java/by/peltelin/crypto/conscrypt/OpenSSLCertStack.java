/*
 * Holds a native X509 certificate stack through NativeRef, either allocating a new empty stack or
 * adopting an existing pointer. Unless addFinalizer is false, each instance gets a
 * MyResourceFinalizer whose resourceFree releases the pointer with sk_X509_free.
 */
package by.peltelin.crypto.conscrypt;

import by.peltelin.crypto.conscrypt.ref.OpenSSLNativeResourceFinalizer;

public class OpenSSLCertStack extends NativeRef {

    public OpenSSLCertStack() {
        super(NativeCrypto.sk_X509_new());
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStack(long ptr) {
        super(ptr);
        new MyResourceFinalizer(this);
    }

    public OpenSSLCertStack(long ptr, boolean addFinalizer) {
        super(ptr);
        // With false, nothing here frees the pointer, so freeing it stays with whoever supplied
        // it.
        if (addFinalizer) {
            new MyResourceFinalizer(this);
        }
    }

    private static void free(long ptr) {
        NativeCrypto.sk_X509_free(ptr);
    }

    private static class MyResourceFinalizer extends OpenSSLNativeResourceFinalizer {
        public MyResourceFinalizer(OpenSSLCertStack stack) {
            super(stack);
        }

        @Override public void resourceFree(long nativePtr) throws Throwable {
            OpenSSLCertStack.free(nativePtr);
        }
    }
}
