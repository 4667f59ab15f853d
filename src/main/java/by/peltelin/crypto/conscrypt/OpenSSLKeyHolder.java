package by.peltelin.crypto.conscrypt;

/**
 * A key backed by a native OpenSSL key.
 */
public interface OpenSSLKeyHolder {
    OpenSSLKey getOpenSSLKey();

    /**
     * Releases the native key the holder owns, if any.
     */
    void destroyObject();
}
