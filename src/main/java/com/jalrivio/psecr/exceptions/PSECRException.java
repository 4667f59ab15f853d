/*
 * Unchecked base class for the PSECR exceptions, carrying a message and an optional cause.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRException extends RuntimeException {

    public PSECRException() {
        super();
    }

    public PSECRException(String message) {
        super(message);
    }

    public PSECRException(String message, Throwable cause) {
        super(message, cause);
    }

}
