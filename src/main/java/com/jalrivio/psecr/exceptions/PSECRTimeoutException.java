/*
 * Produced by the connector when waiting for a reply outlasts its timeout, in place of a
 * TimeoutException.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRTimeoutException extends PSECRException {

    public PSECRTimeoutException() {
        super();
    }

    public PSECRTimeoutException(String message) {
        super(message);
    }

    public PSECRTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
