/*
 * Decodes the fields of a binary record from a ByteBuffer. Each public reader consumes bytes from
 * the buffer's current position, so callers must invoke them in the same order as the fields are
 * laid out. Integers are read as fixed-width big- or little-endian values, or as variable-length
 * numbers placed inside an 8-byte scratch buffer. Decimals, timestamps, date text, hex dumps and
 * Cp1251 strings are built on top of these readers.
 */
package by.synoza.pks.avestcashbox.parser;

import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;

public class TransformFromBytesHelper {

    private static final Charset CP1251 = Charset.forName("Cp1251");
    private static final int MAX_VLN_LENGTH = 8;

    public static byte[] getByteArray(ByteBuffer buffer, int size) {
        byte[] result = new byte[size];
        for (int i = 0; i < size; ++i) {
            result[i] = buffer.get();
        }
        return result;
    }

    public static String getByteArrayString(ByteBuffer buffer, int size) {
        int[] bytes = new int[size];
        for (int i = 0; i < size; ++i) {
            bytes[i] = getByteValue(buffer);
        }
        return Arrays.toString(bytes);
    }

    /**
     * Copies the next size bytes into a new buffer with position 0 and limit size, which is the
     * shape getVLNValueBE and getSVLNValueBE expect.
     */
    public static ByteBuffer getByteBuffer(ByteBuffer byteBuffer, int size) {
        byte[] tmpHeader = new byte[size];
        byteBuffer.get(tmpHeader, 0, size);

        return ByteBuffer.wrap(tmpHeader);
    }

    public static int getByteValue(ByteBuffer byteBuffer) {
        return byteBuffer.get() & 0xFF;
    }

    public static Timestamp getDateValue(ByteBuffer byteBuffer, int size) {
        // The field holds seconds since the epoch as a little-endian number, so it is multiplied
        // by 1000 to get milliseconds.
        return new Timestamp(new Date(getVLNValueLE(byteBuffer, size) * 1000).getTime());
    }

    public static String getFVLNValue(ByteBuffer buffer, int size) {
        StringBuffer sb = new StringBuffer();
        // The first byte gives the number of digits after the point, and the remaining size-1
        // bytes give an unsigned little-endian value; with 2 and 12345 the point goes two places
        // from the end, giving "123.45".
        int coma = getByteValue(buffer);
        Long value = getVLNValueLE(buffer, size-1);
        // When the value has no more digits than there are decimal places, zeros are added after
        // "0.": 2 and 5 give "0.05", and 2 and 12 give "0.12".
        if (value.toString().length() <= coma) {
            sb.append("0.");
            for (int i = 0; i < coma - value.toString().length(); ++i) {
                sb.append("0");
            }
            sb.append(value);
        }
        else {
            sb.append(value);
            sb.insert(sb.length() - coma, '.');
        }
        return sb.toString();
    }

    public static String getHexString(ByteBuffer byteBuffer, int size) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; ++i) {
			// toHexString drops leading zeros, so a single digit is padded to keep two characters
			// per byte; 0x0A becomes "0A".
			String hexByte = Integer.toHexString(getByteValue(byteBuffer)).toUpperCase();
			if (hexByte.length() == 1) {
			    hexByte = "0" + hexByte;
            }
			sb.append(hexByte);
        }
		return sb.toString();
    }

    public static int getInt16ValueBE(ByteBuffer byteBuffer) {
        // Java evaluates arguments left to right, so the first byte read becomes the high byte.
        return toUnsignedInt16BE(byteBuffer.get(), byteBuffer.get());
    }

    public static long getInt32ValueBE(ByteBuffer byteBuffer) {
        return toUnsignedInt32BE(byteBuffer.get(), byteBuffer.get(), byteBuffer.get(), byteBuffer.get());
    }

    public static int getInt16ValueLE(ByteBuffer byteBuffer) {
        // The first byte read is the least significant one
        byte b0 = byteBuffer.get();
        return toUnsignedInt16LE(byteBuffer.get(), b0);
    }

    public static Long getInt32ValueLE(ByteBuffer byteBuffer) {
        // The first byte read is the least significant one
        byte b0 = byteBuffer.get();
        byte b1 = byteBuffer.get();
        byte b2 = byteBuffer.get();
        // The bytes are passed highest first, so 0x78 0x56 0x34 0x12 give 0x12345678 as an
        // unsigned value.
        return toUnsignedInt32LE(byteBuffer.get(), b2, b1, b0);
    }

    public static int getRegisterBits1Value(ByteBuffer byteBuffer) {
        return getByteValue(byteBuffer);
    }

    public static Integer getRegisterBits4Value(ByteBuffer byteBuffer) {
        // Unlike the other integer readers, this one returns a signed value in the buffer's own
        // byte order.
        return byteBuffer.getInt();
    }

    private static String getSVLNValueBE(ByteBuffer byteBuffer) {
        // The top bit of the first byte is the sign, the remaining bits hold the magnitude.
        boolean negative;
        Byte mask = byteBuffer.get();
        negative = (mask >> 7 & 1) == 1;
        if (negative) {
            // Clearing the sign bit leaves the magnitude, and the sign is added later as text, so
            // the value is sign-magnitude rather than two's complement.
            mask = (byte) (mask & ~(1 << 7));
        }
        ByteBuffer joined = ByteBuffer.allocate(MAX_VLN_LENGTH);
        joined.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) joined).position(MAX_VLN_LENGTH - byteBuffer.limit());
        joined.put(mask);
        joined.put(byteBuffer);
        ((Buffer) joined).rewind();
        joined.order(ByteOrder.BIG_ENDIAN);
        return String.format("%s%d", negative ? "-" : "", joined.getLong());
    }

    public static String getSeparateDateValue(ByteBuffer byteBuffer) {
        // The fields are read as month, day, year offset from 2000, hours, minutes and seconds,
        // but printed day first as dd.MM.yyyy HH:mm:ss.
        int month = getByteValue(byteBuffer);
        int day = getByteValue(byteBuffer);
        int year = getByteValue(byteBuffer);
        int hours = getByteValue(byteBuffer);
        int minutes = getByteValue(byteBuffer);
        int seconds = getByteValue(byteBuffer);
        StringBuffer sb = new StringBuffer();
        sb.append(formatDatePart(""+day)).append(".")
            .append(formatDatePart(""+month)).append(".")
            .append(formatDatePart(""+(2000 + year))).append(" ")
            .append(formatDatePart(""+hours)).append(":")
            .append(formatDatePart(""+ minutes)).append(":")
            .append(formatDatePart(""+ seconds));
        return sb.toString();
    }

    private static String formatDatePart(String datePart) {
        // Pads a part to two digits with leading zeros, so 7 becomes "07"; the four-digit year
        // passes through unchanged.
        if (datePart.length() >= 2)  return datePart;
        while (datePart.length() < 2) {
            datePart = "0"+datePart;
        }
        return datePart;
    }

    public static BigDecimal getSignVLNValueBE(ByteBuffer byteBuffer) {
        // 5 bytes of signed integer part followed by 1 byte of fractional part
        String decimalText = String.format("%s.%02d", getSVLNValueBE(getByteBuffer(byteBuffer, 5)), getVLNValueBE(getByteBuffer(byteBuffer, 1)));
        return new BigDecimal(decimalText);
    }

    public static String getStringValueCp1251(ByteBuffer byteBuffer, int size) {
        byte[] bytes = new byte[size];
        byteBuffer.get(bytes);
        // trim removes space or control-character padding from both ends of the fixed-width field.
        return new String(bytes, CP1251).trim();
    }

    public static Long getVLNValueBE(ByteBuffer byteBuffer) {
        ByteBuffer joined = ByteBuffer.allocate(MAX_VLN_LENGTH);
        joined.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) joined).position(MAX_VLN_LENGTH - byteBuffer.limit());
        joined.put(byteBuffer);
        ((Buffer) joined).rewind();
        joined.order(ByteOrder.BIG_ENDIAN);
        return joined.getLong();
    }

    private static Long getVLNValueLE(ByteBuffer byteBuffer, int size) {
        ByteBuffer joined = ByteBuffer.allocate(MAX_VLN_LENGTH);
        joined.order(ByteOrder.LITTLE_ENDIAN);
        // Stores the bytes from index 0 of a little-endian buffer whose unused high bytes stay
        // zero, so 0x02 0x01 read as 258.
        for (int i = 0; i < size; ++i) {
            joined.put(byteBuffer.get());
        }
        ((Buffer) joined).rewind();
        return joined.getLong();
    }

    private static int toUnsignedInt16BE(byte b0, byte b1) {
        // Casting to char keeps the low 16 bits as an unsigned value and undoes the sign extension
        // of b0; 0xFF 0x01 give 65281.
        return (char) ((b0 << 8) | (b1 & 0xFF));
    }

    private static long toUnsignedInt32BE(byte b0, byte b1, byte b2, byte b3) {
        return ((long) toUnsignedInt16BE(b0, b1) << 16) | (toUnsignedInt16BE(b2, b3) & 0xFFFFl);
    }

    private static int toUnsignedInt16LE(byte b0, byte b1) {
        return (((b0 & 0xFF) << 8) | (b1 & 0xFF));
    }

    private static Long toUnsignedInt32LE(byte b0, byte b1, byte b2, byte b3) {
        return ((long) toUnsignedInt16LE(b0, b1) << 16) | (toUnsignedInt16LE(b2, b3) & 0xFFFFl);
    }

}
