/*
 * Renders a money-back cheque document into a white ARGB bitmap that the printer can use.
 * convertCheque casts the document to MoneyBackPrintCheque and draws it from top to bottom: market
 * header, document info, items and totals, cashbox details, a UID code and a barcode. All drawing
 * shares the vertical cursor drawUtils.y, and every paint getter here moves that cursor down as a
 * side effect. The Builder supplies the label strings, the barcode formatter and the place info,
 * and each of them must be set before convertCheque runs because the draw methods read them
 * directly.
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
import by.synoza.pks.bel.pos.synoza.cheque.MoneyBackPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.PayMethod;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align;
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
import java.util.List;

public class MoneyBackConverter implements ChequePrintConverter {
    /**
     * Symbol counts per line for each font, and the bitmap pixel width. They are read once from
     * preferences in the constructor, so later preference changes do not reach an existing
     * converter.
     */
    private final int amountBoldMiddleSymbols;
    private final int amountRegularMidleSymbols;
    private final int amountRegularSmallSymbols;
    private final int widthBitmap;

    private DrawUtils drawUtils;
    private CashboxInfo cashboxInfo;
    private String currencyName;
    private Context context;
    private MarketPlaceInfo placeInfo;
    private BarcodeFormatter barcodeFormatter;

    /**
     * Label templates that the Builder fills in. They stay null until the matching with-method is
     * called.
     */
    private String regNumberTmp;
    private String serialNumberTmp;
    private String cashierDescrTmp;

    private String documentDescription;
    private String moneybackDescription;
    private String resultTmp;
    private String timestampTmp;

    private String payMethodTmp;
    private String cashMethod;
    private String cashlessMethod;
    private String mixedMethod;


    /**
     * Copies the layout limits out of PreferenceManager into final fields. Labels, the barcode
     * formatter and the place info come later through the Builder.
     */
    public MoneyBackConverter(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
        this.cashboxInfo = cashboxInfo;

        PreferenceManager manager = new PreferenceManager(context);
        this.context = context;
        this.drawUtils = drawUtils;
        amountBoldMiddleSymbols = manager.getAmountBoldMiddleSymbols();
        amountRegularMidleSymbols = manager.getAmountRegularMiddleSymbols();
        amountRegularSmallSymbols = manager.getAmountRegularSmallSymbols();
        widthBitmap = manager.getWidthBitmap();
    }

    /**
     * Moves the cursor up 20 before drawing the barcode bitmap at the left edge. The paint getter
     * then adds one middle-font line height, and the fixed 160 leaves room for the barcode image
     * below it.
     */
    private void drawBarcode(Canvas canvas, String documentId) {
        drawUtils.y -= 20;
        int viewWidth = canvas.getWidth();
        Bitmap barcodeBitmap = barcodeFormatter.generateBarcode(documentId);
        canvas.drawBitmap(barcodeBitmap, 0, drawUtils.y, getMidlleRegularPaint());

        drawUtils.y += 160;
    }

    /**
     * Prints three rows: registration number, serial number and cashier. Each row passes its
     * label, its value and the middle-font symbol width to concatWithFillCenter. Appending ""
     * turns a numeric ID or a null cashier into text, and a null cashier prints as "null".
     */
    private void drawCashboxInfo(Canvas canvas, String cashierName) {
        String text = StringFormatter.concatWithFillCenter(regNumberTmp, "" + cashboxInfo.getDeviceID(), " ", amountRegularMidleSymbols);
        drawUtils.drawLine(canvas, text, Align.LEFT, FontType.MIDDLE);

        text = StringFormatter.concatWithFillCenter(serialNumberTmp, "" + cashboxInfo.getSerialNumber(), " ", amountRegularMidleSymbols);
        drawUtils.drawLine(canvas, text, Align.LEFT, FontType.MIDDLE);

        text = StringFormatter.concatWithFillCenter(cashierDescrTmp, cashierName + "", " ", amountRegularMidleSymbols);
        drawUtils.drawLine(canvas, text, Align.LEFT, FontType.MIDDLE);
    }

    /**
     * Prints the document heading in one of two forms. An original gets moneybackDescription,
     * while a copy gets two fixed bold copy lines instead.
     */
    private void drawCommonDocumentInfo(Canvas canvas, long documentNumber, String timestamp, MoneyBackPrintCheque cheque) {
        PreferenceManager manager = new PreferenceManager(context);

        drawUtils.drawLine(canvas, documentDescription, Align.CENTER, FontType.MIDDLE);

        if (!cheque.isCopy()) {
            drawUtils.drawLine(canvas, moneybackDescription, Align.CENTER, FontType.MIDDLE_BOLD);
        } else {
            drawUtils.drawLine(canvas, "Копия документа", Align.CENTER, FontType.MIDDLE_BOLD);
            drawUtils.drawLine(canvas, "возврата денежных средств", Align.CENTER, FontType.MIDDLE_BOLD);
        }
        drawUtils.drawLine(canvas, "№ " + documentNumber, Align.CENTER, FontType.MIDDLE);

        String preText = timestampTmp;
        String postText = " " + timestamp;

        int maxLeftSymbols = amountRegularMidleSymbols;
        // An empty fill string is passed here, so the single space before the timestamp is what
        // separates it from the label.
        String text = StringFormatter.concatWithFillCenter(preText, postText, "", maxLeftSymbols);
        drawUtils.drawLine(canvas, text, Align.LEFT, FontType.MIDDLE);

        PayMethod payMethod = cheque.getPayMethod();
        // The bank cheque number is printed only when four conditions all hold: the payment is
        // cashless or mixed, the configured terminal type is not EXTERNAL, and the bank number is
        // non-null and non-empty. This row uses a fixed width of 32 symbols instead of the
        // preference width.
        if ((payMethod.equals(PayMethod.CASHLESS) || payMethod.equals(PayMethod.MIXED)) &&
                !manager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()) &&
                cheque.getBankDocumentNumber() != null &&
                !cheque.getBankDocumentNumber().isEmpty()) {

            preText = "Банковский чек №:";
            postText = cheque.getBankDocumentNumber();
            maxLeftSymbols = 32;
            text = StringFormatter.concatWithFillCenter(preText, postText, " ", maxLeftSymbols);
            drawUtils.drawLine(canvas, text, Align.LEFT, FontType.MIDDLE);
        }
    }

    /**
     * Prints the name right-aligned, then the code, then a price-by-quantity line. For example,
     * price 2.50, quantity 3 and sum 7.50 give "2.50x3 =7.50".
     */
    private void drawItemWithName(Canvas canvas, MoneyBackPrintCheque.Item item) {
        final int RIGHT_SPACE_NUMBER = 13;
        String leftText = "";
        String numberPaddingRight = StringFormatter.toLeftAlignWithFill(item.getCode(), " ", RIGHT_SPACE_NUMBER);

        String name = item.getName();
        if (!name.isEmpty()) {
            final int ONE_LINE_MAX_SYMBOLS = 34;
            // Names longer than 34 symbols are split once. A 50-symbol name prints 34 symbols on
            // the first line and the remaining 16 on the second, and the second part is not
            // wrapped any further.
            if (name.length() > ONE_LINE_MAX_SYMBOLS) {
                String nameFirstLine = name.substring(0, ONE_LINE_MAX_SYMBOLS);
                drawUtils.drawLine(canvas, nameFirstLine, Align.RIGHT, FontType.MIDDLE);

                String nameRestLine = name.substring(ONE_LINE_MAX_SYMBOLS, name.length());
                drawUtils.drawLine(canvas, nameRestLine, Align.RIGHT, FontType.MIDDLE);

            } else {
                leftText = name;
                drawUtils.drawLine(canvas, leftText, Align.RIGHT, FontType.MIDDLE);
            }

            drawUtils.drawLine(canvas, item.getCode(), Align.RIGHT, FontType.MIDDLE);

            String line3 = item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString();
            drawUtils.drawLine(canvas, line3, Align.RIGHT, FontType.MIDDLE);
        } else {
            String line1 = name + " " + numberPaddingRight;
            drawUtils.drawLine(canvas, line1, Align.LEFT, FontType.MIDDLE);

            String line3 = item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString();
            drawUtils.drawLine(canvas, line3, Align.RIGHT, FontType.MIDDLE);
        }
    }

    /**
     * A null or empty name selects the compact layout, and any other name selects the multi-line
     * named layout.
     */
    private void drawItem(Canvas canvas, MoneyBackPrintCheque.Item item) {
        boolean existItemName = item.getName() != null && item.getName().length() > 0;

        if (existItemName) {
            drawItemWithName(canvas, item);

        } else {
            drawItemWithoutName(canvas, item);
        }

    }

    /**
     * Builds line1 from the padded code followed by price x quantity. Its length decides the
     * layout: a 13-symbol line1 shares one row with its " =sum" through concatLines, while a line
     * of 20 or more symbols puts the sum on a second, right-aligned row.
     */
    private void drawItemWithoutName(Canvas canvas, MoneyBackPrintCheque.Item item) {
        String line1 = StringFormatter.toLeftAlignWithFill(item.getCode(), " ", 7) + item.getPrice().toString() + "" +
                "x" + item.getQuantity().toString();
        String line2;

        final int MIDDLE_LINE_START_SYMBOLS = 20;

        if (line1.length() >= MIDDLE_LINE_START_SYMBOLS) {
            // Java evaluates arguments left to right, so drawUtils.y is read before
            // getMidlleRegularPaint advances it. The text therefore lands on the current row, and
            // the cursor moves down afterwards.
            canvas.drawText(line1, 0, drawUtils.y, getMidlleRegularPaint());

            line2 = " =" + item.getSum().toString();
            line2 = StringFormatter.toRightAlignWithFill(line2, " ", amountRegularMidleSymbols);
            canvas.drawText(line2, 0, drawUtils.y, getMidlleRegularPaint());

        } else {
            line2 = " =" + item.getSum().toString();
            line1 = drawUtils.concatLines(line1, line2, amountRegularMidleSymbols);
            canvas.drawText(line1, 0, drawUtils.y, getMidlleRegularPaint());
        }

    }

    /**
     * Draws every item and then sums their amounts into docSumma. It then prints the bold total
     * between two dotted separators, followed by the payment-method rows.
     */
    private void drawResultInfo(Canvas canvas, MoneyBackPrintCheque cheque, List<MoneyBackPrintCheque.Item> items,
                                PayMethod payMethod, String currencyName) {
        for (MoneyBackPrintCheque.Item item : items) {
            drawItem(canvas, item);
        }

        // The total printed is the sum of all items.
        BigDecimal docSumma = BigDecimal.ZERO;
        for (MoneyBackPrintCheque.Item item : items) {
            docSumma = docSumma.add(item.getSum());
        }
        // Starts from the cash label, so a pay method not listed in the switch prints as cash.
        String payMethodName = cashMethod;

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
        }

        drawSeparateLine(canvas);

        // The total row puts the result label with the currency in brackets on the left and "="
        // plus the sum on the right, within the bold font's line capacity. For example, resultTmp
        // "ИТОГ", currency "BYN" and items 2.50 and 5.00 give "ИТОГ(BYN):" against "=7.50".
        String line = drawUtils.concatLines(resultTmp + "(" + currencyName + "):", "=" + docSumma,
                drawUtils.getMaxInLine(FontType.MIDDLE_BOLD));
        drawUtils.drawLine(canvas, line, Align.LEFT, FontType.MIDDLE_BOLD);

        drawSeparateLine(canvas);

        // Mixed payment prints the heading row with an empty right side, then separate cash and
        // cashless amounts taken from the cheque. Every other method prints one row with the
        // method's label.
        switch (payMethod) {
            case MIXED:
                BigDecimal cashSum = cheque.getCashSum();
                BigDecimal cashlessSum = cheque.getCashlessSum();

                line = drawUtils.concatLines(payMethodTmp, "", drawUtils.getMaxInLine(FontType.MIDDLE));
                drawUtils.drawLine(canvas, line, Align.LEFT, FontType.MIDDLE);

                line = drawUtils.concatLines("наличными", cashSum.toString(), drawUtils.getMaxInLine(FontType.MIDDLE));
                drawUtils.drawLine(canvas, line, Align.LEFT, FontType.MIDDLE);

                line = drawUtils.concatLines("безналичными", cashlessSum.toString(), drawUtils.getMaxInLine(FontType.MIDDLE));
                drawUtils.drawLine(canvas, line, Align.LEFT, FontType.MIDDLE);
                break;

            default:
                line = drawUtils.concatLines(payMethodTmp, payMethodName, drawUtils.getMaxInLine(FontType.MIDDLE));
                drawUtils.drawLine(canvas, line, Align.LEFT, FontType.MIDDLE);
                break;
        }
    }

    /**
     * Draws a row of dots, one per small-font symbol, and then adds 10 pixels of gap below the
     * row.
     */
    private void drawSeparateLine(Canvas canvas) {
        canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y,
                getSmallRegularPaint());
        drawUtils.y += 10;
    }

    /**
     * Draws the UID code image at the cursor, moves down 100 pixels, and then prints the same UID
     * text centred beneath it.
     */
    private void drawUid(Canvas canvas, String text) {
        Bitmap bmpQR_Code = barcodeFormatter.generateBarcodeUid(text);
        canvas.drawBitmap(bmpQR_Code, 0, drawUtils.y, getMidlleRegularPaint());

        drawUtils.y += 100;
        canvas.drawText(StringFormatter.toCenterAlignWithFill(text, " ", amountRegularMidleSymbols), 0, drawUtils.y,
                getMidlleRegularPaint());
    }

    /**
     * Advances the cursor by a middle-regular line height, through getMidlleRegularPaint, and then
     * returns the bold paint.
     */
    private Paint getMidleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    /**
     * Each paint getter advances drawUtils.y by its font's line height (descent minus ascent)
     * before returning the paint. The caller must therefore read y before calling the getter.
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
     * Adds the paint's line height to the shared cursor. The cast truncates fractional pixels, so
     * a height of 23.7 moves the cursor by 23.
     */
    public void addY(Paint paint) {
        drawUtils.y = (long) (drawUtils.y + (paint.descent() - paint.ascent()));
    }

    @Override
    public @Nullable
    Bitmap convertCheque(@NonNull ChequeDocument document, String currencyName) {
        this.currencyName = currencyName;

        MoneyBackPrintCheque cheque = (MoneyBackPrintCheque) document;

        // 2000 pixels is the drawing budget. Once all content is drawn, setHeight trims the bitmap
        // to the cursor position.
        int maxHeight = 2000;
        Bitmap newBitmap = Bitmap.createBitmap(widthBitmap, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);

        // Adds a 10-pixel top margin before drawing the market header from drawUtils.
        drawUtils.y += 10;
        drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, placeInfo);

        drawSeparateLine(canvas);
        drawCommonDocumentInfo(canvas, cheque.getDocumentNumber(), cheque.getTimestamp(), cheque);

        drawSeparateLine(canvas);
        drawResultInfo(canvas, cheque, cheque.getItems(), cheque.getPayMethod(), cheque.getCurrency());

        drawSeparateLine(canvas);
        drawCashboxInfo(canvas, cheque.getCashier());

        // This dotted row is drawn directly rather than through drawSeparateLine, so no extra
        // 10-pixel gap follows it before the UID code.
        canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
        drawUid(canvas, cheque.getDocumentId());

        drawSeparateLine(canvas);
        drawBarcode(canvas, cheque.getDocumentId());

        drawUtils.y += 100;
        newBitmap.setHeight((int) drawUtils.y);

        // drawUtils is shared state, so the cursor is reset to 10 here to give the next conversion
        // a known start. That next call then adds its own 10-pixel margin.
        drawUtils.y = 10;

        return newBitmap;
    }

    /**
     * ESC-command output is not produced for money-back cheques; this method always returns null.
     */
    @Override
    public @Nullable
    EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String format) {
        return null;
    }

    /**
     * Wraps one converter instance that the with-methods fill in place. build hands that instance
     * over and clears the builder's reference, so calling any with-method after build throws a
     * NullPointerException.
     */
    public static class Builder {
        private MoneyBackConverter converter;

        public Builder(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
            converter = new MoneyBackConverter(cashboxInfo, drawUtils, context);
        }

        public MoneyBackConverter build() {
            MoneyBackConverter result = converter;
            converter = null;
            return result;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        /**
         * Sets the labels for the registration number, serial number and cashier rows that
         * drawCashboxInfo prints.
         */
        public Builder withCashboxInfoTmp(String regNumberTmp, String serialNumberTmp, String cashierDescrTmp) {
            converter.regNumberTmp = regNumberTmp;
            converter.serialNumberTmp = serialNumberTmp;
            converter.cashierDescrTmp = cashierDescrTmp;
            return this;
        }

        public Builder withDocDescription(String documentDescription) {
            converter.documentDescription = documentDescription;
            return this;
        }

        public Builder withMoneybackDescription(String moneybackDescription) {
            converter.moneybackDescription = moneybackDescription;
            return this;
        }

        /**
         * Sets the payment heading and the three method labels. drawResultInfo chooses among the
         * labels by the cheque's PayMethod.
         */
        public Builder withPayMethodTmp(String payMethodTmp, String cashMethod, String cashlessMethod, String mixedMethod) {
            converter.payMethodTmp = payMethodTmp;
            converter.cashMethod = cashMethod;
            converter.cashlessMethod = cashlessMethod;
            converter.mixedMethod = mixedMethod;
            return this;
        }

        public Builder withPlaceInfo(MarketPlaceInfo placeInfo) {
            converter.placeInfo = placeInfo;
            return this;
        }

        public Builder withResultMoneybackTmp(String resultTmp) {
            converter.resultTmp = resultTmp;
            return this;
        }

        public Builder withTimestampTmp(String timestampTmp) {
            converter.timestampTmp = timestampTmp;
            return this;
        }

    }

}
