package com.sonoma.psecr.transport;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): a frame is a two-byte pipe id followed by the block's data. */
public class BlockDecoder {
    public Block decode(byte[] frame) {
        if (frame == null || frame.length < 2) return null;
        short pipeId = (short) (((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF));
        byte[] data = new byte[frame.length - 2];
        System.arraycopy(frame, 2, data, 0, data.length);
        return new Block(pipeId, data);
    }
}
