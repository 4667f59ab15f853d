package by.peltelin.crypto.avcj.bake.bpace;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.belt.BeltBlock;
import by.peltelin.crypto.avcj.belt.BeltECB;
import by.peltelin.crypto.avcj.belt.BeltHmac;
import by.peltelin.crypto.avcj.belt.BeltKey;
import by.peltelin.crypto.avcj.belt.BeltKeyRep;
import by.peltelin.crypto.avcj.belt.BeltMD;
import by.peltelin.crypto.math.AvmBig;
import by.peltelin.crypto.math.ECurvePf;
import by.peltelin.crypto.math.ECurvePfPoint;
import by.peltelin.crypto.math.PrimeField;
import by.peltelin.crypto.math.PrimeFieldElem;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * What both parties of BPACE (STB 34.101.66) share: the password key K2 = belt-hash(P), the
 * mapping bake-swu of Ra || Rb to the curve point W, and the derivation of K0, K1 and the
 * confirmation tags from the common point K.
 */
abstract class Bpace {

    private ECurvePf curve;
    private AvmBig q;
    /** Octets of one field element (2l bits); R and Y take half of it. */
    int no;

    private byte[] k2;
    private byte[] k0;
    private byte[] k1;
    byte[] helloA = new byte[0];
    byte[] helloB = new byte[0];
    /** Own random part (Ra or Rb) and own secret scalar. */
    byte[] r;
    AvmBig u;
    /** x-coordinates of Va and Vb as hashed into K0. */
    byte[] vaX;
    byte[] vbX;

    public abstract byte[] getHello();

    public abstract void genRandTo(byte[] buffer);

    public void init(PrimeField pf, byte[] a, byte[] b, byte[] q) {
        this.curve = new ECurvePf(pf, a, b);
        this.q = new AvmBig(q);
        this.no = pf.getElemBytes();
    }

    public void setP(byte[] p) {
        BeltMD md = new BeltMD();
        md.update(p, 0, p.length);
        k2 = md.getDigest();
    }

    public void clean() {
        wipe(k2);
        wipe(k0);
        wipe(k1);
        wipe(r);
        k2 = k0 = k1 = r = vaX = vbX = null;
        if (u != null) u.clean();
        u = null;
    }

    public byte[] getK0() {
        return k0;
    }

    public byte[] getK1() {
        return k1;
    }

    private static void wipe(byte[] b) {
        if (b != null) Arrays.fill(b, (byte) 0);
    }

    /** belt-ECB of one l-bit block under K2. */
    byte[] ecb(byte[] block, int mode) {
        byte[] res = block.clone();
        BeltECB ecb = new BeltECB();
        BeltKey key = new BeltKey(k2);
        ecb.init(mode, key);
        ecb.update(res);
        key.clean();
        return res;
    }

    byte[] newR() {
        byte[] res = new byte[no / 2];
        genRandTo(res);
        return res;
    }

    /** Secret scalar drawn from {1, ..., q - 1}. */
    AvmBig newU() {
        byte[] buf = new byte[no];
        AvmBig res = new AvmBig();
        do {
            genRandTo(buf);
            res.fromLeBytes(buf);
        } while (res.isZero() || res.compareTo(q) >= 0);
        wipe(buf);
        return res;
    }

    ECurvePfPoint mul(ECurvePfPoint p, AvmBig k) {
        return curve.newPoint().assign(p).multiply(k);
    }

    byte[] x(ECurvePfPoint p) {
        return p.getX().toLeBytes(no);
    }

    /** A point received from the other party: it must lie on the curve and not be O. */
    ECurvePfPoint point(byte[] x, byte[] y) throws IllegalMesssageException {
        ECurvePfPoint p = curve.newPoint(x, y);
        if (p == null || p.isInf())
            throw new IllegalMesssageException("Error. Bad point in BPACE message.");
        return p;
    }

    /**
     * bake-swu: s = belt-wbl(X, 0^256) mod p, t = -s^2, x1 = -b(1 + t + t^2) / (a(t + t^2)),
     * x2 = t x1, y = x1^3 + a x1 + b, w = y^(p - 1 - (p + 1) / 4); W = (x1, w y) if w^2 y = 1,
     * otherwise W = (x2, s^3 w y).
     */
    ECurvePfPoint swu(byte[] ra, byte[] rb) {
        PrimeField pf = curve.getPf();
        byte[] x = new byte[ra.length + rb.length];
        System.arraycopy(ra, 0, x, 0, ra.length);
        System.arraycopy(rb, 0, x, ra.length, rb.length);
        wbl(x);
        PrimeFieldElem s = pf.newElem(x);
        wipe(x);
        PrimeFieldElem t = pf.newElem(pf.ZERO).sub(pf.newElem(s).sqr());
        PrimeFieldElem tt = pf.newElem(t).sqr().add(t);
        PrimeFieldElem x1 = pf.newElem(pf.ZERO).sub(pf.newElem(tt).add(pf.ONE).mul(curve.getB()))
                .mul(pf.newElem(tt).mul(curve.getA()).inv());
        PrimeFieldElem x2 = pf.newElem(t).mul(x1);
        PrimeFieldElem y = pf.newElem(x1).sqr().add(curve.getA()).mul(x1).add(curve.getB());
        BigInteger p = pf.getP();
        AvmBig e = new AvmBig().assign(p.subtract(BigInteger.ONE).subtract(p.add(BigInteger.ONE).shiftRight(2)));
        PrimeFieldElem w = pf.newElem(y).pow(e);
        if (pf.newElem(w).sqr().mul(y).isOne())
            return curve.newPoint(x1, w.mul(y));
        return curve.newPoint(x2, pf.newElem(s).sqr().mul(s).mul(w).mul(y));
    }

    /** belt-wbl encryption in place under the zero key (STB 34.101.31), for 32 or more octets. */
    private static void wbl(byte[] r) {
        int[] key = new int[BeltKey.SIZE / 4];
        int n = (r.length + 15) / 16;
        int last = r.length - 16;
        byte[] s = new byte[16];
        byte[] v = new byte[16];
        for (int i = 1; i <= 2 * n; i++) {
            Arrays.fill(s, (byte) 0);
            for (int j = 0; j < n - 1; j++)
                for (int l = 0; l < 16; l++)
                    s[l] ^= r[j * 16 + l];
            System.arraycopy(s, 0, v, 0, 16);
            BeltBlock.enc(v, key);
            for (int l = 0; l < 16; l++)
                r[last + l] ^= v[l];
            r[last] ^= (byte) i;
            r[last + 1] ^= (byte) (i >>> 8);
            r[last + 2] ^= (byte) (i >>> 16);
            r[last + 3] ^= (byte) (i >>> 24);
            System.arraycopy(r, 16, r, 0, last);
            System.arraycopy(s, 0, r, last, 16);
        }
    }

    /**
     * K0 = belt-hash(<K>_2l || <Va>_2l || <Vb>_2l || helloA || helloB), then
     * K1 = belt-keyrep(K0, 1^96, 1) and K0 = belt-keyrep(K0, 1^96, 0).
     */
    void deriveKeys(ECurvePfPoint k) {
        BeltMD md = new BeltMD();
        byte[] kx = x(k);
        md.update(kx, 0, kx.length);
        md.update(vaX, 0, vaX.length);
        md.update(vbX, 0, vbX.length);
        md.update(helloA, 0, helloA.length);
        md.update(helloB, 0, helloB.length);
        byte[] h = md.getDigest();
        wipe(kx);
        byte[] level = new byte[12];
        Arrays.fill(level, (byte) 0xFF);
        byte[] header = new byte[16];
        header[0] = 1;
        k1 = BeltKeyRep.rep(h, level, header, 256);
        header[0] = 0;
        k0 = BeltKeyRep.rep(h, level, header, 256);
        wipe(h);
    }

    /** Tb = belt-mac(1^128, K1) for B, Ta = belt-mac(0^128, K1) for A. */
    byte[] tag(boolean ofB) {
        byte[] block = new byte[16];
        if (ofB) Arrays.fill(block, (byte) 0xFF);
        BeltHmac mac = new BeltHmac();
        BeltKey key = new BeltKey(k1);
        mac.init(key);
        key.clean();
        mac.update(block);
        byte[] t = mac.getHmac();
        mac.clean();
        return t;
    }
}
