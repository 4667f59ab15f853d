package com.sonoma.psecr.transport.exception;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): a checked transport error. */
public class SessiondataUnavailable extends Exception {
    public SessiondataUnavailable(String message) {
        super(message);
    }
}
