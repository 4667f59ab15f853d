/*
 * Turns a rollback cheque into ESC/POS bytes for a text receipt printer instead of drawing a
 * bitmap. Builder fills in the label strings, payment method names and collaborators.
 * convertChequeBlackPrinter then writes the sections in a fixed order through one EscPos into an
 * in-memory stream, with a dotted line between sections, and wraps the bytes in an EscCmd. Most
 * section methods catch and print their own exceptions, so a failing section is cut short while
 * later sections still print. Every text row is laid out for a 32-character line width.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.PayMethod;
import by.synoza.pks.bel.pos.synoza.cheque.RollbackPrintCheque;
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

/**
 * Holds per-instance label text that the Builder sets, so one converter can be reused for many
 * cheques; only currencyName is rewritten on each conversion.
 */
public class RollbackPrintConverterBlackPrinter implements ChequePrintConverter {

    private CashboxInfo cashboxInfo;
    private MarketPlaceInfo placeInfo;
    private Context context;
    private BarcodeFormatter barcodeFormatter;
    /**
     * The Tmp labels, descriptions and method names are set only through Builder methods; any the
     * caller skips stays null when the sections are built.
     */
    private String cashierDescrTmp;
    private String payMethodTmp;
    private String timestampTmp;
    private String resultHeader;
    private String regNumberTmp;
    private String serialNumberTmp;
    private String numRollbackChequeTmp;
    private String sumRollbackChequeTmp;
    private DrawUtilsBlackPrinter drawUtils;
    private String documentDescription;
    private String rollbackDescription;
    private String cashMethod;
    private String cashlessMethod;
    private String mixedMethod;
    private String otherMethod;
    private String currencyName;

    /**
     * Built once in the constructor and reused for every writeLF that needs centering or bold,
     * instead of creating a style on each call.
     */
    PrintModeStyle boldStyle, centeredStyle;

    public RollbackPrintConverterBlackPrinter(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils, Context context) {
        this.cashboxInfo = cashboxInfo;
        this.context = context;
        this.drawUtils = drawUtils;
        centeredStyle = new PrintModeStyle();
        centeredStyle.setJustification(EscPosConst.Justification.Center);
        boldStyle = new PrintModeStyle();
        boldStyle.setBold(true);
    }

    /**
     * Prints a centered size-5 QR code of the link that barcodeFormatter builds from numDoc, then
     * feeds three lines. If no BarcodeFormatter was given to the Builder, the resulting
     * NullPointerException is caught and printed like any other failure.
     */
    private void drawBarcode(EscPos printer, String numDoc) {

        BarcodeSetting barcodeSetting = new BarcodeSetting();
        barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);

        QRCode qrCode = new QRCode();
        qrCode.setJustification(EscPosConst.Justification.Center);
        qrCode.setSize(5);
        try {
            printer.write(qrCode, barcodeFormatter.generateBarcodeLink(numDoc));
            printer.feed(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row is built by StringFormatter.concatWithFillCenter from a label, a value, a space
     * fill and width 32. Appending "" turns values into strings, so a null cashier prints as
     * "null".
     */
    private void drawCashboxInfo(EscPos printer, String cashier) {
        try {
            printer.writeLF(StringFormatter.concatWithFillCenter(
                    regNumberTmp,
                    cashboxInfo.getDeviceID() + "",
                    " ",
                    32));
            printer.writeLF(StringFormatter.concatWithFillCenter(
                    serialNumberTmp,
                    cashboxInfo.getSerialNumber() + "",
                    " ",
                    32));
            printer.writeLF(StringFormatter.concatWithFillCenter(
                    cashierDescrTmp,
                    cashier + "",
                    " ",
                    32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header block: the document description, then a bold title (the builder's rollback
     * description for an original, or a fixed copy title when isCopy is true), then the number and
     * the timestamp. A bank cheque number is added only for MIXED or CASHLESS payments on a
     * terminal type other than EXTERNAL, and only when that number is non-empty. For example,
     * CASHLESS on a non-external terminal with bank number "123" prints the line, while the same
     * cheque on an EXTERNAL terminal does not.
     */
    private void drawCommonDocumentInfo(EscPos printer, long docNumber, String timestamp, RollbackPrintCheque rollbackPrintCheque) {

        // The terminal type is read from preferences on each call, so a change in settings affects
        // the next cheque printed.
        PreferenceManager preferenceManager = new PreferenceManager(context);
        String docDescr = StringFormatter.toCenterAlignWithFill(documentDescription, " ", 32);
        String copyDocDescr = StringFormatter.toCenterAlignWithFill("Копия документа аннулирования", " ", 32);
        String rollbackDescr = StringFormatter.toCenterAlignWithFill(rollbackDescription, " ", 32);
        // For example, docNumber 42 gives "№ 42", centered within 32 columns.
        String numDoc = StringFormatter.toCenterAlignWithFill("№ " + docNumber, " ", 32);
        // The timestamp label and value are joined with no separator, so any spacing must already
        // be inside timestampTmp.
        String timestampLocalStr = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", 32);
        try {
            printer.writeLF(docDescr);
            if (!rollbackPrintCheque.isCopy()) {
                printer.writeLF(boldStyle, rollbackDescr);
            } else {
                printer.writeLF(boldStyle, copyDocDescr);
            }
            printer.writeLF(numDoc);
            printer.writeLF(timestampLocalStr);
            if ((rollbackPrintCheque.getMethod().equals(PayMethod.MIXED)
                    || rollbackPrintCheque.getMethod().equals(PayMethod.CASHLESS))
                    && !preferenceManager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name())) {
                // Both null and empty bank numbers are skipped, so the line never shows an empty
                // value.
                if (rollbackPrintCheque.getBankDocumentNumber() != null && !rollbackPrintCheque.getBankDocumentNumber().isEmpty()) {
                    String bankDocNumberStr = StringFormatter.concatWithFillCenter("Банковский чек №:", rollbackPrintCheque.getBankDocumentNumber(), " ", 32);
                    drawUtils.drawLine(printer, bankDocNumberStr, Align.LEFT, FontType.MIDDLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Totals block: a centered header, the rollback count, the total sum with the currency in
     * parentheses, and the payment type. For MIXED payments it adds a per-method breakdown taken
     * from rollbackPrintCheque.
     */
    private void drawResultInfo(EscPos printer, String totalSum, long rollbackCount, PayMethod payMethod,
                                String currency, RollbackPrintCheque rollbackPrintCheque) {
        try {
            printer.writeLF(StringFormatter.toCenterAlignWithFill(
                    resultHeader,
                    " ",
                    32));
            printer.writeLF(StringFormatter.concatWithFillCenter(
                    numRollbackChequeTmp,
                    rollbackCount + "",
                    " ",
                    32));
            printer.writeLF(StringFormatter.concatWithFillCenter(
                    sumRollbackChequeTmp + "(" + currency + "):",
                    totalSum + "",
                    " ",
                    32));
            String nameMethod;
            // Maps the enum to the names from withNameCashMethods; any other value prints an empty
            // name. A null payMethod throws here, and the catch skips the rest of the block.
            switch (payMethod) {
                case CASH:
                    nameMethod = cashMethod;
                    break;
                case CASHLESS:
                    nameMethod = cashlessMethod;
                    break;
                case MIXED:
                    nameMethod = mixedMethod;
                    break;
                case OTHER:
                    nameMethod = otherMethod;
                    break;
                default:
                    nameMethod = "";
            }
            String paymentType = StringFormatter.concatWithFillCenter(
                    "Вид платежа",
                    nameMethod,
                    " ",
                    32);
            // In the mixed case the split amounts come from the cheque being printed.

            switch (payMethod) {
                case MIXED:
                    drawUtils.drawLine(printer, paymentType, Align.LEFT, FontType.MIDDLE);
                    String inThem = StringFormatter.concatWithFillCenter("Из них:", "", " ", 32);
                    drawUtils.drawLine(printer, inThem, Align.LEFT, FontType.MIDDLE);
                    BigDecimal totalCashless = rollbackPrintCheque.getTotalCashlessSum();
                    BigDecimal totalCash = rollbackPrintCheque.getTotalCashSum();
                    BigDecimal totalOther = rollbackPrintCheque.getTotalOtherSum();
                    // Only strictly positive parts are printed, compared as float. For example,
                    // cash 10.00, cashless 0 and other 5.00 print the cash and other lines but no
                    // cashless line.
                    if (totalCash.floatValue() > 0) {
                        String cashLine = drawUtils.concatLines("Наличными", totalCash.toString(), 32);
                        drawUtils.drawLine(printer, cashLine, Align.LEFT, FontType.MIDDLE);
                    }
                    if (totalCashless.floatValue() > 0) {
                        String cashlessLine = drawUtils.concatLines("Безналичными", totalCashless.toString(), 32);
                        drawUtils.drawLine(printer, cashlessLine, Align.LEFT, FontType.MIDDLE);
                    }
                    if (totalOther.floatValue() > 0) {
                        // The label for other payment methods is split over two lines, with the
                        // amount on the second line next to "оплаты".
                        String otherPaymentLine = drawUtils.concatLines("Другими способами ", "", 32);
                        drawUtils.drawLine(printer, otherPaymentLine, Align.LEFT, FontType.MIDDLE);
                        otherPaymentLine = drawUtils.concatLines("оплаты", totalOther.toString(), 32);
                        drawUtils.drawLine(printer, otherPaymentLine, Align.LEFT, FontType.MIDDLE);
                    }
                    break;
                // Every method except MIXED prints only the payment type line, with no breakdown.
                default:
                    drawUtils.drawLine(printer, paymentType, Align.LEFT, FontType.MIDDLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Separator is 32 dots, which fills one full line.
     */
    private void drawSeparateLine(EscPos printer) {
        try {
            printer.writeLF(StringFormatter.getFillString(".", 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the barcode for uid through barcodeFormatter with the flag set to true, then the uid
     * itself as centered text below it.
     */
    private void drawUid(EscPos printer, String uid) {
        try {
            barcodeFormatter.drawBarcodeBlack(printer, uid, true, drawUtils);
            printer.writeLF(StringFormatter.toCenterAlignWithFill(uid, " ", 32));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each paint helper moves drawUtils.y down by one line height before returning the paint, so
     * calling one both picks a font and reserves its line.
     */
    private Paint getSmallRegularPaint() {
        FontType fontType = FontType.SMALL;
        addY(DrawUtils.getPaint(fontType));
        return DrawUtils.getPaint(fontType);
    }

    private Paint getMidlleRegularPaint() {
        FontType fontType = FontType.MIDDLE;
        addY(DrawUtils.getPaint(fontType));
        return DrawUtils.getPaint(fontType);
    }

    /**
     * Moves y twice, once inside getMidlleRegularPaint and once here with the same MIDDLE paint,
     * then returns the MIDDLE_BOLD paint. The height added is therefore based on the regular font,
     * not the bold one.
     */
    private Paint getMidleBoldPaint() {
        Paint p = getMidlleRegularPaint();
        addY(p);
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    /**
     * ascent is negative in Android Paint metrics, so descent minus ascent is the full height of
     * one text line.
     */
    public void addY(Paint paint) {
        drawUtils.y += paint.descent() - paint.ascent();
    }

    /**
     * No bitmap rendering happens here; a 1x1 ARGB bitmap is returned so the result is never null.
     * The printable content comes from convertChequeBlackPrinter.
     */
    @Nullable
    @Override
    public Bitmap convertCheque(@NonNull ChequeDocument chequeDocument, String currencyName) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument chequeDocument, String currencyName) {

        this.currencyName = currencyName;
        EscCmd escCmd = new EscFactory().create();

        // All ESC/POS output goes into this in-memory stream and reaches escCmd only at the end,
        // so nothing is sent to the device part-way through.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        EscPos printer = new EscPos(os);
        // Must run before any section so the printer defaults come first in the byte stream.
        drawUtils.initEscPosDefault(printer);

        // Any ChequeDocument that is not a RollbackPrintCheque throws ClassCastException here, and
        // this method does not catch it.
        RollbackPrintCheque rollbackPrintCheque = (RollbackPrintCheque) chequeDocument;
        // Uses the placeInfo given to withPlaceInfo; without that call it receives null.
        drawUtils.drawCommonMarketInfo(printer, cashboxInfo, placeInfo);
        drawSeparateLine(printer);
        drawCommonDocumentInfo(printer, rollbackPrintCheque.getDocumentNumber(), rollbackPrintCheque.getTimestamp(), rollbackPrintCheque);
        drawSeparateLine(printer);
        drawResultInfo(printer, rollbackPrintCheque.getTotalSum().toString(), rollbackPrintCheque.getRollbackingCheque(),
                rollbackPrintCheque.getMethod(), rollbackPrintCheque.getCurrency(), rollbackPrintCheque);
        drawSeparateLine(printer);
        drawCashboxInfo(printer, rollbackPrintCheque.getCashier());
        drawSeparateLine(printer);
        drawUid(printer, rollbackPrintCheque.getDocumentId());
        drawSeparateLine(printer);
        // Second barcode, with the flag false, is drawn outside any try block here, so an
        // exception it throws leaves this method and no EscCmd is returned.
        barcodeFormatter.drawBarcodeBlack(printer, rollbackPrintCheque.getDocumentId(), false, drawUtils);
        try {
            // Feeds three blank lines after the last barcode; a failure here is ignored, and the
            // bytes already written are still returned.
            printer.feed(3);
        } catch (Exception e) {
        }
        escCmd.append(os.toByteArray());
        return escCmd;

    }

    /**
     * Creates the converter at once in the constructor; each with method writes straight into its
     * private fields and returns this, so calls can be chained in any order.
     */
    public static class Builder {
        private RollbackPrintConverterBlackPrinter converter;
        private CashboxInfo info;

        public Builder(CashboxInfo info, DrawUtilsBlackPrinter drawUtils, Context context) {
            converter = new RollbackPrintConverterBlackPrinter(info, drawUtils, context);
            this.info = info;
        }

        /**
         * Hands out the converter and drops the Builder's reference to it. After that, a with call
         * on the same Builder throws NullPointerException, and a second build returns null.
         */
        public RollbackPrintConverterBlackPrinter build() {
            RollbackPrintConverterBlackPrinter result = converter;
            converter = null;
            return result;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withCashierDescriptionTmp(String cashierDescription) {
            converter.cashierDescrTmp = cashierDescription;
            return this;
        }

        public Builder withDocDescr(String docDescr) {
            converter.documentDescription = docDescr;
            return this;
        }

        /**
         * Sets all four names used by the payment type switch; a null argument makes that method
         * print null as its name.
         */
        public Builder withNameCashMethods(String nameCash, String nameCashless, String nameMixed, String nameOther){
            converter.cashMethod = nameCash;
            converter.cashlessMethod = nameCashless;
            converter.mixedMethod = nameMixed;
            converter.otherMethod = nameOther;
            return this;
        }

        public Builder withNumRollbackChequeTmp(String docNumTmp) {
            converter.numRollbackChequeTmp = docNumTmp;
            return this;
        }

        public Builder withPayMethodTmp(String payMethodTmp) {
            converter.payMethodTmp = payMethodTmp;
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

        public Builder withResultHeaderTmp(String resultHeaderTmp) {
            converter.resultHeader = resultHeaderTmp;
            return this;
        }

        public Builder withRollbackDescription(String rollbackDescription) {
            converter.rollbackDescription = rollbackDescription;
            return this;
        }

        public Builder withSerialNumberTmp(String serialNumberTmp) {
            converter.serialNumberTmp = serialNumberTmp;
            return this;
        }

        public Builder withSumRollbackChequeTmp(String sumRollbackChequeTmp) {
            converter.sumRollbackChequeTmp = sumRollbackChequeTmp;
            return this;
        }

        public Builder withTimestampTmp(String timestampTmp) {
            converter.timestampTmp = timestampTmp;
            return this;
        }
    }

}
