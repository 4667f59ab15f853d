package by.synoza.pks.client.ui.client.print.portable.io;

/**
 * Sends ESC/POS commands to a printer through the port it is set to.
 */
public class Pos {
    private IO io;

    public void Set(IO io) {
        this.io = io;
    }

    public IO GetIO() {
        return io;
    }

    /** Writes the bytes as they are; returns the count sent, or -1 without an open port. */
    public int writeTest(byte[] data) {
        // A missing port and a closed port both give -1, the same result IO.Write gives on a
        // closed port.
        if (io == null || !io.IsOpened()) return -1;
        return io.Write(data, 0, data.length);
    }
}
