package com.sonoma.psecr.transport;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): data the other side started on a pipe. */
public interface PipeCallback {
    void call(PipeResponder responder, byte[] data);
}
