/*
 * Adapts a serial port to the IOHandler interface through which the session layer reads and writes
 * blocks. Each read() appends up to one USB block of fresh bytes to the carried-over buffer and
 * lets FrameDecoder pull one frame from it. It then keeps the unconsumed tail for the next call
 * and decodes the frame into a Block. buffered and read carry state from one read() call to the
 * next.
 */
package com.jalrivio.psecr.protocol.engine;

import com.sonoma.psecr.transport.Block;
import com.sonoma.psecr.transport.BlockDecoder;
import com.sonoma.psecr.transport.FrameDecoder;
import com.sonoma.psecr.transport.io.IOHandler;
import com.sonoma.serial.SerialPort;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerialIO implements IOHandler {
    private boolean isConnected = false;
    private BlockDecoder blockDecoder = new BlockDecoder();
    private FrameDecoder frameDecoder = new FrameDecoder(USB_BLOCK_SIZE);
    /**
     * Bytes received but not yet used by a frame; they are placed before the next read's data.
     */
    private byte[] buffered = new byte[0];
    /**
     * False when buffered may still hold undecoded frames, so the next read() decodes them before
     * reading the port.
     */
    private boolean read = true;
    private static final Logger log = LoggerFactory.getLogger(SerialIO.class);
    private SerialPort serialPort;

    public SerialIO(String portName,  int baudRate){
        serialPort = new SerialPort(portName, baudRate);
    }

    private static final int USB_BLOCK_SIZE = 1024;
    private static final int TIMEOUT_SECONDS = 1;

    /**
     * Returns a new array holding a followed by length bytes of b starting at offset, and neither
     * input is changed.
     */
    private byte[] combine(byte[] a, byte[] b, int offset, int length) {
        byte[] c = new byte[a.length + length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, offset, c, a.length, length);
        return c;
    }

    @Override
    public int connect() {
        try {
            serialPort.connect();
            isConnected = true;
        } catch (IOException e) {
            log.error("Error occurred during connect", e);
            // An IO failure also disconnects the port, while other failures return -1 without
            // doing so.
            disconnect();
            return -1;
        } catch (Exception e) {
            log.error("Unknown error during connect to port", e);
            return -1;
        }
        return 0;
    }

    @Override
    public void disconnect() {
        if (serialPort != null) {
            try {
                log.debug("Disconnect from serial port");
                serialPort.disconnect();
            } finally {
                // Cleared even when the port's disconnect throws.
                isConnected = false;
            }
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public Block read() throws IOException {
        if (serialPort == null) {
            log.debug("Serial port not opened");
            return null;
        }

        byte[] data = this.buffered;

        if ((this.read)) {
            try {
                log.debug("read from serial port");

                // Waits up to TIMEOUT_SECONDS for at most USB_BLOCK_SIZE bytes.
                byte[] r = serialPort.receive(USB_BLOCK_SIZE, TIMEOUT_SECONDS);
                log.debug("data length received from serial port {}", r.length);

                data = combine(this.buffered, r, 0, r.length);
            } catch (Exception e) {
                // A failed read is only logged; data stays as the buffered bytes, so earlier input
                // can still be decoded.
                log.debug("cannot read from serial port", e);
            }
        }

        // to make sure we read from serial port from last position
        this.read = true;

        if (data.length == 0) {
            log.debug("nothing to decode");
            return null;
        }

        InputStream inputStream = new ByteArrayInputStream(data);

        byte[] frame = frameDecoder.getMsg(inputStream);

        // Bytes still unread in the stream after getMsg are the tail this frame did not use.
        int available = inputStream.available();

        if (available > 0){
            log.debug("some data was not parsed in current frame, leave {}, checked {}", available, data.length);

            // Example: with 100 bytes checked and a frame using 60, available is 40, so buffered
            // becomes bytes 60 to 99 and read is false. If available is 100, nothing was used, so
            // the whole array is kept and read stays true for more input.
            this.buffered = available == data.length ? data : combine(new byte[0], data, data.length - available, available);
            // decode the remaining data without reading unless nothing of it was consumed
            this.read = available == data.length;
        } else {
            this.buffered = new byte[0];
        }

        inputStream.close();

        // No frame was decoded, so null is returned; any unused bytes were already kept in
        // buffered.
        if (frame == null) {
            log.debug("frame not returned");
            return null;
        }

        return blockDecoder.decode(frame);
    }

    @Override
    public void write(byte[] data) throws IOException {
        // With no port the write is skipped silently.
        if (serialPort == null) return;
        serialPort.send(data);
    }
}
