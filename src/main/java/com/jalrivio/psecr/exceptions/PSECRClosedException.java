/*
 * Reported to callbacks when the incoming data stream completes.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRClosedException extends PSECRException {
    public PSECRClosedException() {
        super();
    }

    public PSECRClosedException(String message) {
        super(message);
    }
}
