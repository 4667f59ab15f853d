/*
 * Unchecked error thrown when a channel already has a request in flight.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRBusyException extends PSECRException {

    public PSECRBusyException() {
        super();
    }

    public PSECRBusyException(String message) {
        super(message);
    }
}
