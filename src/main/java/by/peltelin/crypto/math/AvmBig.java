package by.peltelin.crypto.math;

import by.peltelin.crypto.avcj.utils.HexBytesCvt;
import by.peltelin.crypto.math.utils.BytesCvt;

import java.math.BigInteger;

/**
 * Число с поддержкой операций избранного АВМ
 */

public class AvmBig {

    // PUBLIC FIELDS & CONSTRUCTORS

    private static final byte[] zero_bytes = {0};
    /**
     * The constant is a shared mutable instance, since assign, shr, sub and fromLeBytes change it
     * in place, so callers must copy it before calling those methods.
     */
    public static final AvmBig ZERO = new AvmBig(zero_bytes);
    private static final byte[] one_bytes = {1};
    public static final AvmBig ONE = new AvmBig(one_bytes);
    private static final byte[] two_bytes = {2};
    public static final AvmBig TWO = new AvmBig(two_bytes);

    private BigInteger val;

    {
        val = new BigInteger("0");
    }

    /**
     * Конструктор
     **/
    public AvmBig() {
    }


    /**
     * Копирование
     */
    public AvmBig(AvmBig e) {
        // The instance initializer has already set val to zero, so the explicit this() call
        // changes nothing about the result.
        this();
        assign(e);
    }


    /**
     * Создание положительного целого числа по массиву байтов
     * в формате little-endian
     */
    public AvmBig(byte[] bytes) {
        fromLeBytes(bytes);
    }


    /**
     * Присвоение
     */
    public AvmBig assign(AvmBig e) {
        // The value is rebuilt through its decimal text, so the new value never shares a
        // BigInteger with the source.
        val = new BigInteger(e.val.toString());
        return this;
    }


    /**
     * Присвоение
     */
    public AvmBig assign(BigInteger e) {
        val = new BigInteger(e.toString());
        return this;
    }


    /**
     * Длина в битах
     */
    public int bitLength() {
        return val.bitLength();
    }


    /**
     * Сброс к нулю
     */
    public void clean() {
        val = new BigInteger("0");
    }

    /**
     * Сравнение
     *
     * @return -1, 0 или 1 в зависимости от того, является ли число
     * меньше, равно или больше аргумента
     */
    public int compareTo(AvmBig other) {
        return val.compareTo(other.val);
    }

    /**
     * Присвоение по массиву байтов в формате little-endian
     */
    public AvmBig fromLeBytes(byte[] bytes) {
        // The input is cloned before reversal, so the caller's array is left untouched. An empty
        // array fails inside fromUByteArray, which reads element zero.
        val = PrimeField.fromUByteArray(BytesCvt.revBytes(bytes.clone()));
        return this;
    }

    public AvmBig fromLeString(String hexString) {
        // A single hex digit is padded to a full byte, for example "A" becomes "0A", because the
        // converter expects an even number of digits.
        if (hexString.length() == 1)
            hexString = "0" + hexString;
        return fromLeBytes(HexBytesCvt.hexStringToByteArray(hexString));
    }


    public boolean isZero() {
        return val.signum() == 0;
    }

    public AvmBig shr(int offset) {
        val = val.shiftRight(offset);
        return this;
    }

    /**
     * Вычитание
     *
     * @return Разность, если число больше или равно аргументу
     */
    public AvmBig sub(AvmBig other) {
        // Results are kept non-negative, so subtracting a larger value throws instead of producing
        // a negative number.
        if (val.compareTo(other.val) < 0)
            throw new IllegalArgumentException("AvmBig Error. Вifference less than zero");
        val = val.subtract(other.val);
        return this;
    }

    /**
     * Проверка значения бита в представлении в little endian
     *
     * @return true, если бит взведен; false иначе
     */
    public boolean testBit(int n) {
        return val.testBit(n);
    }

    /**
     * Выдача значения числа в виде массива байтов в формате little-endian
     */
    public byte[] toLeBytes() {
        return BytesCvt.revBytes(PrimeField.toUByteArray(val));
    }


    public String toLeString() {
        String s = HexBytesCvt.bytes2Hex(toLeBytes());
        // Zero encodes as an empty array, so it is printed as "0".
        if (s.length() == 0)
            return "0";
        // A single byte with a high nibble of zero is shortened to one digit, for example "0a"
        // becomes "a". Longer strings keep every digit.
        if (s.length() == 2) {
            if (s.subSequence(0, 1).equals("0")) {
                return s.substring(1);
            }
        }
        return s;
    }

}
