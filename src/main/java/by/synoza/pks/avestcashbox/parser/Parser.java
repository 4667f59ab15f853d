/*
 * Turns raw fiscal-token documents into the app's cheque objects. parseDocument reads a type byte
 * from the content and picks one of six private builders. Each builder feeds the whole byte array
 * to the matching cheque or report class. It then copies the header, totals and items into an Av
 * document, together with the fiscal id and the caller's currency. Dates pass through
 * transformDate, which adds 2000 to small years and formats them. Unknown types and any parse or
 * I/O failure yield null.
 */
package by.synoza.pks.avestcashbox.parser;

import by.peltelin.fiscal.cheque.ChequeHeader;
import by.peltelin.fiscal.cheque.DepositCheque;
import by.peltelin.fiscal.cheque.MoneyBackCheque;
import by.peltelin.fiscal.cheque.ParseException;
import by.peltelin.fiscal.cheque.ReportCounter;
import by.peltelin.fiscal.cheque.RollbackCheque;
import by.peltelin.fiscal.cheque.SaleCheque;
import by.peltelin.fiscal.cheque.WithdrawCheque;
import by.peltelin.fiscal.cheque.ZReport;
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument;
import by.synoza.pks.avestcashbox.cashbox.documents.AvDeposit;
import by.synoza.pks.avestcashbox.cashbox.documents.AvMoneyBack;
import by.synoza.pks.avestcashbox.cashbox.documents.AvRollback;
import by.synoza.pks.avestcashbox.cashbox.documents.AvSale;
import by.synoza.pks.avestcashbox.cashbox.documents.AvWithdraw;
import by.synoza.pks.avestcashbox.cashbox.documents.AvZReport;
import by.synoza.pks.avestcashbox.cashbox.documents.CurrencyReport;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.utils.DateFormatter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Parser {
    /**
     * Offset that transformDate adds to any year below it; for example, a device year of 23
     * becomes 2023.
     */
    private static final int TWO_THOUSAND = 2000;
    /**
     * One Calendar shared by every transformDate call; each call overwrites its time before
     * reading it back.
     */
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * A deposit needs only the cashier id, the currency and the total sum, and the sum is passed
     * as BigDecimal.toString() text.
     */
    private static ChequeDocument getDeposit(byte[] content, String documentId, String currency) throws IOException, ParseException {
        DepositCheque cheque = new DepositCheque(new ByteArrayInputStream(content));

        ChequeHeader header = cheque.getHeader();

        AvDeposit avDocument = new AvDeposit(header.getCashierId(), currency,
                cheque.getTotals().getSum().toString());

        // Document id, timestamp and number are set after construction, because the constructor
        // takes only the cashier, currency and sum.
        avDocument.setDocumentId(documentId);
        avDocument.setTimestamp(transformDate(header.getDate()));
        avDocument.setDocumentNumber(header.getNumber());

        return avDocument;
    }

    /**
     * Reads a single product from the cheque, so the builder gets one item (type, id, quantity)
     * alongside the total, cashless and cash sums.
     */
    private static ChequeDocument getMoneyBack(byte[] content, String documentId, String currency) throws IOException, ParseException {
        MoneyBackCheque cheque = new MoneyBackCheque(new ByteArrayInputStream(content));

        ChequeHeader header = cheque.getHeader();
        MoneyBackCheque.Product product = cheque.getProduct();
        MoneyBackCheque.Totals totals = cheque.getTotals();

        AvMoneyBack avDocument = AvMoneyBack.getBuilder()
                .withHeaderParam(header.getCashierId(), currency)
                .withTotalParam(totals.getSum().toString(),
                        totals.getCashlessSum().toString(),
                        totals.getCashSum().toString())
                .withItemParam(product.getItem().getType(),
                        product.getItem().getId(),
                        product.getItem().getQuantity().toString())
                .build();

        avDocument.setDocumentNumber(header.getNumber());
        avDocument.setTimestamp(transformDate(header.getDate()));
        avDocument.setDocumentId(documentId);
        return avDocument;
    }

    private static ChequeDocument getRollback(byte[] content, String documentId, String currency) throws IOException, ParseException {
        RollbackCheque cheque = new RollbackCheque(new ByteArrayInputStream(content));

        ChequeHeader header = cheque.getHeader();

        RollbackCheque.Totals totals = cheque.getTotals();

        // Besides the header and sum, a rollback records the parent cheque's number, which is read
        // here and set on the result below.
        long parentNumber = cheque.getParentNumber();

        AvRollback avRollback = new AvRollback(header.getCashierId(),
                currency, totals.getSum().toString());

        avRollback.setRollbackingCheque(parentNumber);

        avRollback.setDocumentNumber(header.getNumber());
        avRollback.setTimestamp(transformDate(header.getDate()));
        avRollback.setDocumentId(documentId);

        return avRollback;
    }

    /**
     * Builds the sale header, the four-way totals and the subtotal with its discount, then adds
     * one builder item per product in cheque order.
     */
    private static ChequeDocument getSale(byte[] content, String documentId, String currency) throws IOException, ParseException {
        SaleCheque cheque = new SaleCheque(new ByteArrayInputStream(content));

        ChequeHeader header = cheque.getHeader();

        SaleCheque.Totals totals = cheque.getTotals();

        SaleCheque.SubTotals subTotals = cheque.getSubTotals();

        AvSale.AvSaleBuilder builder = AvSale.getBuilder();
        builder.withHeaderParam(header.getCashierId(), currency)
                .withTotalParam(totals.getSum().toString(),
                        totals.getCashlessSum().toString(),
                        totals.getCashSum().toString(),
                        totals.getOtherSum().toString())
                .withSubTotalParam(subTotals.getSum().toString(),
                        subTotals.getDiscount().toString());

        for (SaleCheque.Product product : cheque.getProducts()) {
            final String productName = "";
            int itemType = product.getItem().getType();
            long itemId = product.getItem().getId();
            String quantity = product.getItem().getQuantity().toString();
            String sum = product.getSum().toString();
            String discount = product.getDiscount().toString();
            BigDecimal zero = BigDecimal.ZERO;

            // Each item gets the product's type, id, quantity, sum and discount as text; no
            // product name is taken from the cheque, and the two trailing BigDecimal arguments are
            // always zero.
            builder.withItem(productName, itemType, itemId, quantity, sum, discount,
                    zero, zero);
        }

        AvSale avSale = builder.build();

        avSale.setDocumentId(documentId);
        avSale.setTimestamp(transformDate(header.getDate()));
        avSale.setDocumentNumber(header.getNumber());
        return avSale;
    }

    private static ChequeDocument getWithdraw(byte[] content, String documentId, String currency) throws IOException, ParseException {
        // Same shape as a deposit: cashier, currency and total sum, then number, timestamp and
        // fiscal id.
        WithdrawCheque cheque = new WithdrawCheque(new ByteArrayInputStream(content));
        ChequeHeader header = cheque.getHeader();

        AvWithdraw avWithdraw = new AvWithdraw(header.getCashierId(),
                currency, cheque.getTotals().getSum().toString());

        avWithdraw.setDocumentNumber(header.getNumber());
        avWithdraw.setTimestamp(transformDate(header.getDate()));
        avWithdraw.setDocumentID(documentId);

        return avWithdraw;
    }

    /**
     * Builds one CurrencyReport per counter in list order, each tagged with the single currency
     * argument; counts and sums are copied unchanged, not converted to text.
     */
    private static ChequeDocument getZReport(byte[] content, String documentId, String currency) throws IOException, ParseException {
        ZReport zReport = new ZReport(new ByteArrayInputStream(content));

        List<ReportCounter> lReportCounter = zReport.getCounters();

        // The array is sized from the counter list up front and filled through the running index
        // i.
        CurrencyReport[] currencyReports = new CurrencyReport[lReportCounter.size()];
        int i = 0;
        for(ReportCounter reportCounter:lReportCounter) {
            CurrencyReport currencyReport = new CurrencyReport();

            currencyReport.setCurrency(currency);
            currencyReport.setSaleAmount(reportCounter.getSaleCount());
            currencyReport.setSaleTotalSum(reportCounter.getSaleSum());
            currencyReport.setSaleCashlessSum(reportCounter.getSaleCashlessSum());
            currencyReport.setSaleCashSum(reportCounter.getSaleCashSum());
            currencyReport.setMoneybackAmount(reportCounter.getMoneyBackCount());
            currencyReport.setMoneybackSum(reportCounter.getMoneyBackSum());
            currencyReport.setDepositAmount(reportCounter.getDepositCount());
            currencyReport.setDepositSum(reportCounter.getDepositSum());
            currencyReport.setWithdrawAmount(reportCounter.getWithdrawCount());
            currencyReport.setWithdrawSum(reportCounter.getWithdrawSum());
            currencyReport.setCancelCount(reportCounter.getCancelCount());
            currencyReport.setCancelSum(reportCounter.getCancelSum());
            currencyReport.setRollbackAmount(reportCounter.getRollbackCount());
            currencyReport.setRollbackSum(reportCounter.getRollbackSum());
            currencyReport.setCorrectionCount(reportCounter.getCorrectionCount());
            currencyReport.setCorrectionSum(reportCounter.getCorrectionSum());

            currencyReports[i] = currencyReport;
            i++;
        }

        // The Z-report takes its open and close timestamps from the shift-open date and the report
        // date, and it sets a report number but, unlike the cheques, no document number.
        AvZReport avZReport = new AvZReport();

        avZReport.setOpenShiftTimestamp(transformDate(zReport.getShiftOpenDate()));
        avZReport.setCloseShiftTimestamp(transformDate(zReport.getDate()));
        avZReport.setNumberReport(zReport.getNumber());
        avZReport.setSaleCount(zReport.getSalesCount());
        avZReport.setFirstSaleNumber(zReport.getFirstSaleNumber());
        avZReport.setLastSaleNumber(zReport.getLastSaleNumber());
        avZReport.setCurrencyReports(currencyReports);
        avZReport.setDocumentId(documentId);

        return avZReport;
    }

    /**
     * Returns null when the type byte matches none of the cases or the chosen builder throws
     * ParseException or IOException, so callers must handle null.
     */
    public static ChequeDocument parseDocument( FiscalDocument fiscalDocument, String currency) {

        // The content is wrapped only to read its first byte; the builders below take the original
        // array, so reading the type byte does not shift what they parse.
        ByteBuffer byteBuffer = ByteBuffer.wrap(fiscalDocument.getContent());
        ChequeDocument cheque = null;
        // the first byte of the content holds the document type
        switch (TransformFromBytesHelper.getByteValue(byteBuffer)) {
            case 0: {
                try {
                    cheque = getSale(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
            case 1: {
                try {
                    cheque = getDeposit(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
            case 2: {
                try {
                    cheque = getWithdraw(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
            case 3: {
                try {
                    cheque = getMoneyBack(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
            case 4: {
                try {
                    cheque = getRollback(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
            // Type code 20 selects the Z-report; any other code outside 0 to 4 leaves cheque null.
            case 20: {
                try {
                    cheque = getZReport(fiscalDocument.getContent(), fiscalDocument.getId(), currency);
                } catch (ParseException | IOException ignore) { }
                break;
            }
        }
        return cheque;
    }

    /**
     * Adds 2000 to years below 2000 and formats the result with DateFormatter; for example, year
     * 24, March 5 becomes 2024, March 5, while 2024 is left as is. Only the shared calendar is
     * changed, not the Date passed in.
     */
    public static String transformDate(Date date) {
        calendar.setTime(date);
        if (calendar.get(Calendar.YEAR) < TWO_THOUSAND) {
            calendar.add(Calendar.YEAR, TWO_THOUSAND);
        }

        return DateFormatter.formatDate(calendar.getTime());
    }
}
