/*
 * Converts between integers and big-endian byte arrays, and between bytes and hex strings.
 * longToBytes writes the low len bytes high byte first and bytesToLong reads them back unsigned,
 * so a round trip keeps the low 8·len bits.
 */
package by.peltelin.fiscal.cheque.util;

public class Util {
    final public static String  hexChars = "0123456789ABCDEF";
    final public static String  hexSmallChars = "0123456789abcdef";

    /**
     * Reads the first len bytes unsigned, high byte first; with len 4, a leading byte of 0x80 or
     * more gives a negative int.
     */
    public static int bytesToInt(byte[] bytes, int len) {
        if (len > 4)
            throw new RuntimeException("Too big to fit in int");
        int ret = 0;
        for (int i = 0; i < len; ++i) {
            ret <<= 8;
            ret |= (int)bytes[i] & 0xFF;
        }
        return ret;
    }

    /**
     * There is no length limit: past eight bytes the earliest ones are shifted out. {0x01,0x02}
     * with len 2 gives 258.
     */
    public static long  bytesToLong(byte[] bytes, int len) {
        long    ret = 0;

        for (int i = 0; i < len; i++) {
            ret <<= 8;
            ret |= (int)bytes[i] & 0xFF;
        }

        return ret;
    }

    final public static String  convertBytesToHex(byte[] message) {
        return convertBytesToHex(message, 0, message.length, false);
    }

    /**
     * Accepts either letter case because each pair is parsed base 16, so "0aFF" gives {0x0A,
     * (byte)0xFF}.
     */
    final public static byte[]  convertHexToBytes(String hex) {

        int len = hex.length();

        if ((len % 2) != 0) {
            throw new IllegalArgumentException("Hex string of length " + len + " could not be accepted");
        }

        byte[] res = new byte[len / 2];
        for (int i = 0; i < len / 2; i++) {
            res[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }

        return res;
    }

    public static byte[]    longToBytes(long num, int len) {
        byte[]  res = new byte[len];

        // The shift is signed, so negative values fill spare leading bytes with 0xFF.
        for (int i = len - 1; i >= 0; i--) {
            res[i] = (byte)(num & 0x00FF);
            num >>= 8;
        }

        return res;
    }

    /**
     * Masking each nibble makes negative bytes print correctly: -1 gives "FF".
     */
    final public static String  toHexByte(int value){
        return "" + hexChars.charAt((value >> 4) & 0xF) + hexChars.charAt(value & 0xF);
    }

    final public static String  toSmallHexByte(int value){
        return "" + hexSmallChars.charAt((value >> 4) & 0xF) + hexSmallChars.charAt(value & 0xF);
    }

    final public static String  convertBytesToHex(byte[] message, int offset, int size, boolean lowercase) {

        StringBuilder sb = new StringBuilder();
        sb.ensureCapacity(size*2); //to avoid resizing

        if (lowercase) {
            for (int i = offset; i-offset < size; i++){
                sb.append(toSmallHexByte(message[i]));
            }
        } else {
            for (int i = offset; i-offset < size; i++){
                sb.append(toHexByte(message[i]));
            }
        }

        return sb.toString();
    }
}
