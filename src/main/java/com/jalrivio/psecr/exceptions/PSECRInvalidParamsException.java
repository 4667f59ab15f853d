/*
 * Signals invalid input, such as a null callback, or TLV data the parser rejects while unpacking.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRInvalidParamsException extends PSECRException {

    public PSECRInvalidParamsException() {
        super();
    }

    public PSECRInvalidParamsException(String message) {
        super(message);
    }

    public PSECRInvalidParamsException(String message, Throwable cause) {
        super(message, cause);
    }
}
