/*
 * Thrown when a global callback already holds the requested channel.
 */
package com.jalrivio.psecr.exceptions;

public class PSECRChannelNotAvailableException extends PSECRException {
    public PSECRChannelNotAvailableException() {
        super();
    }
}
