/*
 * Checked exception thrown while assembling a PKCS#7 structure, with the usual message and cause
 * constructor forms of Exception.
 */
package by.peltelin.crypto.conscrypt.pkcs7;

public class BuilderException extends Exception {

    private static final long serialVersionUID = 1L;

    public BuilderException() {
        super();
    }

    public BuilderException(String message) {
        super(message);
    }

    public BuilderException(Throwable cause) {
        super(cause);
    }

    public BuilderException(String message, Throwable cause) {
        super(message, cause);
    }
}
