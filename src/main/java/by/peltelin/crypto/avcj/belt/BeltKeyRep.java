package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.util.Arrays;

/**
 * Класс вычисляет представитель ключа
 */
public class BeltKeyRep {

    /**
     * Вычисление представителя ключа
     * 
     * <code>
     * k = BeltKeyRep.rep(x, y, z, m);
     * </code>
     * 
     * @param x - ключ
     * @param y - 96 бит
     * @param z - 128 бит
     * @param m - 128, 192 или 256
     * @return ключ
     */
    public static final byte[] rep(byte[] x, byte[] y, byte[] z, int m) {
    
        if (m != 128 && m != 192 && m != 256) {
        	
            throw new IllegalArgumentException(
                "Error. m excepted in {16,24,24}, real:" + m + "."
            );
        }
        
        byte[] key = new byte[m / 8];
        rep(x, y, z, m, key, 0);
        
        return key;
    }
    
    /**
     * Вычисление представителя ключа
     * 
     * <code>
     * byte[] ofs = new byte[m/8];<br>
     * BeltKeyRep.rep(x, y, z, m, ofs, 0);
     * </code>
     * 
     * @param x   - ключ
     * @param y   - 96 бит
     * @param z   - 128 бит
     * @param m   - 128, 192 или 256
     * @param dst - куда поместить ключ
     * @param ofs - смещение в <code>dst</code>
     */
    public static final void rep(byte[] x, byte[] y, byte[] z, int m, byte[] dst, int ofs) {
    
        int    keyLen = x.length*8;
        int [] i      = new int[16];
        
        if ((keyLen != 128) && (keyLen != 192) && (keyLen != 256)) {
        	
            throw new IllegalArgumentException(
                "Error. length of x  excepted in {16,24,24}, real:" + x.length + "."
            );
        }
        
        if ((m != 128) && (m != 192) && (m != 256)) {
        	
            throw new IllegalArgumentException(
                "Error. m excepted in {16,24,24}, real:" + m + "."
            );
        }

        // The header word is picked from the pair (x length, m). A pair not listed here, such as x
        // of 128 bits with m=192, keeps 0.
        if ((keyLen == 128) && (m == 128)) {
            i[0] = 0xc8ba94b1;
        }
        
        if ((keyLen == 192) && (m == 128)) {
            i[0] = 0x12d6e35b;
        }
        
        if ((keyLen == 192) && (m == 192)) {
            i[0] = 0xffc0b05c;
        }
        
        if ((keyLen == 256) && (m == 128)) {
            i[0] = 0x1adc2be1;
        }
        
        if ((keyLen == 256) && (m == 192)) {
            i[0] = 0x3876abc1;
        }
        
        if ((keyLen == 256) && (m == 256)) {
            i[0] = 0x7b653cf3;
        }

        i[1] = IntsBytesCvt.bytesToInt(y, 0);
        i[2] = IntsBytesCvt.bytesToInt(y, 4);
        i[3] = IntsBytesCvt.bytesToInt(y, 8);

        i[4] = IntsBytesCvt.bytesToInt(z,  0);
        i[5] = IntsBytesCvt.bytesToInt(z,  4);
        i[6] = IntsBytesCvt.bytesToInt(z,  8);
        i[7] = IntsBytesCvt.bytesToInt(z, 12);

        // The extended key of x is both part of the input block and the key that is transformed.
        // The first m/8 bytes of the result are the output.
        BeltKey key = new BeltKey(x);

        int[]   k = key.getEncoded();
        
        System.arraycopy(k, 0, i, 8, 8);
        
        int j[] = new int[4];
        
        BeltSigma.S1(i, j);
        BeltSigma.S2(i, j, k);
        
        IntsBytesCvt.copyIntsToBytes(k, dst, ofs, m / 8);
        
        // Temporary key material is zeroed before returning.
        Arrays.fill(i, 0);
        Arrays.fill(k, 0);
        Arrays.fill(j, 0);
        
        key.clean();
    }
}
