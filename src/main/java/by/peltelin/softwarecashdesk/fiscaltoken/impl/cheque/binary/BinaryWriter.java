/*
 * Serializes cheque fields into the stream one after another, handing each value's encoding to
 * Convert and writing the bytes straight away with no framing. The record layout is nothing more
 * than the order of the calls, which must mirror the order in which BinaryReader reads the fields
 * back.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;

public final class BinaryWriter {

    private final OutputStream stream;

    public BinaryWriter(OutputStream stream) {
        this.stream = stream;
    }

    /**
     * Writes 7 bytes: the type followed by the id zero-padded to 13 digits, packed two decimal
     * digits per byte.
     */
    public void writeBcd(int type, long id) throws IOException {
        stream.write(Convert.toBcd(new Convert.BcdValue(type, id)));
    }

    /**
     * Writes 16 CP1251 bytes, zero-padded; a longer value throws an IOException.
     */
    public void writeCashierId(String value) throws IOException {
        stream.write(Convert.stringToBytes(value, 16));
    }

    public void writeCurrency(String value) throws IOException {
        stream.write(Convert.stringToBytes(value, 3));
    }

    public void writeDate(Date value) throws IOException {
        stream.write(Convert.dateToBytes(value));
    }

    /**
     * Writes the given number of zero bytes as padding.
     */
    public void writeEmpty(int bytes) throws IOException {
        stream.write(new byte[bytes]);
    }


    public void writeInt(long value) throws IOException {
        stream.write(Convert.toIntBytes(value));
    }

    public void writeQuantity(BigDecimal value) throws IOException {
        stream.write(Convert.quantityToBytes(value));
    }

    public void writeShort(long value) throws IOException {
        stream.write(Convert.toShortBytes(value));
    }

    public void writeSum(BigDecimal sum) throws IOException {
        stream.write(Convert.sumToBytes(sum));
    }

    public void writeType(int type) throws IOException {
        stream.write(Convert.toByte(type));
    }

}
