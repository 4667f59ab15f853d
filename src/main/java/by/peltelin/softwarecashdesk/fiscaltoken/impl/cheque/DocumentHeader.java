/*
 * Holds the document type, cash register id and cheque header, and serializes them into the byte
 * block that the cheque writers pass to the token's addChequeHeader.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DocumentHeader {
    private final int type;
    private final long cashRegisterId;
    private final Cheque.Header header;

    public DocumentHeader(int type, long cashRegisterId, Cheque.Header header) {
        this.type = type;
        this.cashRegisterId = cashRegisterId;
        this.header = header;
    }

    /**
     * The call order fixes the byte layout: type, register id, cashier id, cheque number, date,
     * then currency. A null header fails here with NullPointerException.
     */
    private void write(BinaryWriter writer) throws IOException {
        writer.writeType(type);
        writer.writeInt(cashRegisterId);
        writer.writeCashierId(header.getCashierId());
        writer.writeInt(header.getNumber());
        writer.writeDate(header.getDate());
        writer.writeCurrency(header.getCurrency());
    }

    public Cheque.Header getHeader() {
        return header;
    }

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(new BinaryWriter(out));
        return out.toByteArray();
    }
}
