/*
 * Holds yA and the two coordinates of vA, built either from raw arrays or from a curve point whose
 * coordinates are converted with toLeBytes.
 */
package by.peltelin.crypto.avcj.bake.bpace;

import by.peltelin.crypto.math.ECurvePfPoint;

public class MsgM2 {
    private byte[] yA;
    private byte[] vAX;
    private byte[] vAY;

    public byte[] getVaX() {
        return vAX;
    }

    public byte[] getVaY() {
        return vAY;
    }

    public byte[] getYa()  {
        return yA;
    }

    public MsgM2(byte[] ya, byte[] vaX, byte[] vaY) {
        // The inputs are cloned, so later edits to the caller's arrays don't reach the message.
        this.yA = ya.clone();
        this.vAX = vaX.clone();
        this.vAY = vaY.clone();
    }

    public MsgM2(byte[] ya, ECurvePfPoint vA) {
        this.yA = ya.clone();
        this.vAX = vA.getX().toLeBytes();
        this.vAY = vA.getY().toLeBytes();
    }
}
