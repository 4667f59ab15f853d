package by.synoza.pks.client.ui.client.print.portable.io;

/**
 * A port a printer is reached through.
 */
public abstract class IO {

    /**
     * True while Write can send; Pos checks this before every write and returns -1 otherwise.
     */
    public abstract boolean IsOpened();

    /** Writes the bytes; returns how many were sent, or -1 when the port is closed. */
    public abstract int Write(byte[] buffer, int offset, int count);

    public abstract void Close();
}
