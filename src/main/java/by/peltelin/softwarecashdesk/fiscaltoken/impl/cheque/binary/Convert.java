/*
 * Turns cheque values into the byte layouts that BinaryWriter emits and BinaryReader decodes:
 * packed BCD identifiers, six-byte dates, three-byte quantities, six-byte signed sums and
 * fixed-width CP1251 text. Decimal values are truncated toward zero to their scale rather than
 * rounded, and integers are written big-endian through Util.longToBytes. BcdValue pairs a type
 * with an id, so toBcd can build the digit string with toBCDString and pack it with encodeBcd.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

final class Convert {
    /**
     * 14 digits fill 7 bytes; with the 13-digit id this leaves room for one type digit.
     */
    static final int BCD_VALUE_LENGTH = 14;
    static final int ID_VALUE_LENGTH = 13;
    private static final int QUANTITY_SCALE = 3;
    private static final int SUM_SCALE = 2;
    private static final BigInteger SUM_MODULUS = BigInteger.valueOf(100);

    /**
     * Stores only year % 100, read in the default time zone, in the same field order that
     * BinaryReader.nextDate expects.
     */
    static byte[] dateToBytes(Date value) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(value);
        return new byte[]{
                (byte) (cal.get(Calendar.MONTH) + 1),
                (byte) cal.get(Calendar.DAY_OF_MONTH),
                (byte) (cal.get(Calendar.YEAR) % 100),
                (byte) cal.get(Calendar.HOUR_OF_DAY),
                (byte) cal.get(Calendar.MINUTE),
                (byte) cal.get(Calendar.SECOND)
        };
    }

    /**
     * Walks from the last byte that covers length digits back to from, taking the low nibble as
     * the less significant digit; for example {0x12, 0x34} with length 4 gives 1234. The cap of 18
     * digits keeps the result within the range of long.
     */
    static long decodeBcdToLong(byte[] src, int from, int length) throws IndexOutOfBoundsException {
        if (length > 18) {
            throw new IndexOutOfBoundsException("Buffer too big to decode as long");
        }

        long result = 0L;
        long order = 1;
        for (int i = (length / 2) + from + (length % 2) - 1; i >= from; i--) {
            result += (src[i] & 0x0F) * order;
            order *= 10;
            result += ((src[i] & 0xF0) >> 4) * order;
            order *= 10;
        }

        return result;
    }

    static void encodeBcd(String digits, byte[] destination) {
        int k = 0;
        // An odd digit count puts the first digit alone in the low nibble of byte 0, so "123"
        // packs to 0x01 0x23; destination must hold (length + 1) / 2 bytes, and digits must
        // contain only 0-9.
        if (digits.length() % 2 == 1) {
            destination[0] = (byte) (digits.charAt(0) - '0');
            k = 1;
        }
        for (int i = k; i < digits.length(); i += 2, k++) {
            destination[k] = (byte) ((digits.charAt(i) - '0') << 4 | (digits.charAt(i + 1) - '0'));
        }
    }

    static byte[] quantityToBytes(BigDecimal quantity) throws IllegalArgumentException {
        if (quantity == null) throw new IllegalArgumentException("value can't be null");
        // Truncates to thousandths and keeps only the low 24 bits: 1.2345 becomes 1234, written as
        // 0x00 0x04 0xD2.
        int unscaled = quantity.setScale(QUANTITY_SCALE, RoundingMode.DOWN).unscaledValue().intValue();
        return new byte[]{
                (byte) (unscaled >>> 16),
                (byte) (unscaled >>> 8),
                (byte) unscaled
        };
    }

    static byte[] stringToBytes(String value, int bytes) throws IOException, IllegalArgumentException {
        if (value == null) throw new IllegalArgumentException("value can't be null");
        // Checks the character count, which equals the byte count because CP1251 uses one byte per
        // character; shorter values are zero-padded at the end.
        if (value.length() > bytes)
            throw new IOException("Cant't convert \"" + value + "\". Fixed length is " + bytes);
        byte[] dest = new byte[bytes];
        byte[] strbytes = value.getBytes("CP1251");
        System.arraycopy(strbytes, 0, dest, 0, strbytes.length);
        return dest;
    }

    static byte[] sumToBytes(BigDecimal sum) throws IllegalArgumentException {
        if (sum == null) throw new IllegalArgumentException("value can't be null");

        // Removes the sign first so that the magnitude can be split; the sign comes back later as
        // the top bit of the first byte.
        boolean neg = sum.signum() < 0;
        if (neg) {
            sum = sum.abs();
        }
        BigInteger unscaled = sum.setScale(SUM_SCALE, RoundingMode.DOWN).unscaledValue();

        // For example, -12.345 becomes 12.34, then 1234, which splits into hundredths 34 and whole
        // part 12 and is written as 0x80 00 00 00 0C 0x22. The whole part must stay below 2^39,
        // since 40 bits are kept and the top one marks the sign.
        BigInteger compBig = unscaled.mod(SUM_MODULUS);
        BigInteger rawBig = unscaled.subtract(compBig).divide(SUM_MODULUS);

        long comp = compBig.longValue();
        long raw = rawBig.longValue();

        byte[] rawBytes = Util.longToBytes(raw, 5);
        byte[] compBytes = Util.longToBytes(comp, 1);

        if (neg) {
            rawBytes[0] |= 0x80;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(rawBytes, 0, rawBytes.length);
        baos.write(compBytes, 0, compBytes.length);

        return baos.toByteArray();
    }

    private static String toBCDString(BcdValue code) {
        String idStr = String.valueOf(code.id);
        StringBuilder result = new StringBuilder();
        result.append(code.type);
        // Pads the id with leading zeros to 13 digits; a longer id is appended unshortened, and
        // the resulting string no longer fits toBcd's 7-byte array.
        if (idStr.length() < ID_VALUE_LENGTH) {
            for (int i = 0; i < ID_VALUE_LENGTH - idStr.length(); i++) {
                result.append("0");
            }
        }
        result.append(idStr);

        return result.toString();
    }

    static byte[] toBcd(BcdValue input) {
        byte[] result = new byte[BCD_VALUE_LENGTH / 2];
        encodeBcd(toBCDString(input), result);
        return result;
    }

    static final byte[] toIntBytes(long v) {
        return Util.longToBytes(v, 4);
    }

    static final byte[] toShortBytes(long v) {
        return Util.longToBytes(v, 2);   // short is represented by 16 bits

    }

    static final byte[] toByte(int v) {
        return new byte[]{(byte) v};
    }

    static class BcdValue {
        final int type;
        final long id;

        BcdValue(int t, long id) {
            this.type = t;
            this.id = id;
        }

    }
}
