/*
 * Renders a cash-withdrawal cheque as an Android bitmap for image-based printing. A Builder fills
 * in the label templates and the barcode helper, and `convertCheque` then draws the market header,
 * document titles, total, cashbox details, document-id barcode and a second barcode from top to
 * bottom on one canvas. The vertical cursor is the `y` field of the shared `DrawUtils`. Every
 * paint getter moves it down as a side effect, and `convertCheque` resets it to 10 when it
 * finishes. The ESC/POS path is not implemented here and returns null.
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
import by.synoza.pks.bel.pos.synoza.cheque.WithdrawPrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.BarcodeFormatter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.cashbox.documents.ChequeDocument;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import com.rt.printerlibrary.cmd.EscCmd;

public class WithdrawPrintConverter implements ChequePrintConverter {
  /**
   * Symbol counts per printed line for each font, read once from `PreferenceManager` in the
   * constructor; every centred or padded line is fitted to one of these counts.
   */
  private final int amountBoldMiddleSymbols;
  private final int amountRegularMidleSymbols;
  private final int amountRegularSmallSymbols;
  /**
   * Pixel width of the output bitmap, also taken from preferences; the height is fixed at 2000 and
   * cropped later.
   */
  private final int widthBitmap;

  private CashboxInfo cashboxInfo;
  private MarketPlaceInfo placeInfo;
  private String currencyName;

  private String documentDescription;
  private String withdrawDescription;
  private String withdrawCopyDescription;

  private String regNumberTmp;
  private String serialNumberTmp;
  private String cashierDescrTmp;
  private String resultTmp;
  /**
   * Prefix glued directly in front of the cheque timestamp with no separator added.
   */
  private String timestampTmp;

  private BarcodeFormatter barcodeFormatter;
  private DrawUtils drawUtils;

  /**
   * Kept so `convertCheque` can create a `DrawUtils` when the constructor was given null.
   */
  Context context;

  /**
   * Callers get null for text-command output and must use `convertCheque` instead.
   */
  @Override
  @Nullable
  public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument cheque, String currencyName){
    return null;
  }

  /**
   * Creates the converter up front; each `with*` call writes a field of it directly and returns
   * the builder for chaining.
   */
  public static class Builder {

    private WithdrawPrintConverter converter;
    private CashboxInfo info;

    public Builder(CashboxInfo info, DrawUtils drawUtils, Context context) {
      converter = new WithdrawPrintConverter(info, drawUtils, context);
      this.info = info;
    }

    /**
     * Hands over the converter and clears the builder's reference, so a second `build` returns
     * null and any `with*` call after `build` throws NullPointerException.
     */
    public WithdrawPrintConverter build() {
      WithdrawPrintConverter result = converter;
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

    public Builder withSerialNumberTmp(String serialNumberTmp) {
      converter.serialNumberTmp = serialNumberTmp;
      return this;
    }

    public Builder withTimestampTmp(String timestampTmp) {
      converter.timestampTmp = timestampTmp;
      return this;
    }

    public Builder withWithdrawDescription(String depDescription, String copyDepDescription) {
      converter.withdrawDescription = depDescription;
      converter.withdrawCopyDescription = copyDepDescription;
      return this;
    }
  }

  /**
   * Layout sizes come from preferences here and stay fixed for the life of the converter.
   */
  public WithdrawPrintConverter(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
    this.cashboxInfo = cashboxInfo;
      PreferenceManager preferenceManager = new PreferenceManager(context);
    this.context = context;
    this.drawUtils = drawUtils;
      amountBoldMiddleSymbols = preferenceManager.getAmountBoldMiddleSymbols();
      amountRegularMidleSymbols = preferenceManager.getAmountRegularMiddleSymbols();
      amountRegularSmallSymbols = preferenceManager.getAmountRegularSmallSymbols();
      widthBitmap = preferenceManager.getWidthBitmap();
  }

  private void drawBarcode(Canvas canvas, String sourceStr) {
    // The barcode top is placed 20 px above the cursor, and the 160 px step afterwards reserves
    // its height. The paint getter in the `drawBitmap` call still adds one MIDDLE line height,
    // because arguments are evaluated left to right and `y` is read before the getter runs.
    drawUtils.y -= 20;
    final int canvasWidth = canvas.getWidth();
    Bitmap barcodeBitmap = barcodeFormatter.generateBarcode(sourceStr);
    canvas.drawBitmap(barcodeBitmap, 0, drawUtils.y, getMidlleRegularPaint());
    drawUtils.y += 160;
  }

  private void drawCashboxInfo(Canvas canvas, String cashierDescr) {
    // Each row is drawn at the current `y`, and the getter then moves `y` down one MIDDLE line, so
    // the three rows stack. `"" +` turns a null id, serial or cashier into the text "null".
    String line = StringFormatter.concatWithFillCenter(regNumberTmp, "" + cashboxInfo.getDeviceID(), " ", amountRegularMidleSymbols);
    canvas.drawText(line, 0, drawUtils.y, getMidlleRegularPaint());
    line = StringFormatter.concatWithFillCenter(serialNumberTmp, "" + cashboxInfo.getSerialNumber(), " ", amountRegularMidleSymbols);
    canvas.drawText(line, 0, drawUtils.y, getMidlleRegularPaint());
    line = StringFormatter.concatWithFillCenter(cashierDescrTmp, "" + cashierDescr, " ", amountRegularMidleSymbols);
    canvas.drawText(line, 0, drawUtils.y, getMidlleRegularPaint());
  }

  private void drawCommonDocumentInfo(Canvas canvas, long chequeNumber, String timestamp, boolean isCopy) {
    String descriptionLine = StringFormatter.toCenterAlignWithFill(documentDescription, " ", amountRegularMidleSymbols);
    // `isCopy` picks the copy title over the normal one, both centred to the bold symbol count.
    String titleLine = (isCopy) ? StringFormatter.toCenterAlignWithFill(withdrawCopyDescription, " ", amountBoldMiddleSymbols) : StringFormatter.toCenterAlignWithFill(withdrawDescription, " ", amountBoldMiddleSymbols);
    String numberLine = StringFormatter.toCenterAlignWithFill("№ " + chequeNumber, " ", amountRegularMidleSymbols);
    String timestampLine = StringFormatter.toCenterAlignWithFill(timestampTmp + timestamp, " ", amountRegularMidleSymbols);
    canvas.drawText(descriptionLine, 0, drawUtils.y, getMidlleRegularPaint());
    canvas.drawText(titleLine, 0, drawUtils.y, getMiddleBoldPaint());
    canvas.drawText(StringFormatter.toCenterAlignWithFill("операции изъятия", " ", amountBoldMiddleSymbols), 0, drawUtils.y -= 30, getMiddleBoldPaint());
    // Same trick with 20 px: the number line is drawn closer under the bold title, which advanced
    // `y` twice.
    canvas.drawText(numberLine, 0, drawUtils.y -= 20, getMidlleRegularPaint());
    canvas.drawText(timestampLine, 0, drawUtils.y, getMidlleRegularPaint());
  }

  private void drawResultInfo(Canvas canvas, String sum) {
    // Example: with `resultTmp` "Total", `currencyName` "BYN" and `sum` "12.50", the left part is
    // "Total(BYN):" and the right part "=12.50", laid out across `amountBoldMiddleSymbols`.
    String resultLine = StringFormatter.concatWithFillCenter(resultTmp + "(" + currencyName + "):", "=" + sum,
        " ", amountBoldMiddleSymbols);
    canvas.drawText(resultLine, 0, drawUtils.y, getMiddleBoldPaint());
  }

  private void drawSeparateLine(Canvas canvas) {
    // A row of dots in the small font, followed by an extra 10 px gap.
    canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
    drawUtils.y += 10;
  }

  private void drawUid(Canvas canvas, String currentUid) {
    // The UID barcode is drawn at the cursor, and a 100 px step leaves room for it before its
    // caption line.
    Bitmap barcodeBitmapUid = barcodeFormatter.generateBarcodeUid(currentUid);
    canvas.drawBitmap(barcodeBitmapUid, 0, drawUtils.y, getMidlleRegularPaint());
    drawUtils.y += 100;
    canvas.drawText(StringFormatter.toCenterAlignWithFill(currentUid, " ", amountRegularMidleSymbols), 0, drawUtils.y, getMidlleRegularPaint());
  }

  /**
   * Advances `y` twice: `getMidlleRegularPaint` adds one MIDDLE height and `addY` adds the same
   * height again, so bold lines get double spacing. The paint actually returned is MIDDLE_BOLD.
   */
  private Paint getMiddleBoldPaint() {
    addY(getMidlleRegularPaint());
    return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
  }

  /**
   * Every getter has this side effect, so fetching a paint only to read it still moves the cursor.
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
   * Android reports ascent as negative, so descent minus ascent is the positive line height; for
   * example, ascent -20 and descent 5 advance `y` by 25.
   */
  public void addY(Paint paint) {
    drawUtils.y += (paint.descent() - paint.ascent());
  }

  @Override
  public Bitmap convertCheque(@NonNull ChequeDocument cheque, String currencyName) {
    // Any other cheque type throws ClassCastException. The currency comes from the cheque, and the
    // `currencyName` argument is not used.
    WithdrawPrintCheque withdrawPrintCheque = (WithdrawPrintCheque) cheque;
      this.currencyName = withdrawPrintCheque.getCurrency();
      // All content must end above row 2000, because the later `setHeight` can only shrink the
      // bitmap within this allocation.
      Bitmap bitmap = Bitmap.createBitmap(widthBitmap, 2000, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);

    // Created lazily so a converter built with a null `DrawUtils` can still render.
    if (drawUtils == null) {
      drawUtils = new DrawUtils(context);
    }
    // Top margin. Because `y` is reset to 10 at the end, a render that follows a completed one
    // starts at 20.
    drawUtils.y += 10;

    drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, placeInfo);

    drawSeparateLine(canvas);
    drawCommonDocumentInfo(canvas,
        withdrawPrintCheque.getDocumentNumber(),
        withdrawPrintCheque.getTimestamp(),
        withdrawPrintCheque.isCopy());

    drawSeparateLine(canvas);
    drawResultInfo(canvas, withdrawPrintCheque.getTotalSum().toString());

    drawUtils.y -= 30;
    drawSeparateLine(canvas);

    drawCashboxInfo(canvas, withdrawPrintCheque.getCashier());
    // Draws a second dotted row directly, without the 10 px gap that `drawSeparateLine` adds.
    canvas.drawText(StringFormatter.getFillString(".", amountRegularSmallSymbols), 0, drawUtils.y, getSmallRegularPaint());
    drawUid(canvas, withdrawPrintCheque.getDocumentId());
    drawSeparateLine(canvas);

    // The closing barcode encodes the same document id as the UID barcode above it.
    drawBarcode(canvas, withdrawPrintCheque.getDocumentId());

    drawUtils.y += 100;
    // Crops the bitmap to the height actually used, truncating the float cursor.
    bitmap.setHeight((int) drawUtils.y);
    // Resets the shared cursor so the next render does not continue below this one.
    drawUtils.y = 10;
    return bitmap;
  }


}
