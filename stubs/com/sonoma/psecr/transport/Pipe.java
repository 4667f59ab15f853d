/*
 * Each send is written as length, pipe id and data to the session's link. receive polls the link
 * without pausing until its deadline, and any block read for another pipe is dropped.
 */
package com.sonoma.psecr.transport;

import com.sonoma.psecr.transport.exception.CommunicationsError;
import com.sonoma.psecr.transport.exception.SessiondataUnavailable;
import com.sonoma.psecr.transport.exception.TimeoutError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Stand-in for the Sonoma PSECR transport library (vendor jar, not served by any registry): one request/answer channel of a session, framed as FrameDecoder and BlockDecoder read it. */
public class Pipe {
    private final SessionCommunicationManager session;
    private final short pipeId;

    public Pipe(SessionCommunicationManager session, short pipeId) {
        this.session = session;
        this.pipeId = pipeId;
    }

    public int send(byte[] data) throws CommunicationsError, SessiondataUnavailable {
        if (!session.isConnected() || session.getIo() == null) throw new SessiondataUnavailable("No session");
        byte[] frame = new byte[data.length + 4];
        int length = data.length + 2;
        frame[0] = (byte) (length >> 8);
        frame[1] = (byte) length;
        frame[2] = (byte) (pipeId >> 8);
        frame[3] = (byte) pipeId;
        System.arraycopy(data, 0, frame, 4, data.length);
        try {
            session.getIo().write(frame);
        } catch (IOException e) {
            throw new CommunicationsError(e.getMessage());
        }
        return data.length;
    }

    public byte[] receive(int expected, long timeout, TimeUnit unit) throws TimeoutError, CommunicationsError, SessiondataUnavailable {
        if (!session.isConnected() || session.getIo() == null) throw new SessiondataUnavailable("No session");
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (System.nanoTime() < end) {
            try {
                Block block = session.getIo().read();
                if (block != null && block.getPipeId() == pipeId) return block.getData();
            } catch (IOException e) {
                throw new CommunicationsError(e.getMessage());
            }
        }
        throw new TimeoutError("No answer on pipe " + pipeId);
    }
}
