/*
 * Converts the BPACE handshake messages M0 to M4 between their object form and fixed byte layouts,
 * with field sizes derived from the constructor's l. M0 and M4 pass through as opaque byte
 * strings, M1 is a single Y field, M2 is Y followed by two V fields, and M3 is two V fields
 * followed by an 8-byte tag. The one-argument unwrap methods delegate to the ranged forms over the
 * whole buffer.
 */
package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.bpace.MsgM0;
import by.peltelin.crypto.avcj.bake.bpace.MsgM1;
import by.peltelin.crypto.avcj.bake.bpace.MsgM2;
import by.peltelin.crypto.avcj.bake.bpace.MsgM3;
import by.peltelin.crypto.avcj.bake.bpace.MsgM4;

import java.util.Arrays;

class AuthMsgFmt {
    private int l;

    private int Y_SIZE;
    private int V_SIZE;
    private int T_SIZE;

    /**
     * Sizes are in bytes: with l = 128, Y_SIZE is 16, V_SIZE is 32 and T_SIZE stays 8, so an M2
     * frame is 16+32+32 = 80 bytes and an M3 frame is 32+32+8 = 72.
     */
    AuthMsgFmt(int l) {
        this.l = l;
        Y_SIZE = l/8;
        V_SIZE = l/4;
        T_SIZE = 8;
    }

    final MsgM0 unwrapM0(byte[] buf) throws IllegalMesssageException {
        return unwrapM0(buf, 0, buf.length);
    }

    final MsgM1 unwrapM1(byte[] buf) throws IllegalMesssageException {
        return unwrapM1(buf, 0, buf.length);
    }

    final MsgM2 unwrapM2(byte[] buf) throws IllegalMesssageException {
        return unwrapM2(buf, 0, buf.length);
    }

    final MsgM3 unwrapM3(byte[] buf) throws IllegalMesssageException {
        return unwrapM3(buf, 0, buf.length);
    }

    final MsgM4 unwrapM4(byte[] buf) throws IllegalMesssageException {
        return unwrapM4(buf, 0, buf.length);
    }

    final byte[] wrapM0(MsgM0 message) throws IllegalMesssageException {
        return message.getHelloA();
    }

    final byte[] wrapM1(MsgM1 message) {
        // Arrays.copyOf pads with zeros or truncates, so the result is exactly Y_SIZE bytes
        // whatever the length of Yb.
        return Arrays.copyOf(message.getYb(), Y_SIZE);
    }

    byte[] wrapM2(MsgM2 message) throws IllegalMesssageException {
        // Each field is copied to its fixed offset, so a field shorter than its slot leaves zeros
        // at the end of that slot.
        byte[] b = new byte[Y_SIZE + V_SIZE + V_SIZE];

        System.arraycopy(message.getYa(),  0, b, 0,        message.getYa().length);
        System.arraycopy(message.getVaX(), 0, b, Y_SIZE,   message.getVaX().length);
        System.arraycopy(message.getVaY(), 0, b, Y_SIZE + V_SIZE, message.getVaY().length);

        return b;
    }

    final byte[] wrapM3(MsgM3 message) {
        byte[] b = new byte[V_SIZE+V_SIZE+T_SIZE];

        System.arraycopy(message.getVbX(), 0, b, 0,               message.getVbX().length);
        System.arraycopy(message.getVbY(), 0, b, V_SIZE,          message.getVbY().length);
        System.arraycopy(message.getTb(),  0, b, V_SIZE + V_SIZE, message.getTb().length);

        return b;
    }

    final byte[] wrapM4(MsgM4 message) throws IllegalMesssageException {
        return message.getTa();
    }

    final MsgM0 unwrapM0(byte[] buf, int offset, int len) throws IllegalMesssageException {
        return new MsgM0(Arrays.copyOfRange(buf, offset, offset + len));
    }

    MsgM1 unwrapM1(byte[] buf, int offset, int len) throws IllegalMesssageException {
        if (len != Y_SIZE)
            throw new IllegalMesssageException("Incorrect M1 Length. Excpected:" + Y_SIZE + " real:" + len +".");

        // Only the Y field travels in M1, so the other MsgM1 field is set to an empty array.
        return new MsgM1(new byte[0], Arrays.copyOfRange(buf, offset, offset+len));
    }

    final MsgM2 unwrapM2(byte[] buf, int offset, int len) throws IllegalMesssageException {
        // Slices start at offset, offset+Y_SIZE and offset+Y_SIZE+V_SIZE; Arrays.copyOfRange
        // zero-fills any part of a slice that runs past the end of buf.
        byte[] ya  = Arrays.copyOfRange(buf, offset, (offset + Y_SIZE));
        byte[] vax = Arrays.copyOfRange(buf, offset + Y_SIZE, (offset + Y_SIZE + V_SIZE));
        byte[] vay = Arrays.copyOfRange(buf, offset + Y_SIZE + V_SIZE, (offset + (Y_SIZE + V_SIZE + V_SIZE)));

        return new MsgM2(ya, vax, vay);
    }

    final MsgM3 unwrapM3(byte[] buf, int offset, int len) throws IllegalMesssageException {
        // l/2+8 equals V_SIZE+V_SIZE+T_SIZE, for example 72 when l is 128, so a frame of any other
        // length is rejected before slicing.
        if (len != l/2+8)
            throw new IllegalMesssageException("Incorrect M3 Length. Excpected:" + (l/2+8) + " real:" + len +".");

        // Rejects a frame that has the right length but starts too close to the end of buf to hold
        // it.
        if (buf.length < (len + offset))
            throw new IllegalMesssageException("Input buffer to short. Excpected:" + (len + offset) + " real:" + buf.length +".");

        byte[] vbx = Arrays.copyOfRange(buf, offset, offset + V_SIZE);
        byte[] vby = Arrays.copyOfRange(buf, offset + V_SIZE, offset + V_SIZE + V_SIZE);
        byte[] tb  = Arrays.copyOfRange(buf, offset + V_SIZE + V_SIZE, offset + V_SIZE + V_SIZE + T_SIZE);

        return new MsgM3(vbx, vby, tb);
    }

    final MsgM4 unwrapM4(byte[] buf, int offset, int len) throws IllegalMesssageException {
        return new MsgM4(Arrays.copyOfRange(buf, offset, offset + len));
    }
}
