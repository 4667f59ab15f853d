/*
 * Static helpers that convert between strings, byte arrays, hex text, BCD and integers. String and
 * byte conversions go through the two-argument toBytes and fromBytes, which turn an unsupported
 * charset name into null instead of an exception. Hex and BCD parsing share hex2byte for nibble
 * values, and the integer helpers come in big-endian and little-endian pairs of up to four bytes.
 * No state is kept between calls; dumpHex writes a formatted hex dump to the Android debug log.
 */
package com.selderix.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class BytesUtil {
    private static final String TAG = "[BytesUtil]";

    /**
     * convert string to byte[] use ISO-8859-1
     */
    public static byte[] toBytes(String str) {
        return toBytes(str, "ISO-8859-1");
    }

    /**
     * convert string to byte[] use assign encoding
     */
    public static byte[] toBytes(String str, String encoding) {
        byte[] ret = null;
        try {
            // An unsupported charset name yields null rather than an exception; a null str still
            // throws NullPointerException from getBytes.
            ret = str.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            ret = null;
        }

        return ret;
    }

    /**
     * convert byte[] to string use ISO-8859-1
     */
    public static String fromBytes(byte[] bytes) {
        return fromBytes(bytes, "ISO-8859-1");
    }

    /**
     * convert byte[] to string use assign encoding
     */
    public static String fromBytes(byte[] bytes, String encoding) {
        String ret = null;
        try {
            // As in toBytes, an unsupported charset name returns null, so callers must check the
            // result.
            ret = new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            ret = null;
        }

        return ret;
    }

    public static String fromUtf8(byte[] bytes) {
        return fromBytes(bytes, "UTF-8");
    }

    public static byte[] toUtf8(String str) {
        return toBytes(str, "UTF-8");
    }

    public static String fromGBK(byte[] bytes) {
        return fromBytes(bytes, "GBK");
    }

    public static byte[] toGBK(String str) {
        return toBytes(str, "GBK");
    }

    public static String fromGB2312(byte[] bytes) {
        return fromBytes(bytes, "GB2312");
    }

    public static String fromGB2312New(String str) {
        // Trims, recovers raw bytes through ISO-8859-1 (one char per byte), then decodes them as
        // GB2312, so text whose chars each hold one undecoded byte becomes readable.
        return fromGB2312(toBytes(str.trim()));
    }

    public static byte[] toGB2312(String str) {
        return toBytes(str, "GB2312");
    }

    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset; in an ASCII-compatible one "A" gives byte 0x41 and so
        // output "41".
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking before the shift keeps the sign out, so a negative byte gives a high nibble
            // 8 to F rather than a negative index.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    public static String FormatWithZero(String sreaderno, String strformat) {
        String result = "";
        try {
            // The text must parse as a long and any failure, including a bad pattern, returns "";
            // e.g. "42" with "000000" gives "000042".
            long dd = Long.valueOf(sreaderno);
            DecimalFormat df = new DecimalFormat(strformat);
            result = df.format(dd);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public static void dumpHex(String tag, byte[] data) {
        final char hex[] = "0123456789ABCDEF".toCharArray();
        int len = data.length;
        char buff[] = new char[3];
        int off = 0;

        if (tag == null) {
            tag = "";
        }

        StringBuilder sb = new StringBuilder();

        // The header shows the tag and byte count; the null check above keeps the concatenation
        // from printing "null".
        sb.append(String.format("\n---------------------- " + tag + "(len:%d) ----------------------\n", len));

        for (int i = 0; i < data.length; ++i) {
            // Every 16 bytes start a new row prefixed by its offset, so byte 32 opens the row
            // labelled 0x00000020.
            if ((i % 16) == 0) {
                if (0 != i) {
                    sb.append('\n');
                }
                sb.append(String.format("0x%08X    ", i));
            }
            // Each byte becomes two uppercase hex digits and a space; the mask keeps bytes above
            // 0x7F from giving negative indices.
            buff[0] = hex[(0xF0 & data[i]) >> 4];
            buff[1] = hex[0x0F & data[i]];
            buff[2] = ' ';
            sb.append(buff);
        }

        sb.append("\n----------------------------------------------------------------------\n");
        Log.d(TAG, sb.toString());
    }

    public static int bytesToInt(byte[] bytes) {
        int ret = 0;
        int bytesLen = bytes.length;

        // Inputs longer than four bytes return -1; an empty array returns 0.
        if (bytesLen > 4) {
            return -1;
        }
        int max = bytesLen - 1;

        for (int i = 0; i < bytesLen; i = i + 1) {
            // Big-endian: the first byte lands highest, so {0x01, 0x02} gives 0x0102 = 258.
            ret = ret | ((bytes[i] & 0x00FF) << (max - i) * 8);
        }

        return ret;
    }

    public static int littleEndianBytesToInt(byte[] bytes) {
        int ret = 0;
        int bytesLen = bytes.length;

        if (bytesLen > 4) {
            return -1;
        }

        for (int i = 0; i < bytesLen; i = i + 1) {
            // Little-endian: byte i is shifted by 8*i, so {0x01, 0x02} gives 0x0201 = 513.
            ret = ret | ((bytes[i] & 0x00FF) << i * 8);
        }

        return ret;
    }

    public static byte[] subBytes(byte[] bytes, int start, int len) {
        byte[] ret = null;

        // A start outside the array returns null, which covers every start on an empty array.
        if (start < 0 || bytes.length <= start) {
            return ret;
        }

        // A negative or overlong len is clamped to the rest of the array; length 10, start 7, len
        // 5 copies 3 bytes.
        if (len < 0 || bytes.length < (start + len)) {
            len = bytes.length - start;
        }

        ret = new byte[len];
        System.arraycopy(bytes, start, ret, 0, len);

        return ret;
    }

    public static byte[] intToLittleEndianBytes(int value) {
        byte[] src = new byte[4];

        for (int i = 0; i < 4; ++i) {
            // Least significant byte first, so 0x01020304 gives {04, 03, 02, 01}.
            src[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }

        return src;
    }


    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];

        int max = 3;
        int min = 0;

        for (int i = max; i >= min; --i) {
            int offset = i * 8;
            // Most significant byte first, the layout bytesToInt reads back: 0x01020304 gives {01,
            // 02, 03, 04}.
            src[max - i] = (byte) ((value >> offset) & 0xFF);
        }

        return src;
    }

    public static byte hex2byte(char c) {
        byte iRet = 0;

        // Characters outside 0-9, a-f and A-F fall through and map to 0, so malformed hex never
        // throws here.
        if ((c <= 'f') && (c >= 'a')) {
            iRet = (byte) (c - 'a' + 10);
        } else if ((c <= 'F') && (c >= 'A')) {
            iRet = (byte) (c - 'A' + 10);
        } else if (c <= '9' && c >= '0') {
            iRet = (byte) (c - '0');
        }

        return iRet;
    }

    public static byte[] hexString2Bytes(String src) {
        if (src == null) {
            return null;
        }

        // The size comes from the unpadded length, so "ABC" gives two bytes and, once padded to
        // "ABC0", the result {0xAB, 0xC0}.
        byte[] ret = new byte[(src.length() + 1) / 2];
        int index = 0;
        // pad an odd-length string with a trailing zero
        int len = src.length() % 2;
        if (len == 1) {
            src = src + "0";
        }

        for (int i = 0; i < ret.length; i++) {
            index = i + i;
            byte lower = hex2byte(src.charAt(index + 1));
            byte high = hex2byte(src.charAt(index));
            ret[i] = (byte) ((high << 4) | lower);
        }
        return ret;
    }

    public static String bytes2HexString(byte[] b) {
        if (b == null) {
            return null;
        }

        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from becoming eight hex digits; a single
            // digit gets a leading zero, so 0x0A gives "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret.toUpperCase();
    }

    public static byte[] ascii2Bcd(String s) {
        if (s == null) {
            return null;
        }
        // add leading zero if odd
        if ((s.length() & 0x01) == 0x01) {
            s = "0" + s;
        }
        // Each char is expected to be one ASCII byte; "123" is padded to "0123" and packs to
        // {0x01, 0x23}.
        byte[] sbs = s.getBytes();
        byte[] sba = new byte[s.length() >> 1];

        for (int i = 0; i < sba.length; i++) {
            sba[i] = (byte) (hex2byte((char) sbs[i + i]) << 4);
            sba[i] |= hex2byte((char) sbs[i + i + 1]);
        }
        return sba;
    }

    public static String bcd2Ascii(byte[] bd) {
        if (bd == null) {
            // Null gives an empty string here, whereas bytes2HexString returns null.
            return "";
        }
        StringBuilder sb = new StringBuilder(bd.length << 1);
        for (byte b : bd) {
            byte bcd = (byte) ((b >> 4) & 0x0F);
            // Adding 0x30 maps 0-9 to '0'-'9' and adding 0x37 maps 10-15 to 'A'-'F', so 0x3A
            // prints "3A".
            sb.append((char) ((bcd > 9) ? (bcd + 0x37) : (bcd + 0x30)));

            bcd = (byte) (b & 0x0F);
            sb.append((char) ((bcd > 9) ? (bcd + 0x37) : (bcd + 0x30)));
        }
        return sb.toString();
    }

    public static int bytes2Int(byte[] src) {
        // Null or empty returns 0; otherwise bytes combine big-endian like bytesToInt, without its
        // four-byte length check.
        if (src == null || src.length == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < src.length; i++) {
            value += (src[i] & 0xff) << ((src.length - i - 1) * 8);
        }
        return value;
    }

    /**
     * merge byte arrays; a null element throws IllegalArgumentException
     */
    public static byte[] merage(byte[]... arrays) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bArray = null;

        try {
            // Arrays are appended in argument order, and an empty argument list yields an empty
            // array.
            for (byte[] a : arrays) {
                if (a == null) {
                    throw new IllegalArgumentException("");
                }

                baos.write(a);
            }

            bArray = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            bArray = null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bArray;
    }
}
