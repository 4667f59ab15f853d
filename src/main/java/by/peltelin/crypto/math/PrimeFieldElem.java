package by.peltelin.crypto.math;

import by.peltelin.crypto.avcj.utils.HexBytesCvt;
import by.peltelin.crypto.math.utils.BytesCvt;

import java.math.BigInteger;
import java.util.Arrays;

public class PrimeFieldElem {

    // PUBLIC FIELDS & CONSTRUCTORS

    public PrimeFieldElem(PrimeField field) {
        this.field = field;
        val = new BigInteger("0");
    }

    // PRIVATE FIELDS

    private PrimeField field;
    private BigInteger val;

    // PUBLIC METHODS

    /**
     * Сложение
     */
    public PrimeFieldElem add(PrimeFieldElem rhs) {
        val = val.add(rhs.val);
        if (val.compareTo(field.getP()) >= 0)
            val = val.subtract(field.getP());
        return this;
    }

    /**
     * Присвоение значения элемента поля
     */
    public PrimeFieldElem assign(PrimeFieldElem rhs) {
        // The BigInteger is shared, which is harmless because every operation replaces val rather
        // than changing it.
        val = rhs.val;
        return this;
    }

    /**
     * Копирование значения элемента поля в буфер в формате little-endian
     *
     * @param buf    Буфер, куда копировать
     * @param offset Смещение
     */
    public void copyLeBytes(byte[] buf, int offset) {
        byte[] _val = this.toLeBytes();
        System.arraycopy(_val, 0, buf, offset, _val.length);
        // The temporary copy is zeroed after use so the element bytes do not stay in it.
        Arrays.fill(_val, (byte) 0);
    }

    /**
     * Деление на 2
     */
    public PrimeFieldElem div2() {
        return mul(field.newElem("2").inv());
    }

    /**
     * Присвоение значения поля
     *
     * @param leelem - представление элемента поля в формате little-endian
     */
    public PrimeFieldElem fromLeBytes(byte[] leelem) {
        if (leelem.length == 0) {
            val = new BigInteger("0");
            return this;
        }
        // Input longer than the field or larger than p is reduced modulo p.
        val = PrimeField.fromUByteArray(BytesCvt.revBytes(leelem.clone())).mod(field.getP());
        return this;
    }

    /**
     * Присвоение значения элемента поля в формате little-endian,
     * представленного в виде 16-строки
     */
    public PrimeFieldElem fromLeString(String leelem) {
        if (leelem.length() == 1)
            leelem = '0' + leelem;
        return fromLeBytes(HexBytesCvt.hexStringToByteArray(leelem));
    }

    /**
     * Инверсия
     */
    public PrimeFieldElem inv() {
        // An element equal to zero has no inverse, and modInverse throws ArithmeticException in
        // that case.
        val = this.val.modInverse(this.field.getP());
        return this;
    }

    /**
     * Проверка на равенство
     *
     * @return Признак равенства
     */
    public boolean isEqual(PrimeFieldElem other) {
        return val.compareTo(other.val) == 0;
    }

    /**
     * Проверка на единичность
     *
     * @return Признак единичности
     */
    public boolean isOne() {
        return val.equals(BigInteger.ONE);
    }

    /**
     * Проверка на нулевость
     *
     * @return Признак нулевости
     */
    public boolean isZero() {
        return this.val.signum() == 0;
    }

    /**
     * Умножение
     */
    public PrimeFieldElem mul(PrimeFieldElem rhs) {
        val = val.multiply(rhs.val).mod(field.getP());
        return this;
    }

    /**
     * Отрицание
     */
    public PrimeFieldElem neg() {
        // Negating zero gives p, which is outside [0, p). Later add, sub and mul calls reduce it
        // again.
        val = field.getP().subtract(val);
        return this;
    }

    /**
     * Возведение в степень
     *
     * @param b Степень, сугубо положительное число
     */
    public PrimeFieldElem pow(AvmBig b) {
        int bits = b.bitLength();
        // The result starts at one, so raising to an exponent of zero yields one.
        PrimeFieldElem p = field.newElem();
        p.assign(field.ONE);
        while (bits > 0) {
            p.sqr();
            if (b.testBit(bits - 1)) p.mul(this);
            bits -= 1;
        }
        assign(p);
        return this;
    }

    /**
     * Возведение в квадрат
     */
    public PrimeFieldElem sqr() {
        return mul(this);
    }

    /**
     * Вычитание
     */
    public PrimeFieldElem sub(PrimeFieldElem rhs) {
        // p is added first so the difference never becomes negative.
        if (val.compareTo(rhs.val) == -1)
            val = val.add(field.getP());
        val = val.subtract(rhs.val);
        return this;
    }

    /**
     * Выдача значения элемента поля в little-endian представлении
     */
    public byte[] toLeBytes() {
        return BytesCvt.revBytes(PrimeField.toUByteArray(val));
    }

    /**
     * Выдача значения элемента поля в виде 16-строки
     * в little-endian представлении
     */
    public String toLeString() {
        String s = HexBytesCvt.bytes2Hex(toLeBytes());
        if (s.length() == 0)
            return "0";
        if (s.length() == 2) {
            if (s.subSequence(0, 1).equals("0")) {
                return s.substring(1);
            }
        }
        return s;
    }

    /**
     * Выдача значения в little-endian представлении заданной длины
     *
     * @param len Длина представления значения в байтах
     * @throws IllegalArgumentException в случае, когда указанная
     *                                  длина меньше размера элемента поля
     */
    public byte[] toLeBytes(int len) {
        // Проверка длины элемента поля
        int fden = field.getElemBytes();
        if (len < fden)
            throw new IllegalArgumentException("Error. Expected length >= " + fden + ", real:" + len);
        // The bytes are little-endian, so any bytes past the value's own length stay as zero
        // padding at the high end.
        byte[] res = new byte[len];
        copyLeBytes(res, 0);
        return res;
    }
}
