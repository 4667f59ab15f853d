/*
 * Signals a connection failure, such as having no transport for the configuration; it can wrap a
 * cause.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRConnectionException extends PSECRException {

    public PSECRConnectionException() {
        super();
    }

    public PSECRConnectionException(String message) {
        super(message);
    }

    public PSECRConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
