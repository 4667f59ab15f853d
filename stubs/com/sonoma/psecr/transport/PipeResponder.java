package com.sonoma.psecr.transport;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): answers data the other side started on a pipe. */
public interface PipeResponder {
    short getPipeId();

    void feedback(byte[] data);
}
