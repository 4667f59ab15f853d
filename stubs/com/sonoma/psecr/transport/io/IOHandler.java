package com.sonoma.psecr.transport.io;

import com.sonoma.psecr.transport.Block;

import java.io.IOException;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): the link a session runs over. */
public interface IOHandler {
    int connect();

    void disconnect();

    Block read() throws IOException;

    void write(byte[] data) throws IOException;
}
