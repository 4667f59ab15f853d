package by.peltelin.crypto.avcj.bake.bpace;

public class MsgM1 {
    private byte[] helloB;
    private byte[] yB;

    public byte[] getHelloB() {
        return helloB;
    }

    public byte[] getYb() {
        return yB;
    }

    public MsgM1(byte[] helloB, byte[] yb) {
        this.helloB = helloB.clone();
        this.yB = yb.clone();
    }
}
