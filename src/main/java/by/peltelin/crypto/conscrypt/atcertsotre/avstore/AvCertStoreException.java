/*
 * Unchecked provider exception for errors in the XML certificate store.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.security.ProviderException;

public class AvCertStoreException extends ProviderException {

    private static final long serialVersionUID = 1034528946524860422L;

    public AvCertStoreException() {
        super();
    }

    public AvCertStoreException(String message) {
        super(message);
    }

    public AvCertStoreException(Throwable cause) {
        // Takes the cause's message as its own and also records the cause. A null cause throws
        // NullPointerException on getMessage.
        super(cause.getMessage());
        initCause(cause);
    }

}
