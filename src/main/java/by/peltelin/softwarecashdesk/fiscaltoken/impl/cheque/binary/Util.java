/*
 * Converts between byte arrays and integers in big-endian order, for both Convert and
 * BinaryReader: the first byte is the most significant and each byte is treated as unsigned.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary;

final class Util {
    static int bytesToInt(byte[] bytes, int size) {
        if (size > 4) {
            throw new RuntimeException("Too big to fit in int");
        }
        int result = 0;
        for (int i = 0; i < size; i++) {
            result = (result << 8) | (bytes[i] & 0xff);
        }
        return result;
    }

    static long bytesToLong(byte[] bytes, int size) {
        long result = 0L;
        for (int i = 0; i < size; i++) {
            result = (result << 8) | (bytes[i] & 0xff);
        }
        return result;
    }

    /**
     * Keeps only the low bytesCount bytes; for example 258 with 2 gives 0x01 0x02.
     */
    static byte[] longToBytes(long value, int bytesCount) {
        byte[] bytes = new byte[bytesCount];
        for (int i = bytesCount - 1; i >= 0; i--) {
            bytes[i] = (byte) (0xFFL & value);
            value >>= 8;
        }
        return bytes;
    }
}
