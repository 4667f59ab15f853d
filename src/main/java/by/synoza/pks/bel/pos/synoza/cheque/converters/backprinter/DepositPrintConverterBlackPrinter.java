/*
 * Builds a deposit cheque as ESC/POS commands for a text printer rather than as a bitmap.
 * `convertChequeBlackPrinter` writes each line through an escpos-coffee `EscPos` into an in-memory
 * byte stream. It follows the same order as the bitmap layout: market header, titles, total,
 * cashbox details, document-id barcode with caption, a closing barcode, then a three-line feed.
 * The collected bytes are appended to an `EscCmd` in one step. Text lines are padded to a fixed 32
 * characters, and each private draw step catches and prints its own exceptions so one failed write
 * does not stop the rest.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.graphics.Bitmap;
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

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.PrintModeStyle;
import com.github.anastaciocintra.escpos.barcode.QRCode;
import com.rt.printerlibrary.cmd.EscCmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;

public class DepositPrintConverterBlackPrinter implements ChequePrintConverter {


  private CashboxInfo cashboxInfo;
  private MarketPlaceInfo placeInfo;
  private String currencyName;
  private TextSetting textSetting;

  private String documentDescription;
  private String depositDescription;
  private String copyDepositDescription;

  private String regNumberTmp;
  private String serialNumberTmp;
  private String cashierDescrTmp;
  private String resultTmp;
  private String timestampTmp;

  private String separateLine;

  private BarcodeFormatter barcodeFormatter;
  private DrawUtilsBlackPrinter drawUtils;
  /**
   * Style objects made once in the constructor; `boldStyle` is passed to the title and total
   * writes.
   */
  PrintModeStyle centerStyle;
  PrintModeStyle boldStyle;

  /**
   * Returns a blank 1x1 bitmap. This converter produces its content only through
   * `convertChequeBlackPrinter`.
   */
  @Override
  @Nullable
  public Bitmap convertCheque(@NonNull ChequeDocument cheque, String currencyName) {
    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
  }
  @Override
  public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String currencyName){
    // Stored in a field because `drawResultInfo` reads it when building the total line.
    this.currencyName = currencyName;
    EscCmd esc = new EscFactory().create();

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Writes go into this buffer, not to a device. Nothing reaches the printer until the caller
    // sends the returned `EscCmd`.
    EscPos escpos = new EscPos(byteArrayOutputStream);

    // Runs first, so its settings are in the stream before any cheque text.
    drawUtils.initEscPosDefault(escpos);
    // Any other cheque type throws ClassCastException.
    DepositPrintCheque depositCheque = (DepositPrintCheque) cheque;
    drawUtils.drawCommonMarketInfo(escpos, cashboxInfo, placeInfo);

    drawSeparateLine(escpos);
    drawCommonDocumentInfo(escpos, depositCheque.getDocumentNumber(), depositCheque.getTimestamp(), depositCheque.isCopy());

    drawSeparateLine(escpos);
    drawResultInfo(escpos, depositCheque.getTotalSum().toString());

    drawSeparateLine(escpos);

    drawCashboxInfo(escpos, depositCheque.getCashier());
    drawSeparateLine(escpos);

    drawUid(escpos, depositCheque.getDocumentId());
    drawSeparateLine(escpos);

    barcodeFormatter.drawBarcodeBlack(escpos, depositCheque.getDocumentId(), false, drawUtils);
    // A failed final feed is ignored silently, unlike the draw steps, which print the stack trace.
    try {
      escpos.feed(3);
    } catch (Exception e) {
    }

    // Copies every buffered command into the `EscCmd` at once.
    esc.append(byteArrayOutputStream.toByteArray());
    return esc;
  }

  public static class Builder {

    /**
     * Only way to obtain an instance, since the constructor is private; each `with*` call sets a
     * field directly.
     */
    private DepositPrintConverterBlackPrinter converter;

    public Builder(CashboxInfo info, DrawUtilsBlackPrinter drawUtils) {
      converter = new DepositPrintConverterBlackPrinter(info, drawUtils);

    }

    /**
     * Clears the builder's reference, so a second `build` returns null and later `with*` calls
     * throw NullPointerException.
     */
    public DepositPrintConverterBlackPrinter build() {
      DepositPrintConverterBlackPrinter result = converter;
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

    public Builder withDepositDescription(String depDescription, String copyDepDescription) {
      converter.depositDescription = depDescription;
      converter.copyDepositDescription = copyDepDescription;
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

  /**
   * Sets up the centre-justified and bold styles; `TextSetting` is created empty.
   */
  private DepositPrintConverterBlackPrinter(CashboxInfo cashboxInfo, DrawUtilsBlackPrinter drawUtils) {
    this.cashboxInfo = cashboxInfo;
    this.drawUtils = drawUtils;
    textSetting = new TextSetting();
    this.centerStyle = new PrintModeStyle();
    centerStyle.setJustification(EscPosConst.Justification.Center);

    this.boldStyle = new PrintModeStyle();
    boldStyle.setBold(true);
  }


  /**
   * Writes a centred QR code, module size 5, holding the link that `barcodeFormatter` derives from
   * the source string, then feeds three lines.
   */
  private void drawBarcode(EscPos escpos, String sourceStr) {
    BarcodeSetting setting = new BarcodeSetting();
    setting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
    QRCode qr = new QRCode();
    qr.setJustification(EscPosConst.Justification.Center);
    qr.setSize(5);
    try {
      escpos.write(qr, barcodeFormatter.generateBarcodeLink(sourceStr));
      escpos.feed(3);
    }
    catch (Exception e){
      e.printStackTrace();
    }

  }

  private void drawCashboxInfo(EscPos escpos, String cashierDescr) {
    // Label on the left and value on the right, spread across the fixed 32-character width. `"" +`
    // prints a null value as "null".
    String line = StringFormatter.concatWithFillCenter(regNumberTmp, "" + cashboxInfo.getDeviceID(), " ",32);
    try {
      escpos.writeLF(line);
      line = StringFormatter.concatWithFillCenter(serialNumberTmp, "" + cashboxInfo.getSerialNumber(), " ",32);
      escpos.writeLF(line);
      line = StringFormatter.concatWithFillCenter(cashierDescrTmp, "" + cashierDescr, " ",32);
      escpos.writeLF(line);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  private void drawCommonDocumentInfo(EscPos escpos, long chequeNumber, String timestamp, boolean isCopy) {
    String descriptionLine = StringFormatter.toCenterAlignWithFill(documentDescription, " ",32);
    // `isCopy` picks the copy title; both variants are centred to 32 characters.
    String titleLine = (isCopy) ? StringFormatter.toCenterAlignWithFill(copyDepositDescription, " ",32) : StringFormatter.toCenterAlignWithFill(depositDescription, " ",32);
    String numberLine = StringFormatter.toCenterAlignWithFill("№ " + chequeNumber, " ",32);
    String timestampLine = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ",32);
    try {
      escpos.writeLF(descriptionLine);
      escpos.writeLF(boldStyle, titleLine);
      // `titleLine` is reused for the fixed second title line, also printed bold.
      titleLine = StringFormatter.toCenterAlignWithFill("операции внесения", " ",32);
      escpos.writeLF(boldStyle, titleLine);
      escpos.writeLF(numberLine);
      escpos.writeLF(timestampLine);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  private void drawResultInfo(EscPos escpos, String sum) {
    // Example: with `resultTmp` "Total", `currencyName` "BYN" and `sum` "12.50", the parts
    // "Total(BYN):" and "=12.50" are spread across 32 characters and printed bold.
    String resultLine = StringFormatter.concatWithFillCenter(resultTmp + "(" + currencyName + "):", "=" + sum,
        " ",32);
    try {
      escpos.writeLF(boldStyle, resultLine);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  private void drawSeparateLine(EscPos escpos) {
    try {

      // Exactly 32 dots, matching the fixed line width used by every other line.
      escpos.writeLF(StringFormatter.getFillString(".", 32));
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  private void drawUid(EscPos escpos, String currentUid) {
    try {
      // The barcode is sent first with the flag set to true, and the id then follows as a centred
      // caption line.
      barcodeFormatter.drawBarcodeBlack(escpos, currentUid, true, drawUtils);
      escpos.writeLF(StringFormatter.toCenterAlignWithFill(currentUid, " ",32));
    }
    catch (Exception e){
      e.printStackTrace();
    }

  }

  /**
   * The constant 30 is capped at 255, the largest value one byte holds.
   */
  private int getInputLineSpacing() {
    int lineSpace = Integer.parseInt("30");
    return lineSpace > 255 ? 255 : lineSpace;
  }

  /**
   * Moves `drawUtils.y` down two MIDDLE line heights: one inside `getMidlleRegularPaint` and one
   * from `addY`. It returns the MIDDLE_BOLD paint.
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
   * Adds the font's line height, descent minus a negative ascent, to the cursor held in
   * `drawUtils`.
   */
  public void addY(Paint paint) {
    drawUtils.y += (paint.descent() - paint.ascent());
  }

}
