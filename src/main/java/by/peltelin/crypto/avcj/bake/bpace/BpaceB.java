package by.peltelin.crypto.avcj.bake.bpace;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.crypto.avcj.belt.BeltECB;
import by.peltelin.crypto.math.ECurvePfPoint;

import java.util.Arrays;

/**
 * Party B of BPACE: sends Yb = belt-ECB(Rb, K2) (M1), answers Ya || Va with Vb || Tb (M3) and
 * checks Ta (M4).
 */
public abstract class BpaceB extends Bpace {

    public MsgM1 getMsgM1(MsgM0 m0) {
        helloA = m0.getHelloA();
        helloB = getHello();
        r = newR();
        return new MsgM1(helloB, ecb(r, BeltECB.ENCRYPT_MODE));
    }

    public MsgM3 getMsgM3(MsgM2 m2) throws IllegalMesssageException {
        ECurvePfPoint va = point(m2.getVaX(), m2.getVaY());
        byte[] ra = ecb(m2.getYa(), BeltECB.DECRYPT_MODE);
        ECurvePfPoint w = swu(ra, r);
        Arrays.fill(ra, (byte) 0);
        u = newU();
        ECurvePfPoint vb = mul(w, u);
        vaX = x(va);
        vbX = x(vb);
        deriveKeys(mul(va, u));
        return new MsgM3(vb, tag(true));
    }

    public void checkM4(MsgM4 m4) throws IncorrectPinException {
        if (!Arrays.equals(tag(false), m4.getTa())) {
            clean();
            throw new IncorrectPinException("Error. Incorrect pin.");
        }
    }
}
