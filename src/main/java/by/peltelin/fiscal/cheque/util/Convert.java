/*
 * Converts Java values to and from fixed-width byte layouts: big-endian integers, packed BCD
 * digits, six-byte signed sums, three-byte quantities and zero-padded CP1251 text. Integer helpers
 * delegate to Util, so bytes run high byte first, and pack joins the encoded pieces in argument
 * order. All methods are static and share no state.
 */
package by.peltelin.fiscal.cheque.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public class Convert {
    private final static int QUANTITY_SCALE = 3;
    private final static int SUM_SCALE = 2;
    private final static BigInteger SUM_MODULUS = BigInteger.valueOf(100);

    /**
     * Correct only for 0..99, with the tens going to the high nibble: 42 gives 0x42.
     */
    public static int byteToBCD(byte a) {
        return ((a / 10) << 4) | (a % 10);
    }

    /**
     * Fields are binary, not BCD, in the order month, day, two-digit year, hour, minute, second.
     * Calendar counts months from zero, hence the +1, and the default time zone applies.
     */
    public static byte[] dateToBytes(Date d) throws IOException {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return new byte[] {
                (byte) (1 + c.get(Calendar.MONTH)),
                (byte) (c.get(Calendar.DAY_OF_MONTH)),
                (byte) (c.get(Calendar.YEAR) % 100),
                (byte) (c.get(Calendar.HOUR_OF_DAY)),
                (byte) (c.get(Calendar.MINUTE)),
                (byte) (c.get(Calendar.SECOND)) };
    }

    /**
     * len counts digits, read from (len+1)/2 bytes starting at pos, last byte first, low nibble
     * before high: {0x01,0x23} with len 4 gives 3+20+100 = 123. An odd len also reads the first
     * byte's high nibble.
     */
    public static long decodeBcdToLong(byte[] bcdEncoded, int pos, int len) throws IndexOutOfBoundsException {
        if (len > 18)
            throw new IndexOutOfBoundsException("Buffer too big to decode as long");
        long ret = 0;
        long fact = 1;
        for (int i = pos + len / 2 + len % 2 - 1; i >= pos; --i) {
            ret += (bcdEncoded[i] & 15) * fact;
            fact *= 10;
            ret += ((bcdEncoded[i] & 240) >> 4) * fact;
            fact *= 10;
        }
        return ret;
    }

    /**
     * Mirrors decodeBcdToLong: an odd-length string gives its first digit a byte of its own, so
     * "123" becomes {0x01, 0x23}. The caller must supply at least (length+1)/2 bytes.
     */
    public static void encodeBcd(String chars, byte[] bcdEncoded) {
        int i = 0;
        int j;
        if (chars.length() % 2 == 1) {
            bcdEncoded[i++] = (byte) (chars.charAt(0) - '0');
            j = 1;
        } else j = 0;
        for (; j < chars.length(); j += 2) {
            bcdEncoded[i++] = (byte) ((chars.charAt(j) - '0') << 4
                    | (chars.charAt(j + 1) - '0'));
        }
    }

    public static long fromIntBytes(byte[] val) {
        return Util.bytesToLong(val, 4);
    }

    public static int fromShortBytes(byte[] val) {
        return (int) Util.bytesToLong(val, 2);
    }

    public static byte[] longToBytes(long val, int len) {
        return Util.longToBytes(val, len);
    }

    public static byte[] pack(byte[]... arr) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (byte[] cmd : arr) {
            bos.write(cmd);
        }
        return bos.toByteArray();
    }

    public static byte[] quantityToBytes(BigDecimal value) throws IllegalArgumentException {
        if (value == null)
            throw new IllegalArgumentException("value can't be null");
        // Truncates to three decimals and keeps the low 24 bits of the unscaled value: 1.5 becomes
        // 1500, written as {0x00, 0x05, 0xDC}.
        int val = value.setScale(QUANTITY_SCALE, RoundingMode.DOWN).unscaledValue().intValue();
        return new byte[] {
                (byte) (val>>>16),
                (byte) (val>>>8),
                (byte) (val) };
    }

    public static byte[] stringToBytes(String s, int length) throws IOException, IllegalArgumentException {
        if (s == null)
            throw new IllegalArgumentException("value can't be null");
        if (s.length() > length)
            throw new IOException("Cant't convert \"" + s + "\". Fixed length is " + length);
        // CP1251 is a single-byte charset, so the char-count check bounds the copy, and unused
        // bytes stay zero: "AB" with length 4 gives {'A','B',0,0}.
        byte[] result = new byte[length];
        byte[] bytes = s.getBytes("CP1251");
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }

    /**
     * The result is five big-endian bytes of whole units, with 0x80 set in the first byte for
     * negatives, then one byte of hundredths. The magnitude is truncated, so -12.345 gives
     * {0x80,0,0,0,0x0C,0x22}.
     */
    public static byte[] sumToBytes(BigDecimal value) throws IllegalArgumentException {
        if (value == null)
            throw new IllegalArgumentException("value can't be null");
        boolean negative = value.signum() < 0;
        BigInteger val = (negative ? value.abs() : value).setScale(SUM_SCALE, RoundingMode.DOWN).unscaledValue();
        BigInteger copecksPart = val.mod(SUM_MODULUS);
        long toRubl = val.subtract(copecksPart).divide(SUM_MODULUS).longValue();
        long toCopecks = copecksPart.longValue();
        byte[] rublBytes = Util.longToBytes(toRubl, 5);
        byte[] copecksBytes = Util.longToBytes(toCopecks, 1);
        if (negative) {
            rublBytes[0] |= 0x80;
        }
        ByteArrayOutputStream ret = new ByteArrayOutputStream();
        ret.write(rublBytes, 0, rublBytes.length);
        ret.write(copecksBytes, 0, copecksBytes.length);
        return ret.toByteArray();
    }

    public final static byte[] toIntBytes(long val) {
        return Util.longToBytes(val, 4);
    }

    public final static byte[] toShortBytes(long val) {
        return Util.longToBytes(val, 2);
    }

    public final static byte[] toByte(int val) {
        return new byte[] {(byte)val};
    }

}
