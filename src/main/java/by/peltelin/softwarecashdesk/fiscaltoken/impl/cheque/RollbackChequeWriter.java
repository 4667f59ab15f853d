/*
 * Builds a rollback cheque on a fiscal token. addHeader sends the serialized DocumentHeader,
 * setItem sends a body holding only the parent cheque number, and write sends sale-style totals.
 * Totals use the Sale.Totals type, and setTotals just keeps them until write encodes them. Each
 * step is its own device request, with the order left to the caller; write checks only that totals
 * were set. Token errors become TokenException with the token's code, and a disconnected device
 * becomes UnpluggedTokenException.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Rollback;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class RollbackChequeWriter implements Rollback, ChequeWriter {
    /**
     * Length given to writeEmpty between the total sum and the payment sums.
     */
    private static final int RESERVED_LENGTH = 12;

    private final IHidFiscalToken token;
    private Cheque.Header header;
    private Item item;
    private Sale.Totals totals;

    public RollbackChequeWriter(IHidFiscalToken token) {
        this.token = token;
    }

    public RollbackChequeWriter addHeader(DocumentHeader header)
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

        // Stored only after the token accepted the header; a failed call leaves the earlier value.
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
    public Sale.Totals getTotals() {
        return totals;
    }

    @Override
    public void setItem(Item item)
            throws IOException, UnpluggedTokenException, TokenException {
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null");
        }

        // The body refers to the cheque being rolled back only by its number; no item type,
        // quantity or sum is sent.
        long parentChequeNumber = item.getParentNumber();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        writer.writeInt(parentChequeNumber);

        try {
            token.addChequeBody(out.toByteArray());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }

        // Kept only once the token accepted the body, so a rejected item does not replace the
        // earlier one.
        this.item = item;
    }

    @Override
    public void setTotals(Sale.Totals totals)
            throws IOException, UnpluggedTokenException, TokenException {
        if (totals == null) {
            throw new IllegalArgumentException("totals cannot be null");
        }

        // Only stored; the totals are sent when write runs.
        this.totals = totals;
    }

    @Override
    public String write() throws IOException, UnpluggedTokenException, TokenException {
        TokenUtil.checkNotNull(totals, "totals");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        writer.writeSum(totals.getSum());
        // After the reserved block the payment sums go cashless, cash, then other, so cashless
        // comes before cash, the reverse of the money-back layout.
        writer.writeEmpty(RESERVED_LENGTH);
        writer.writeSum(totals.getCashlessSum());
        writer.writeSum(totals.getCashSum());
        writer.writeSum(totals.getOtherSum());

        try {
            // The token's reply to the totals block is returned as a hex string.
            return TokenUtil.bytesToHex(token.addChequeTotals(out.toByteArray()));
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }
}
