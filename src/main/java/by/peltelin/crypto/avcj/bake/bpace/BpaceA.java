package by.peltelin.crypto.avcj.bake.bpace;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.belt.BeltECB;
import by.peltelin.crypto.math.ECurvePfPoint;

import java.util.Arrays;

/**
 * Party A of BPACE: announces itself (M0), answers Yb with Ya || Va (M2), checks Tb and confirms
 * with Ta (M4).
 */
public abstract class BpaceA extends Bpace {

    public MsgM0 getMsgM0() {
        helloA = getHello();
        return new MsgM0(helloA);
    }

    public MsgM2 getMsgM2(MsgM1 m1) throws IllegalMesssageException {
        helloA = getHello();
        helloB = m1.getHelloB();
        byte[] rb = ecb(m1.getYb(), BeltECB.DECRYPT_MODE);
        r = newR();
        byte[] ya = ecb(r, BeltECB.ENCRYPT_MODE);
        ECurvePfPoint w = swu(r, rb);
        Arrays.fill(rb, (byte) 0);
        u = newU();
        ECurvePfPoint va = mul(w, u);
        vaX = x(va);
        return new MsgM2(ya, va);
    }

    /**
     * Returns null when Tb does not match, that is when the two sides hold different passwords.
     */
    public MsgM4 getMsgM4(MsgM3 m3) throws IllegalMesssageException {
        ECurvePfPoint vb = point(m3.getVbX(), m3.getVbY());
        vbX = x(vb);
        deriveKeys(mul(vb, u));
        if (m3.getTb() == null || !Arrays.equals(tag(true), m3.getTb())) {
            clean();
            return null;
        }
        return new MsgM4(tag(false));
    }
}
