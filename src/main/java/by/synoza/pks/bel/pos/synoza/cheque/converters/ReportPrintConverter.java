/*
 * Renders an X or Z shift report into an Android bitmap for printing; there is no ESC-command
 * form. convertCheque paints the header, the shift totals, one currency block, the cashbox
 * identifiers and, for Z reports only, a UID image and a barcode onto a white canvas of fixed
 * size. Each step moves the vertical cursor held in DrawUtils, either through its drawLine calls
 * or through the paint getters here, which add a font's line height before returning the paint.
 * The final cursor value sets the bitmap height and is then reset to 10. Labels, place info and
 * the barcode formatter are injected through the nested Builder, and figures come from the cheque
 * plus the CashBoxCoreUtils singleton.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.CashBoxCoreUtils;
import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.ReportPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.cashbox.documents.DocumentType;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.ExtendedReport;
import by.synoza.pks.storage.model.PreferenceManager;

import com.rt.printerlibrary.cmd.EscCmd;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align.CENTER;
import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align.LEFT;
import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align.RIGHT;
import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType.MIDDLE;
import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType.MIDDLE_BOLD;
import static by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType.SMALL;

/**
 * One converter instance holds every label template, so separately configured converters come from
 * separate Builder.build calls.
 */
public class ReportPrintConverter implements ChequePrintConverter {

    /**
     * Supplies the device ID and serial number for the cashbox block, and is passed to
     * drawCommonMarketInfo for the header.
     */
    CashboxInfo cashboxInfo;
    /**
     * The pixel width and the three character counts are read once from PreferenceManager in the
     * constructor, so a preference change only reaches converters created afterwards.
     */
    private final int widthBitmap;
    /**
     * Line widths in characters that are handed to the StringFormatter fill helpers, one for each
     * font size used.
     */
    private final int amountBoldMiddleSymbols;
    private final int amountRegularMidleSymbols;
    private final int amountRegularSmallSymbols;

    /**
     * Owns the shared vertical cursor y; Builder.build passes the same instance to the next
     * converter, so converters from one builder move the same cursor.
     */
    private DrawUtils drawUtils;
    /**
     * Only read for Z reports, so it must be set through the builder before a Z report is
     * converted.
     */
    private BarcodeFormatter barcodeFormatter;
    MarketPlaceInfo marketPlaceInfo;

    /**
     * Label templates stay null until the matching Builder method sets them; string concatenation
     * would then print the text "null".
     */
    private String xreportDescr;
    private String zreportDescr;
    private String zreportCopyDescr;
    private String regNumTmp;
    private String serialNumTmp;
    private String amountCerrencySaleTmp;
    private String saleCashSubheaderTmp;
    private String saleSubheaderTmp;
    private String saleCashlessSubheaderTmp;
    private String firstSaleDocTmp;
    private String lastSaleDocTmp;
    private String countCurrencyTmp;
    private String totalCountSaleTmp;
    private String totalSumInBaseCurrencyTmp;
    private String moneybackSubheaderTmp;
    private String depositSubheaderTmp;
    private String withdrawSubheaderTmp;
    private String rollbackSubheaderTmp;
    private String cancelSubheaderTmp;
    private String correctionSubheaderTmp;
    private String nameCurrencyTmp;
    private String currencyReportNumberTmp;
    private String openShiftTmp;
    private String closeShiftTmp;
    private String printReportTmp;
    public Context context;

    private String currencyName;

    /**
     * Stores the collaborators and caches the layout sizes from preferences; the templates are
     * filled in later by the Builder.
     */
    public ReportPrintConverter(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
        this.cashboxInfo = cashboxInfo;
        PreferenceManager pm = new PreferenceManager(context);
        this.context = context;
        this.drawUtils = drawUtils;
        this.amountBoldMiddleSymbols = pm.getAmountBoldMiddleSymbols();
        this.amountRegularMidleSymbols = pm.getAmountRegularMiddleSymbols();
        this.amountRegularSmallSymbols = pm.getAmountRegularSmallSymbols();
        this.widthBitmap = pm.getWidthBitmap();
    }

    @Nullable
    @Override
    public Bitmap convertCheque(@NonNull ChequeDocument cheque, String currency) {
        currencyName = currency;
        ReportPrintCheque reportPrintCheque = (ReportPrintCheque) cheque;
        // The canvas is allocated at a fixed 2200 px height and trimmed after drawing, so content
        // below that height is lost.
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, 2200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Adds 10 to the current cursor; after an earlier call the cursor holds 10, so drawing
        // then starts at 20.
        drawUtils.y += 10;

        drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, marketPlaceInfo);
        drawSeparateLine(canvas);
        drawCommonShiftInformation(canvas, reportPrintCheque);
        drawSeparateLine(canvas);
        // Only the first currency report is drawn, always numbered 1; with an empty list a report
        // built from just the code "BYN" is drawn in its place.
        int sizeList = reportPrintCheque.getReportList().size();

        List<ReportPrintCheque.CurrencyReport> newList = new ArrayList<>();
        newList.add(new ReportPrintCheque.CurrencyReport("BYN"));
        if (sizeList != 0)
            drawCurrencyReport(canvas, reportPrintCheque.getReportList().get(0), 1);
        else
            drawCurrencyReport(canvas, newList.get(0), 1);
        drawSeparateLine(canvas);
        drawCashboxInfo(canvas);

        // Only Z reports get the dotted rule, the UID image and the barcode; X reports end after
        // the cashbox info.
        if (reportPrintCheque.getDocumentType() == DocumentType.Z_REPORT) {
            canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());

            drawUid(canvas, reportPrintCheque.getDocumentId());
            drawSeparateLine(canvas);

            drawBarcode(canvas, reportPrintCheque.getDocumentId());
        }
        drawUtils.y += 100;
        // Height is the final cursor position plus the 100 px bottom margin added above, truncated
        // to int and capped at the allocated height.
        bitmap.setHeight(Math.min((int) drawUtils.y, bitmap.getHeight()));
        // Resets the cursor for the next document, because drawUtils is shared and its y otherwise
        // keeps growing.
        drawUtils.y = 10;
        return bitmap;
    }

    @Nullable
    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String currency) {
        // Returns null, so callers of this converter must use the bitmap path.
        return null;
    }

    /**
     * Chooses the title: Z copy, Z original, or the X title for any other document type; only Z
     * reports add a "№" line with the document number.
     */
    private void drawChequeDescription(Canvas canvas, ReportPrintCheque cheque) {
        String shiftDescr = "";
        if (cheque.getDocumentType() == DocumentType.Z_REPORT)
            if (cheque.isCopy())
                shiftDescr = zreportCopyDescr;
            else
                shiftDescr = zreportDescr;
        else shiftDescr = xreportDescr;
        drawUtils.drawLine(canvas, shiftDescr, CENTER, MIDDLE_BOLD);
        if (cheque.getDocumentType() == DocumentType.Z_REPORT)
            drawUtils.drawLine(canvas, "№ " + cheque.getDocumentNumber(), CENTER, MIDDLE_BOLD);
    }

    /**
     * Prints the title, the timestamps, the first and last sale documents, a currency count fixed
     * at 1 and the sale count, then the type-specific balance line and the base-currency total.
     */
    private void drawCommonShiftInformation(Canvas canvas, ReportPrintCheque cheque) {
        drawChequeDescription(canvas, cheque);

        drawTimestampInfo(canvas, DrawUtils.getPaint(MIDDLE), cheque);

        drawUtils.drawLine(canvas, firstSaleDocTmp + " " + cheque.getFirstSaleDoc(), LEFT, MIDDLE);
        drawUtils.drawLine(canvas, lastSaleDocTmp + " " + cheque.getLastSaleDoc(), LEFT, MIDDLE);
        drawUtils.drawLine(canvas, countCurrencyTmp + " " + 1, LEFT, MIDDLE);
        drawUtils.drawLine(canvas, totalCountSaleTmp + " " + cheque.getAmounSaletDoc(), LEFT, MIDDLE);

        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            // Z reports show the accumulated turnover from CashBoxCoreUtils, while every other
            // type shows the current cash-in instead.
            String incomeBalance = CashBoxCoreUtils.INSTANCE.getIncomeBalance();
            drawUtils.drawLine(canvas, "Накопленный оборот:", LEFT, MIDDLE);
            drawUtils.drawLine(canvas, "=  " + incomeBalance, RIGHT, MIDDLE);
        }

        if (cheque.getDocumentType() != DocumentType.Z_REPORT) {
            drawUtils.drawLine(canvas, "Наличные: " + CashBoxCoreUtils.INSTANCE.getCashIn() + " BYN", LEFT, MIDDLE);
        }

        // The total falls back to zero when there is no currency report; the value goes through
        // toString so any numeric type from getTotalSumSale becomes a BigDecimal.
        BigDecimal sumBase = BigDecimal.ZERO;
        if (!cheque.getReportList().isEmpty())
            sumBase = new BigDecimal(cheque.getReportList().get(0).getTotalSumSale().toString());
        drawUtils.drawLine(canvas, totalSumInBaseCurrencyTmp, LEFT, MIDDLE);
        // DecimalFormat follows the default locale and may emit a decimal comma, so commas are
        // swapped for dots: 12.5 formats as "12,50" in a comma locale and becomes "12.50".
        String totalReportString = new DecimalFormat("0.00").format((sumBase)).replaceAll(",", ".");
        // Then becomes "=12.50 BYN", padded on the left with dots to the regular-middle width.
        totalReportString = StringFormatter.toRightAlignWithFill("=" + totalReportString + " " + "BYN", ".", amountRegularMidleSymbols);
        drawUtils.drawLine(canvas, totalReportString, RIGHT, MIDDLE);
    }

    /**
     * Prints a single currency block: number, name, sale count, then sums per payment kind, with
     * the detailed breakdown only when extended reporting is on.
     */
    private void drawCurrencyReport(Canvas canvas, ReportPrintCheque.CurrencyReport currencyReport, int currencyReportNumber) {
        drawUtils.drawLine(canvas, currencyReportNumberTmp + " " + currencyReportNumber, CENTER, MIDDLE_BOLD);   //В текущей версии всегда один отчет для 1 валюты
        drawUtils.drawLine(canvas, nameCurrencyTmp + " " + currencyReport.getCurrency(), LEFT, MIDDLE);
        drawUtils.drawLine(canvas, amountCerrencySaleTmp + " " + currencyReport.getAmountSale(), LEFT, MIDDLE);
        // Sale totals may wrap: with maxStrLength 10, an 11-character sum such as "12345678.90"
        // moves to its own line.
        drawTextForReport(canvas, saleSubheaderTmp, currencyReport.getTotalSumSale().toString(), 10, true);
        drawUtils.drawLine(canvas, "", LEFT, MIDDLE);
        drawTextForReport(canvas, saleCashSubheaderTmp, currencyReport.getCashSumSale().toString(), 10, true);
        drawTextForReport(canvas, saleCashlessSubheaderTmp, currencyReport.getCashlessSumSale().toString(), 10, true);

        // Counts and sums for payment sub-types come from the static extended report, not from the
        // currency report being drawn.
        ExtendedReport extendedReport = CashBoxCoreUtils.extendedReport;
        CashBoxCoreUtils coreUtils = CashBoxCoreUtils.INSTANCE;
        if (coreUtils.isExtendedReport()) {
            // The "из них:" heading appears only when at least one of card or other sales has a
            // nonzero count, and each sub-row is printed only for a nonzero count.
            if (extendedReport.getCountSaleCashless() != 0 || extendedReport.getCountSaleOther() != 0) {
                drawUtils.drawLine(canvas, "из них:", LEFT, MIDDLE);

                if (extendedReport.getCountSaleCashless() != 0) {
                    // isDeep is false here, so the card row never wraps whatever the sum's length.
                    drawTextForReport(canvas, "   по карте", extendedReport.getSumSaleCashless().toString(), 14, false);
                }

                if (extendedReport.getCountSaleOther() != 0) {
                    drawTextForReport(canvas, "   другими способами", extendedReport.getSumSaleOther().toString(), 14, true);
                }
            }

            drawUtils.drawLine(canvas, "", LEFT, MIDDLE);
            drawTextForReport(canvas, moneybackSubheaderTmp + "(" + currencyReport.getAmountMoneyBack() + ")", currencyReport.getSumMoneyBack().toString(), 14, false);

            // Whether the breakdown heading appears depends on the currency report's money-back
            // count, but each sub-row depends on the extended report's own counts.
            if (currencyReport.getAmountMoneyBack() != 0) {
                drawUtils.drawLine(canvas, "из них:", LEFT, MIDDLE);

                if (extendedReport.getCountMoneyBackCash() != 0) {
                    drawTextForReport(canvas, "   наличными(" + extendedReport.getCountMoneyBackCash() + ")", extendedReport.getSumMoneyBackCash().toString(), 14, true);
                }
                if (extendedReport.getCountMoneyBackCashless() != 0) {
                    drawTextForReport(canvas, "   безналичными(" + extendedReport.getCountMoneyBackCashless() + ")", extendedReport.getSumMoneyBackCashless().toString(), 14, true);
                }
            }

            drawUtils.drawLine(canvas, "", LEFT, MIDDLE);
            drawTextForReport(canvas, depositSubheaderTmp + "(" + currencyReport.getAmountDeposit() + ")", currencyReport.getSumDeposit().toString(), 14, false);
            drawTextForReport(canvas, withdrawSubheaderTmp + "(" + currencyReport.getAmountWithdraw() + ")", currencyReport.getSumWithdraw().toString(), 14, false);
            drawUtils.drawLine(canvas, "", LEFT, MIDDLE);
            drawTextForReport(canvas, rollbackSubheaderTmp + "(" + currencyReport.getAmountRollback() + ")", currencyReport.getSumRollback().toString(), 14, false);

            if (currencyReport.getAmountRollback() != 0) {
                drawUtils.drawLine(canvas, "из них:", LEFT, MIDDLE);

                if (extendedReport.getCountRollbackCash() != 0) {
                    drawTextForReport(canvas, "   наличными(" + extendedReport.getCountRollbackCash() + ")", extendedReport.getSumRollbackCash().toString(), 14, true);
                }
                if (extendedReport.getCountRollbackCashless() != 0) {
                    drawTextForReport(canvas, "   безналичными(" + extendedReport.getCountRollbackCashless() + ")", extendedReport.getSumRollbackCashless().toString(), 14, true);
                }
                if (extendedReport.getCountRollbackOther() != 0) {
                    // Uses a wrap threshold of 12 instead of 14, so long sums for this longer
                    // label move to a second line sooner.
                    drawTextForReport(canvas, "   другими способами(" + extendedReport.getCountRollbackOther() + ")", extendedReport.getSumRollbackOther().toString(), 12, true);
                }
            }

            drawUtils.drawLine(canvas, "", LEFT, MIDDLE);

        } else {
            // Without extended reporting the four movement rows are printed back to back, with no
            // breakdowns and no blank spacer lines.
            drawTextForReport(canvas, moneybackSubheaderTmp + "(" + currencyReport.getAmountMoneyBack() + ")", currencyReport.getSumMoneyBack().toString(), 14, false);
            drawTextForReport(canvas, depositSubheaderTmp + "(" + currencyReport.getAmountDeposit() + ")", currencyReport.getSumDeposit().toString(), 14, false);
            drawTextForReport(canvas, withdrawSubheaderTmp + "(" + currencyReport.getAmountWithdraw() + ")", currencyReport.getSumWithdraw().toString(), 14, false);
            drawTextForReport(canvas, rollbackSubheaderTmp + "(" + currencyReport.getAmountRollback() + ")", currencyReport.getSumRollback().toString(), 14, false);
        }
        // Cancellations and corrections are printed in both modes.
        drawTextForReport(canvas, cancelSubheaderTmp + "(" + currencyReport.getAmountCancel() + ")", currencyReport.getSumCancel().toString(), 14, false);
        drawTextForReport(canvas, correctionSubheaderTmp + "(" + currencyReport.getAmountCorrection() + ")", currencyReport.getSumCorrection().toString(), 14, false);

        if (coreUtils.isExtendedReport()) {
            // Discounts appear only in extended mode and only when their count is nonzero.
            if (extendedReport.getCountDiscount() != 0) {
                drawTextForReport(canvas, "Скидки" + "(" + extendedReport.getCountDiscount() + ")", extendedReport.getSumDiscount().toString(), 14, false);
            }
        }
    }

    /**
     * Lays out "label ... =sum" in one bold-middle-width line with space fill. When isDeep is set
     * and the sum has at least maxStrLength characters, the label and "=sum" go on two separate
     * lines instead. For example, sum "1234567.89" has 10 characters, so with maxStrLength 10 it
     * splits, while with 14 it stays on one line.
     */
    private void drawTextForReport(Canvas canvas, String label, String sum, int maxStrLength, boolean isDeep) {

        if (sum.length() >= maxStrLength && isDeep) {
            String firstColumnPartial = StringFormatter.concatWithFillCenter(label, "", " ", amountBoldMiddleSymbols);
            String secondColumnPartial = StringFormatter.concatWithFillCenter("", "=" + sum, " ", amountBoldMiddleSymbols);
            drawUtils.drawLineForReport(canvas, MIDDLE, firstColumnPartial);
            drawUtils.drawLineForReport(canvas, MIDDLE, secondColumnPartial);
        } else {
            String subItem = StringFormatter.concatWithFillCenter(label, "=" + sum, " ", amountBoldMiddleSymbols);
            drawUtils.drawLineForReport(canvas, MIDDLE, subItem);
        }
    }

    /**
     * Prints the shift-open timestamp, then a close label for Z reports or a print label for other
     * types; the close-report timestamp follows in both cases. The paint argument is not used for
     * drawing.
     */
    private void drawTimestampInfo(Canvas canvas, Paint paint, ReportPrintCheque cheque) {
        drawUtils.drawLine(canvas, openShiftTmp, LEFT, MIDDLE);
        drawUtils.drawLine(canvas, cheque.getOpenShiftTimestamp(), RIGHT, MIDDLE);
        if (cheque.getDocumentType() == DocumentType.Z_REPORT) {
            drawUtils.drawLine(canvas, closeShiftTmp, LEFT, MIDDLE);
        } else drawUtils.drawLine(canvas, printReportTmp, LEFT, MIDDLE);
        drawUtils.drawLine(canvas, cheque.getCloseReportTimestamp(), RIGHT, MIDDLE);
    }

    /**
     * Prints the registration number and serial number from cashboxInfo, each after its template
     * label.
     */
    private void drawCashboxInfo(Canvas canvas) {
        drawUtils.drawLine(canvas, regNumTmp + " " + cashboxInfo.getDeviceID(), LEFT, MIDDLE);
        drawUtils.drawLine(canvas, serialNumTmp + " " + cashboxInfo.getSerialNumber(), LEFT, MIDDLE);
    }

    /**
     * Advances the cursor by the middle font's line height as a side effect. When called as the
     * last argument of a draw call, y has already been read, so the text is drawn at the old y and
     * the cursor moves past it.
     */
    private Paint getMidlleRegularPaint() {
        addY(DrawUtils.getPaint(MIDDLE));
        return DrawUtils.getPaint(MIDDLE);
    }

    private Paint getSmallRegularPaint() {
        addY(DrawUtils.getPaint(SMALL));
        return DrawUtils.getPaint(SMALL);
    }

    /**
     * Advances the cursor twice by the middle regular height, once inside getMidlleRegularPaint
     * and once here, before returning the bold paint.
     */
    private Paint getMidleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(MIDDLE_BOLD);
    }

    /**
     * Thin wrappers over StringFormatter that fix the fill character to a space.
     */
    private String formatStringToLeftAlign(String stringOriginal, int additionalLengthAll) {
        return StringFormatter.toLeftAlignWithFill(stringOriginal, " ", additionalLengthAll);
    }

    private String toCenterAlign(String firstPartString, int additionalLengthAll) {
        return StringFormatter.toCenterAlignWithFill(firstPartString, " ", additionalLengthAll);
    }

    /**
     * The UID image is drawn at the current y while the paint getter moves the cursor one line. A
     * further 100 px then clears space before the centred document ID text is printed.
     */
    private void drawUid(Canvas canvas, String docId) {
        canvas.drawBitmap(barcodeFormatter.generateBarcodeUid(docId), 0, drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 100;
        String uidPartial = " ";
        String uid = StringFormatter.toCenterAlignWithFill(docId, uidPartial, amountRegularMidleSymbols);
        canvas.drawText(uid, 0, drawUtils.y, getMidlleRegularPaint());
    }

    private void drawBarcode(Canvas canvas, String docId) {
        // Moves the cursor up 20 px so the barcode sits closer to the separator above. After
        // drawing, the paint getter and the 160 px step move the cursor past the barcode.
        drawUtils.y -= 20;
        canvas.getWidth();
        canvas.drawBitmap(barcodeFormatter.generateBarcode(docId), 0, drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 160;
    }

    /**
     * Draws a dotted rule at the current y, then moves down by the small font height plus 10 px.
     */
    private void drawSeparateLine(Canvas canvas) {
        canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
        drawUtils.y += 10;
    }

    /**
     * Prints a currency label and "= sum" via drawLine, then advances one middle-font line by
     * drawing a single space.
     */
    private void drawCurrencySubItem(Canvas canvas, String currency, BigDecimal sum) {
        drawUtils.drawLine(canvas, currency, LEFT, MIDDLE);
        drawUtils.drawLine(canvas, "= " + sum, RIGHT, MIDDLE);
        String upSpace = " ";
        canvas.drawText(upSpace, 0, drawUtils.y, getMidlleRegularPaint());
    }

    /**
     * Joins two strings with dot fill to fullLength, unlike drawTextForReport, which fills with
     * spaces.
     */
    private String concatStrings(String first, String second, int fullLength) {
        return StringFormatter.concatWithFillCenter(first, second, ".", fullLength);
    }

    /**
     * Setters write straight into the converter held by the builder, so calls before build
     * configure the instance that build returns.
     */
    public static class Builder {
        private ReportPrintConverter converter;

        public Builder(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
            converter = new ReportPrintConverter(cashboxInfo, drawUtils, context);
        }

        /**
         * Returns the configured converter and starts a fresh one with the same cashbox info and
         * DrawUtils but the new context. Templates set earlier are not copied, so each converter
         * needs its own with-calls.
         */
        public ReportPrintConverter build(Context context) {
            ReportPrintConverter convert = converter;
            converter = new ReportPrintConverter(convert.cashboxInfo, convert.drawUtils, context);
            return convert;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withPlaceInfoTmp(MarketPlaceInfo marketPlaceInfo) {
            converter.marketPlaceInfo = marketPlaceInfo;
            return this;
        }

        /**
         * Note the parameter order: the Z description comes before the X description, while the
         * fields are assigned X first.
         */
        public Builder withCommonInfoTmp(String zreportDescr, String zreportCopyDescr, String xreportDescr, String openShift, String closeShift, String printReport) {
            converter.xreportDescr = xreportDescr;
            converter.zreportDescr = zreportDescr;
            converter.zreportCopyDescr = zreportCopyDescr;
            converter.openShiftTmp = openShift;
            converter.closeShiftTmp = closeShift;
            converter.printReportTmp = printReport;
            return this;
        }

        public Builder withRegNumTmp(String regNum) {
            converter.regNumTmp = regNum;
            return this;
        }

        public Builder withSerialNumTmp(String serialNum) {
            converter.serialNumTmp = serialNum;
            return this;
        }

        /**
         * The plain sale subheader is the third argument, after the cash subheader, not the first.
         */
        public Builder withSaleInfoTmp(String amountCerrencySale, String saleCashSubheader, String saleSubheider, String saleCashlessSubheader) {
            converter.amountCerrencySaleTmp = amountCerrencySale;
            converter.saleCashSubheaderTmp = saleCashSubheader;
            converter.saleSubheaderTmp = saleSubheider;
            converter.saleCashlessSubheaderTmp = saleCashlessSubheader;
            return this;
        }

        /**
         * Sets the labels used in the shift summary: first and last sale documents, the sale count
         * and the base-currency total.
         */
        public Builder withTotalSaleInfoTmp(String firstSaleDoc, String lastSaleDoc, String totalCountSale, String totalSumBase) {
            converter.firstSaleDocTmp = firstSaleDoc;
            converter.lastSaleDocTmp = lastSaleDoc;
            converter.totalCountSaleTmp = totalCountSale;
            converter.totalSumInBaseCurrencyTmp = totalSumBase;
            return this;
        }

        public Builder withMoneybackSubheaderTmp(String moneybackSubheader) {
            converter.moneybackSubheaderTmp = moneybackSubheader;
            return this;
        }

        public Builder withDepositSubheaderTmp(String depositSubheader) {
            converter.depositSubheaderTmp = depositSubheader;
            return this;
        }

        public Builder withWithdrawSubheaderTmp(String withdrawSubheader) {
            converter.withdrawSubheaderTmp = withdrawSubheader;
            return this;
        }

        public Builder withRollbackSubheaderTmp(String rollbackSubheader) {
            converter.rollbackSubheaderTmp = rollbackSubheader;
            return this;
        }

        public Builder withCancelSubheaderTmp(String cancelSubheader) {
            converter.cancelSubheaderTmp = cancelSubheader;
            return this;
        }

        public Builder withCorrectionSubheaderTmp(String correctionSubheader) {
            converter.correctionSubheaderTmp = correctionSubheader;
            return this;
        }

        public Builder withCountCurrencyTmp(String countCurrency) {
            converter.countCurrencyTmp = countCurrency;
            return this;
        }

        /**
         * Sets the label printed before the currency name and the label of the numbered
         * currency-block heading.
         */
        public Builder withCurrencyInfoTmp(String nameCurrency, String numberCurrencyReport) {
            converter.nameCurrencyTmp = nameCurrency;
            converter.currencyReportNumberTmp = numberCurrencyReport;
            return this;
        }
    }

    /**
     * Moves the cursor by the font's full line height; ascent is negative, so ascent -22 and
     * descent 6 give 28 px.
     */
    public void addY(Paint paint) {
        drawUtils.y += paint.descent() - paint.ascent();
    }
}
