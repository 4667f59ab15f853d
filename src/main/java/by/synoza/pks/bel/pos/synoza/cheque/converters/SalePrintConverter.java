/*
 * Renders a sale cheque into a white Android bitmap for a receipt printer, one text line at a
 * time. convertCheque casts the document to SalePrintCheque and calls the section drawers in a
 * fixed order: shop header, document header, items with discounts and VAT, total, payments,
 * cashbox data, UID and document barcodes, then advertising text. All sections share one vertical
 * cursor, drawUtils.y, and each getXxxPaint call moves that cursor down by a line height, so every
 * drawText both places a line and advances to the next. Column counts and the bitmap width are
 * read from preferences in the constructor. Labels, place info and the barcode formatter are set
 * through Builder before build.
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
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge;
import by.synoza.pks.bel.pos.synoza.cheque.SalePrintCheque;
import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.SalePrintConverterBlackPrinter;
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
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class SalePrintConverter implements ChequePrintConverter {

	// Used by drawCommonDocumentInfo to create a PreferenceManager and read the terminal type.
	private Context context;

	// Column counts for the bold and regular middle fonts and the small font. StringFormatter pads
	// or centres text to these widths, so each line fills the paper.
	private final int amountBoldMiddleSymbols;
	private final int amountRegularMidleSymbols;
	private final int amountRegularSmallSymbols;
	// Pixel width of every cheque bitmap. It is read once in the constructor and never changes
	// afterwards.
	private final int widthBitmap;


	private CashboxInfo cashboxInfo;
	private MarketPlaceInfo placeInfo;
	private String currencyName;
	private String saleDescription;
	private String copySaleDescription;
	private String documentDescription;

	// ресурсы
	private String serialNumberTmp;
	private String regNumberTmp;
	private String cashierDescrTmp;
	private String subSumTmp;
	private String paidCashTmp;
	private String paidCashlessTmp;
	private String moneyChangeTmp;
	private String timestampTmp;
	private String totalSumTmp;
	private String totalDiscountTmp;
	private String discountItemTmp;
	private String chequeDiscountTmp;
	private String headerAdditionalInfo;
	private String thankMessage;

	// Holds the shared cursor y, in pixels, that every draw method reads and advances.
	// convertCheque resets it when it finishes.
	private DrawUtils drawUtils;
	private BarcodeFormatter barcodeFormatter;

	// A non-empty global advertising text replaces the text from the cheque. When the resulting
	// text is empty, nothing is drawn, not even the header.
	private void drawAdditionalInfo(Canvas canvas, String text) {

		if (!ConstantsUtilsMerge.advertisingText.isEmpty()) {
			text = ConstantsUtilsMerge.advertisingText;
		}

		List<String> advertList = splitEqually(text);

		if (!text.isEmpty()) {
			canvas.drawText(StringFormatter.toCenterAlignWithFill(headerAdditionalInfo, " ", amountBoldMiddleSymbols), 0, drawUtils.y, getMiddleBoldPaint());
			for (String record : advertList) {
				// Each chunk from splitEqually has at most 32 characters and is centred in a fixed
				// 34-column line, not in the preference-based width.
				canvas.drawText(StringFormatter.toCenterAlignWithFill(record, " ", 34), 0, drawUtils.y, getMidlleRegularPaint());
			}
		}
	}

	// Draws the barcode 20 pixels above the cursor. The cursor then moves down by one regular line
	// plus 280 pixels, because the paint call runs after y has been read.
	private void drawBarcode(Canvas canvas, String documentId) {
		// Штрих код документа
		drawUtils.y -= 20;
		int startX = canvas.getWidth();
		Bitmap barcodeBitmap = barcodeFormatter.generateBarcode(documentId);
		canvas.drawBitmap(barcodeBitmap, 0, drawUtils.y, getMidlleRegularPaint());
		drawUtils.y += 280;
	}

	// Three label/value lines, each spread across the full regular width: registration number
	// (device ID), serial number and cashier name.
	private void drawCashboxInfo(Canvas canvas, String cashierName) {
		canvas.drawText(StringFormatter.concatWithFillCenter(regNumberTmp, "" + cashboxInfo.getDeviceID(), " ", amountRegularMidleSymbols), 0, drawUtils.y, getMidlleRegularPaint());
		canvas.drawText(StringFormatter.concatWithFillCenter(serialNumberTmp, "" + cashboxInfo.getSerialNumber(), " ", amountRegularMidleSymbols), 0, drawUtils.y, getMidlleRegularPaint());
		canvas.drawText(StringFormatter.concatWithFillCenter(cashierDescrTmp, "" + cashierName, " ", amountRegularMidleSymbols), 0, drawUtils.y, getMidlleRegularPaint());
	}

	// Copies get the copy heading and two fixed bold notices, and they skip the document-type
	// line. Originals get the sale heading and the document-type line.
	private void drawCommonDocumentInfo(Canvas canvas, long documentNumber, String timeStamp, boolean isCopy, SalePrintCheque cheque) {
		final PreferenceManager pref = new PreferenceManager(context);
		String docTypeDescription = StringFormatter.toCenterAlignWithFill(documentDescription, " ", amountRegularMidleSymbols);
		String saleDescription = "";
		if (isCopy) {
			saleDescription = StringFormatter.toCenterAlignWithFill(copySaleDescription, " ", amountBoldMiddleSymbols);
		} else {
			saleDescription = StringFormatter.toCenterAlignWithFill(this.saleDescription, " ", amountBoldMiddleSymbols);
		}
		canvas.drawText(saleDescription, 0, drawUtils.y, getMiddleBoldPaint());

		if (isCopy) {
			String notPayment = StringFormatter.toCenterAlignWithFill("Не является платежным документом", " ", amountRegularMidleSymbols);
			String copyPayment = StringFormatter.toCenterAlignWithFill("Копия платежного документа", " ", amountRegularMidleSymbols);
			canvas.drawText(notPayment, 0, drawUtils.y, getMiddleBoldPaint());
			canvas.drawText(copyPayment, 0, drawUtils.y, getMiddleBoldPaint());
		}

		String number = StringFormatter.toCenterAlignWithFill("№ " + documentNumber, " ", amountRegularMidleSymbols);
		String strTimestamp = StringFormatter.toCenterAlignWithFill(timestampTmp + timeStamp, " ", amountRegularMidleSymbols);

		if (!isCopy) {
			canvas.drawText(docTypeDescription, 0, drawUtils.y, getMidlleRegularPaint());
		}
		canvas.drawText(number, 0, drawUtils.y, getMidlleRegularPaint());
		canvas.drawText(strTimestamp, 0, drawUtils.y, getMidlleRegularPaint());
		// The bank cheque number is printed only when the cashless amount is non-zero, the
		// terminal type is not EXTERNAL, and the number is non-null and non-empty.
		if (cheque.getCashless().compareTo(BigDecimal.ZERO) != 0 && !pref.getTypeTerminal().equals(TypeTerminal.EXTERNAL.name())) {
			if (cheque.getBankDocumentNumber() != null && !cheque.getBankDocumentNumber().isEmpty()) {
				String line = StringFormatter.concatWithFillCenter("Банковский чек №:", cheque.getBankDocumentNumber(), " ", amountRegularMidleSymbols);
				canvas.drawText(line, 0, drawUtils.y, getMidlleRegularPaint());
			}
		}
	}

	// Prints nothing when the item discount is zero. With 10% and a discount of 1.50 the line
	// reads "<label> 10% -1.50", and without a percent it reads "<label> -1.50", right-aligned.
	private void drawDiscountLine(Canvas canvas, SalePrintCheque.Item item) {
		if (item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
			String discountLine = "";
			if (item.getPercentDiscount().compareTo(BigDecimal.ZERO) != 0) {
				discountLine = discountItemTmp + " " + item.getPercentDiscount() + "% -" + item.getDiscount();
			} else {
				discountLine = discountItemTmp + " -" + item.getDiscount();
			}
			discountLine = StringFormatter.toRightAlignWithFill(discountLine, " ", amountRegularMidleSymbols);
			canvas.drawText(discountLine, 0, drawUtils.y, getMidlleRegularPaint());
		}
	}

	// Called only for items with a non-empty name, so the merged code-and-name branch below runs
	// only if this method is reached another way.
	private void drawItemWithName(Canvas canvas, SalePrintCheque.Item item) {
		String code = item.getCode();
		String description = item.getName();
		if (!description.isEmpty()) {
			int length = description.length();
			// Names longer than 34 characters are split into the first 34 characters and the rest,
			// on two lines.
			if (length > 34) {
				drawUtils.drawLine(canvas, description.substring(0, 34), Align.RIGHT, FontType.MIDDLE);
				drawUtils.drawLine(canvas, description.substring(34, length), Align.RIGHT, FontType.MIDDLE);
			} else {
				drawUtils.drawLine(canvas, description, Align.RIGHT, FontType.MIDDLE);
			}
			drawUtils.drawLine(canvas, item.getCode(), Align.RIGHT, FontType.MIDDLE);
			// Price line in the form price x quantity = sum, for example "2.50x2 =5.00",
			// right-aligned to the regular width.
			String price = StringFormatter.toRightAlignWithFill(item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString(), " ", amountRegularMidleSymbols);
			canvas.drawText(price, 0, drawUtils.y, getMidlleRegularPaint());
		} else {
			// описание отсутствует, объединяем код и описание
			canvas.drawText(StringFormatter.toLeftAlignWithFill(description + " " + code, " ", amountRegularMidleSymbols), 0, drawUtils.y, getMidlleRegularPaint());
			String price = StringFormatter.toRightAlignWithFill(item.getPrice().toString() + "x" + item.getQuantity().toString() + " =" + item.getSum().toString(), " ", amountRegularMidleSymbols);
			canvas.drawText(price, 0, drawUtils.y, getMidlleRegularPaint());
		}
		drawDiscountLine(canvas, item);
	}

	// The code is padded to 7 columns and followed by price x quantity. For example, code 12 with
	// 2.50 and 2 gives "12     2.50x2", which is 13 characters.
	private void drawItemWithoutName(Canvas canvas, SalePrintCheque.Item item) {
		String code = StringFormatter.toLeftAlignWithFill(item.getCode(), " ", 7);
		String numbers = item.getPrice().toString() + "x" + item.getQuantity().toString();
		String itemCodeAndAmount = code + numbers;
		// описание отсутствует, объединяем код и описание
		if (itemCodeAndAmount.length() >= 20) {
			canvas.drawText(itemCodeAndAmount, 0, drawUtils.y, getMidlleRegularPaint());
			String price = " =" + item.getSum().toString();
			price = StringFormatter.toRightAlignWithFill(price, " ", amountRegularMidleSymbols);
			canvas.drawText(price, 0, drawUtils.y, getMidlleRegularPaint());
		} else {
			String price = " =" + item.getSum().toString();
			price = drawUtils.concatLines(itemCodeAndAmount, price, amountRegularMidleSymbols);
			canvas.drawText(price, 0, drawUtils.y, getMidlleRegularPaint());
		}
		drawDiscountLine(canvas, item);
	}

	// Each payment line is drawn only when its amount is non-zero, in this order: cashless, cash,
	// other methods, change, total discount.
	private void drawResultInfo(Canvas canvas, SalePrintCheque cheque) {
		if (cheque.getCashless().compareTo(BigDecimal.ZERO) != 0) {
			String paidCashless = StringFormatter.concatWithFillCenter(paidCashlessTmp, cheque.getCashless().toString(), " ", amountRegularMidleSymbols);
			canvas.drawText(paidCashless, 0, drawUtils.y, getMidlleRegularPaint());
		}
		// Cash is printed as cash plus change. For example, cash 8.00 with change 2.00 prints
		// 10.00.
		if (cheque.getCash().add(cheque.getMoneyChange()).compareTo(BigDecimal.ZERO) != 0) {
			String cash = StringFormatter.concatWithFillCenter(paidCashTmp, cheque.getCash().add(cheque.getMoneyChange()).toString(), " ", amountRegularMidleSymbols);
			canvas.drawText(cash, 0, drawUtils.y, getMidlleRegularPaint());
		}
		if (cheque.getOtherSum().compareTo(BigDecimal.ZERO) != 0) {
			String otherSumFirst = StringFormatter.concatWithFillCenter("Другими способами ", "", " ", amountRegularMidleSymbols);
			String otherSumSecond = StringFormatter.concatWithFillCenter("оплаты: ", cheque.getOtherSum().toString(), " ", amountRegularMidleSymbols);

			canvas.drawText(otherSumFirst, 0, drawUtils.y, getMidlleRegularPaint());
			canvas.drawText(otherSumSecond, 0, drawUtils.y, getMidlleRegularPaint());

		}
		if (cheque.getMoneyChange().compareTo(BigDecimal.ZERO) != 0) {
			String moneyChangeValue = StringFormatter.concatWithFillCenter(moneyChangeTmp, cheque.getMoneyChange().toString(), " ", amountRegularMidleSymbols);
			canvas.drawText(moneyChangeValue, 0, drawUtils.y, getMidlleRegularPaint());
			// Adds 15 extra pixels of space after the change line.
			drawUtils.y += 15;
		}

		if (cheque.getTotalDiscount().compareTo(BigDecimal.ZERO) != 0) {
			String totalDiscount = StringFormatter.concatWithFillCenter(totalDiscountTmp, "-" + cheque.getTotalDiscount(), " ", amountRegularMidleSymbols);
			canvas.drawText(totalDiscount, 0, drawUtils.y, getMiddleBoldPaint());
		}
	}

	// A null or empty name selects the code-only layout.
	private void drawSaleItem(Canvas canvas, SalePrintCheque.Item item) {
		String description = item.getName();
		if (description != null && description.length() != 0) {
			drawItemWithName(canvas, item);
		} else {
			drawItemWithoutName(canvas, item);
		}
	}

	// For each item: the item lines, then a discounted total if there is a discount, a VAT line if
	// the rate is non-zero, and a blank line. After the items come the subtotal and the
	// cheque-level discount.
	private void drawSaleItems(Canvas canvas, SalePrintCheque cheque) {
		BigDecimal tax_10 = BigDecimal.ZERO;
		BigDecimal tax_20 = BigDecimal.ZERO;
		BigDecimal tax_25 = BigDecimal.ZERO;
		for (SalePrintCheque.Item item : cheque.getItems()) {
			drawSaleItem(canvas, item);
			BigDecimal totalPrice = BigDecimal.ZERO;
			if (item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
				// скидка на позицию
				SalePrintConverterBlackPrinter.getValueFromPercent(item.getPrice().multiply(item.getQuantity()), item.getPercentDiscount(), 2);
				// The item total after discount is sum minus discount, rounded half-up to 2
				// places. For example, sum 5.00 and discount 0.50 give "4.50 BYN".
				String itemTotalPriceAndPercent = item.getSum().subtract(item.getDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " BYN";
				String itemTotalPrice = StringFormatter.concatWithFillCenter("Итого со скидкой:", itemTotalPriceAndPercent + "", " ", amountRegularMidleSymbols);
				canvas.drawText(itemTotalPrice, 0, drawUtils.y, getMidlleRegularPaint());
			}

			if (item.getTaxRate().compareTo(BigDecimal.ZERO) != 0) {
				String taxValue = "";
				BigDecimal calculateTaxValue = CashBoxCoreUtils.INSTANCE.getTax(item.getSum(), item.getTaxRate(), item.getDiscount());
				// Matches the rate's BigDecimal string, so only rates with scale 2, such as 20.00,
				// fall into these cases and add to the per-rate totals. The VAT line below is
				// printed for any non-zero rate.
				switch (item.getTaxRate().toString()) {
					case "10.00": {
						tax_10 = tax_10.add(calculateTaxValue);
						break;
					}
					case "20.00": {
						tax_20 = tax_20.add(calculateTaxValue);
						break;
					}
					case "25.00": {
						tax_25 = tax_25.add(calculateTaxValue);
						break;
					}
				}

				taxValue = calculateTaxValue.toString();

				String taxAmount = StringFormatter.concatWithFillCenter("НДС " + item.getTaxRate() + "% : ", taxValue + "", " ", amountRegularMidleSymbols);
				canvas.drawText(taxAmount, 0, drawUtils.y, getMidlleRegularPaint());
			}

			canvas.drawText(" ", 0, drawUtils.y, getMidlleRegularPaint());
		}
		// The subtotal is printed with a leading "=". The cheque discount line adds the percent
		// only when it is non-zero.
		String subSum = StringFormatter.concatWithFillCenter(subSumTmp, "=" + cheque.getSubSum(), " ", amountRegularMidleSymbols);
		canvas.drawText(subSum, 0, drawUtils.y, getMidlleRegularPaint());

		if (cheque.getChequeDiscount().compareTo(BigDecimal.ZERO) != 0) {
			String chequeDiscount = "";
			if (cheque.getPercentDiscount().compareTo(BigDecimal.ZERO) != 0) {
				chequeDiscount = chequeDiscountTmp + " " + cheque.getPercentDiscount() + "%";
			} else {
				chequeDiscount = chequeDiscountTmp;
			}
			chequeDiscount = StringFormatter.concatWithFillCenter(chequeDiscount, "-" + cheque.getChequeDiscount(), " ", amountRegularMidleSymbols);
			canvas.drawText(chequeDiscount, 0, drawUtils.y, getMidlleRegularPaint());
		}
	}

	// Draws a dotted line in the small font across its column count, then adds 10 extra pixels of
	// space.
	private void drawSeparateLine(Canvas canvas) {
		String separateLine = StringFormatter.getFillString(".", amountRegularSmallSymbols);
		canvas.drawText(separateLine, 0, drawUtils.y, getSmallRegularPaint());
		drawUtils.y += 10;
	}

	// Draws a star-framed block with the thank-you message and a fixed site line, with blank lines
	// around them.
	private void drawThankMessage(Canvas canvas) {
		canvas.drawText(" ", 0, drawUtils.y, getMidlleRegularPaint());
		String separate = StringFormatter.getFillString("*", amountRegularMidleSymbols);
		canvas.drawText(separate, 0, drawUtils.y, getMidlleRegularPaint());
		String thankText = StringFormatter.toCenterAlignWithFill(thankMessage, " ", amountRegularMidleSymbols);
		canvas.drawText(thankText, 0, drawUtils.y, getMidlleRegularPaint());

		String thankText2 = StringFormatter.toCenterAlignWithFill("cashdesk.example", " ", amountRegularMidleSymbols);
		canvas.drawText(thankText2, 0, drawUtils.y, getMidlleRegularPaint());
		canvas.drawText(" ", 0, drawUtils.y, getMidlleRegularPaint());
		canvas.drawText(separate, 0, drawUtils.y, getMidlleRegularPaint());

	}

	private void drawTotalResult(Canvas canvas, BigDecimal totalSum) {
		// The label carries the currency name in parentheses, for example "<label>(BYN):". The
		// line uses the bold width so it fits the bold font.
		String totalSumLine = StringFormatter.concatWithFillCenter(totalSumTmp + "(" + currencyName + "):", "" + totalSum + "", " ", amountBoldMiddleSymbols);
		canvas.drawText(totalSumLine, 0, drawUtils.y, getMiddleBoldPaint());
	}

	// The UID barcode is drawn at the cursor. The cursor then moves one regular line plus 100
	// pixels, and the id text is centred below the barcode.
	private void drawUid(Canvas canvas, String documentId) {
		//  Штрих код uid документа
		Bitmap barcodeBitmapUid = barcodeFormatter.generateBarcodeUid(documentId);
		canvas.drawBitmap(barcodeBitmapUid, 0, drawUtils.y, getMidlleRegularPaint());
		drawUtils.y += 100;
		String uuidText = StringFormatter.toCenterAlignWithFill(documentId, " ", amountRegularMidleSymbols);
		canvas.drawText(uuidText, 0, drawUtils.y, getMidlleRegularPaint());
	}

	// Advances the cursor by the regular middle-font line height, not the bold one, then returns
	// the bold paint.
	private Paint getMiddleBoldPaint() {
		addY(getMidlleRegularPaint());
		return DrawUtils.getPaint(FontType.MIDDLE_BOLD);
	}

	// Java evaluates arguments left to right, so callers pass drawUtils.y to drawText before this
	// call moves it. The text sits on the current baseline, and the cursor then points at the next
	// line.
	private Paint getMidlleRegularPaint() {
		addY(DrawUtils.getPaint(FontType.MIDDLE));
		return DrawUtils.getPaint(FontType.MIDDLE);
	}

	private Paint getSmallRegularPaint() {
		addY(DrawUtils.getPaint(FontType.SMALL));
		return DrawUtils.getPaint(FontType.SMALL);
	}

	// Column counts and bitmap width are fixed here from preferences. All other labels and
	// collaborators are left null until Builder sets them.
	public SalePrintConverter(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
		this.cashboxInfo = cashboxInfo;
		PreferenceManager pref = new PreferenceManager(context);
		this.context = context;
		this.drawUtils = drawUtils;
		this.amountBoldMiddleSymbols = pref.getAmountBoldMiddleSymbols();
		this.amountRegularMidleSymbols = pref.getAmountRegularMiddleSymbols();
		this.amountRegularSmallSymbols = pref.getAmountRegularSmallSymbols();
		this.widthBitmap = pref.getWidthBitmap();
	}

	// Cuts the text into 32-character pieces, with any remainder last. For example, 70 characters
	// give capacity (70+31)/32 = 3 and the pieces 0-32, 32-64 and 64-70. Empty text gives an empty
	// list.
	public static List<String> splitEqually(String text) {
		int size = 32;
		// Give the list the right capacity to start with.
		List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);

		for (int start = 0; start < text.length(); start += size) {
			ret.add(text.substring(start, Math.min(text.length(), start + size)));
		}
		return ret;
	}

	// Line height is descent minus ascent. Ascent is negative, so both magnitudes are added:
	// ascent -20 and descent 5 give 25 pixels.
	public void addY(Paint paint) {
		drawUtils.y += paint.descent() - paint.ascent();
	}

	@Override
	public Bitmap convertCheque(@NonNull ChequeDocument doc, String currencyName) {
		this.currencyName = currencyName;
		SalePrintCheque valueObj = (SalePrintCheque) doc;

		// The bitmap is sized in advance as 2500 pixels plus 130 per item. For example, 3 items
		// give 2890. It is trimmed to the used height at the end, so the drawn content must fit
		// this estimate.
		int chequeHeight = 2500;
		int chequeItemHeight = 130;
		int heightBitmap = chequeHeight + valueObj.getItems().size() * chequeItemHeight;
		Bitmap chequeBitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(chequeBitmap);

		canvas.drawColor(Color.WHITE);
		// Starts 10 pixels below the cursor value left by the previous call, which ends by
		// resetting it to 10.
		drawUtils.y += 10;
		drawUtils.drawCommonMarketInfo(canvas, cashboxInfo, placeInfo);
		drawSeparateLine(canvas);
		drawCommonDocumentInfo(canvas, valueObj.getDocumentNumber(), valueObj.getTimestamp(), valueObj.isCopy(), valueObj);
		drawSeparateLine(canvas);
		drawSaleItems(canvas, valueObj);
		drawSeparateLine(canvas);
		drawTotalResult(canvas, valueObj.getTotalSum());
		// Pulls the following separator 30 pixels up, closer to the bold total line.
		drawUtils.y -= 30;
		drawSeparateLine(canvas);
		drawResultInfo(canvas, valueObj);
		drawSeparateLine(canvas);
		drawCashboxInfo(canvas, valueObj.getCashier());
		String separateLine = StringFormatter.getFillString(".", amountRegularSmallSymbols);
		// The separator is drawn inline, without the extra 10 pixels that drawSeparateLine adds.
		canvas.drawText(separateLine, 0, drawUtils.y, getSmallRegularPaint());

		drawUid(canvas, valueObj.getDocumentId());
		//  Штрих код документа
		drawSeparateLine(canvas);
		drawBarcode(canvas, valueObj.getDocumentId());
		//  рекламное сообщение
		if (valueObj.getAdditionalInfo() != null && valueObj.getAdditionalInfo().length() > 0) {
			drawAdditionalInfo(canvas, valueObj.getAdditionalInfo());
		} else {
			drawAdditionalInfo(canvas, "");
		}
		drawUtils.y += 100;

		// setHeight shrinks the visible bitmap to the final cursor position, which cuts off the
		// unused white space below the content.
		chequeBitmap.setHeight((int) drawUtils.y);
		// Resets the shared cursor so the next cheque drawn with the same DrawUtils starts from
		// the same position.
		drawUtils.y = 10;
		return chequeBitmap;
	}

	@Nullable
	@Override
	public EscCmd convertChequeBlackPrinter(@NonNull ChequeDocument doc, String currencyName) {

		return null;
	}

	// Sets the converter's fields directly. Every with method must be called before build.
	public static class Builder {
		private SalePrintConverter converter;

		public Builder(CashboxInfo cashboxInfo, DrawUtils drawUtils, Context context) {
			converter = new SalePrintConverter(cashboxInfo, drawUtils, context);
		}

		/**
		 * Hands over the instance and clears the reference. Any with method called after build
		 * hits a null converter and throws NullPointerException.
		 */
		public SalePrintConverter build() {
			SalePrintConverter result = converter;
			converter = null;
			return result;
		}

		public Builder withDocumentDescription(String documentDescription) {
			converter.documentDescription = documentDescription;
			return this;
		}

		public Builder withSaleDescription(String saleDescription, String copySaleDescription) {
			converter.saleDescription = saleDescription;
			converter.copySaleDescription = copySaleDescription;
			return this;
		}

		public Builder withPlaceInfo(MarketPlaceInfo placeInfo) {
			converter.placeInfo = placeInfo;
			return this;
		}

		public Builder withBarcodeFormatter(BarcodeFormatter barcodeFormatter) {
			converter.barcodeFormatter = barcodeFormatter;
			return this;
		}

		public Builder withThankMessage(String thankMessage) {
			converter.thankMessage = thankMessage;
			return this;
		}

		public Builder withDiscountItemTmp(String discountItemTmp) {
			converter.discountItemTmp = discountItemTmp;
			return this;
		}

		public Builder withHeaderAdditionalInfo(String headerAdditionalInfo) {
			converter.headerAdditionalInfo = headerAdditionalInfo;
			return this;
		}

		public Builder withChequeDiscountTmp(String chequeDiscountTmp) {
			converter.chequeDiscountTmp = chequeDiscountTmp;
			return this;
		}

		public Builder withSerialNumberTmp(String serialNumberTmp) {
			converter.serialNumberTmp = serialNumberTmp;
			return this;
		}

		public Builder withRegNumberTmp(String regNumberTmp) {
			converter.regNumberTmp = regNumberTmp;
			return this;
		}

		public Builder withCashierDescrTmp(String cashierDescrTmp) {
			converter.cashierDescrTmp = cashierDescrTmp;
			return this;
		}

		public Builder withSubSumTmp(String subSumTmp) {
			converter.subSumTmp = subSumTmp;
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

		public Builder withTotalDiscountTmp(String totalDiscountTmp) {
			converter.totalDiscountTmp = totalDiscountTmp;
			return this;
		}

		public Builder withMoneyChangeTmp(String moneyChangeTmp) {
			converter.moneyChangeTmp = moneyChangeTmp;
			return this;
		}

		public Builder withTotalSumTmp(String totalSumTmp) {
			converter.totalSumTmp = totalSumTmp;
			return this;
		}

		/**
		 * Sets the label that is printed in front of the timestamp value.
		 */
		public Builder withTimestamp(String timestampTmp) {
			converter.timestampTmp = timestampTmp;
			return this;
		}
	}
}
