package com.sonoma.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Sonoma serial port library (vendor jar with native code, not served): opens
 * the port's device file as a plain file; where there is none, connect fails with IOException.
 * The baud rate is set by the device's driver, not here.
 */
public class SerialPort {
    private final String name;
    private final int baudRate;
    private FileInputStream in;
    private FileOutputStream out;

    public SerialPort(String name, int baudRate) {
        this.name = name;
        this.baudRate = baudRate;
    }

    public void connect() throws IOException {
        File device = new File(name.startsWith("/") ? name : "/dev/" + name);
        if (!device.exists()) throw new IOException("No serial port " + device);
        in = new FileInputStream(device);
        out = new FileOutputStream(device);
    }

    public void disconnect() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
        in = null;
        out = null;
    }

    public void send(byte[] data) throws IOException {
        if (out == null) throw new IOException("Port not open");
        out.write(data);
        out.flush();
    }

    /** Up to max bytes that are there within the timeout; empty when none came. */
    public byte[] receive(int max, int timeoutSeconds) throws IOException {
        if (in == null) throw new IOException("Port not open");
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        while (in.available() == 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        byte[] buffer = new byte[Math.min(max, Math.max(in.available(), 0))];
        int read = buffer.length == 0 ? 0 : in.read(buffer);
        if (read == buffer.length) return buffer;
        byte[] part = new byte[Math.max(read, 0)];
        System.arraycopy(buffer, 0, part, 0, part.length);
        return part;
    }
}
