package com.sonoma.psecr.transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): a frame is a two-byte big-endian length and that many bytes; an incomplete frame is
 * left unread in the stream.
 */
public class FrameDecoder {
    private final int maxSize;

    public FrameDecoder(int maxSize) {
        this.maxSize = maxSize;
    }

    public byte[] getMsg(InputStream in) {
        try {
            if (in.available() < 2) return null;
            in.mark(maxSize + 2);
            int length = (in.read() << 8) | in.read();
            if (length > maxSize || in.available() < length) {
                in.reset();
                return null;
            }
            byte[] frame = new byte[length];
            int read = in.read(frame);
            return read == length ? frame : null;
        } catch (IOException e) {
            return null;
        }
    }
}
