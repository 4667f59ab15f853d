/*
 * Renders a deposit cheque as a white bitmap by drawing text lines, dotted separator rows and
 * barcodes onto a canvas from top to bottom. The vertical position lives in the shared
 * drawUtils.y. Each paint getter advances it by a font's line height as a side effect, and several
 * steps also nudge it by fixed offsets. convertCheque runs the sections in a fixed order, trims
 * the bitmap to the final y and then resets y. Label templates and the barcode formatter come from
 * the nested Builder, and line widths in symbols come from PreferenceManager.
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
import by.synoza.pks.bel.pos.synoza.cheque.DepositPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import com.rt.printerlibrary.cmd.EscCmd;

public class DepositPrintConverter implements ChequePrintConverter {
    /**
     * Line widths in characters for each font, read once from the settings in the constructor;
     * later changes to the settings do not reach an existing converter.
     */
    private final int amountBoldMiddleSymbols;
    private final int amountRegularMidleSymbols;
    private final int amountRegularSmallSymbols;
    private final int widthBitmap;

    private BarcodeFormatter barcodeFormatter;
    private CashboxInfo cashboxInfo;
    private DrawUtils drawUtils;
    private MarketPlaceInfo placeInfo;

    private String copyDepositDescription;
    private String cashierDescrTmp;
    private String currencyName;
    private String depositDescription;
    private String documentDescription;
    private String resultTmp;
    private String regNumberTmp;
    private String separateLine;
    private String serialNumberTmp;
    private String timestampTmp;

    public DepositPrintConverter(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
        this.cashboxInfo = cashboxInfo;
        PreferenceManager settings = new PreferenceManager(context);

        this.drawUtils = drawUtils;
        this.amountBoldMiddleSymbols = settings.getAmountBoldMiddleSymbols();
        this.amountRegularMidleSymbols = settings.getAmountRegularMiddleSymbols();
        this.amountRegularSmallSymbols = settings.getAmountRegularSmallSymbols();
        this.widthBitmap = settings.getWidthBitmap();
    }

    /**
     * Raises y by 20 before drawing the barcode, then moves down by one regular line plus 160 to
     * clear the image. Requires barcodeFormatter to have been set through the Builder, or the call
     * dereferences null.
     */
    private void drawBarcode(Canvas canvas, String documentId) {
        drawUtils.y = drawUtils.y - 20;
        Bitmap displayedBarcode = barcodeFormatter.generateBarcode(documentId);
        canvas.drawBitmap(displayedBarcode, 0.0F,
                drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 160;
    }

    /**
     * Draws three label/value rows, each padded to the regular-middle width; each drawText moves y
     * down by one regular line.
     */
    private void drawCashboxInfo(Canvas canvas, String cashier) {
        // Prefixing with an empty string turns the value into text, so a null cashier prints as
        // the word null.
        String regNumberLine = StringFormatter.concatWithFillCenter(regNumberTmp, ""
                + cashboxInfo.getDeviceID(), " ", amountRegularMidleSymbols);
        String serialNumberLine = StringFormatter.concatWithFillCenter(serialNumberTmp,
                "" + cashboxInfo.getSerialNumber(), " ", amountRegularMidleSymbols);
        String cashierLine = StringFormatter.concatWithFillCenter(cashierDescrTmp,
                "" + cashier, " ", amountRegularMidleSymbols);

        // Java evaluates arguments left to right, so drawUtils.y is read before the paint getter
        // moves it: the row is drawn at the current y, and the next row starts one line lower.
        canvas.drawText(regNumberLine, 0.0F, drawUtils.y, getMidlleRegularPaint());
        canvas.drawText(serialNumberLine, 0.0F, drawUtils.y, getMidlleRegularPaint());
        canvas.drawText(cashierLine, 0.0F, drawUtils.y, getMidlleRegularPaint());
    }

    /**
     * Draws the title block: the document label, the deposit or copy title chosen by the copy
     * flag, a fixed bold second line, the number and the timestamp.
     */
    private void drawCommonDocumentInfo(Canvas canvas, long docNumber,
                                        String timestamp, boolean copy) {
        String documentDescr = StringFormatter.toCenterAlignWithFill(documentDescription,
                " ", amountRegularMidleSymbols);
        String documentType = copy
                ? StringFormatter.toCenterAlignWithFill(copyDepositDescription, " ", amountBoldMiddleSymbols)
                : StringFormatter.toCenterAlignWithFill(depositDescription, " ", amountBoldMiddleSymbols);
        String documentDescr2 = StringFormatter.toCenterAlignWithFill("операции внесения",
                " ", amountBoldMiddleSymbols);
        String docNumberStr = StringFormatter.toCenterAlignWithFill("№ " + docNumber,
                " ", amountRegularMidleSymbols);
        String timestampLine = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp,
                " ", amountRegularMidleSymbols);

        canvas.drawText(documentDescr, 0.0F, drawUtils.y, getMidlleRegularPaint());
        // getMidleBoldPaint advances y by the regular middle line height, not by the bold font's
        // height.
        canvas.drawText(documentType, 0.0F, drawUtils.y, getMidleBoldPaint());
        // The subtraction runs before the paint getter, so this line sits 30 units closer to the
        // one above than normal spacing. For example, with a line height of 40 the net step from
        // the line above is 10.
        canvas.drawText(documentDescr2, 0.0F, drawUtils.y -= 30, getMidleBoldPaint());
        // Likewise drawn 20 units closer than normal spacing.
        canvas.drawText(docNumberStr, 0.0F, drawUtils.y -= 20, getMidlleRegularPaint());
        canvas.drawText(timestampLine, 0.0F, drawUtils.y, getMidlleRegularPaint());
    }

    /**
     * Joins the label resultTmp, followed by the currency name in brackets, with the total
     * prefixed by =, padded with spaces to the bold width. currencyName is the value stored by the
     * latest convertCheque call.
     */
    private void drawResultInfo(Canvas canvas, String totalSum) {
        String resultLine = StringFormatter.concatWithFillCenter(resultTmp + "("
                + currencyName + "):", "=" + totalSum, " ", amountBoldMiddleSymbols);
        canvas.drawText(resultLine, 0.0F, drawUtils.y, getMidleBoldPaint());
    }

    /**
     * Draws a row of dots as wide as a small-font line, then adds 10 extra units of space below
     * it.
     */
    private void drawSeparateLine(Canvas canvas) {
        String separateStr = StringFormatter.getFillString(".", amountRegularSmallSymbols);
        canvas.drawText(separateStr, 0.0F, drawUtils.y, getSmallRegularPaint());
        drawUtils.y += 10;
    }

    /**
     * Draws the uid barcode at the current y, moves down one regular line plus 100 to clear the
     * image, then prints the uid as centered text beneath it.
     */
    private void drawUid(Canvas canvas, String uid) {
        Bitmap uidBarcode = barcodeFormatter.generateBarcodeUid(uid);
        canvas.drawBitmap(uidBarcode, 0.0F, drawUtils.y, getMidlleRegularPaint());
        drawUtils.y += 100;

        String uidStr = StringFormatter.toCenterAlignWithFill(uid, " ", amountRegularMidleSymbols);
        canvas.drawText(uidStr, 0.0F, drawUtils.y, getMidlleRegularPaint());
    }

    /**
     * Advances y by the regular middle line height and returns the bold paint; the regular paint
     * returned by the inner call is discarded.
     */
    private Paint getMidleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    private Paint getMidlleRegularPaint() {
        addY(DrawUtils.getPaint(FontType.MIDDLE));
        return DrawUtils.getPaint(FontType.MIDDLE);
    }

    private Paint getSmallRegularPaint() {
        addY(DrawUtils.getPaint(FontType.SMALL));
        return DrawUtils.getPaint(FontType.SMALL);
    }

    /**
     * Adds the full text height of a paint to y: descent minus ascent, where ascent is negative.
     * Example: an ascent of -30 and a descent of 8 give a step of 38.
     */
    public void addY(Paint p) {
        drawUtils.y += p.descent() - p.ascent();
    }

    @Override
    public Bitmap convertCheque(@NonNull ChequeDocument iDocument, String currencyName) {
        // Stored in a field because drawResultInfo reads it from there rather than from a
        // parameter.
        this.currencyName = currencyName;
        // The cast throws ClassCastException for any other document type.
        DepositPrintCheque cheque = (DepositPrintCheque) iDocument;
        // Starts with a fixed height of 2000; the real height is set after drawing.
        Bitmap icon = Bitmap.createBitmap(widthBitmap, 2000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.WHITE);
        // Adds a 10-unit top margin to whatever value y already holds.
        drawUtils.y += 10;
        drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, placeInfo);
        drawSeparateLine(canvas);
        drawCommonDocumentInfo(canvas, cheque.getDocumentNumber(), cheque.getTimestamp(), cheque.isCopy());
        drawSeparateLine(canvas);
        drawResultInfo(canvas, cheque.getTotalSum().toString());
        // Pulls the following separator up 30 units toward the total row.
        drawUtils.y -= 30;
        drawSeparateLine(canvas);
        drawCashboxInfo(canvas, cheque.getCashier());
        // Draws a dotted row directly, without the extra 10 units that drawSeparateLine adds.
        String uidLine = StringFormatter.getFillString(".", amountRegularSmallSymbols);
        canvas.drawText(uidLine, 0.0F, drawUtils.y, getSmallRegularPaint());
        // The document id is drawn twice: here as the uid barcode with its text, and below as a
        // second barcode through drawBarcode.
        drawUid(canvas, cheque.getDocumentId());
        drawSeparateLine(canvas);
        drawBarcode(canvas, cheque.getDocumentId());
        // Cuts the bitmap height to the last y plus a 100-unit bottom margin; the int cast drops
        // any fractional part.
        icon.setHeight((int) (drawUtils.y) + 100);
        // Resets the shared y so the next conversion with this DrawUtils starts near the top; with
        // the +10 above, the next cheque's content begins at 20.
        drawUtils.y = 10;
        return icon;
    }

    @Override
    @Nullable
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String blackMarketPlaceInfo) {
        // This converter produces no ESC command output, so callers always receive null.
        return null;
    }

    /**
     * Sets the label templates, the place info and the barcode formatter on a single converter.
     */
    public static class Builder {
        private DepositPrintConverter converter;

        public Builder(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
            converter = new DepositPrintConverter(cashboxInfo, drawUtils, context);
        }

        public DepositPrintConverter build() {
            // Drops its reference after build, so a later with* call throws NullPointerException
            // and a second build() returns null.
            DepositPrintConverter result = converter;
            converter = null;
            return result;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withCashierDescriptionTmp(String cashierDescrTmp) {
            converter.cashierDescrTmp = cashierDescrTmp;
            return this;
        }


        public Builder withDepositDescription(String depositDescr, String depositDescrForCopy) {
            converter.depositDescription = depositDescr;
            converter.copyDepositDescription = depositDescrForCopy;
            return this;
        }

        public Builder withDocDescr(String docDescr) {
            converter.documentDescription = docDescr;
            return this;
        }

        public Builder withPlaceInfo(MarketPlaceInfo placeInfo) {
            converter.placeInfo = placeInfo;
            return this;
        }

        public Builder withRegNumberTmp(String regNumberTmp) {
            converter.regNumberTmp = regNumberTmp;
            return this;
        }

        public Builder withResultTmp(String resultTmp) {
            converter.resultTmp = resultTmp;
            return this;
        }

        public Builder withSeparateLine(String separateLine) {
            converter.separateLine = separateLine;
            return this;
        }

        public Builder withSerialNumberTmp(String serialNumberTmp) {
            converter.serialNumberTmp = serialNumberTmp;
            return this;
        }

        public Builder withTimestampTmp(String timestampTmp) {
            converter.timestampTmp = timestampTmp;
            return this;
        }
    }
}
