/*
 * Builds the ESC/POS byte stream for an X or Z shift report on a receipt printer laid out in
 * 32-character lines. The nested Builder fills label strings into a converter it owns.
 * convertChequeBlackPrinter then writes everything into an EscPos over an in-memory buffer in a
 * fixed order: market header, shift summary, one currency report, cashbox identifiers and, for Z
 * reports, the document id block. The buffered bytes are then appended to an EscCmd. Figures come
 * from the cheque and also from the CashBoxCoreUtils singleton and its static extendedReport, so
 * that state must be filled before conversion.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.CashBoxCoreUtils;
import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.ReportPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.ExtendedReport;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.PrintModeStyle;
import com.github.anastaciocintra.escpos.barcode.QRCode;
import com.rt.printerlibrary.cmd.EscCmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.setting.BarcodeSetting;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportPrintConverterBlackPrinter implements ChequePrintConverter {
    /**
     * Set only through Builder.withPlaceInfoTmp and passed unchanged to drawUtils for the header
     * block.
     */
    MarketPlaceInfo marketPlaceInfo;
    CashboxInfo cashboxInfo;
    private String currencyName;
    private DrawUtilsBlackPrinter drawUtils;
    private BarcodeFormatter barcodeFormatter;
    private PrintModeStyle centerStyle, boldStyle;

    /**
     * Only Builder creates instances. Every label field stays null until a with* call sets it, and
     * string concatenation such as "" + regNumTmp then prints the text "null" on the receipt.
     */
    private ReportPrintConverterBlackPrinter(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils) {
        this.drawUtils = drawUtils;
        this.cashboxInfo = cashboxInfo;

        centerStyle = new PrintModeStyle();
        centerStyle.setJustification(EscPosConst.Justification.Center);


        boldStyle = new PrintModeStyle();
        boldStyle.setBold(true);
    }

    private String concatStrings(String first, String second, int maxLen) {
        return StringFormatter.concatWithFillCenter(first, second, ".", maxLen);
    }

    private String formatStringToLeftAlign(String str, int maxLen) {
        return StringFormatter.toLeftAlignWithFill(str, " ", maxLen);
    }

    /**
     * Used by drawUid to place the barcode text within the 32-column line, filling with spaces.
     */
    private String toCenterAlign(String str, int maxLen) {
        return StringFormatter.toCenterAlignWithFill(str, " ", maxLen);
    }

    /**
     * Writes a centered QR code of size 5 for the link produced by barcodeFormatter, then feeds 3
     * lines. Any exception, including one from an unset formatter, is only printed to the stack
     * trace, so the rest of the receipt still gets written.
     */
    private void drawBarcode(EscPos escPos, String barcode) {
        BarcodeSetting barcodeSetting = new BarcodeSetting();
        barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
        QRCode qrcode = new QRCode();
        qrcode.setJustification(EscPosConst.Justification.Center);
        qrcode.setSize(5);
        try {
            String text = barcodeFormatter.generateBarcodeLink(barcode);
            escPos.write(qrcode, text);
            escPos.feed(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints the registration label with the device ID and the serial label with the serial
     * number, one line each.
     */
    private void drawCashboxInfo(EscPos escPos) {
        drawUtils.drawLineBlackLeft(escPos, "" + regNumTmp + " " + cashboxInfo.getDeviceID());
        drawUtils.drawLineBlackLeft(escPos, "" + serialNumTmp + " " + cashboxInfo.getSerialNumber());
    }

    /**
     * Writes the barcode through barcodeFormatter, then the raw id as text centered in 32 columns.
     * A failure in either step is printed and swallowed.
     */
    private void drawUid(EscPos escPos, String barcode) {
        try {
            barcodeFormatter.drawBarcodeBlack(escPos, barcode, true, drawUtils);
            escPos.writeLF(toCenterAlign(barcode, 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by withCommonInfoTmp. The open and close labels are trimmed there, but printReportTmp is
     * stored as given.
     */
    private String openShiftTmp, closeShiftTmp, printReportTmp;

    /**
     * Always prints the shift-open line first. The second line's label depends on the document
     * type: a Z report uses closeShiftTmp and any other type uses printReportTmp. Both second
     * lines take getCloseReportTimestamp, and every line is joined by drawUtils.concatLines to
     * width 32.
     */
    private void drawTimestampInfo(EscPos escPos, Paint paint, ReportPrintCheque cheque) {
        String label = openShiftTmp;

        String resultStr = null;
        String timeStamp = cheque.getOpenShiftTimestamp();
        resultStr = drawUtils.concatLines(label, timeStamp, 32);

        drawUtils.drawLine(escPos, resultStr, Align.LEFT, FontType.MIDDLE);

        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            label = closeShiftTmp;
            timeStamp = cheque.getCloseReportTimestamp();
            resultStr = drawUtils.concatLines(label, timeStamp, 32);
            drawUtils.drawLine(escPos, resultStr, Align.LEFT, FontType.MIDDLE);

        } else {
            label = printReportTmp;
            timeStamp = cheque.getCloseReportTimestamp();
            resultStr = drawUtils.concatLines(label, timeStamp, 32);
            drawUtils.drawLine(escPos, resultStr, Align.LEFT, FontType.MIDDLE);

        }
    }

    private String zreportDescr;
    private String zreportCopyDescr;
    private String xreportDescr;

    /**
     * Header choice: a Z copy gets zreportCopyDescr, a Z original gets zreportDescr, and every
     * other type gets xreportDescr. Only Z reports add the "№ number" line below it.
     */
    private void drawChequeDescription(EscPos escPos, ReportPrintCheque cheque) {
        String chequeHeader = cheque.getDocumentType() == DocumentType.Z_REPORT ? (cheque.isCopy() ? zreportCopyDescr : zreportDescr) : xreportDescr;

        drawUtils.drawLineBold(escPos, chequeHeader);
        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            drawUtils.drawLineBold(escPos, "№ " + cheque.getDocumentNumber());
        }
    }

    private String firstSaleDocTmp, lastSaleDocTmp;

    /**
     * Prints the report header, timestamps, first and last sale documents, a currency count and
     * the sale count. The currency count is the literal 1, matching the single currency report
     * that convertChequeBlackPrinter prints.
     */
    private void drawCommonShiftInformation(EscPos escPos, ReportPrintCheque cheque) {
        drawChequeDescription(escPos, cheque);
        drawTimestampInfo(escPos, DrawUtils.getPaint(FontType.MIDDLE), cheque);
        drawUtils.drawLineBlackLeft(escPos, "" + firstSaleDocTmp + " " + cheque.getFirstSaleDoc());
        drawUtils.drawLineBlackLeft(escPos, "" + lastSaleDocTmp + " " + cheque.getLastSaleDoc());
        drawUtils.drawLineBlackLeft(escPos, "" + countCurrencyTmp + " 1");
        drawUtils.drawLineBlackLeft(escPos, "" + totalCountSaleTmp + " " + cheque.getAmounSaletDoc());
        // Z reports show the accumulated turnover from CashBoxCoreUtils, while all other types
        // show the current cash amount in BYN instead. The two checks are exact opposites, so
        // exactly one of these blocks prints.
        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            String incomeCashSumIn = CashBoxCoreUtils.INSTANCE.getIncomeBalance();
            drawUtils.drawLineBlackLeft(escPos, "Накопленный оборот:");
            drawUtils.drawLineBlackRight(escPos, "=  " + incomeCashSumIn);
        }
        if (cheque.getDocumentType() != DocumentType.Z_REPORT) {
            drawUtils.drawLineBlackLeft(escPos, "Наличные" + ": " + CashBoxCoreUtils.INSTANCE.getCashIn() + " " + "BYN");
        }
        // The total is taken from the first report only and is re-parsed from its toString form.
        // An empty list leaves it at zero, which prints as "=0.00 BYN".
        BigDecimal totalSaleInBaseCurrency = BigDecimal.ZERO;
        if (!cheque.getReportList().isEmpty())
            totalSaleInBaseCurrency = new BigDecimal(cheque.getReportList().get(0).getTotalSumSale().toString());
        drawUtils.drawLineBlackLeft(escPos, totalSumInBaseCurrencyTmp);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // DecimalFormat uses the default locale's separator, so 12.5 may format as "12,50". The
        // replace turns that into "12.50", and the next steps give "=12.50 BYN" filled with dots
        // to 32 columns.
        String totalText = decimalFormat.format(totalSaleInBaseCurrency).replaceAll(",", ".") + " BYN";
        totalText = "=" + totalText;
        totalText = StringFormatter.toRightAlignWithFill(totalText, ".", 32);
        drawUtils.drawLineBlackLeft(escPos, totalText);
    }

    /**
     * Receipt labels, each set by a matching Builder method. A label left unset prints as "null".
     */
    private String amountCerrencySaleTmp, totalCountSaleTmp, totalSumInBaseCurrencyTmp,
            cancelSubheaderTmp, correctionSubheaderTmp, saleSubheaderTmp, withdrawSubheaderTmp, depositSubheaderTmp,
            rollbackSubheaderTmp, moneybackSubheaderTmp, saleCashlessSubheaderTmp, saleCashSubheaderTmp, nameCurrencyTmp,
            currencyReportNumberTmp,
            regNumTmp, serialNumTmp;

    /**
     * Holds one converter that every with* call mutates in place. build hands that instance out
     * and starts a fresh one with the same cashboxInfo and drawUtils, so later calls cannot alter
     * an already built converter. The fresh one has all labels and the barcode formatter unset
     * again, so they must be supplied before the next build.
     */
    public static class Builder {
        private ReportPrintConverterBlackPrinter converter;

        public Builder(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils) {
            converter = new ReportPrintConverterBlackPrinter(cashboxInfo, drawUtils);
        }

        public ReportPrintConverterBlackPrinter build() {
            ReportPrintConverterBlackPrinter result = converter;
            // Swapping in a new instance here is what detaches the returned converter from further
            // Builder calls.
            converter = new ReportPrintConverterBlackPrinter(converter.cashboxInfo, converter.drawUtils);
            return result;
        }

        public Builder withTotalSaleInfoTmp(String firstSaleDocTmp, String lastSaleDocTmp, String totalCountSaleTmp, String totalSumInBaseCurrencyTmp) {
            converter.firstSaleDocTmp = firstSaleDocTmp;
            converter.lastSaleDocTmp = lastSaleDocTmp;
            converter.totalCountSaleTmp = totalCountSaleTmp;
            converter.totalSumInBaseCurrencyTmp = totalSumInBaseCurrencyTmp;
            return this;
        }

        public Builder withSaleInfoTmp(String amountCerrencySaleTmp, String saleCashSubheaderTmp, String saleSubheaderTmp, String saleCashlessSubheaderTmp) {
            converter.amountCerrencySaleTmp = amountCerrencySaleTmp;
            converter.saleCashSubheaderTmp = saleCashSubheaderTmp;
            converter.saleSubheaderTmp = saleSubheaderTmp;
            converter.saleCashlessSubheaderTmp = saleCashlessSubheaderTmp;
            return this;
        }

        public Builder withPlaceInfoTmp(MarketPlaceInfo marketPlaceInfo) {
            converter.marketPlaceInfo = marketPlaceInfo;
            return this;
        }

        /**
         * openShiftTmp and closeShiftTmp must be non-null, because trim is called on them. A null
         * value fails here with a NullPointerException.
         */
        public Builder withCommonInfoTmp(String zreportDescr, String zreportCopyDescr, String xreportDescr, String openShiftTmp, String closeShiftTmp, String printReportTmp) {
            converter.xreportDescr = xreportDescr;
            converter.zreportDescr = zreportDescr;
            converter.zreportCopyDescr = zreportCopyDescr;
            converter.openShiftTmp = openShiftTmp.trim();
            converter.closeShiftTmp = closeShiftTmp.trim();
            converter.printReportTmp = printReportTmp;
            return this;
        }

        /**
         * Must be set before converting a Z report, because convertChequeBlackPrinter calls
         * drawBarcodeBlack on it outside any try block.
         */
        public Builder withBarcodeFormatter(BarcodeFormatter bar) {
            converter.barcodeFormatter = bar;
            return this;
        }

        public Builder withMoneybackSubheaderTmp(String moneybackSubheaderTmp) {
            converter.moneybackSubheaderTmp = moneybackSubheaderTmp;
            return this;
        }

        public Builder withRollbackSubheaderTmp(String rollbackSubheaderTmp) {
            converter.rollbackSubheaderTmp = rollbackSubheaderTmp;
            return this;
        }

        public Builder withCancelSubheaderTmp(String cancelSubheaderTmp) {
            converter.cancelSubheaderTmp = cancelSubheaderTmp;
            return this;
        }

        public Builder withDepositSubheaderTmp(String depositSubheaderTmp) {
            converter.depositSubheaderTmp = depositSubheaderTmp;
            return this;
        }

        public Builder withWithdrawSubheaderTmp(String withdrawSubheaderTmp) {
            converter.withdrawSubheaderTmp = withdrawSubheaderTmp;
            return this;
        }

        public Builder withCorrectionSubheaderTmp(String correctionSubheaderTmp) {
            converter.correctionSubheaderTmp = correctionSubheaderTmp;
            return this;
        }

        public Builder withCountCurrencyTmp(String countCurrencyTmp) {
            converter.countCurrencyTmp = countCurrencyTmp;
            return this;
        }

        public Builder withCurrencyInfoTmp(String nameCurrencyTmp, String currencyReportNumberTmp) {
            converter.nameCurrencyTmp = nameCurrencyTmp;
            converter.currencyReportNumberTmp = currencyReportNumberTmp;
            return this;
        }

        public Builder withRegNumTmp(String regNumTmp) {
            converter.regNumTmp = regNumTmp;
            return this;
        }

        public Builder withSerialNumTmp(String serialNumTmp) {
            converter.serialNumTmp = serialNumTmp;
            return this;
        }
    }

    private String countCurrencyTmp;

    /**
     * Android's ascent is negative, so descent minus ascent is the full line height. For example,
     * ascent -20 and descent 5 advance drawUtils.y by 25.
     */
    public void addY(Paint paint) {
        drawUtils.y += paint.descent() - paint.ascent();
    }

    private Paint getMidlleRegularPaint() {
        addY(DrawUtils.getPaint(FontType.MIDDLE));
        return DrawUtils.getPaint(FontType.MIDDLE);
    }

    /**
     * Advances y twice: once inside getMidlleRegularPaint and once more by its middle-font height.
     * It returns the bold paint.
     */
    private Paint getMidleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    private Paint getSmallRegularPaint() {
        addY(DrawUtils.getPaint(FontType.SMALL));
        return DrawUtils.getPaint(FontType.SMALL);
    }

    /**
     * Prints the numbered currency block. Sale totals use a threshold of 10 characters with
     * wrapping allowed, while most other lines use inlineLen 14 without wrapping. Extended mode
     * adds payment-method breakdowns and blank separator lines. Otherwise only the four
     * money-back, deposit, withdraw and rollback lines follow the sale totals. Cancel and
     * correction lines are printed in both modes.
     */
    private void drawCurrencyReport(EscPos escPos, ReportPrintCheque.CurrencyReport report, int currencyReportNumber) {
        int inlineLen = 14;
        drawUtils.drawLineReport(escPos, "" + currencyReportNumberTmp + " " + currencyReportNumber);
        drawUtils.drawLineReport(escPos, "" + nameCurrencyTmp + " " + report.getCurrency());
        drawUtils.drawLineReport(escPos, "" + amountCerrencySaleTmp + " " + report.getAmountSale());

        drawTextForReport(escPos, saleSubheaderTmp, report.getTotalSumSale().toString(), 10, true);
        drawUtils.drawLineReport(escPos, "");
        drawTextForReport(escPos, saleCashSubheaderTmp, report.getCashSumSale().toString(), 10, true);
        drawTextForReport(escPos, saleCashlessSubheaderTmp, report.getCashlessSumSale().toString(), 10, true);
        // Read before the mode check but dereferenced only inside the extended branches.
        ExtendedReport extendedReport = CashBoxCoreUtils.extendedReport;
        if (CashBoxCoreUtils.INSTANCE.isExtendedReport()) {
            // The "из них:" heading appears only when at least one breakdown line below it will
            // follow.
            if (extendedReport.getCountSaleCashless() != 0 || extendedReport.getCountSaleOther() != 0) {
                drawUtils.drawLineReport(escPos,  "из них:");
                if (extendedReport.getCountSaleCashless() != 0)
                    drawTextForReport(escPos, "   по карте", extendedReport.getSumSaleCashless().toString(), inlineLen, false);
                if (extendedReport.getCountSaleOther() != 0)
                    drawTextForReport(escPos, "   другими способами", extendedReport.getSumSaleOther().toString(), 10, true);
            }
            drawUtils.drawLineReport(escPos, "");

            drawTextForReport(escPos, moneybackSubheaderTmp + "(" + report.getAmountMoneyBack() + ")", report.getSumMoneyBack().toString(), inlineLen, false);
            // The heading depends on the report's money-back count. Each sub-line depends on its
            // own count in extendedReport, so the heading can appear with no lines under it when
            // the two sources disagree.
            if (report.getAmountMoneyBack() != 0) {
                drawUtils.drawLineReport(escPos, "из них:");

                if (extendedReport.getCountMoneyBackCash() != 0)
                    drawTextForReport(escPos, "   наличными" + "(" + extendedReport.getCountMoneyBackCash() + ")", extendedReport.getSumMoneyBackCash().toString(), inlineLen, false);
                if (extendedReport.getCountMoneyBackCashless() != 0)
                    drawTextForReport(escPos, "   безналичными" + "(" + extendedReport.getCountMoneyBackCashless() + ")", extendedReport.getSumMoneyBackCashless().toString(), 10, true);
            }
            drawUtils.drawLineReport(escPos, "");
            drawTextForReport(escPos, depositSubheaderTmp + "(" + report.getAmountDeposit() + ")", report.getSumDeposit().toString(), inlineLen, false);
            drawTextForReport(escPos, withdrawSubheaderTmp + "(" + report.getAmountWithdraw() + ")", report.getSumWithdraw().toString(), inlineLen, false);
            drawUtils.drawLineReport(escPos, "");
            drawTextForReport(escPos, rollbackSubheaderTmp + "(" + report.getAmountRollback() + ")", report.getSumRollback().toString(), inlineLen, false);
            // Same pattern as money-back: the report's count gates the heading, and the
            // extendedReport counts gate the cash, cashless and other lines.
            if (report.getAmountRollback() != 0) {
                drawUtils.drawLineReport(escPos, "из них:");
                if (extendedReport.getCountRollbackCash() != 0)
                    drawTextForReport(escPos, "   наличными" + "(" + extendedReport.getCountRollbackCash() + ")", extendedReport.getSumRollbackCash().toString(), inlineLen, false);
                if (extendedReport.getCountRollbackCashless() != 0)
                    drawTextForReport(escPos, "   безналичными" + "(" + extendedReport.getCountRollbackCashless() + ")", extendedReport.getSumRollbackCashless().toString(), 10, true);
                if (extendedReport.getCountRollbackOther() != 0)
                    drawTextForReport(escPos, "   другими способами" + "(" + extendedReport.getCountRollbackOther() + ")", extendedReport.getSumRollbackOther().toString(), 10, true);

            }
            drawUtils.drawLineReport(escPos, "");
        } else {
            drawTextForReport(escPos, moneybackSubheaderTmp + "(" + report.getAmountMoneyBack() + ")", report.getSumMoneyBack().toString(), inlineLen, false);
            drawTextForReport(escPos, depositSubheaderTmp + "(" + report.getAmountDeposit() + ")", report.getSumDeposit().toString(), inlineLen, false);
            drawTextForReport(escPos, withdrawSubheaderTmp + "(" + report.getAmountWithdraw() + ")", report.getSumWithdraw().toString(), inlineLen, false);
            drawTextForReport(escPos, rollbackSubheaderTmp + "(" + report.getAmountRollback() + ")", report.getSumRollback().toString(), inlineLen, false);
        }

        drawTextForReport(escPos, cancelSubheaderTmp + "(" + report.getAmountCancel() + ")", report.getSumCancel().toString(), inlineLen, false);

        drawTextForReport(escPos, correctionSubheaderTmp + "(" + report.getAmountCorrection() + ")", report.getSumCorrection().toString(), inlineLen, false);
        // Discounts are printed only in extended mode, and only when their count is nonzero.
        if (CashBoxCoreUtils.INSTANCE.isExtendedReport()) {

            if (extendedReport.getCountDiscount() != 0)
                drawTextForReport(escPos, "Скидки" + "(" + extendedReport.getCountDiscount() + ")", extendedReport.getSumDiscount().toString(), inlineLen, false);

        }

    }

    // Long sums in multi-line mode go on their own line below the note
    private void drawTextForReport(EscPos escPos, String note, String sum, int inlineLen, boolean multLine) {
        // Wrapping needs both multLine and a sum at least inlineLen long. With inlineLen 10,
        // "1234567.89" (10 characters) splits into a note line and an "=1234567.89" line.
        // "12345.67" stays on one line with the note. When multLine is false, a line is never
        // split, whatever the length.
        if (sum.length() >= inlineLen && multLine) {
            String spaceNote = StringFormatter.concatWithFillCenter(note, "", " ", 32);
            String spaceSum = StringFormatter.concatWithFillCenter("", "=" + sum, " ", 32);
            drawUtils.drawLineForReport(escPos, spaceNote);
            drawUtils.drawLineForReport(escPos, spaceSum);
        } else {
            String resString = StringFormatter.concatWithFillCenter(note, "=" + sum, " ", 32);
            drawUtils.drawLineForReport(escPos, resString);
        }


    }


    /**
     * Separator row of 32 dots. A write failure is printed and ignored.
     */
    private void drawSeparateLine(EscPos escPos) {
        try {
            escPos.writeLF(StringFormatter.getFillString(".", 32));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Puts the note on its own line and "= sum" right-aligned on the next.
     */
    private void drawCurrencySubItem(EscPos escPos, String note, BigDecimal cashSum) {
        drawUtils.drawLineBlackLeft(escPos, note);
        drawUtils.drawLineBlackRight(escPos, "= " + cashSum);

    }

    /**
     * Ignores the document and currency and always returns a 1x1 ARGB bitmap. This converter
     * produces real output only through convertChequeBlackPrinter.
     */
    @Override
    @Nullable
    public Bitmap convertCheque(@NonNull ChequeDocument document, String currencyName) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Nullable
    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument document, String currencyName) {
        // Stored on each call.
        this.currencyName = currencyName;
        EscCmd cmdd = new EscFactory().create();
        // All output is buffered in memory and reaches the EscCmd only at the end, after every
        // section has been written.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EscPos escPos = new EscPos(out);
        drawUtils.initEscPosDefault(escPos);
        // Any document that is not a ReportPrintCheque fails here with a ClassCastException.
        ReportPrintCheque cheque = (ReportPrintCheque) document;
        drawUtils.drawCommonMarketInfo(escPos, cashboxInfo, marketPlaceInfo);

        drawSeparateLine(escPos);
        drawCommonShiftInformation(escPos, cheque);

        drawSeparateLine(escPos);
        int size = cheque.getReportList().size();
        // An empty BYN report is printed when the cheque has no reports
        ArrayList<ReportPrintCheque.CurrencyReport> tmpList = new ArrayList<>();
        tmpList.add(new ReportPrintCheque.CurrencyReport("BYN"));
        // Only the first report is printed, always numbered 1. Any further entries in the list are
        // not printed.
        if (size != 0) {
            drawCurrencyReport(escPos, cheque.getReportList().get(0), 1);
        } else {
            drawCurrencyReport(escPos, tmpList.get(0), 1);
        }

        drawSeparateLine(escPos);

        drawCashboxInfo(escPos);
        drawSeparateLine(escPos);
        // The id block and the second formatter barcode are written only for Z reports. An
        // exception from that second call is not caught and would abort the conversion.
        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            drawUid(escPos, cheque.getDocumentId());
            drawSeparateLine(escPos);
            barcodeFormatter.drawBarcodeBlack(escPos, cheque.getDocumentId(), false,drawUtils);
        }

        // The final 3-line feed; any failure is silently dropped.
        try {
            escPos.feed(3);

        } catch (Exception e) {

        }
        // The whole buffered stream is appended in one piece and returned to the caller for
        // sending.
        cmdd.append(out.toByteArray());
        return cmdd;
    }

}
