/*
 * Builds the byte stream of ESC/POS commands that prints a sale receipt on a 32-column printer and
 * returns it wrapped in an EscCmd. convertChequeBlackPrinter is the entry point: it writes every
 * section in a fixed order into one in-memory EscPos stream, with dotted rules between sections,
 * and appends the finished bytes only at the end. The Builder sets the label prefixes, the barcode
 * formatter and the place info. convertChequeBlackPrinter overwrites currencyName on each call,
 * and the same drawUtils object is used across calls. A group of Paint helpers advances
 * drawUtils.y by font line heights, and static BigDecimal helpers handle percentages, rounding and
 * splitting text into 32-character lines.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.synoza.pks.CashBoxCoreUtils;
import by.synoza.pks.bel.pos.common.cheque.ChequePrintConverter;
import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge;
import by.synoza.pks.bel.pos.synoza.cheque.SalePrintCheque;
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
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SalePrintConverterBlackPrinter implements ChequePrintConverter {
    /**
     * Both styles are built in the constructor: centerStyle is set to centered justification, and
     * boldStyle is applied to titles and the grand total line.
     */
    PrintModeStyle centerStyle;
    PrintModeStyle boldStyle;
    private Context context;

    private CashboxInfo cashboxInfo;

    /**
     * Label prefixes printed before values on the receipt. Only the Builder assigns them, so a
     * label that is never set stays null.
     */
    private String totalSumTmp;
    private String totalDiscountTmp;
    private String cashierDescrTmp;
    private String moneyChangeTmp;
    private String discountItemTmp;
    private String chequeDiscountTmp;
    private String paidCashTmp;
    private String paidCashlessTmp;
    private String timestampTmp;
    private String regNumberTmp;
    private String serialNumberTmp;
    private String subSumTmp;
    private String thankMessage;
    private String headerAdditionalInfo;
    private String documentDescription;
    private String saleDescription;
    private String copySaleDescription;

    /**
     * Set again at the start of every convertChequeBlackPrinter call and read later by
     * drawTotalResult, so the value belongs to the conversion currently running.
     */
    private String currencyName;
    private MarketPlaceInfo placeInfo;
    private BarcodeFormatter barcodeFormatter;

    private DrawUtilsBlackPrinter drawUtils;

    /**
     * Puts the currency in brackets after the total label. For example, label "ИТОГО", currency
     * "BYN" and sum 12.50 give the left part "ИТОГО(BYN):" and the right part "12.50", joined to
     * 32 columns. BigDecimal.toString keeps the scale, so 12.50 does not shorten to 12.5.
     */
    private void drawTotalResult(EscPos escpos, BigDecimal totalSum) throws IOException {
        String fillCenterString = StringFormatter.concatWithFillCenter(totalSumTmp + "(" + currencyName + "):", totalSum + "", " ", 32);

        escpos.writeLF(boldStyle, fillCenterString);
    }

    /**
     * Each payment line prints only when its amount is non-zero. compareTo is used because it
     * treats 0 and 0.00 as equal, which BigDecimal.equals does not.
     */
    private void drawResultInfo(EscPos escpos, SalePrintCheque cheque) throws IOException {
        if (cheque.getCashless().compareTo(BigDecimal.ZERO) != 0) {
            String paidCashlessLine = StringFormatter.concatWithFillCenter(paidCashlessTmp, cheque.getCashless().toString(), " ", 32);
            escpos.writeLF(paidCashlessLine);
        }


        // The cash line shows cash plus change, meaning the amount tendered. For example, cash
        // 15.00 with change 2.50 prints 17.50 here, and the change line further down prints 2.50.
        if (cheque.getCash().add(cheque.getMoneyChange()).compareTo(BigDecimal.ZERO) != 0) {
            String paidCashLine = StringFormatter.concatWithFillCenter(paidCashTmp, cheque.getCash().add(cheque.getMoneyChange()).toString(), " ", 32);
            escpos.writeLF(paidCashLine);
        }

        if (cheque.getOtherSum().compareTo(BigDecimal.ZERO) != 0) {
            // "Other payment methods" takes two lines, with the label on the first and the amount
            // right-filled on the second, so the long label still fits in 32 columns.
            String otherSumFirstLine = StringFormatter.concatWithFillCenter("Другими способами ", "", " ", 32);
            String otherSumSecondLine = StringFormatter.concatWithFillCenter("оплаты: ", cheque.getOtherSum().toString(), " ", 32);
            escpos.writeLF(otherSumFirstLine);
            escpos.writeLF(otherSumSecondLine);
        }
        if (cheque.getMoneyChange().compareTo(BigDecimal.ZERO) != 0) {
            String moneyChangeLine = StringFormatter.concatWithFillCenter(moneyChangeTmp, cheque.getMoneyChange().toString(), " ", 32);
            escpos.writeLF(moneyChangeLine);
        }
        if (cheque.getTotalDiscount().compareTo(BigDecimal.ZERO) != 0) {
            // The minus sign is added to the text, so the total discount is expected as a positive
            // amount.
            String totalDiscountLine = StringFormatter.concatWithFillCenter(totalDiscountTmp, "-" + cheque.getTotalDiscount(), " ", 32);

            escpos.writeLF(totalDiscountLine);
        }

    }

    @Override
    @Nullable
    public Bitmap convertCheque(@NonNull ChequeDocument bankChequeDocument, String additionOption) {
        // This converter does not draw a bitmap; it always returns a 1x1 ARGB_8888 image, and the
        // receipt is produced by convertChequeBlackPrinter.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument bankChequeDocument, String currencyName) throws IOException {
        // Kept in a field so that drawTotalResult, which runs later in this call, can read it.
        this.currencyName = currencyName;
        EscCmd cmd = new EscFactory().create();
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Every draw step writes into os through this EscPos, and nothing goes to the printer
        // until the bytes are copied into cmd.
        EscPos escpos = new EscPos(os);
        drawUtils.initEscPosDefault(escpos);
        // The cast throws ClassCastException if the document passed in is not a SalePrintCheque.
        SalePrintCheque chequeDocument = (SalePrintCheque) bankChequeDocument;
        drawUtils.drawCommonMarketInfo(escpos, cashboxInfo, placeInfo);
        drawSeparateLine(escpos);
        drawCommonDocumentInfo(escpos, chequeDocument.getDocumentNumber(), chequeDocument.getTimestamp(), chequeDocument.isCopy(), chequeDocument);

        drawSeparateLine(escpos);
        drawSaleItems(escpos, chequeDocument);
        drawSeparateLine(escpos);
        drawTotalResult(escpos, chequeDocument.getTotalSum());
        drawSeparateLine(escpos);

        drawResultInfo(escpos, chequeDocument);
        drawSeparateLine(escpos);

        drawCashboxInfo(escpos, chequeDocument.getCashier());
        drawSeparateLine(escpos);

        // Prints the barcode with the flag set to true, followed by the document id as centered
        // text.
        drawUid(escpos, chequeDocument.getDocumentId());

        drawSeparateLine(escpos);
        // Prints a second barcode for the same document id, this time with the flag set to false.
        barcodeFormatter.drawBarcodeBlack(escpos, chequeDocument.getDocumentId(), false, drawUtils);

        // A null or empty additional info is replaced with "", so drawAdditionalInfo still runs
        // and can print advertising text.
        if (chequeDocument.getAdditionalInfo() != null &&
                chequeDocument.getAdditionalInfo().length() > 0){
            drawAdditionalInfo(escpos, chequeDocument.getAdditionalInfo());

        }else {
            drawAdditionalInfo(escpos, "");

        }

        // Feeds three blank lines so the end of the receipt clears the printer's cutting edge.
        escpos.feed(3);

        // If an IOException is thrown earlier, this line is never reached, so cmd never receives a
        // partial receipt.
        cmd.append(os.toByteArray());
        Log.d("T","===print black10");

        return cmd;
    }

    /**
     * A non-empty ConstantsUtilsMerge.advertisingText replaces the text passed in. When both are
     * empty, nothing is printed, not even the header.
     */
    private void drawAdditionalInfo(EscPos escpos, String additionalInfo) throws IOException {
        if (!ConstantsUtilsMerge.advertisingText.isEmpty())
            additionalInfo = ConstantsUtilsMerge.advertisingText;
        // Splits the text into chunks of 32 characters and centers each chunk. For example, 70
        // characters become lines of 32, 32 and 6.
        List<String> lines = splitEqually(additionalInfo);
        if (!additionalInfo.isEmpty()) {
            String headerLine = StringFormatter.toCenterAlignWithFill(headerAdditionalInfo, " ", 32);

            escpos.writeLF(boldStyle, headerLine);
            for (String line : lines) {
                String textLine = StringFormatter.toCenterAlignWithFill(line, " ", 32);
                escpos.writeLF(textLine);

            }
            escpos.feed(3);
        }
    }

    /**
     * Prints a centered QR code of size 5 that holds the link barcodeFormatter builds from
     * numberAsString.
     */
    private void drawBarcode(EscPos escpos, String numberAsString) throws IOException {
        BarcodeSetting setting = new BarcodeSetting();
        setting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);

        QRCode qrcode = new QRCode();
        qrcode.setJustification(EscPosConst.Justification.Center);
        qrcode.setSize(5);
        escpos.write(qrcode,barcodeFormatter.generateBarcodeLink(numberAsString) );
    }

    private void drawCashboxInfo(EscPos escpos, String cashier) throws IOException {
        // Appending "" turns the device id and serial number into text, whatever their type.
        String regNumberLine = StringFormatter.concatWithFillCenter(regNumberTmp, cashboxInfo.getDeviceID() + "", " ", 32);
        escpos.writeLF(regNumberLine);
        String serialNumberLine = StringFormatter.concatWithFillCenter(serialNumberTmp, cashboxInfo.getSerialNumber() + "", " ", 32);
        escpos.writeLF(serialNumberLine);
        String cashierLine = StringFormatter.concatWithFillCenter(cashierDescrTmp, cashier + "", " ", 32);

        escpos.writeLF(cashierLine);

    }

    /**
     * The title depends on isCopy. A copy gets the copy title plus two bold notices ("not a
     * payment document" and "copy of a payment document") and skips the document description. An
     * original gets the sale title followed by the document description.
     */
    private void drawCommonDocumentInfo(EscPos escpos, long chequeNumber, String timestamp, boolean isCopy, SalePrintCheque chequeDocument) throws IOException {
        // A new PreferenceManager is built from the stored context on every call, and is used only
        // to read the terminal type below.
        PreferenceManager preferenceManager = new PreferenceManager(context);
        String documentDescr = StringFormatter.toCenterAlignWithFill(documentDescription, " ", 32);
        String saleDescr;
        if (isCopy) {
            saleDescr = StringFormatter.toCenterAlignWithFill(copySaleDescription, " ", 32);
        } else {
            saleDescr = StringFormatter.toCenterAlignWithFill(saleDescription, " ", 32);
        }
        escpos.writeLF(boldStyle, saleDescr);

        if (isCopy) {
            String notPaymentDocumentDescr = StringFormatter.toCenterAlignWithFill("Не является платежным документом", " ", 32);
            String copyPaymentDocumentDescr = StringFormatter.toCenterAlignWithFill("Копия платежного документа", " ", 32);

            escpos.writeLF(boldStyle, notPaymentDocumentDescr);
            escpos.writeLF(boldStyle, copyPaymentDocumentDescr);
        }
        String numberString = StringFormatter.toCenterAlignWithFill("№ " + chequeNumber, " ", 32);
        String dateString = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", 32);
        if (!isCopy) {
            escpos.writeLF(boldStyle, documentDescr);
        }

        escpos.writeLF(numberString);
        escpos.writeLF(dateString);

        // The bank receipt number prints only when all three hold: the cashless amount is
        // non-zero, the terminal type is not EXTERNAL, and a bank document number exists and is
        // non-empty.
        if (chequeDocument.getCashless().compareTo(BigDecimal.ZERO) != 0 &&
                !preferenceManager.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name()) &&
                chequeDocument.getBankDocumentNumber() != null && !chequeDocument.getBankDocumentNumber().isEmpty()) {
            escpos.writeLF(StringFormatter.concatWithFillCenter("Банковский чек №:", chequeDocument.getBankDocumentNumber(), " ", 32));
        }
    }

    private void drawItemWithoutName(EscPos escpos, SalePrintCheque.Item item) throws IOException {


        // The code is padded to 7 columns, then price x quantity is appended. For example, code
        // "123", price 2.50 and quantity 3 give "123    2.50x3", which is 13 characters.
        String barcodeAndMultiplication = StringFormatter
                .toLeftAlignWithFill(item.getCode(), " ", 7);
        barcodeAndMultiplication += item.getPrice().toString() + "x" + item.getQuantity().toString();

        // If the text is 20 characters or longer, the sum goes on its own right-aligned line.
        // Otherwise concatLines joins " =sum" onto the same 32-column line.
        if (barcodeAndMultiplication.length() >= 20) {
            escpos.writeLF(barcodeAndMultiplication);
            String sum = StringFormatter.toRightAlignWithFill(" =" + item.getSum().toString(), " ", 32);

            escpos.writeLF(sum);
        } else {
            String sum = " =" + item.getSum().toString();
            String line = drawUtils.concatLines(barcodeAndMultiplication, sum, 32);
            escpos.writeLF(line);
        }
        drawDiscountLine(escpos, item);

    }

    /**
     * Prints nothing when the item has no discount. With a percentage it prints, for example,
     * "<label> 10.00% -1.50"; without one it prints only "<label> -1.50". Either way the line is
     * right-aligned.
     */
    private void drawDiscountLine(EscPos escpos, SalePrintCheque.Item item) throws IOException {
        if (item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
            String discountString;
            if (item.getPercentDiscount().compareTo(BigDecimal.ZERO) != 0) {
                discountString = discountItemTmp + " " + item.getPercentDiscount() + "% -" + item.getDiscount();
            } else {
                discountString = discountItemTmp + " -" + item.getDiscount();
            }

            String discount = StringFormatter.toRightAlignWithFill(discountString, " ", 32);

            escpos.writeLF(discount);
        }
    }

    private void drawItemWithName(EscPos escpos, SalePrintCheque.Item item) throws IOException {

        String code = item.getCode();
        String name = item.getName();



        if (!name.isEmpty()) {
            int nameLength = name.length();

            // A name longer than 32 characters is cut into the first 32 characters and the rest.
            // For a 40-character name that gives lines of 32 and 8. The rest is passed whole,
            // however long it is.
            if (nameLength > 32) { //если длина наименования больше ширины бумаги
                drawUtils.drawLineBlackRight(escpos, name.substring(0, 32));
                drawUtils.drawLineBlackRight(escpos, name.substring(32, nameLength));

            } else {
                drawUtils.drawLineBlackRight(escpos, name);

            }
            // The item code goes on a line of its own, followed by a single right-aligned "price x
            // quantity = sum" line.
            drawUtils.drawLineBlackRight(escpos, item.getCode());
            String sum = StringFormatter.toRightAlignWithFill(item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString(), " ", 32);

            escpos.writeLF(sum);

            drawDiscountLine(escpos, item);

        } else {

            String nameAndCode = StringFormatter.toLeftAlignWithFill(name + " " + code, " ", 32);
            escpos.writeLF(nameAndCode);
            String sum = StringFormatter.toRightAlignWithFill(item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString(), " ", 32);

            escpos.writeLF(sum);
            drawDiscountLine(escpos, item);
        }
    }

    /**
     * A null or empty name uses the compact layout, which starts with the code; any other name
     * uses the layout that prints the name first.
     */
    private void drawSaleItem(EscPos escpos, SalePrintCheque.Item item) throws IOException {

    	String itemName = item.getName();
        if (itemName == null || itemName.length() == 0) {
        	drawItemWithoutName(escpos, item);
        } else {
        	drawItemWithName(escpos, item);
        }
    }

    /**
     * Walks the items in order. For each item it prints the item, an optional discounted-total
     * line and an optional VAT line, then a blank line. VAT is added up per rate along the way,
     * and the per-rate totals and the subtotal are printed after the loop.
     */
    private void drawSaleItems(EscPos escpos, SalePrintCheque chequeDocument) throws IOException{
        BigDecimal totalTax10 = BigDecimal.ZERO;
        BigDecimal totalTax20 = BigDecimal.ZERO;
        BigDecimal totalTax25 = BigDecimal.ZERO;
        for (SalePrintCheque.Item item : chequeDocument.getItems()) {
        	drawSaleItem(escpos, item);

            BigDecimal sumWithDiscount = BigDecimal.ZERO;


            if (item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {

                sumWithDiscount = getValueFromPercent(item.getPrice().multiply(item.getQuantity()),
                        item.getPercentDiscount(), 2);
                // The discounted total is the item sum minus its discount, rounded HALF_UP to two
                // decimals. It always ends with the fixed text " BYN", not with currencyName. For
                // example, 10.00 - 1.25 gives "8.75 BYN".
                String discountedTotal = item.getSum().subtract(item.getDiscount())
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " BYN";
                String discountedTotalLine = StringFormatter.concatWithFillCenter("Итого со скидкой:", discountedTotal + "", " ", 32);
                escpos.writeLF(discountedTotalLine);
            }
            if (item.getTaxRate().compareTo(BigDecimal.ZERO) != 0) {
                // The item's VAT comes from CashBoxCoreUtils.getTax, which is given the item sum,
                // the rate and the discount.
                BigDecimal itemTax = CashBoxCoreUtils.INSTANCE
                        .getTax(item.getSum(), item.getTaxRate(), item.getDiscount());

                // Rates are matched by their text, so only a scale of two counts toward the
                // totals. "10.00" matches, but "10" or "10.0" do not. An unmatched rate still
                // prints its item VAT line but adds to no total.
                switch (item.getTaxRate().toString()) {
                    case "10.00":
                        totalTax10 = totalTax10.add(itemTax);
                        break;
                    case "20.00":
                        totalTax20 = totalTax20.add(itemTax);
                        break;
                    case "25.00":
                        totalTax25 = totalTax25.add(itemTax);
                        break;
                }

                String itemTaxStr = itemTax.toString();
                String taxRateStr = StringFormatter.concatWithFillCenter("НДС " + item.getTaxRate() + "% : ", itemTaxStr + "", " ", 32);
                escpos.writeLF(taxRateStr);
            }

            escpos.writeLF(" ");
        }

        // Each per-rate total prints only when it is non-zero, in the order 10, 20, 25.
        if (totalTax10.compareTo(BigDecimal.ZERO) != 0) {
            String totalString = totalTax10.toString();


            writeTaxSum(escpos, "10", totalString);
        }
        if (totalTax20.compareTo(BigDecimal.ZERO) != 0){ //вывод сумм по налогу 20
            String totalString = totalTax20.toString();

            writeTaxSum(escpos, "20", totalString);
        }
        if (totalTax25.compareTo(BigDecimal.ZERO) != 0) {
            String totalString = totalTax25.toString();

            writeTaxSum(escpos, "25", totalString);
        }
        // The subtotal is printed with a leading "=" after the per-item lines and the VAT totals.
        String subSum = StringFormatter.concatWithFillCenter(subSumTmp, "=" + chequeDocument.getSubSum(), " ", 32);
        escpos.writeLF(subSum);

    }

    private void writeTaxSum(EscPos escpos, String taxRate, String totalStr) throws IOException {
        // Builds a line such as "Итого НДС 20%" with the amount filled to the right edge of 32
        // columns.
        String nds = StringFormatter.concatWithFillCenter("Итого НДС " + taxRate + "%", totalStr + "", " ", 32);
        escpos.writeLF(nds);
    }

    private void drawSeparateLine(EscPos escpos) throws IOException {
        // Every section is separated by a rule made of 32 dots.
        escpos.writeLF(StringFormatter.getFillString(".", 32));
    }


    /**
     * Prints the thank-you message and a footer line, centered, between two lines of 32 asterisks
     * with blank lines as padding.
     */
    private void drawThankMessage(EscPos escpos) throws IOException {
        escpos.writeLF(" ");
        escpos.writeLF(StringFormatter.getFillString("*", 32));
        escpos.writeLF(" ");

        String message = StringFormatter.toCenterAlignWithFill(thankMessage, " ", 32);

        escpos.writeLF(message);

        String footer = StringFormatter.toCenterAlignWithFill("pos-service.example", " ", 32);

        escpos.writeLF(footer);
        escpos.writeLF(" ");
        escpos.writeLF(StringFormatter.getFillString("*", 32));

    }

    private void drawUid(EscPos escpos, String uid) throws IOException {
        // The barcode is drawn first and the plain uid text under it, so the printed id stays
        // readable even when the barcode cannot be scanned.
        barcodeFormatter.drawBarcodeBlack(escpos, uid, true, drawUtils);

        String uidString = StringFormatter.toCenterAlignWithFill(uid, " ", 32);

        escpos.writeLF(uidString);
    }


    /**
     * Builds one converter instance and lets the label setters be chained. Every with method
     * writes directly into that instance and returns the builder.
     */
    public static class Builder {
        private SalePrintConverterBlackPrinter converter;

        public Builder(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils, Context context) {
            converter = new SalePrintConverterBlackPrinter(cashboxInfo, drawUtils, context);
        }


        public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
            converter.barcodeFormatter = barcodeFormatter;
            return this;
        }

        public Builder withCashierDescrTmp(String cashierDescrTmp) {
            converter.cashierDescrTmp = cashierDescrTmp;
            return this;
        }

        public Builder withChequeDiscountTmp(String chequeDiscountTmp) {
            converter.chequeDiscountTmp = chequeDiscountTmp;
            return this;
        }

        public Builder withDiscountItemTmp(String discountItemTmp) {
            converter.discountItemTmp = discountItemTmp;
            return this;
        }

        public Builder withDocumentDescription(String documentDescription) {
            converter.documentDescription = documentDescription;
            return this;
        }

        public Builder withHeaderAdditionalInfo(String headerAdditionalInfo) {
            converter.headerAdditionalInfo = headerAdditionalInfo;
            return this;
        }

        public Builder withMoneyChangeTmp(String moneyChangeTmp) {
            converter.moneyChangeTmp = moneyChangeTmp;
            return this;
        }

        public Builder withPaidCashTmp(String paidCashTmp) {
            converter.paidCashTmp = paidCashTmp;
            return this;
        }

        public Builder withPaidCashlessTmp(String paidCashlessTmp) {
            converter.paidCashlessTmp = paidCashlessTmp;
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

        public Builder withSaleDescription(String saleDescription, String copySaleDescription) {
            converter.saleDescription = saleDescription;
            converter.copySaleDescription = copySaleDescription;
            return this;
        }

        public Builder withSerialNumberTmp(String serialNumberTmp) {
            converter.serialNumberTmp = serialNumberTmp;
            return this;
        }

        public Builder withSubSumTmp(String subSumTmp) {
            converter.subSumTmp = subSumTmp;
            return this;
        }

        public Builder withThankMessage(String thankMessage) {
            converter.thankMessage = thankMessage;
            return this;
        }

        public Builder withTimestamp(String timestampTmp) {
            converter.timestampTmp = timestampTmp;
            return this;
        }

        public Builder withTotalDiscountTmp(String totalDiscountTmp) {
            converter.totalDiscountTmp = totalDiscountTmp;
            return this;
        }

        public Builder withTotalSumTmp(String totalSumTmp) {
            converter.totalSumTmp = totalSumTmp;
            return this;
        }

        /**
         * Hands over the instance and drops the builder's reference to it. After that, a second
         * build returns null and any with call throws NullPointerException.
         */
        public SalePrintConverterBlackPrinter build() {
            SalePrintConverterBlackPrinter result = converter;
            converter = null;
            return result;
        }
    }

    /**
     * Only the three constructor arguments and the two print styles are set here; the barcode
     * formatter, place info and labels stay null until the Builder supplies them.
     */
    public SalePrintConverterBlackPrinter(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils, Context context) {
        this.cashboxInfo = cashboxInfo;
        this.context = context;
        this.drawUtils = drawUtils;

        centerStyle = new PrintModeStyle();
        centerStyle.setJustification(EscPosConst.Justification.Center);

        boldStyle = new PrintModeStyle();
        boldStyle.setBold(true);


    }

    public void addY(Paint paint) {
        // Adds one line height of the paint to drawUtils.y. Line height is descent - ascent, which
        // is positive because Android reports ascent as negative. The sum is cast to long, which
        // drops the fraction. For example, y 100, ascent -20.5 and descent 5.3 give 125.8, stored
        // as 125.
        drawUtils.y = (long) (drawUtils.y + (paint.descent() - paint.ascent()));
    }


    /**
     * Advances y by one middle-font line before returning the middle regular paint, so calling it
     * both reserves the space and returns the font.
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
     * Advances y through getMidlleRegularPaint and addY, then returns the middle bold paint.
     */
    private Paint getMiddleBoldPaint() {
        addY(getMidlleRegularPaint());
        return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
    }

    public static BigDecimal getValueFromPercent(BigDecimal value, BigDecimal percent, int scale) {
        // The percent is divided by 100 to 11 decimals first, so the final rounding happens only
        // once. For example, value 7.50 and percent 10 give 0.1 × 7.50 = 0.750, which rounds to
        // 0.75 at scale 2.
        percent = percent.divide(new BigDecimal("100"), 11, BigDecimal.ROUND_HALF_UP);
        BigDecimal result = percent.multiply(value);
        return scaleNumber(result, scale);
    }

    public static BigDecimal scaleNumber(BigDecimal value, int scale) {
        // Rounds with HALF_UP, so 0.125 at scale 2 becomes 0.13.
        return value.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static List<String> splitEqually(String text) {

        // The chunk size is fixed at 32, the same paper width used in every other format call.
        int size = 32;
        // Give the list the right capacity to start with.
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);

        // The last chunk keeps whatever is left over. An empty string yields an empty list, and a
        // null text throws NullPointerException at the capacity calculation.
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

}
