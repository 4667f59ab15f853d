package com.sonoma.psecr.transport;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): one decoded data block of a pipe. */
public class Block {
    private final short pipeId;
    private final byte[] data;

    public Block(short pipeId, byte[] data) {
        this.pipeId = pipeId;
        this.data = data;
    }

    public short getPipeId() {
        return pipeId;
    }

    public byte[] getData() {
        return data;
    }
}
