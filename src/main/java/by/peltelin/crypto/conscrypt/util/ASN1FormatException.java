package by.peltelin.crypto.conscrypt.util;

/**
 * Data that is not the ASN.1 structure expected.
 */
public class ASN1FormatException extends Exception {
    public ASN1FormatException(String message) {
        super(message);
    }
}
