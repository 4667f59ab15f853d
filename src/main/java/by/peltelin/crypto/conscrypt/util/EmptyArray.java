package by.peltelin.crypto.conscrypt.util;

public final class EmptyArray {
    public static final byte[] BYTE = new byte[0];

    private EmptyArray() {
    }
}
