/*
 * Lays out cheque text lines on an Android Canvas and tracks the next baseline in y, which each
 * drawn line advances by its paint's height. The three paints and their per-line character limits
 * are static, so all instances share them. Each constructor replaces the paints, and the setter
 * methods give them typeface, size and limit. Those setters should run before drawing, because the
 * limits start at 0. drawCommonMarketInfo writes the organisation name, the unpTemplate line, the
 * outlet name, the address and the phone. For the last three, a non-empty ConstantsUtilsMerge
 * value takes priority over MarketPlaceInfo.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge;
import by.synoza.pks.bel.pos.synoza.cheque.converters.SalePrintConverter;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import org.davidmoten.text.utils.WordWrap;

public class DrawUtils {
    /**
     * Starts at 10 and is never reset here. Both drawLine and outside callers such as
     * WithdrawPrintConverterBlackPrinter.addY push it down, so a reused instance keeps growing.
     */
    public long y = 10;
    /**
     * Static and replaced by every constructor, so creating a new DrawUtils discards the typeface
     * and size set on the paints shared with earlier instances.
     */
    private static Paint middleBoldFont;
    private static Paint middleReqularFont;
    private static Paint smallRegularFont;

    public static String BLOCK_SEPARATOR = ".";
    public static String LINE_SEPARATOR = " ";

    private PreferenceManager pref;

    private String unpTemplate;

    /**
     * Character limits per font, 0 until the matching setter runs. They are used as the padding
     * width in applyAlign.
     */
    private static int maxMiddleBoldAmount;
    private static int maxMiddleRegAmount;
    private static int maxSmallRegAmount;

    public DrawUtils(Context context) {
        pref = new PreferenceManager(context);

        smallRegularFont = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        middleReqularFont = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        middleBoldFont = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * Pads text with spaces to width according to the alignment. A null align throws
     * NullPointerException at the switch.
     */
    private String applyAlign(String text, Align align, int width) {
        switch (align) {
            case LEFT:
                return StringFormatter.toLeftAlignWithFill(text, LINE_SEPARATOR, width);
            case CENTER:
                return StringFormatter.toCenterAlignWithFill(text, LINE_SEPARATOR, width);
            case RIGHT:
                return StringFormatter.toRightAlignWithFill(text, LINE_SEPARATOR, width);
            default:
                return StringFormatter.toLeftAlignWithFill(text, LINE_SEPARATOR, width);
        }
    }

    /**
     * Wraps text at maxWidth columns and inserts hyphens where words are split, returning lines
     * separated by newlines.
     */
    public static String formatName(String text, Integer maxWidth) {
        return WordWrap.from(text).maxWidth(maxWidth).insertHyphens(true).wrap();
    }

    public static Paint getPaint(FontType fontType) {
        switch (fontType) {
            case MIDDLE:
                return middleReqularFont;
            case MIDDLE_BOLD:
                return middleBoldFont;
            case SMALL:
                return smallRegularFont;
            default:
                return middleReqularFont;
        }
    }

    /**
     * Null or empty content draws nothing and leaves y unchanged. Otherwise each piece from
     * splitEqually is padded to the font's limit and drawn on its own line.
     */
    private void splitAndDraw(Canvas canvas, String content, Align align, FontType fontType) {
        if (content != null && content.length() > 0) {
            Paint paint = getPaint(fontType);
            int amountSymbols = getMaxInLine(fontType);
            java.util.List<String> niceString = SalePrintConverter.splitEqually(content);
            for (String item : niceString) {
                drawLine(canvas, applyAlign(item, align, amountSymbols), paint);
            }
        }
    }

    /**
     * Fits on one line when both parts plus one space fit in width. With width 32, a 20-character
     * description and an 11-character value give 32, so one line; a 12-character value gives two
     * lines, description left and value right.
     */
    public String concatLines(String description, String value, int width) {
        if (description.length() + value.length() + 1 <= width) {
            return StringFormatter.concatWithFillCenter(description, value, LINE_SEPARATOR, width);
        }
        else {
            return (StringFormatter.toLeftAlignWithFill(description, LINE_SEPARATOR, width)
                    + "\n" + StringFormatter.toRightAlignWithFill(value, LINE_SEPARATOR, width));
        }
    }

    public void drawCommonMarketInfo(Canvas canvas, CashboxInfo cashboxInfo, MarketPlaceInfo placeInfo) {
        String organisationName = cashboxInfo.getOrganisationName();
        int amountSymbols = pref.getAmountRegularMiddleSymbols();
        // Word wrapping is used only for names at least as long as the limit and on API level 24
        // (N) or higher. Otherwise the name goes through splitAndDraw.
        if (organisationName.length() >= amountSymbols && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String[] organisationNames = formatName(organisationName, amountSymbols).split("\n");
            for (String orgName : organisationNames) {
                drawLine(canvas, orgName, Align.CENTER, FontType.MIDDLE);
            }
        }
        else {
            splitAndDraw(canvas, organisationName, Align.CENTER, FontType.MIDDLE);
        }
        // A null unpTemplate puts the text "null" before the number, through string concatenation.
        drawLine(canvas, unpTemplate + cashboxInfo.getUnpOrganisation(), Align.CENTER, FontType.MIDDLE);

        if (placeInfo != null) {
            // ConstantsUtilsMerge.nameOfOutlet wins when it is non-empty; otherwise the place name
            // is used, and an empty result skips the block.
            String name = ConstantsUtilsMerge.nameOfOutlet.isEmpty() ? (!placeInfo.getMarketPlaceName().isEmpty() ? placeInfo.getMarketPlaceName() : "") : ConstantsUtilsMerge.nameOfOutlet;

            if (!name.isEmpty()) {
                if (name.length() >= amountSymbols && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String[] names = formatName(name, amountSymbols).split("\n");
                    for (String orgName : names) {
                        // Wrapped outlet names are padded with the bold paint and the bold limit,
                        // while the short path below uses the regular middle font.
                        drawLine(canvas, orgName, Align.CENTER, FontType.MIDDLE_BOLD);
                    }
                }
                else {
                    splitAndDraw(canvas, name, Align.CENTER, FontType.MIDDLE);
                }
            }

            String address = ConstantsUtilsMerge.address.isEmpty() ? (!placeInfo.getMarketPlaceAddress().isEmpty() ? placeInfo.getMarketPlaceAddress() : "") : ConstantsUtilsMerge.address;

            if (!address.isEmpty()) {
                if (address.length() >= amountSymbols && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String[] addresses = formatName(address, amountSymbols).split("\n");
                    for (String orgName : addresses) {
                        drawLine(canvas, orgName, Align.CENTER, FontType.MIDDLE);
                    }
                }
                else {
                    splitAndDraw(canvas, address, Align.CENTER, FontType.MIDDLE);
                }
            }

            String telefon = ConstantsUtilsMerge.phoneNumber.isEmpty() ? (!placeInfo.getPhone().isEmpty() ? placeInfo.getPhone() : "") : ConstantsUtilsMerge.phoneNumber;

            // An empty phone draws nothing, because splitAndDraw skips empty content.
            splitAndDraw(canvas, telefon, Align.CENTER, FontType.MIDDLE);
        }
    }

    /**
     * setColor changes the shared static paint, so it stays black for every later user of that
     * font.
     */
    public void drawLine(Canvas canvas, String line, Align align, FontType fontType) {
        Paint paint = getPaint(fontType);
        paint.setColor(Color.BLACK);
        drawLine(canvas, applyAlign(line, align, getMaxInLine(fontType)), paint);
    }

    /**
     * Draws the line exactly as given, with no alignment padding.
     */
    public void drawLineForReport(Canvas canvas, FontType fontType, String line) {
        Paint paint = getPaint(fontType);
        paint.setColor(Color.BLACK);
        drawLine(canvas, line, paint);
    }

    public int getMaxInLine(FontType fontType) {
        switch (fontType) {
            case MIDDLE:
                return maxMiddleRegAmount;
            case MIDDLE_BOLD:
                return maxMiddleBoldAmount;
            case SMALL:
                return maxSmallRegAmount;
            default:
                return maxMiddleRegAmount;
        }
    }

    /**
     * Returns this so the setters can be chained. amountSymbols becomes the padding width for this
     * font.
     */
    public DrawUtils setMiddleBoldFont(Typeface typeface, float textSize, int amountSymbols) {
        middleBoldFont.setTypeface(typeface);
        middleBoldFont.setTextSize(textSize);
        maxMiddleBoldAmount = amountSymbols;
        return this;
    }

    public DrawUtils setMiddleRegularFont(Typeface typeface, float textSize, int amountSymbols) {
        middleReqularFont.setTypeface(typeface);
        middleReqularFont.setTextSize(textSize);
        maxMiddleRegAmount = amountSymbols;
        return this;
    }

    public DrawUtils setSmallRegularFont(Typeface typeface, float textSize, int amountSymbols) {
        smallRegularFont.setTypeface(typeface);
        smallRegularFont.setTextSize(textSize);
        maxSmallRegAmount = amountSymbols;
        return this;
    }

    public DrawUtils setTemplates(String unpTemplate) {
        this.unpTemplate = unpTemplate;
        return this;
    }

    /**
     * Draws at x 0 on baseline y, then moves y down one line height. For example, ascent -22.3 and
     * descent 5.9 add 28.2, truncated to 28, so y goes from 10 to 38.
     */
    private void drawLine(Canvas canvas, String line, Paint paint) {
        canvas.drawText(line, 0, y, paint);
        y = (long) (y + (paint.descent() - paint.ascent()));
    }
}
