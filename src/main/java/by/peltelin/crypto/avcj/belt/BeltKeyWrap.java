package by.peltelin.crypto.avcj.belt;

import java.util.Arrays;

/**
 * Упаковка ключа
 */
public class BeltKeyWrap {

    public static final int IV_SIZE = 16;

    /**
     * The key is copied at init, so clean clears only this object's copy.
     */
    private int    keyValue[] = new int[BeltKey.SIZE/4];
    private byte   ivValue[]  = new byte[IV_SIZE];

    /**
     * Упаковать данный ключ
     * 
     * @param key - ключ
     * @return упакованный ключ
     */
    public byte[] Wrap(byte[] key) {
        return Wrap(key, null);
    }
    
    /**
     * Очистка ключа.
     */
    public void clean() {
        Arrays.fill(this.keyValue, 0);
    }

    /**
     * Инициализация класса для упаковки ключа.
     * 
     * @param key - ключ упаковки
     * @param iv  - вектор инициализации
     */
    public void init(BeltKey key, byte[] iv) {
        key.copyEncoded(this.keyValue);

        System.arraycopy(iv, 0, this.ivValue, 0, IV_SIZE);
    }

    /**
     * Упаковка ключа с дополнительными данными.
     * 
     * @param key - ключ
     * @param b - данные, дописываемые после ключа (может быть null)
     * @return упакованный ключ
     */
    public byte[] Wrap(byte[] key, byte[] b) {
        int keyLen = key.length;
        if (b != null) {
            keyLen += b.length;
        }
        
        // The output is 16 bytes longer than the input: the data, then the IV.
        byte[] s = new byte[keyLen + IV_SIZE];

        // число блоков с округлением вверх
        int n = (s.length - 1) / 16 + 1;
        
        System.arraycopy(key, 0, s, 0, key.length);
        if (b != null) {
            System.arraycopy(b, 0, s, key.length, b.length);
        }
        System.arraycopy(this.ivValue, 0, s, keyLen, IV_SIZE);

        byte[] V = new byte[IV_SIZE];
        byte[] Vtmp = new byte[IV_SIZE];
        // 2n rounds. Each one XORs the first n-1 blocks together, encrypts the result, and folds
        // it into the last 16 bytes with the round number in little-endian order. The buffer then
        // moves left by 16 bytes.
        for (int i = 1; i <= 2*n; i++) {
            Arrays.fill(V, (byte) 0);

            for (int j = 0; j < n-1; j++) {
            	int ss = j*16;
                for (int l = 0; l < 16; l++) {
                    V[l] ^= s[ss++];
                }
            }
            
            System.arraycopy(V, 0, Vtmp, 0, IV_SIZE);

            BeltBlock.enc(V, this.keyValue);
            
            int ss = keyLen;
            for (int l = 0; l < 16; l++) {
                s[ss++] ^= V[l];
            }
            
            s[keyLen+0] ^= (byte)(i);
            s[keyLen+1] ^= (byte)(i >>> 8);
            s[keyLen+2] ^= (byte)(i >>> 16);
            s[keyLen+3] ^= (byte)(i >>> 24);
            
            // The previous XOR sum before encryption becomes the new last block.
            System.arraycopy(s, IV_SIZE, s, 0, keyLen);
            System.arraycopy(Vtmp, 0, s, keyLen, IV_SIZE);
        }

        return s;
    }
}
