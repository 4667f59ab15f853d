package by.peltelin.crypto.conscrypt.ref;

/**
 * A Java object that owns a native OpenSSL handle.
 */
public interface OpenSSLContext {
    long getContext();
}
