package by.peltelin.fiscaltoken.crypto;

import by.peltelin.crypto.avcj.utils.HexBytesCvt;

/**
 * Curve bign-curve256v1 of STB 34.101.45 (128-bit security level), every value little-endian:
 * p = 2^256 - 189, a = p - 3, b, and the prime order q.
 */
final class AuthCtxParams {

    /**
     * Little-endian, so the low byte comes first: 0x43 is 0xff minus 188, which gives 2^256 - 189.
     */
    static final byte[] curve_p_lebytes = HexBytesCvt.hexStringToByteArray(
            "43ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
    /**
     * a = p - 3 changes only the low byte: 0x43 - 3 = 0x40.
     */
    static final byte[] curve_a_lebytes = HexBytesCvt.hexStringToByteArray(
            "40ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
    static final byte[] curve_b_lebytes = HexBytesCvt.hexStringToByteArray(
            "f1039cd66b7d2eb253928b976950f54cbefbd8e4ab3ac1d2eda8f315156cce77");
    static final byte[] curve_q_lebytes = HexBytesCvt.hexStringToByteArray(
            "07663d2699bf5a7efc4dfb0dd68e5cd9ffffffffffffffffffffffffffffffff");

    private AuthCtxParams() {
    }
}
