package by.peltelin.crypto.conscrypt.util;

import javax.crypto.SecretKey;

/**
 * A secret key held as its raw bytes; the array is copied on the way in and on the way out.
 */
public class SecretKeyGeneric implements SecretKey {
    private final byte[] value;

    public SecretKeyGeneric(byte[] value) {
        this.value = value != null ? value.clone() : null;
    }

    @Override
    public String getAlgorithm() {
        return "Generic";
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

    @Override
    public byte[] getEncoded() {
        return value != null ? value.clone() : null;
    }
}
