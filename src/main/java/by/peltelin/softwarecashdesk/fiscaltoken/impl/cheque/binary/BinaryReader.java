/*
 * Decodes the fixed-width records that BinaryWriter produces, pulling each field off one shared
 * stream in whatever order the caller asks for them. Every typed reader goes through next, which
 * throws an IOException when the stream ends early. Numbers are converted by Util.bytesToLong, so
 * they are read most significant byte first and as unsigned values. Fields carry no tag or length,
 * so callers must read them in exactly the order they were written.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class BinaryReader {
    /**
     * Each read consumes bytes from this stream and nothing is pushed back, so a read that fails
     * partway leaves the stream partly advanced.
     */
    public InputStream stream;

    public BinaryReader(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public BinaryReader(InputStream stream) {
        this.stream = stream;
    }

    private long nextLong(int bytes) throws IOException {
        return Util.bytesToLong(next(bytes), bytes);
    }

    /**
     * Reads one byte at a time so that a short stream is caught exactly where it ends; a request
     * for 0 bytes returns an empty array without touching the stream.
     */
    public byte[] next(int bytes) throws IOException {
        byte[] result = new byte[bytes];
        for (int index = 0; index < bytes; index++) {
            int in = stream.read();
            if (in == -1)
                throw new IOException("Неожиданный конец потока");
            result[index] = (byte) in;
        }
        return result;
    }

    public String nextCurrency() throws IOException {
        return nextString(3);

    }

    /**
     * The bytes come in the order month, day, year, hour, minute, second, matching
     * Convert.dateToBytes; for example 3, 15, 23, 9, 5, 0 gives 15 March 2023 09:05:00 in the
     * default time zone.
     */
    public Date nextDate() throws IOException {
        int month = (int) nextLong(1);
        int day = (int) nextLong(1);
        // The writer stores only year % 100, so the century is added back: a byte of 24 gives 2024.
        int year = 2000 + (int) (nextLong(1));
        int hour = (int) nextLong(1);
        int minute = (int) nextLong(1);
        int second = (int) nextLong(1);

        // set date values to date
        Calendar cal = Calendar.getInstance();
        // Clearing drops the current time, including milliseconds, which the format does not
        // carry.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Calendar months start at 0, while the stored byte starts at 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);

        return cal.getTime();
    }

    /**
     * Four unsigned bytes give 0 to 4294967295, which is why the result is a long.
     */
    public long nextInt() throws IOException {
        return nextLong(4);
    }

    /**
     * Three bytes hold the quantity in thousandths: 0x00 0x04 0xD2 is 1234, which gives 1.234.
     */
    public BigDecimal nextQuantity() throws IOException {
        long value = nextLong(3);
        return new BigDecimal(value).setScale(3).divide(new BigDecimal(1000));

    }

    public long nextShort() throws IOException {
        return Util.bytesToLong(next(2), 2);
    }

    public long nextSize() throws IOException {
        return nextLong(1);
    }

    /**
     * Decodes fixed-width CP1251 text; the zero bytes that stringToBytes pads with stay in the
     * result as U+0000 characters.
     */
    public String nextString(int bytes) throws IOException {
        try {
            return new String(next(bytes), "CP1251");
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e);
        }
    }

    /**
     * Reads six bytes: a five-byte whole part whose top bit is the sign, then one byte of
     * hundredths; for example 0x80 00 00 00 05 followed by 0x07 gives -5.07.
     */
    public BigDecimal nextSum() throws IOException {
        byte[] rawBytes = next(5);
        byte[] compBytes = next(1);

        boolean neg = (rawBytes[0] & 0x80) != 0;
        if (neg) {
            rawBytes[0] &= 0x7F;
        }
        long wholePart = Util.bytesToLong(rawBytes, 5);
        long hundredths = Util.bytesToLong(compBytes, 1);
        BigDecimal result = new BigDecimal(wholePart + "." + String.format("%02d", hundredths)).setScale(2);
        // the sign is applied to the whole value so that sums with a zero integer part stay negative
        return neg ? result.negate() : result;
    }

    /**
     * The type byte is consumed even when it does not match, so the caller cannot retry with
     * another code.
     */
    public void readAndCheckType(int code) throws IOException {
        int actual = readType();
        if (actual != code) {
            throw new IOException("Неизвестный тип документа \"" + actual + "\"");
        }
    }

    public int readType() throws IOException {
        return (int) nextLong(1);
    }

}
