package by.peltelin.crypto.avcj.belt;

import by.peltelin.crypto.avcj.utils.IntsBytesCvt;

import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * Класс-обертка для ключей. Может создаваться для раздельного расширения ключа,
 * то для параллельного использованая одного ключа на нескольких иных объектах.
 */

public class BeltKey {

    /**
     * Размер расширенного ключа, байт.
     */
    public static final int SIZE = 32;

    private int[] val = new int[SIZE/4];

    /**
     * Конструктор класса.
     * 
     * @param key - ключ (16, 24 или 32 байта)
     */
    public BeltKey(byte[] key) {
        switch (key.length) {
            case 16:
            case 24:
                // For a 24-byte key, words 6 and 7 are built as XORs of the first six words.
                IntsBytesCvt.copyBytesToInts(key, this.val);
                this.val[6] = this.val[0] ^ this.val[1] ^ this.val[2];
                this.val[7] = this.val[3] ^ this.val[4] ^ this.val[5];
                
                // A 16-byte key is extended by repeating it, overwriting the values computed just
                // above.
                if (key.length == 16) {
                    this.val[4] = this.val[0];
                    this.val[5] = this.val[1];
                    this.val[6] = this.val[2];
                    this.val[7] = this.val[3];
                }
                break;
            case 32:
                IntsBytesCvt.copyBytesToInts(key, this.val);
                break;
            default:
                throw new InvalidParameterException("Invalid key length");
        }
    }

    /**
     * Очистка ключа.
     */
    public void clean() {
        Arrays.fill(this.val, 0);
    }

    /**
     * Копирование расширенного ключа.
     * 
     * @param key - массив куда следует скопировать ключ
     */
    public void copyEncoded(int[] key) {
        System.arraycopy(this.val, 0, key, 0, this.val.length);
    }

    /**
     * Получение расширенного ключа.
     * 
     * @return расширенный ключ
     */
    public int[] getEncoded() {
        // A copy is returned, so callers that clear it leave this key intact.
        return this.val.clone();
    }

}
