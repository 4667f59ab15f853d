/*
 * Renders a rollback (cancellation) cheque as a bitmap for an image-capable printer. convertCheque
 * draws its sections from top to bottom: market header, document header, rollback totals and pay
 * method, cashbox details, a UID barcode and a document barcode, with dotted rows between them.
 * Every drawing position comes from the y field of the shared DrawUtils. The paint getters advance
 * that field as a side effect, so the order of drawing calls fixes the layout. Instances are put
 * together through the nested Builder, whose setters fill the label texts, place info and barcode
 * formatter that convertCheque reads.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.PayMethod;
import by.synoza.pks.bel.pos.synoza.cheque.RollbackPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;
import by.synoza.pks.terminal.TypeTerminal;

import com.rt.printerlibrary.cmd.EscCmd;

import java.math.BigDecimal;

public class RollbackPrintConverter implements ChequePrintConverter {
    /**
     * Character counts per row for each font, and the bitmap width in pixels, are read once from
     * preferences at construction; the centering and fill helpers pad text to these counts.
     */
    private final int amountRegularSmallSymbols;
    private final int widthBitmap;
    private final int amountRegularMidleSymbols;
    private final int amountBoldMiddleSymbols;
    public Context context;
    /**
     * Label texts are set through the Builder and used either as left-hand labels of label/value
     * rows or as centered headings.
     */
    private String regNumberTmp;
    private String serialNumberTmp;
    private String cashierDescrTmp;
    private String payMethodTmp;
    private String timestampTmp;
    private String cashMethod;
    private String cashlessMethod;
    private String mixedMethod;
    private String otherMethod;
    private MarketPlaceInfo placeInfo;
    private CashboxInfo cashboxInfo;
    /**
     * Shared drawing helper whose public y field is the vertical cursor for every row;
     * convertCheque resets it to 10 when done, so other users of the same DrawUtils see that
     * value.
     */
    private DrawUtils drawUtils;
    /**
     * Must be set with withBarcodeFormatter before convertCheque, because drawUid and drawBarcode
     * dereference it.
     */
    private BarcodeFormatter barcodeFormatter;
    private String numRollbackChequeTmp;
    private String sumRollbackChequeTmp;
    private String rollbackDescription;
    private String documentDescription;
    private String resultHeader;
    private String currencyName;

    public RollbackPrintConverter(CashboxInfo cashboxInfo,
                                  DrawUtils utils,
                                  Context context) {
        this.cashboxInfo = cashboxInfo;
        final PreferenceManager storage = new PreferenceManager(context);
        this.context = context;
        drawUtils = utils;
        amountBoldMiddleSymbols = storage.getAmountBoldMiddleSymbols();
        amountRegularMidleSymbols = storage.getAmountRegularMiddleSymbols();
        amountRegularSmallSymbols = storage.getAmountRegularSmallSymbols();
        widthBitmap = storage.getWidthBitmap();
    }

    @Override
    public Bitmap convertCheque(@NonNull ChequeDocument cheque, String currency) {
        currencyName = currency;
        // Only RollbackPrintCheque is accepted; any other ChequeDocument makes this cast throw
        // ClassCastException.
        final RollbackPrintCheque rollbackCheque = (RollbackPrintCheque) cheque;
        // The 2000 rows are a working canvas; the bitmap is trimmed to the used height at the end,
        // so all content has to end within these rows.
        final Bitmap bmp = Bitmap.createBitmap(widthBitmap, 2000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        drawUtils.y += 10;
        drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, placeInfo);
        drawSeparateLine(canvas);
        drawCommonDocumentInfo(canvas, rollbackCheque.getDocumentNumber(), rollbackCheque.getTimestamp(), rollbackCheque);
        drawSeparateLine(canvas);
        drawResultInfo(canvas,
                rollbackCheque.getTotalSum().toString(),
                rollbackCheque.getRollbackingCheque(),
                rollbackCheque.getMethod(),
                rollbackCheque.getCurrency(),
                rollbackCheque);
        drawSeparateLine(canvas);
        drawCashboxInfo(canvas, rollbackCheque.getCashier());
        // Plain dotted row without the extra 10-pixel gap that drawSeparateLine adds, so the UID
        // barcode follows it directly.
        canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
        drawUid(canvas, rollbackCheque.getDocumentId());
        drawSeparateLine(canvas);
        drawBarcode(canvas, rollbackCheque.getDocumentId());
        // Keeps 100 pixels of margin below the cursor; for example, a cursor of 1240 gives a
        // 1340-row bitmap. setHeight keeps the original 2000-row allocation instead of
        // reallocating, so the final height has to stay within it.
        int height = (int) (drawUtils.y + 100);
        bmp.setHeight(height);
        // Resets the shared cursor so the next cheque drawn through this DrawUtils starts from the
        // same offset.
        drawUtils.y = 10;
        return bmp;
    }

    private void drawBarcode(Canvas canvas, String documentId) {
        // Pulls the image 20 pixels up into the separator gap. The paint getter then adds one
        // middle line height and the fixed 160 below clears the image, so the net move is 140 plus
        // one middle line height.
        drawUtils.y -= 20;
        canvas.getWidth();
        canvas.drawBitmap(barcodeFormatter.generateBarcode(documentId), 0, drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 160;
    }

    /**
     * Prints three label/value rows with the value pushed to the right; the + "" concatenation
     * turns a null cashier into the text "null" instead of throwing.
     */
    private void drawCashboxInfo(Canvas canvas, String cashier) {
        canvas.drawText(
                StringFormatter.concatWithFillCenter(regNumberTmp, cashboxInfo.getDeviceID() + "", " ", amountRegularMidleSymbols),
                0, drawUtils.y, getMidlleRegularPaint());

        canvas.drawText(
                StringFormatter.concatWithFillCenter(serialNumberTmp, cashboxInfo.getSerialNumber() + "", " ", amountRegularMidleSymbols),
                0, drawUtils.y, getMidlleRegularPaint());

        canvas.drawText(
                StringFormatter.concatWithFillCenter(cashierDescrTmp, cashier + "", " ", amountRegularMidleSymbols),
                0, drawUtils.y, getMidlleRegularPaint());

    }

    /**
     * Draws the heading block: the general description, a bold title that differs for copies, the
     * document number and the timestamp row. The terminal type is read from a new
     * PreferenceManager on each call.
     */
    private void drawCommonDocumentInfo(Canvas canvas, long docNumber, String timestamp, RollbackPrintCheque cheque) {

        PreferenceManager storage = new PreferenceManager(context);

        String documentDescr = StringFormatter.toCenterAlignWithFill(this.documentDescription, " ", amountRegularMidleSymbols);
        String cashDocumentDescr = StringFormatter.toCenterAlignWithFill(rollbackDescription, " ", amountBoldMiddleSymbols);
        String cashDocument = StringFormatter.toCenterAlignWithFill("Копия документа аннулирования", " ", amountBoldMiddleSymbols);
        String numCashCheque = StringFormatter.toCenterAlignWithFill("№ " + docNumber, " ", amountRegularMidleSymbols);
        String timestampStr = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", amountRegularMidleSymbols);


        canvas.drawText(documentDescr, 0, drawUtils.y, getMidlleRegularPaint());
        // Copies get a fixed copy title instead of the configured rollbackDescription; both are
        // drawn in the bold font and sized to the bold row width.
        if (!cheque.isCopy())
            canvas.drawText(cashDocumentDescr, 0, drawUtils.y, getMidleBoldPaint());
        else
            canvas.drawText(cashDocument, 0, drawUtils.y, getMidleBoldPaint());


        canvas.drawText(numCashCheque, 0, drawUtils.y, getMidlleRegularPaint());
        canvas.drawText(timestampStr, 0, drawUtils.y, getMidlleRegularPaint());
        // The bank cheque number row appears only for cashless rollbacks with a non-empty bank
        // number on a terminal type other than EXTERNAL. The null check must stay before isEmpty
        // so that short-circuiting avoids dereferencing null.
        if (cheque.getMethod() == PayMethod.CASHLESS && !storage.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()) && cheque.getBankDocumentNumber() != null && !cheque.getBankDocumentNumber().isEmpty()) {
            final String header = "Банковский чек №:";
            String bankingChequeNumber = StringFormatter.concatWithFillCenter(header, "" + cheque.getBankDocumentNumber(), " ", amountRegularMidleSymbols);
            canvas.drawText(bankingChequeNumber, 0, drawUtils.y, getMidlleRegularPaint());
        }
    }

    /**
     * Draws the result block: heading, number of the cheque being rolled back, total sum and pay
     * method, and for MIXED payments the breakdown by method. The currency comes from the cheque
     * and goes into the sum label; for example, "Sum" and "BYN" give the label "Sum(BYN):".
     */
    private void drawResultInfo(Canvas canvas, String totalSum, long rollbackingCheque, PayMethod payMethod, String currency, RollbackPrintCheque cheque) {
        String resultHeaderStr = StringFormatter.toCenterAlignWithFill(this.resultHeader, " ", amountRegularMidleSymbols);
        canvas.drawText(resultHeaderStr, 0, drawUtils.y, getMidlleRegularPaint());

        String resultInfo = StringFormatter.concatWithFillCenter(numRollbackChequeTmp, rollbackingCheque + "", " ", amountRegularMidleSymbols);
        canvas.drawText(resultInfo, 0, drawUtils.y, getMidlleRegularPaint());

        String finalSum = StringFormatter.concatWithFillCenter(sumRollbackChequeTmp + "(" + currency + "):", totalSum + "", " ", amountRegularMidleSymbols);
        canvas.drawText(finalSum, 0, drawUtils.y, getMidlleRegularPaint());


        // Stays empty for a method not listed in the switch, which leaves a row holding only the
        // fixed label.
        String payMethodName = "";
        switch (payMethod) {
            case CASH:
                payMethodName = cashMethod;
                break;
            case CASHLESS:
                payMethodName = cashlessMethod;
                break;
            case MIXED:
                payMethodName = mixedMethod;
                break;
            case OTHER:
                payMethodName = otherMethod;
                break;
        }
        String methodStr = (StringFormatter.concatWithFillCenter("Вид платежа", payMethodName, " ", amountRegularMidleSymbols));
        canvas.drawText(methodStr, 0, drawUtils.y, getMidlleRegularPaint());

        // The breakdown comes from the cheque being printed. Only strictly positive parts are
        // printed.
        switch (payMethod) {
            case MIXED:
                canvas.drawText(StringFormatter.concatWithFillCenter("Из них:", "", " ", amountRegularMidleSymbols),
                        0, drawUtils.y, getMidlleRegularPaint());
                BigDecimal totalCashlessSum = cheque.getTotalCashlessSum();
                BigDecimal totalCashSum = cheque.getTotalCashSum();
                BigDecimal totalOtherSum = cheque.getTotalOtherSum();
                // floatValue compares the sums approximately; zero and negative parts are left
                // out.
                if (totalCashSum.floatValue() > 0) {
                    canvas.drawText(StringFormatter.concatWithFillCenter("Наличными", totalCashSum.toString(), " ", amountRegularMidleSymbols),
                            0, drawUtils.y, getMidlleRegularPaint());
                }
                if (totalCashlessSum.floatValue() > 0) {
                    canvas.drawText(StringFormatter.concatWithFillCenter("Безналичными", totalCashlessSum.toString(), " ", amountRegularMidleSymbols),
                            0, drawUtils.y, getMidlleRegularPaint());
                }
                if (totalOtherSum.floatValue() > 0) {
                    // The other-methods label is split across two rows, with the amount printed on
                    // the second row beside the end of the label.
                    canvas.drawText(StringFormatter.concatWithFillCenter("Другими способами", "", " ", amountRegularMidleSymbols),
                            0, drawUtils.y, getMidlleRegularPaint());
                    canvas.drawText(StringFormatter.concatWithFillCenter("оплаты", totalOtherSum.toString(), " ", amountRegularMidleSymbols),
                            0, drawUtils.y, getMidlleRegularPaint());
                }
                break;
        }
    }

    /**
     * Draws a row of dots as wide as a small-font row, then adds a 10-pixel gap on top of the line
     * height the paint getter already added.
     */
    private void drawSeparateLine(Canvas canvas) {
        canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
        drawUtils.y += 10;
    }

    /**
     * Draws the UID barcode image with its top at the cursor. It then moves down one middle line
     * plus 100 pixels to clear the image and prints the UID text centered under it.
     */
    private void drawUid(Canvas canvas, String uid) {
        canvas.drawBitmap(barcodeFormatter.generateBarcodeUid(uid), 0, drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 100;
        canvas.drawText(StringFormatter.toCenterAlignWithFill(uid, " ", amountRegularMidleSymbols),
                0, drawUtils.y, getMidlleRegularPaint());
    }


    /**
     * Advances the cursor by the regular middle line height, not the bold one, before returning
     * the bold paint, so bold rows take regular spacing.
     */
    private Paint getMidleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    /**
     * Each getter moves the cursor down one line as a side effect. Callers put drawUtils.y before
     * the getter in the argument list, and Java evaluates arguments left to right, so the row is
     * drawn at the old y and the cursor then moves to the next row. Moving the getter call ahead
     * of the y read would shift every row down by one line.
     */
    private Paint getMidlleRegularPaint() {
        addY(DrawUtils.getPaint(FontType.MIDDLE));
        return DrawUtils.getPaint(FontType.MIDDLE);
    }

    private Paint getSmallRegularPaint() {
        addY(DrawUtils.getPaint(FontType.SMALL));
        return DrawUtils.getPaint(FontType.SMALL);
    }

    /**
     * ascent is negative and descent is positive, so their difference is the full line height; for
     * example, an ascent of -22 and a descent of 6 advance y by 28.
     */
    public void addY(Paint paint) {
        drawUtils.y += paint.descent() - paint.ascent();
    }

    /**
     * This converter produces no ESC command output; callers always get null here and need
     * convertCheque for a printable result.
     */
    @Nullable
    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String currency) {
        return null;
    }

    /**
     * Creates the converter up front and writes its private fields directly, so each with* call
     * changes the same instance that build later hands out.
     */
    public static class Builder {
        private RollbackPrintConverter cashChequePrintFormatter;
        private CashboxInfo cashboxInfo;

        public Builder(CashboxInfo cashboxInfo,
                       DrawUtils utils,
                       Context context
        ) {
            cashChequePrintFormatter = new RollbackPrintConverter(cashboxInfo, utils, context);
            this.cashboxInfo = cashboxInfo;
        }

        /**
         * Hands out the instance and drops the reference, so any later with* call throws
         * NullPointerException and a second build returns null.
         */
        public RollbackPrintConverter build() {
            RollbackPrintConverter result = cashChequePrintFormatter;
            cashChequePrintFormatter = null;
            return result;
        }

        public Builder withNameCashMethods(String cashMethod,
                                           String cashlessMethod,
                                           String mixedMethod,
                                           String otherMethod) {
            cashChequePrintFormatter.cashMethod = cashMethod;
            cashChequePrintFormatter.cashlessMethod = cashlessMethod;
            cashChequePrintFormatter.mixedMethod = mixedMethod;
            cashChequePrintFormatter.otherMethod = otherMethod;
            return this;
        }

        public Builder withPlaceInfo(MarketPlaceInfo marketInfo) {
            cashChequePrintFormatter.placeInfo = marketInfo;
            return this;
        }


        public Builder withResultHeaderTmp(String tmp) {
            cashChequePrintFormatter.resultHeader = tmp;
            return this;
        }


        public Builder withNumRollbackChequeTmp(String tmp) {
            cashChequePrintFormatter.numRollbackChequeTmp = tmp;
            return this;
        }

        public Builder withSumRollbackChequeTmp(String tmp) {
            cashChequePrintFormatter.sumRollbackChequeTmp = tmp;
            return this;
        }

        public Builder withPayMethodTmp(String tmp) {
            cashChequePrintFormatter.payMethodTmp = tmp;
            return this;
        }

        public Builder withRegNumberTmp(String tmp) {
            cashChequePrintFormatter.regNumberTmp = tmp;
            return this;
        }

        public Builder withSerialNumberTmp(String tmp) {
            cashChequePrintFormatter.serialNumberTmp = tmp;
            return this;
        }

        public Builder withCashierDescriptionTmp(String tmp) {
            cashChequePrintFormatter.cashierDescrTmp = tmp;
            return this;
        }

        public Builder withTimestampTmp(String tmp) {
            cashChequePrintFormatter.timestampTmp = tmp;
            return this;
        }


        public Builder withRollbackDescription(String rollbackDescription) {
            cashChequePrintFormatter.rollbackDescription = rollbackDescription;
            return this;
        }

        public Builder withDocDescr(String docDescr) {
            cashChequePrintFormatter.documentDescription = docDescr;
            return this;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            cashChequePrintFormatter.barcodeFormatter = barcodeFormatter;
            return this;
        }
    }
}
