/*
 * Unchecked PSECR error for responses in an invalid format, with message and optional-cause
 * constructors.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRInvalidResponseFormatException extends PSECRException {

    public PSECRInvalidResponseFormatException() {
        super();
    }

    public PSECRInvalidResponseFormatException(String message) {
        super(message);
    }

    public PSECRInvalidResponseFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
