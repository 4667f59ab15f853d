/*
 * Builds a sale cheque on a fiscal token. addHeader sends the serialized DocumentHeader, each
 * addItem call sends one item as a separate cheque body block, and write sends the subtotals and
 * totals together. Items are kept in a local list in the order the token accepted them, while
 * subtotals and totals are only stored until write encodes them. write needs both subtotals and
 * totals set; it does not check the header or the item count. Token errors become TokenException
 * with its code, and disconnection becomes UnpluggedTokenException.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SaleChequeWriter implements Sale, ChequeWriter {
    /**
     * Length given to writeEmpty at the end of the totals block, after the six sums.
     */
    private static final int RESERVED_LENGTH = 6;

    private final IHidFiscalToken token;
    private Cheque.Header header;
    private SubTotals subTotals;
    private Totals totals;

    /**
     * Grows with each addItem the token accepted and is never cleared by this class.
     */
    private List<Item> items = new ArrayList<>();

    public SaleChequeWriter(IHidFiscalToken token) {
        this.token = token;
    }

    public SaleChequeWriter addHeader(DocumentHeader header)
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

        // Stored only after the token accepted the header; a failed call keeps the earlier value.
        this.header = header.getHeader();
        return this;
    }

    @Override
    public void addItem(Item item) throws IOException, UnpluggedTokenException, TokenException {
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        // Per-item body layout is type and id via writeBcd, then quantity, line sum and discount.
        writer.writeBcd(item.getInfo().getType(), item.getInfo().getId());
        writer.writeQuantity(item.getInfo().getQuantity());
        writer.writeSum(item.getSum());
        writer.writeSum(item.getDiscount());

        try {
            token.addChequeBody(out.toByteArray());
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }

        // Added only after addChequeBody succeeds, so a rejected item is absent from getItems.
        items.add(item);
    }

    @Override
    public Cheque.Header getHeader() {
        return header;
    }

    @Override
    public List<Item> getItems() {
        // A read-only view over the live list, so later addItem calls show through it.
        return Collections.unmodifiableList(items);
    }

    @Override
    public SubTotals getSubTotals() {
        return subTotals;
    }

    @Override
    public Totals getTotals() {
        return totals;
    }

    @Override
    public void setSubTotals(SubTotals subTotals) throws IOException, UnpluggedTokenException {
        if (subTotals == null) {
            throw new IllegalArgumentException("subTotals cannot be null");
        }

        // Only stored in memory; subtotals go to the token in write, together with the totals.
        this.subTotals = subTotals;
    }

    @Override
    public void setTotals(Totals totals) throws IOException, UnpluggedTokenException, TokenException {
        if (totals == null) {
            throw new IllegalArgumentException("totals cannot be null");
        }

        this.totals = totals;
    }

    @Override
    public String write() throws IOException, UnpluggedTokenException, TokenException {
        // Both subtotals and totals must be set before any bytes are built.
        TokenUtil.checkNotNull(subTotals, "subTotals");
        TokenUtil.checkNotNull(totals, "totals");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        // Totals layout is the subtotal sum and discount, then the total, cashless, cash and other
        // sums, then the reserved block.
        writer.writeSum(subTotals.getSum());
        writer.writeSum(subTotals.getDiscount());

        writer.writeSum(totals.getSum());
        writer.writeSum(totals.getCashlessSum());
        writer.writeSum(totals.getCashSum());
        writer.writeSum(totals.getOtherSum());

        writer.writeEmpty(RESERVED_LENGTH);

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
