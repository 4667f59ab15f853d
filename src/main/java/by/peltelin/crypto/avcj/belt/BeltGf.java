/*
 * Keeps a 128-bit accumulator as two longs (acc[0] low word, acc[1] high word) and works on it in
 * GF(2^128). star multiplies the accumulator by a 16-byte value and stores the reduced product
 * back. The two xor methods fold single bytes or two 64-bit words into it, and copyTo writes it
 * out as 16 bytes. The usual order is init, then any mix of xor and star, then copyTo.
 */
package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.HexIntsCvt;
import by.peltelin.crypto.avcj.utils.LongBytesCvt;

import java.util.Arrays;

/**
 * Арифметика в поле GF(2^128).
 */
public class BeltGf {

    /**
     * Starts with the same constant that init writes, so a new object and one after init are in
     * the same state.
     */
    protected long acc[] = 
        {0x3bf5080ac8ba94b1L, 0xe45d4a588e006d36L};

    /**
     * Karatsuba step: the 256-bit carry-less product goes into z[ofs..ofs+3], lowest word first,
     * using three 64x64 products instead of four; the cross term comes from (x0^x1)(y0^y1) ^ x0y0
     * ^ x1y1.
     */
    private static final void pmul128x128(long x[], long y[], long z[], int ofs) {
        long k[]  = new long[2];

        pmul64x64(x[0], y[0], z, ofs);
        pmul64x64(x[1], y[1], z, ofs + 2);
        // t must be taken before z[ofs+1] and z[ofs+2] are overwritten below.
        long t = z[ofs + 1] ^ z[ofs + 2];
        
        pmul64x64(x[0] ^ x[1], y[0] ^ y[1], k, 0);
        z[ofs + 1] = z[ofs + 0] ^ k[0] ^ t;
        z[ofs + 2] = z[ofs + 3] ^ k[1] ^ t;

        k[0] = 0;
        k[1] = 0;
    }

    /**
     * Carry-less 64x64 multiply: l[k] is x times the 3-bit polynomial k, and y is consumed six
     * bits (two table lookups) per step, highest bits first.
     */
    private static final void pmul64x64(long x, long y, long z[], int ofs) {
        long l[] = new long[8];
        long u, h;
 
        l[0] = 0L;
        l[1] = x;
        l[2] = (l[1] << 1);
        l[3] =  l[2] ^ x;
        l[4] = (l[2] << 1);
        l[5] =  l[4] ^ x;
        l[6] = (l[3] << 1);
        l[7] =  l[6] ^ x;
        
        // u - младшая часть произведения, h - вытесненные из нее старшие биты
        u = l[(int)(y >>> 63)] << 3 ^ l[(int)(y >>> 60) &  7];
        // Saves the top six bits of u, which the next shift by 6 would push out, as the start of
        // the high word.
        h = u >>> 58;
        u = (u << 6) ^ l[(int)(y >>> 57) &  7] << 3 ^ l[(int)(y >>> 54) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 51) &  7] << 3 ^ l[(int)(y >>> 48) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 45) &  7] << 3 ^ l[(int)(y >>> 42) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 39) &  7] << 3 ^ l[(int)(y >>> 36) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 33) &  7] << 3 ^ l[(int)(y >>> 30) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 27) &  7] << 3 ^ l[(int)(y >>> 24) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 21) &  7] << 3 ^ l[(int)(y >>> 18) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>> 15) &  7] << 3 ^ l[(int)(y >>> 12) &  7];
        h = (h << 6) | (u >>> 58);
        u = (u << 6) ^ l[(int)(y >>>  9) &  7] << 3 ^ l[(int)(y >>>  6) &  7];
        h = (h << 6) | (u >>> 58);
        
        z[ofs + 0] = (u << 6) ^ l[(int)(y >>>  3) &  7] << 3 ^ l[(int) y &  7];
        // Table entries and the shift by 3 drop the top five bits of x, so each such set bit adds
        // back its share of y; -(bit & 1) is all ones or zero, which selects without branching.
        z[ofs + 1] = (0x0820820820820820L & y) >>> 5 & -((x >>>59) & 1)
                   ^ h
                   ^ -(        (x >>>63) & 1) & (0xefbefbefbefbefbeL & y) >>> 1
                   ^ -(        (x >>>62) & 1) & (0xcf3cf3cf3cf3cf3cL & y) >>> 2
                   ^  (0x8e38e38e38e38e38L & y) >>> 3 & -((x >>>61) & 1)
                   ^ -(        (x >>>60) & 1) & (0x0c30c30c30c30c30L & y) >>> 4;
                        
        Arrays.fill(l, 0L);
    }

    /**
     * Reduces the 256-bit c modulo x^128+x^7+x^2+x+1 into r: each high word is folded down with
     * shifts by 0, 1, 2 and 7. The bits that c[3] pushes past bit 127 are kept in
     * a2Shr63Xor62Xor57 and folded a second time.
     */
    private static final void reduce_128_7_2_1(long c[], long r[], int ofs) {
        long a2Shr63Xor62Xor57;

        a2Shr63Xor62Xor57 = c[3] >>> 63 ^ c[3] >>> 62 ^ c[3] >>> 57;

        r[ofs + 0] = c[0] ^ c[2]
                   ^ (c[2] << 1) ^ (c[2] << 2) ^ (c[2] << 7);

        r[ofs + 1] = c[1] ^ c[2] >>> 63 ^ c[2] >>> 62 ^ c[2] >>> 57;
        r[ofs + 1] = r[ofs + 1] ^ c[3]
                   ^ (c[3] << 1) ^ (c[3] << 2) ^ (c[3] << 7);
        r[ofs + 0] = r[ofs + 0] ^ a2Shr63Xor62Xor57
                   ^ (a2Shr63Xor62Xor57 << 1) ^ (a2Shr63Xor62Xor57 << 2)
                   ^ (a2Shr63Xor62Xor57 << 7);

        r[ofs + 1] = r[ofs + 1] ^ a2Shr63Xor62Xor57 >>> 63 ^ a2Shr63Xor62Xor57 >>> 62;
        r[ofs + 1] = a2Shr63Xor62Xor57 >>> 57 ^ r[ofs + 1];
    }

    public final void copyTo(byte[] dst, int ofs) {
        LongBytesCvt.copyLongToBytes(this.acc[0], dst, ofs + 0);
        LongBytesCvt.copyLongToBytes(this.acc[1], dst, ofs + 8);
    }

    protected final String debugGetAcc() {
        String res = "";
        
        // Emits the low 32 bits of acc[0] first and the high 32 bits of acc[1] last.
        res = res + HexIntsCvt.int2Hex((int) this.acc[0]);
        res = res + HexIntsCvt.int2Hex((int)(this.acc[0] >>> 32));
        res = res + HexIntsCvt.int2Hex((int) this.acc[1]);
        res = res + HexIntsCvt.int2Hex((int)(this.acc[1] >>> 32));
		
	    return res;
    }

    public void init() {
        this.acc[0] = 0x3bf5080ac8ba94b1L;
        this.acc[1] = 0xe45d4a588e006d36L;
    }

    /**
     * Sets acc to acc times alfa in the field, where alfa is read as two longs from bytes 0 and 8.
     */
    public void star(byte alfa[]) {
        long               p[] = new long[2];
        long               c[] = new long[4];

        p[0] = LongBytesCvt.bytesToLong(alfa, 0);
        p[1] = LongBytesCvt.bytesToLong(alfa, 8);

        pmul128x128(this.acc, p, c, 0);

        reduce_128_7_2_1(c, this.acc, 0);

        Arrays.fill(p, 0L);
        Arrays.fill(c, 0L);
    }

    /**
     * Byte position i in 0..15 selects word i/8 and byte lane i%8; for example, i = 9 lands in
     * bits 8..15 of acc[1]. Masking with 0xff stops sign extension from touching the other lanes.
     */
    public void xor(int i, byte val) {
        this.acc[(i / 8)] = this.acc[(i / 8)] ^ ((long)(val & 0xff)) << ((i % 8)*8);
    }

    public void xor(long xor0, long xor1) {
        this.acc[0] = this.acc[0] ^ xor0;
        this.acc[1] = this.acc[1] ^ xor1;
    }
}
