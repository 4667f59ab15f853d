/*
 * Builds the ESC/POS byte stream for a cash-withdrawal cheque on a printer driven by raw commands
 * instead of a bitmap. The Builder creates the converter at once, and each with-method writes a
 * template string or helper straight into the converter's fields. convertChequeBlackPrinter casts
 * the document to WithdrawPrintCheque and writes its parts in this order: market info, document
 * header, total, cashbox data and document id, with dotted separators between them. It then writes
 * a QR code of the link and wraps the collected bytes in an EscCmd. Each private draw method wraps
 * its writes in a try and prints any exception, so a failing step loses its lines and the later
 * steps still run.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.WithdrawPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.PrintModeStyle;
import com.github.anastaciocintra.escpos.barcode.QRCode;
import com.rt.printerlibrary.cmd.EscCmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.setting.BarcodeSetting;

import java.io.ByteArrayOutputStream;

public class WithdrawPrintConverterBlackPrinter implements ChequePrintConverter {

    /**
     * The converter is created in the constructor and filled by each with-call. After build the
     * builder holds null, so a further with-call throws NullPointerException and a second build
     * returns null.
     */
    public static class Builder {
        private CashboxInfo info;
        private WithdrawPrintConverterBlackPrinter converter;

        public Builder(CashboxInfo info, DrawUtilsBlackPrinter drawUtilsBlackPrinter) {
            converter = new WithdrawPrintConverterBlackPrinter(info, drawUtilsBlackPrinter);
            this.info = info;
        }

        public WithdrawPrintConverterBlackPrinter build() {
            WithdrawPrintConverterBlackPrinter result = converter;
            converter = null;
            return result;
        }

        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withCashierDescriptionTmp(String cashierDescriptionTmp) {
            converter.cashierDescrTmp = cashierDescriptionTmp;
            return this;
        }

        public Builder withDocDescr(String docDescr) {
            converter.documentDescription = docDescr;
            return this;
        }

        public Builder withPlaceInfo(MarketPlaceInfo marketPlaceInfo) {
            converter.placeInfo = marketPlaceInfo;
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

        public Builder withSerialNumberTmp(String serialNumberTmp) {
            converter.serialNumberTmp = serialNumberTmp;
            return this;
        }

        public Builder withTimestampTmp(String timestampTmp) {
            converter.timestampTmp = timestampTmp;
            return this;
        }

        public Builder withWithdrawDescription(String withdrawDescr, String copyDescr) {
            converter.withdrawDescription = withdrawDescr;
            converter.withdrawCopyDescription = copyDescr;
            return this;
        }
    }

    /**
     * Must be set through withBarcodeFormatter before convertChequeBlackPrinter runs, because the
     * final QR code call dereferences it outside any try.
     */
    private BarcodeFormatter barcodeFormatter;
    private CashboxInfo cashboxInfo;
    private DrawUtilsBlackPrinter drawUtils;


    /**
     * Set on each conversion: first from the currency argument, then replaced by the cheque's own
     * currency, so the cheque's value is the one printed.
     */
    private String currencyName;
    private String timestampTmp;
    private String resultTmp;
    private String cashierDescrTmp;
    private String regNumberTmp;
    private String serialNumberTmp;
    private String documentDescription;
    private String withdrawDescription;
    private String withdrawCopyDescription;

    private MarketPlaceInfo placeInfo;
    /**
     * Both styles are built once in the constructor and reused for every line that needs them.
     */
    PrintModeStyle centerStyle;
    PrintModeStyle boldStyle;

    public WithdrawPrintConverterBlackPrinter(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils) {
        this.cashboxInfo = cashboxInfo;
        this.drawUtils = drawUtils;
        centerStyle = new PrintModeStyle();
        centerStyle.setJustification(EscPosConst.Justification.Center);
        boldStyle = new PrintModeStyle();
        boldStyle.setBold(true);
    }

    /**
     * Writes a centred size-5 QR code of the formatter's link followed by text, then feeds three
     * lines. Any failure is printed and the rest of the cheque continues.
     */
    private void drawBarcode(EscPos escpos, String text) {
        BarcodeSetting barcodeSetting = new BarcodeSetting();
        barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
        QRCode qrcode = new QRCode();
        qrcode.setJustification(EscPosConst.Justification.Center);
        qrcode.setSize(5);
        try {
            escpos.write(qrcode, barcodeFormatter.generateBarcodeLink(text));
            escpos.feed(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes three lines, each with a label template on the left and a value on the right, joined
     * by concatWithFillCenter to width 32. String.valueOf turns a null cashier into the text
     * "null".
     */
    private void drawCashboxInfo(EscPos escpos, String cashier) {
            try {
                String regNumberStr = String.valueOf(cashboxInfo.getDeviceID());
                String regNumberLine = StringFormatter.concatWithFillCenter(regNumberTmp, regNumberStr, " ", 32);
                escpos.writeLF(regNumberLine);

                String serialNumberStr = String.valueOf(cashboxInfo.getSerialNumber());
                String serialNumberLine = StringFormatter.concatWithFillCenter(serialNumberTmp, serialNumberStr, " ", 32);
                escpos.writeLF(serialNumberLine);

                String cashierLine = StringFormatter.concatWithFillCenter(cashierDescrTmp, String.valueOf(cashier), " ", 32);
                escpos.writeLF(cashierLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * The five strings are built before the try, so only the writes are guarded. isCopy chooses
     * between the copy and the original title. For example, documentNumber 57 gives "№ 57" centred
     * in 32 columns.
     */
    private void drawCommonDocumentInfo(EscPos escpos, long documentNumber, String timestamp, boolean isCopy) {
        String descriptionLine = StringFormatter.toCenterAlignWithFill(documentDescription, " ", 32);
        String titleLine = (isCopy) ? StringFormatter.toCenterAlignWithFill(withdrawCopyDescription, " ", 32) : StringFormatter.toCenterAlignWithFill(withdrawDescription, " ", 32);
        String numberLine = StringFormatter.toCenterAlignWithFill("№ " + String.valueOf(documentNumber), " ", 32);
        String timestampLine = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", 32);
        try {
            escpos.writeLF(descriptionLine);
            escpos.writeLF(boldStyle, titleLine);
            // This fixed caption is printed in bold under the title on every withdrawal cheque.
            String captionLine = StringFormatter.toCenterAlignWithFill("операции изъятия", " ", 32);
            escpos.writeLF(boldStyle, captionLine);
            escpos.writeLF(numberLine);
            escpos.writeLF(timestampLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawResultInfo(EscPos escpos, String sum) {
        // For a template "Total", currency "BYN" and sum "10.00", the left part is "Total(BYN):"
        // and the right part is "=10.00", filled with spaces to width 32.
        String resultLine = StringFormatter.concatWithFillCenter(resultTmp + "(" + currencyName + "):", "=" + sum, " ", 32);
        try {
            escpos.writeLF(boldStyle, resultLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A row of 32 dots, which matches the 32-column width used by every other line here.
     */
    private void drawSeparateLine(EscPos escpos) {
        try {
            String separateLine = StringFormatter.getFillString(".", 32);
            escpos.writeLF(separateLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a small QR code of the raw uid (isTypeUid true), with no link prefix, and then the
     * uid as centred text under it.
     */
    private void drawUid(EscPos escpos, String docUid) {
        try {
            barcodeFormatter.drawBarcodeBlack(escpos, docUid, true, drawUtils);
            String uid = StringFormatter.toCenterAlignWithFill(docUid, " ", 32);
            escpos.writeLF(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances drawUtils.y twice by the middle regular line height: once inside
     * getMidlleRegularPaint and once here. For example, with a height of 24 the value of y rises
     * by 48 before the bold paint is returned.
     */
    private Paint getMiddleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    private Paint getMidlleRegularPaint() {
        FontType fontType = FontType.MIDDLE;
        addY(DrawUtils.getPaint(fontType));
        return DrawUtils.getPaint(fontType);
    }

    private Paint getSmallRegularPaint() {
        FontType fontType = FontType.SMALL;
        addY(DrawUtils.getPaint(fontType));
        return DrawUtils.getPaint(fontType);
    }

    /**
     * descent minus ascent is the full line height, because ascent is negative. The cast to long
     * drops the fraction on every call.
     */
    public void addY(Paint paint) {
        drawUtils.y = (long) (drawUtils.y + (paint.descent() - paint.ascent()));
    }


    /**
     * This converter produces no bitmap content. It returns a 1×1 blank bitmap, and the real
     * output comes only from convertChequeBlackPrinter.
     */
    @Nullable
    @Override
    public Bitmap convertCheque(@NonNull ChequeDocument document, String currency) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument document, String currency) {

        currencyName = currency;

        EscCmd cmdC = new EscFactory().create();

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        EscPos escpos = new EscPos(out);

        // The printer is initialised before any content so that the later text is written under
        // the helper's default settings.
        drawUtils.initEscPosDefault(escpos);

        // Any other ChequeDocument subtype throws ClassCastException here.
        WithdrawPrintCheque cheque = (WithdrawPrintCheque) document;
        currencyName = cheque.getCurrency();

        drawUtils.drawCommonMarketInfo(escpos, cashboxInfo, placeInfo);
        drawSeparateLine(escpos);
        drawCommonDocumentInfo(escpos, cheque.getDocumentNumber(), cheque.getTimestamp(), cheque.isCopy());
        drawSeparateLine(escpos);
        drawResultInfo(escpos, cheque.getTotalSum().toString());
        drawSeparateLine(escpos);
        drawCashboxInfo(escpos, cheque.getCashier());
        drawSeparateLine(escpos);
        drawUid(escpos, cheque.getDocumentId());
        drawSeparateLine(escpos);
        // The closing QR code uses isTypeUid false, so the link is prefixed and the size is 5 on a
        // CP1251 charset, 1 otherwise.
        barcodeFormatter.drawBarcodeBlack(escpos, cheque.getDocumentId(), false, drawUtils);
        // The final feed advances the paper past the QR code; a failure here is ignored.
        try {
            escpos.feed(3);
        } catch (Exception e) {

        }

        // Appends every byte collected in the stream so far as one command block.
        cmdC.append(out.toByteArray());

        return cmdC;
    }
}
