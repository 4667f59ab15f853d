/*
 * Unchecked exception that only passes a message, and optionally a cause, to RuntimeException,
 * adding no state beyond its serialization version.
 */
package by.peltelin.crypto.conscrypt.cert.verify;

public class CertVerifyException extends RuntimeException {

    private static final long serialVersionUID = -2580887710334805812L;

    /**
     * @param msg Text message
     */
    public CertVerifyException(String msg) {
        super(msg);
    }

    /**
     * @param msg Text message
     */
    public CertVerifyException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
