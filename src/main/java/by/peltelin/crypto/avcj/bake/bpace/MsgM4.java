/*
 * Wraps a single byte array tA, which is cloned on construction.
 */
package by.peltelin.crypto.avcj.bake.bpace;

public class MsgM4 {
    private byte[] tA;

    public byte[] getTa() {
        return tA;
    }

    public MsgM4(byte[] tA){
        this.tA = tA.clone();
    }
}
