/*
 * Requests an X-report from the token and decodes its bytes into an XReport. execute passes the
 * raw document from xReport straight to parse. parse reads a header and a list of counter records
 * in the same order and shape as CloseShiftCmd's Z-report parser. It differs in skipping 6 bytes
 * where that parser reads the close date, and in carrying no document id. The command holds no
 * state, so one instance can be reused.
 */
package by.peltelin.softwarecashdesk.fiscaltoken.impl;

import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;
import by.peltelin.fiscal.hidapi.token.FiscalTokenException;
import by.peltelin.fiscal.hidapi.token.IHidFiscalToken;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ReportCounter;
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.cheque.binary.BinaryReader;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.ReportCounterFacade;
import by.peltelin.softwarecashdesk.fiscaltoken.impl.facade.XReportFacade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class XReportCmd implements TokenCmd<XReport> {

    private XReport parse(final byte[] bytes) throws IOException {
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        final BinaryReader reader = new BinaryReader(in);
        // Checked against 0x14, the same code BasicCashDocFactory uses for CashDocZReport, so X-
        // and Z-report replies share their leading type byte.
        reader.readAndCheckType(0x14);
        final long cashierId = reader.nextInt();
        final long cashDeskId = reader.nextInt();
        final Date docDate = reader.nextDate();
        // skip the unused 6-byte field
        reader.next(6);

        // The operation report counts are read as shorts, and the registered document count and
        // total as ints; all are stored as long.
        final long countOpReports = reader.nextShort();
        final long countNotZeroOpReports = reader.nextShort();
        final long countRegCasDoc = reader.nextInt();
        final long totalAmount = reader.nextInt();


        // A count, then that many records of 17 fields each: a currency, a cash type, three cash
        // sums and six count and amount pairs. The record layout must stay in step with the loop
        // in CloseShiftCmd, since both read the same structure.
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

        // As in the Z-report, cashDeskId comes before cashierId in the facade call even though the
        // cashier id is read first.
        return new XReportFacade(
                cashDeskId,
                cashierId,
                docDate,
                countOpReports,
                countNotZeroOpReports,
                countRegCasDoc,
                totalAmount,
                reportCounterList);
    }

    @Override
    public XReport execute(final IHidFiscalToken token) throws IOException, FiscalTokenException, DeviceNotConnectedException {
        // The returned array is parsed directly; a null array makes the ByteArrayInputStream
        // constructor throw NullPointerException.
        return parse(token.xReport());
    }
}
