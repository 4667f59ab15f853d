/*
 * Builds the ESC/POS byte stream for a printed money-back receipt on a thermal printer.
 * convertChequeBlackPrinter writes everything into an in-memory stream through EscPos in a fixed
 * order: market header, document header, items with total and pay method, cashbox details, the
 * document id with its barcodes, then a paper feed, before wrapping the bytes in an EscCmd. Label
 * strings, place info and the barcode formatter come only from the Builder, so they must be set
 * before conversion. The draw helpers share drawUtils, which holds the print defaults and a y
 * counter, and every receipt line is built to the width 32.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.content.Context;
import android.graphics.Bitmap;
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
import java.util.List;

public class MoneyBackConverterBlackPrinter implements ChequePrintConverter {

    private String payMethodTmp;
    private String mixedMethod;
    private String cashlessMethod;
    private String cashMethod;
    private String regNumberTmp;
    private String serialNumberTmp;
    private String cashierDescrTmp;
    private String documentDescription;
    private String timestampTmp;
    private String resultTmp;
    private MarketPlaceInfo placeInfo;
    private BarcodeFormatter barcodeFormatter;

    PrintModeStyle centerStyle;
    PrintModeStyle boldStyle;
    private CashboxInfo cashboxInfo;
    private String moneybackDescription;
    private String currencyName;
    private Context context;
    private DrawUtilsBlackPrinter drawUtils;

    private void drawBarcode(EscPos escpos, String uid) {

        BarcodeSetting barcodeSetting = new BarcodeSetting();
        barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
        QRCode qrcode = new QRCode();
        qrcode.setJustification(EscPosConst.Justification.Center);
        qrcode.setSize(5);
        try {
            escpos.write(qrcode, barcodeFormatter.generateBarcodeLink(uid));
            escpos.feed(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line puts the label on the left and the value on the right, padded to 32 characters.
     * The number values are joined with "" so that they print as text.
     */
    private void drawCashboxInfo(EscPos escPos, String cashierDescription) {

        String regNumberLine = StringFormatter.concatWithFillCenter(regNumberTmp, (cashboxInfo.getDeviceID()) + "", " ", 32);
        drawUtils.drawLine(escPos, regNumberLine, Align.LEFT, FontType.MIDDLE);

        String serialNumberLine = StringFormatter.concatWithFillCenter(serialNumberTmp, (cashboxInfo.getSerialNumber()) + "", " ", 32);
        drawUtils.drawLine(escPos, serialNumberLine, Align.LEFT, FontType.MIDDLE);

        String cashierLine = StringFormatter.concatWithFillCenter(cashierDescrTmp, cashierDescription + "", " ", 32);

        drawUtils.drawLine(escPos, cashierLine, Align.LEFT, FontType.MIDDLE);
    }

    /**
     * A new PreferenceManager is read on each call, so a change to the terminal type affects the
     * next receipt. The two bold lines depend on isCopy(), so a reprint says it is a copy.
     */
    private void drawCommonDocumentInfo(EscPos escPos, long documentNumber, String timestamp, MoneyBackPrintCheque document) {

        PreferenceManager prefs = new PreferenceManager(context);
        //тип документа
        drawUtils.drawLine(escPos, documentDescription, Align.CENTER, FontType.MIDDLE);
        //первая строка описания (зависит от копия или нет)
        if (!document.isCopy()) {
            drawUtils.drawLineBold(escPos, "Документ возврата");
            drawUtils.drawLineBold(escPos, "денежных средств");
        } else {
            drawUtils.drawLineBold(escPos, "Копия документа");
            drawUtils.drawLineBold(escPos, "возврата денежных средств");
        }
        //номер и дата
        drawUtils.drawLine(escPos, "№ " + documentNumber, Align.CENTER, FontType.MIDDLE);

        // The label and timestamp are joined first and then centred as one string within 32
        // characters.
        String timestampLine = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", 32);
        drawUtils.drawLine(escPos, timestampLine, Align.LEFT, FontType.MIDDLE);

        // The bank cheque line prints only when three conditions all hold. The pay method must be
        // CASHLESS or MIXED, the stored terminal type must not be EXTERNAL, and the bank document
        // number must be non-null and non-empty. For example, a CASH refund never prints it.
        if (document.getPayMethod().equals(PayMethod.CASHLESS) || document.getPayMethod().equals(PayMethod.MIXED)) {
            if (!prefs.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name())) {
                if (document.getBankDocumentNumber() != null && !document.getBankDocumentNumber().isEmpty()) {
                    String bankchequeNumberTmp = "Банковский чек №:";
                    String bankchequeNumber = StringFormatter.concatWithFillCenter(bankchequeNumberTmp, document.getBankDocumentNumber(), " ", 32);
                    drawUtils.drawLine(escPos, bankchequeNumber, Align.LEFT, FontType.MIDDLE);

                }
            }
        }
    }

    /**
     * Chooses the layout by item name: a null or empty name uses the compact code-and-price
     * layout, any other name uses the multi-line layout.
     */
    private void drawItem(EscPos escPos, MoneyBackPrintCheque.Item item) {

        if (item.getName() != null && item.getName().length() > 0){
            drawItemWithName(escPos, item);
        } else {
            drawItemWithoutName(escPos, item);
        }
    }

    private void drawItemWithName(EscPos escPos, MoneyBackPrintCheque.Item item) {

        // The code is padded to 13 characters here, but this padded value is used only in the
        // layout for an empty name.
        String code = StringFormatter.toLeftAlignWithFill(item.getCode(), " ", 13);

        String name = item.getName();
        if (!name.isEmpty()) {

            int nameLength = name.length();
            // Only one split is made. For a 40-character name, the first line holds characters 0
            // to 31 and the second line the remaining 8. A name over 64 characters puts everything
            // past 32 on the second line, whatever its length.
            if (nameLength > 32) {

                String nameFirstLine = name.substring(0, 32);
                String nameRestLine = name.substring(32, nameLength);

                drawUtils.drawLineBlackRight(escPos, nameFirstLine);
                drawUtils.drawLineBlackRight(escPos, nameRestLine);
            } else {
                drawUtils.drawLineBlackRight(escPos, name);
            }

            drawUtils.drawLineBlackRight(escPos, item.getCode());

            // Builds a line such as "2.50x2 =5.00" from the BigDecimal toString forms, so the
            // scale shown is the item's own scale.
            String calc = item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString();
            drawUtils.drawLineBlackRight(escPos, calc);

        } else {
            drawUtils.drawLine(escPos, name + " " + code, Align.LEFT, FontType.MIDDLE);
            String calc = item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString();
            drawUtils.drawLine(escPos, calc, Align.RIGHT, FontType.MIDDLE);
        }
    }

    /**
     * For example, code "123" padded to 7 and "2.50x2" give "123    2.50x2", 13 characters, so "
     * =5.00" is joined to it within 32. At 20 characters or more, the code and price are left out
     * and only the sum is printed, right-aligned.
     */
    private void drawItemWithoutName(EscPos escPos, MoneyBackPrintCheque.Item item) {

        try {
            String code = StringFormatter.toLeftAlignWithFill(item.getCode(), " ", 7);
            String priceTimesQuantity = item.getPrice().toString() + "x" + item.getQuantity().toString() ;
            String itemLine =  code + priceTimesQuantity;
            if(itemLine.length() >= 20){
                String sumText = " =" + item.getSum().toString();
                // Any exception from writing or formatting is caught below and printed, so a
                // failing item is skipped and the receipt goes on.
                itemLine = StringFormatter.toRightAlignWithFill(sumText, " ", 32) ;
                escPos.writeLF(itemLine);
            }else {
                String sumText = " =" + item.getSum().toString();
                escPos.writeLF(drawUtils.concatLines(itemLine,sumText, 32));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints every item, then a separator, the bold total, another separator and the pay method
     * lines. The currencyName shown comes from the document, which the caller passes in.
     */
    private void drawResultInfo(EscPos escPos, MoneyBackPrintCheque document, List<MoneyBackPrintCheque.Item> items, PayMethod method, String currencyName) {

        for (MoneyBackPrintCheque.Item item : items) {
            drawItem(escPos, item);
        }

        // The printed total is the sum of all items.
        BigDecimal total = BigDecimal.ZERO;
        // For example, item sums 2.50 and 1.25 give 3.75, printed as "=3.75" on the right of the
        // result label. An empty list prints "=0".
        for (MoneyBackPrintCheque.Item item : items) {
            total = total.add(item.getSum());
        }
        // Starts as the cash label, so a pay method not named in the switch below prints as cash.
        String payMethodStr = cashMethod;

        switch (method){
            case CASH:
                payMethodStr =  cashMethod;
                break;
            case CASHLESS:
                payMethodStr = cashlessMethod;
                break;
            case MIXED:
                payMethodStr = mixedMethod;
                break;
        }

        drawSeparateLine(escPos);

        String resultLine = drawUtils.concatLines(resultTmp + "(" + currencyName + "):",  "=" + total, 32);
        drawUtils.drawLineBold(escPos, resultLine);

        drawSeparateLine(escPos);

        // MIXED prints the pay method label alone and then one line each for the document's cash
        // and cashless sums. Every other method prints the label and the chosen method name on one
        // line.
        switch (method){
            case MIXED:
                BigDecimal cash = document.getCashSum();
                BigDecimal cashless = document.getCashlessSum();

                String payMethodMixed = drawUtils.concatLines(payMethodTmp,"", 32);
                String cashLine = drawUtils.concatLines("наличными", cash.toString() , 32);
                String cashlessLine = drawUtils.concatLines("безналичными", cashless.toString(), 32);

                drawUtils.drawLine(escPos, payMethodMixed, Align.LEFT, FontType.MIDDLE);
                drawUtils.drawLine(escPos, cashLine, Align.LEFT, FontType.MIDDLE);
                drawUtils.drawLine(escPos, cashlessLine, Align.LEFT, FontType.MIDDLE);
                break;
            default:
                String payMethod = drawUtils.concatLines(payMethodTmp,payMethodStr, 32) ;
                drawUtils.drawLine(escPos, payMethod, Align.LEFT, FontType.MIDDLE);
        }
    }

    /**
     * Prints a row of 32 dots. A write failure is printed and then ignored.
     */
    private void drawSeparateLine(EscPos escPos) {
        try {
            escPos.writeLF(StringFormatter.getFillString(".", 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the barcode for the uid, with the flag set to true, then the uid itself centred below
     * it within 32 characters.
     */
    private void drawUid(EscPos escPos, String uid) {

        try {
            barcodeFormatter.drawBarcodeBlack(escPos, uid, true, drawUtils);
            escPos.writeLF(StringFormatter.toCenterAlignWithFill(uid, " ", 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Paint getMidleBoldPaint(){
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    private Paint getMidlleRegularPaint() {
        addY(DrawUtils.getPaint(FontType.MIDDLE));
        return DrawUtils.getPaint(FontType.MIDDLE);
    }

    private Paint getSmallRegularPaint(){
        addY(DrawUtils.getPaint(FontType.SMALL));
        return DrawUtils.getPaint(FontType.SMALL);
    }

    /**
     * Moves the shared vertical position down by one text line of the given font. In Android,
     * ascent is negative, so descent minus ascent is the full line height.
     */
    public void addY(Paint paint){
        drawUtils.y += paint.descent() - paint.ascent();
    }

    /**
     * Returns a 1x1 ARGB_8888 bitmap whatever document is passed; receipts from this class are
     * printed only through convertChequeBlackPrinter.
     */
    @Override
    public @Nullable
    Bitmap convertCheque(@NonNull ChequeDocument chequeDocument, String resourceSystemVersion) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public @Nullable
    EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument document, String currencyName) {
        this.currencyName = currencyName;
        EscCmd cmd = new EscFactory().create();
        ByteArrayOutputStream printerStream = new ByteArrayOutputStream();
        EscPos escPos = new EscPos(printerStream);
        // The printer defaults are set up first, so every later write goes out after them.
        drawUtils.initEscPosDefault(escPos);
        MoneyBackPrintCheque moneybackDocument = (MoneyBackPrintCheque) document;

        drawUtils.drawCommonMarketInfo(escPos, cashboxInfo, placeInfo);

        drawSeparateLine(escPos);

        drawCommonDocumentInfo(escPos, moneybackDocument.getDocumentNumber(), moneybackDocument.getTimestamp(), moneybackDocument);

        drawSeparateLine(escPos);

        drawResultInfo(escPos, moneybackDocument, moneybackDocument.getItems(), moneybackDocument.getPayMethod(), moneybackDocument.getCurrency());

        drawSeparateLine(escPos);

        drawCashboxInfo(escPos, moneybackDocument.getCashier());

        drawSeparateLine(escPos);

        drawUid(escPos, moneybackDocument.getDocumentId());

        drawSeparateLine(escPos);

        // This second barcode uses the flag set to false and comes after the printed uid, below
        // the last separator.
        barcodeFormatter.drawBarcodeBlack(escPos, moneybackDocument.getDocumentId(), false, drawUtils);

        // Exceptions from the final three-line feed are caught and dropped, so the bytes already
        // written are still returned.
        try {
            escPos.feed(3);
        } catch (Exception e) {

        }

        // All commands build up in printerStream, and its bytes are passed to the EscCmd in one
        // append.
        cmd.append(printerStream.toByteArray());

        return cmd;
    }

    /**
     * Only the Builder calls this constructor. Everything else that conversion uses, such as the
     * labels, place info and barcode formatter, stays null until a Builder method sets it.
     */
    private MoneyBackConverterBlackPrinter(CashboxInfo cashboxInfo_, DrawUtilsBlackPrinter drawUtils, Context context) {
        cashboxInfo = cashboxInfo_;
        this.context = context;
        this.drawUtils = drawUtils;

        centerStyle = new PrintModeStyle();
        centerStyle.setJustification(EscPosConst.Justification.Center);

        boldStyle = new PrintModeStyle();
        boldStyle.setBold(true);
    }

    /**
     * Each with* method writes straight into the one converter made in the Builder's constructor
     * and returns the same Builder for chaining.
     */
    public static class Builder {

        private MoneyBackConverterBlackPrinter converter;
        public Builder(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils, Context context) {
            converter = new MoneyBackConverterBlackPrinter(cashboxInfo, drawUtils, context);
        }
        /**
         * Hands the converter over and clears the reference. A second build() returns null, and a
         * with* call after build() throws NullPointerException.
         */
        public MoneyBackConverterBlackPrinter build(){
            MoneyBackConverterBlackPrinter rp = converter;
            converter = null;
            return rp;
        }

        /**
         * The first argument is the "pay method" label. The other three are the method names
         * chosen by PayMethod in drawResultInfo.
         */
        public Builder withPayMethodTmp(String payMethodTmp, String cashMethod, String cashlessMethod, String mixedMethod){
            converter.payMethodTmp = payMethodTmp;
            converter.cashMethod = cashMethod;
            converter.cashlessMethod = cashlessMethod;
            converter.mixedMethod = mixedMethod;
            return this;
        }

        /**
         * These labels go on the left of the device ID, serial number and cashier lines in
         * drawCashboxInfo.
         */
        public Builder withCashboxInfoTmp(String regNumberTmp, String serialNumberTmp, String cashierDescrTmp){
            converter.regNumberTmp = regNumberTmp;
            converter.serialNumberTmp = serialNumberTmp;
            converter.cashierDescrTmp = cashierDescrTmp;
            return this;
        }

        /**
         * The result label is followed by the currency in parentheses on the bold total line.
         */
        public Builder withResultMoneybackTmp(String resultTmp){
            converter.resultTmp = resultTmp;
            return this;
        }
        public Builder withDocDescription(String documentDescription){
            converter.documentDescription = documentDescription;
            return this;
        }
        public Builder withTimestampTmp(String timestampTmp){
            converter.timestampTmp = timestampTmp;
            return this;
        }

        /**
         * The place info is passed, together with the cashbox info, to the market header drawn at
         * the top of the receipt.
         */
        public Builder withPlaceInfo(MarketPlaceInfo placeInfo){
            converter.placeInfo = placeInfo;
            return this;
        }

        /**
         * Both barcode draws need this formatter, so conversion fails with NullPointerException if
         * it is never set.
         */
        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter){
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withMoneybackDescription(String moneybackDescription){
            converter.moneybackDescription = moneybackDescription;
            return this;
        }
    }
}
