/*
 * Models the integers modulo a prime p and creates elements bound to it. Both constructors reject
 * a p that fails a probabilistic primality test, then build the shared ZERO and ONE elements. The
 * static helpers convert between BigInteger and unsigned big-endian bytes, which element code
 * combines with byte reversal for little-endian input and output.
 */
package by.peltelin.crypto.math;

import by.peltelin.crypto.math.utils.BytesCvt;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Поле простого порядка
 */
public class PrimeField {

    // PUBLIC FIELDS & CONSTRUCTORS

    private static final byte[] oneb = {0x01};
    private BigInteger p;

    public PrimeField(BigInteger p) {
        this.p = p;
        // With certainty 80, a composite p passes with probability at most 2^-80.
        if (!this.p.isProbablePrime(80))
            throw new IllegalArgumentException("Error. " + this.p.toString(16) + " is not prime");
        ZERO = new PrimeFieldElem(this);
        ONE = new PrimeFieldElem(this).fromLeBytes(oneb);
    }

    public static final BigInteger fromUByteArray(byte[] ls) {
        // A set top bit would make BigInteger read the bytes as negative, so a zero byte is
        // prepended: {0x80} gives 128 rather than -128. An empty array throws at ls[0].
        if (ls[0] < 0) {
            byte[] _bytes = new byte[ls.length + 1];
            _bytes[0] = 0;
            System.arraycopy(ls, 0, _bytes, 1, ls.length);
            return new BigInteger(_bytes);
        }
        return new BigInteger(ls);
    }

    public static final byte[] toUByteArray(BigInteger bi) {
        byte[] res = bi.toByteArray();
        // toByteArray adds a leading sign byte for values such as 255 ({0x00,0xFF}), and it is
        // dropped here. Zero becomes an empty array.
        if (res[0] == 0)
            res = Arrays.copyOfRange(res, 1, res.length);
        return res;
    }

    public int getElemBytes() {
        // Rounds the bit length up to whole bytes, so a 255-bit or 256-bit p gives 32.
        return (this.p.bitLength() + 7) / 8;
    }

    public BigInteger getP() {
        return this.p;
    }

    /**
     * Package-private. New elements start at zero.
     */
    PrimeFieldElem newElem() {
        return new PrimeFieldElem(this);
    }

    public PrimeFieldElem newElem(byte[] leelem) {
        return newElem().fromLeBytes(leelem);
    }

    public PrimeFieldElem newElem(String elem) {
        return newElem().fromLeString(elem);
    }

    public PrimeFieldElem newElem(PrimeFieldElem elem) {
        return newElem().assign(elem);
    }

    // PUBLIC FIELDS
    public PrimeFieldElem ZERO;
    public PrimeFieldElem ONE;

    /**
     * Конструктор
     *
     * @param p - little-endian представление модуля
     */
    public PrimeField(byte[] p) {
        // The modulus arrives little-endian. A clone of the argument is reversed to big-endian
        // before the unsigned conversion.
        this.p = fromUByteArray(BytesCvt.revBytes(p.clone()));
        if (!this.p.isProbablePrime(100))
            throw new IllegalArgumentException("Error." + this.p.toString(16) + " is not frime");
        ZERO = new PrimeFieldElem(this);
        ONE = new PrimeFieldElem(this).fromLeBytes(oneb);
    }

}
