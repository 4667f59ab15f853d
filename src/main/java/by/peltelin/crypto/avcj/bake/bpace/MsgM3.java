/*
 * Carries the coordinates of vB plus an optional tB. The shorter constructors pass a null tB,
 * which leaves the field null, so getTb then returns null.
 */
package by.peltelin.crypto.avcj.bake.bpace;

import by.peltelin.crypto.math.ECurvePfPoint;

public class MsgM3 {
    private byte[] vBx;
    private byte[] vBy;
    private byte[] tB;

    public byte[] getTb()
    {
        return tB;
    }

    public byte[] getVbX() {
        return vBx;
    }

    public byte[] getVbY() {
        return vBy;
    }

    public MsgM3(byte[] vBx, byte[] vBy) {
        this(vBx, vBy, null);
    }

    public MsgM3(byte[] vBx, byte[] vBy, byte[] tB) {
        this.vBx = vBx.clone();
        this.vBy = vBy.clone();
        // A null tB is skipped here because calling clone on null would throw.
        if(tB != null) {
            this.tB = tB.clone();
        }
    }

    public MsgM3(ECurvePfPoint vB) {
        this(vB, null);
    }

    public MsgM3(ECurvePfPoint vB, byte[] tB) {
        this.vBx = vB.getX().toLeBytes();
        this.vBy = vB.getY().toLeBytes();
        if(tB != null) {
            this.tB = tB.clone();
        }
    }
}
