/*
 * Builds a deposit cheque on a fiscal token in two device calls. addHeader serializes a
 * DocumentHeader and sends it with addChequeHeader. write encodes the stored total sum followed by
 * a reserved block and sends it with addChequeTotals. setTotals only keeps the totals in memory,
 * so nothing about them reaches the token until write runs. Device errors are rethrown as
 * TokenException carrying the token's code, or as UnpluggedTokenException when the device is
 * disconnected; the writer does not itself check that addHeader ran before write.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Deposit;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class DepositChequeWriter implements Deposit, ChequeWriter {
    /**
     * Length handed to writeEmpty right after the sum in the totals block.
     */
    private static final int RESERVED_LENGTH = 12;

    private final IHidFiscalToken token;
    private Cheque.Header header;
    private Totals totals;

    public DepositChequeWriter(IHidFiscalToken token) {
        this.token = token;
    }

    public DepositChequeWriter addHeader(DocumentHeader header)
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

        // Stored only after the token accepted the header, so a failed call leaves the earlier
        // header, or null, in place.
        this.header = header.getHeader();
        return this;
    }

    @Override
    public Cheque.Header getHeader() {
        // Null until an addHeader call has succeeded.
        return header;
    }

    @Override
    public Totals getTotals() {
        return totals;
    }

    @Override
    public void setTotals(Totals totals)
            throws IOException, UnpluggedTokenException, TokenException {
        if (totals == null) {
            throw new IllegalArgumentException("totals cannot be null");
        }

        this.totals = totals;
    }

    @Override
    public String write() throws IOException, UnpluggedTokenException, TokenException {
        // Only the totals must be set here; whether a header was sent is not checked.
        TokenUtil.checkNotNull(totals, "totals");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(out);
        writer.writeSum(totals.getSum());
        writer.writeEmpty(RESERVED_LENGTH);

        try {
            // The token's reply to the totals block is returned to the caller as a hex string.
            return TokenUtil.bytesToHex(token.addChequeTotals(out.toByteArray()));
        } catch (FiscalTokenException e) {
            throw new TokenException(e, e.getCode());
        } catch (DeviceNotConnectedException e) {
            throw new UnpluggedTokenException(e);
        }
    }
}
