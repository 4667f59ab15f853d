/*
 * Closes the shift on a fiscal token and turns the Z-report the token sends back into a ZReport.
 * execute encodes the constructor's date with BinaryWriter, passes those bytes to closeShift, and
 * rejects a reply with no document bytes. parse then decodes the document in a fixed field order.
 * The command keeps only the date, so executing one instance again sends the same date again.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.cheque.BaseDocument;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.fiscal.hidapi.token.ITokenDocument;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryReader;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryWriter;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ReportCounterFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ZReportFacade;
import by.peltelin.softwarecashdesk.util.TokenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CloseShiftCmd implements TokenCmd<ZReport> {

    /**
     * Sole payload of the close-shift request; it plays no part in decoding the reply.
     */
    private final Date date;

    public CloseShiftCmd(final Date date) {
        this.date = date;
    }

    /**
     * The document is read sequentially, so the order of reader calls must match the token's byte
     * layout exactly: adding, removing or reordering one read shifts every later field.
     * readAndCheckType first checks the leading type code against BaseDocument.Z_REPORT.
     */
    private ZReport parse(final ITokenDocument cashDoc) throws IOException {
        final ByteArrayInputStream in = new ByteArrayInputStream(cashDoc.getDocument());
        final BinaryReader reader = new BinaryReader(in);
        reader.readAndCheckType(BaseDocument.Z_REPORT);
        final long cashierId = reader.nextInt();
        final long cashDeskId = reader.nextInt();
        final Date docDate = reader.nextDate();
        final Date closeDate = reader.nextDate();
        final long countOpReports = reader.nextShort();
        final long countNotZeroOpReports = reader.nextShort();
        final long countRegCasDoc = reader.nextInt();
        final long totalAmount = reader.nextInt();

        // After the fixed header comes a count, then that many counter records of 17 fields each:
        // a currency, a cash type, three cash sums and six count and amount pairs. A count of zero
        // leaves the list empty.
        final long countReportCounters = reader.nextSize();
        final List<ReportCounter> reportCounterList = new ArrayList<ReportCounter>();
        for (int i = 0; i < countReportCounters; i++) {
            final String currency = reader.nextCurrency();
            final long cashType = reader.nextShort();
            final BigDecimal cashTotalIn = reader.nextSum();
            final BigDecimal cashTotalOut = reader.nextSum();
            final BigDecimal cashInOut = reader.nextSum();
            final long creditCardBankCheckCount = reader.nextShort();
            final BigDecimal creditCardBankCheckAmount = reader.nextSum();
            final long bonusCheckCount = reader.nextShort();
            final BigDecimal bonusCheckAmount = reader.nextSum();
            final long leasingCheckCount = reader.nextShort();
            final BigDecimal leasingCheckAmount = reader.nextSum();
            final long agrCheckCount = reader.nextShort();
            final BigDecimal agrCheckAmount = reader.nextSum();
            final long otherCheckCount = reader.nextShort();
            final BigDecimal otherCheckAmount = reader.nextSum();
            final long correctionCancelCheckCount = reader.nextShort();
            final BigDecimal correctionCancelCheckAmount = reader.nextSum();

            reportCounterList.add(new ReportCounterFacade(
                    currency,
                    cashType,
                    cashTotalIn,
                    cashTotalOut,
                    cashInOut,
                    creditCardBankCheckCount,
                    creditCardBankCheckAmount,
                    bonusCheckCount,
                    bonusCheckAmount,
                    leasingCheckCount,
                    leasingCheckAmount,
                    agrCheckCount,
                    agrCheckAmount,
                    otherCheckCount,
                    otherCheckAmount,
                    correctionCancelCheckCount,
                    correctionCancelCheckAmount));
        }

        // The document id is passed as hex text. cashDeskId is passed before cashierId even though
        // the bytes hold the cashier id first, so the facade's argument order differs from the
        // read order.
        return new ZReportFacade(
                TokenUtil.bytesToHex(cashDoc.getId()),
                cashDeskId,
                cashierId,
                docDate,
                closeDate,
                countOpReports,
                countNotZeroOpReports,
                countRegCasDoc,
                totalAmount,
                reportCounterList);
    }

    @Override
    public ZReport execute(final IHidFiscalToken token) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final BinaryWriter writer = new BinaryWriter(outStream);
        writer.writeDate(date);
        final ITokenDocument cashDoc = token.closeShift(outStream.toByteArray());
        final byte[] documentBytes = cashDoc.getDocument();
        // A reply whose body is null becomes an IllegalStateException naming the document id in
        // hex. Without this check, passing null to the ByteArrayInputStream constructor in parse
        // would throw NullPointerException.
        if (documentBytes == null) {
            throw new IllegalStateException("Z-отчет \"" + TokenUtil.bytesToHex(cashDoc.getId()) + "\" не найден");
        }
        return parse(cashDoc);
    }
}
