package by.peltelin.crypto.avcj.bake.bpace;

public class MsgM0 {
    private byte[] helloA;

    public byte[] getHelloA() {
        return helloA;
    }

    public MsgM0(byte[] helloA) {
        this.helloA = helloA.clone();
    }
}
