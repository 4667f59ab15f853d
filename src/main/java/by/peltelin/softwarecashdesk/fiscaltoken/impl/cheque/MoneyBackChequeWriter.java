/*
 * Builds a money-back cheque on a fiscal token in three steps. addHeader sends the serialized
 * DocumentHeader, setItem encodes one item's type, id and quantity as the cheque body, and write
 * sends the sum, cash and cashless totals. Each token call is a separate device request whose
 * order the caller decides; write checks only that totals were set. Calling setItem twice sends a
 * second body block while the field keeps only the latest item. Device failures become
 * TokenException with the token's code, or UnpluggedTokenException on disconnection.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.MoneyBack;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class MoneyBackChequeWriter implements MoneyBack, ChequeWriter {
    private final IHidFiscalToken token;
    private Cheque.Header header;
    private Item item;
    private Totals totals;

    public MoneyBackChequeWriter(IHidFiscalToken token) {
        this.token = token;
    }

    public MoneyBackChequeWriter addHeader(DocumentHeader header)
            throws IOException, UnpluggedTokenException, TokenException {
        if (header == null) {
            throw new IllegalArgumentException("documentHeader cannot be null");
        }

        try {
            token.addChequeHeader(header.toByteArray());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }

        // Stored only after the token accepted the header, so on failure getHeader keeps its
        // earlier value.
        this.header = header.getHeader();
        return this;
    }

    @Override
    public Cheque.Header getHeader() {
        return header;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public Totals getTotals() {
        return totals;
    }

    @Override
    public void setItem(Item item) throws IOException, UnpluggedTokenException, TokenException {
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        // Body layout is type and id via writeBcd, then quantity; unlike a sale item, no sum or
        // discount is written.
        writer.writeBcd(item.getInfo().getType(), item.getInfo().getId());
        writer.writeQuantity(item.getInfo().getQuantity());

        try {
            token.addChequeBody(out.toByteArray());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }

        // Kept only after the token accepted the body, so after a failure getItem still returns
        // the earlier item.
        this.item = item;
    }

    @Override
    public void setTotals(Totals totals) throws IOException, UnpluggedTokenException, TokenException {
        if (totals == null) {
            throw new IllegalArgumentException("totals cannot be null");
        }

        // Only stored; the totals reach the token when write runs.
        this.totals = totals;
    }

    @Override
    public String write() throws IOException, UnpluggedTokenException, TokenException {
        TokenUtil.checkNotNull(totals, "totals");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        // Totals layout is the total sum, then cash, then cashless, with no reserved block.
        writer.writeSum(totals.getSum());
        writer.writeSum(totals.getCashSum());
        writer.writeSum(totals.getCashlessSum());

        try {
            // Returns the token's reply to the totals block as a hex string.
            return TokenUtil.bytesToHex(token.addChequeTotals(out.toByteArray()));
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }
}
