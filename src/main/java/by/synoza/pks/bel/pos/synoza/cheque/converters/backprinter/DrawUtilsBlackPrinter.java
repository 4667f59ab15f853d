/*
 * Formats receipt text and writes it line by line through an ESC/POS wrapper. The constructor
 * reads the line width from PreferenceManager and builds centred, bold centred and right
 * justification styles. Alignment helpers pad text to that width with spaces, and a family of
 * writeLF wrappers sends each line with one of those styles. drawCommonMarketInfo builds the
 * organisation and outlet header, taking ConstantsUtilsMerge values ahead of MarketPlaceInfo ones.
 * It prefixes the UNP with the string given to setTemplates.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;

import by.synoza.pks.bel.pos.common.utils.StringFormatter;
import by.synoza.pks.bel.pos.synoza.ConstantsUtilsMerge;
import by.synoza.pks.bel.pos.synoza.cheque.converters.SalePrintConverter;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.Align;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.DrawUtils;
import by.synoza.pks.bel.pos.synoza.cheque.converters.utils.FontType;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.printer.MarketPlaceInfo;
import by.synoza.pks.storage.model.PreferenceManager;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.PrintModeStyle;
import com.github.anastaciocintra.escpos.Style;
import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;
import com.rt.printerlibrary.setting.TextSetting;

public class DrawUtilsBlackPrinter {

    /**
     * Prefix printed before the organisation UNP; it is set only through setTemplates.
     */
    private String unpTemplate;
    private Context context;
    public long y = 10;
    private PreferenceManager pref;
    private TextSetting textSetting;

    /**
     * Public, mutable statics shared by every instance; LINE_SEPARATOR is the fill character the
     * alignment helpers pad with.
     */
    public static String BLOCK_SEPARATOR = ".";
    public static String LINE_SEPARATOR = " ";

    /**
     * These widths are static and are set in the constructor from the stored regular middle width,
     * since every write uses the same 1x1 font.
     */
    private static int maxMiddleRegAmount;
    private static int maxMiddleBoldAmount;
    private static int maxSmallRegAmount;

    private static Paint middleReqularFont;
    private static Paint middleBoldFont;
    private static Paint smallRegularFont;

    /**
     * Justification styles built once in the constructor and passed to writeLF, so padding and
     * printer justification combine on each line.
     */
    PrintModeStyle centerStyle;
    PrintModeStyle boldCenterStyle;
    PrintModeStyle rightStyle;

    public DrawUtilsBlackPrinter(Context context) {
        this.context = context;
        pref = new PreferenceManager(context);
        // Because the widths are static, each new instance overwrites them for every existing
        // instance with the currently stored value.
        maxMiddleRegAmount = pref.getAmountRegularMiddleSymbols();
        maxMiddleBoldAmount = maxMiddleRegAmount;
        maxSmallRegAmount = maxMiddleRegAmount;

        textSetting = new TextSetting();
        textSetting.setEscFontType(ESCFontTypeEnum.FONT_B_9x24);
        textSetting.setCpclTextSpacing(1);

        centerStyle = new PrintModeStyle();
        centerStyle.setJustification(EscPosConst.Justification.Center);

        boldCenterStyle = new PrintModeStyle();
        boldCenterStyle.setJustification(EscPosConst.Justification.Center);
        boldCenterStyle.setBold(true);

        rightStyle = new PrintModeStyle();
        rightStyle.setJustification(EscPosConst.Justification.Right);


    }

    /**
     * Pads s to maxInLine with LINE_SEPARATOR on the side given by align; any value other than
     * LEFT, CENTER or RIGHT is padded as LEFT.
     */
    private String  applyAlign(String s, Align align, int maxInLine) {
        String splittedLine = "";
        switch (align) {
            case LEFT:
                splittedLine = StringFormatter.toLeftAlignWithFill(s, LINE_SEPARATOR, maxInLine);
                break;
            case CENTER:
                splittedLine = StringFormatter.toCenterAlignWithFill(s, LINE_SEPARATOR, maxInLine);
                break;
            case RIGHT:
                splittedLine = StringFormatter.toRightAlignWithFill(s, LINE_SEPARATOR, maxInLine);
                break;
            default:
                splittedLine = StringFormatter.toLeftAlignWithFill(s, LINE_SEPARATOR, maxInLine);
        }
        return splittedLine;
    }

    private void splitAndDraw(EscPos escposWrapper, String line, Align align, FontType fontType) {
        // Null or empty input writes nothing, so no blank line is fed.
        if (line == null || line.length() <= 0) {
            return;
        }
        int maxInLine = getMaxInLine(fontType);
        // Each piece from splitEqually is padded to the font width on its own and then written as
        // its own centred line.
        for (String s : SalePrintConverter.splitEqually(line)) {
            drawLine(escposWrapper, applyAlign(s, align, maxInLine));
        }
    }

    /**
     * Same as splitAndDraw, but every piece is written with the bold centred style.
     */
    private void splitAndDrawBold(EscPos escposWrapper, String line, Align align, FontType fontType) {
        if (line == null || line.length() <= 0) {
            return;
        }
        int maxInLine = getMaxInLine(fontType);
        for (String s : SalePrintConverter.splitEqually(line)) {
            drawLineBold(escposWrapper, applyAlign(s, align, maxInLine));
        }
    }

    /**
     * Puts two texts on one line when they fit with at least one space between them. For example,
     * "Total" and "12.50" at width 32 need 5 + 5 + 1 = 11, so they are joined on one line. A
     * 30-character line1 with the same line2 needs 36, so line1 is left-filled and line2
     * right-filled, joined by a newline.
     */
    public String concatLines(String line1, String line2, int maxInLine) {
        String lineConcat = "";
        if (line1.length() + line2.length() + 1 <= maxInLine) {
            lineConcat = StringFormatter.concatWithFillCenter(line1, line2, LINE_SEPARATOR, maxInLine);
        } else {
            String linePart1 = StringFormatter.toLeftAlignWithFill(line1, LINE_SEPARATOR, maxInLine);
            String linePart2 = StringFormatter.toRightAlignWithFill(line2, LINE_SEPARATOR, maxInLine);
            lineConcat = linePart1 + '\n' + linePart2;
        }
        return lineConcat;
    }

    public void drawCommonMarketInfo(EscPos escposWrapper, CashboxInfo cashboxInfo, MarketPlaceInfo marketPlace) {
        // Reads the width from preferences on each call rather than using the static copy taken in
        // the constructor.
        int maxInLine = pref.getAmountRegularMiddleSymbols();
        String orgName = cashboxInfo.getOrganisationName();
        // formatName is applied only on API 24 and later; on older devices the organisation name
        // is printed as stored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            orgName = DrawUtils.formatName(cashboxInfo.getOrganisationName(), maxInLine);
        }
        drawLine(escposWrapper, orgName, Align.CENTER, FontType.MIDDLE);
        // If marketPlace is null, only these two header lines are printed.
        drawLine(escposWrapper, unpTemplate + cashboxInfo.getUnpOrganisation(), Align.CENTER, FontType.MIDDLE);
        if (marketPlace != null) {
            String outletAddress = "";

            String marketPlaceName = "";
            // A non-empty ConstantsUtilsMerge outlet name takes precedence over the market place
            // name; if both are empty, no name line is printed.
            if (!ConstantsUtilsMerge.nameOfOutlet.isEmpty()) {
                marketPlaceName = ConstantsUtilsMerge.nameOfOutlet;
            } else if (!marketPlace.getMarketPlaceName().isEmpty()) {
                marketPlaceName = marketPlace.getMarketPlaceName();
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                marketPlaceName = DrawUtils.formatName(marketPlaceName, maxInLine);
            }
            if (!marketPlaceName.isEmpty()) {
                // Written without padding, relying only on the bold centred style.
                drawLineBold(escposWrapper, marketPlaceName);
            }

            // Address follows the same order: ConstantsUtilsMerge first, then the market place,
            // and nothing is printed when both are empty.
            if (!ConstantsUtilsMerge.address.isEmpty()) {
                outletAddress = ConstantsUtilsMerge.address;
            } else if(!marketPlace.getMarketPlaceAddress().isEmpty()) {
                outletAddress = marketPlace.getMarketPlaceAddress();
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                outletAddress = DrawUtils.formatName(outletAddress, maxInLine);
            }
            if (!outletAddress.isEmpty()) {
                drawLine(escposWrapper, outletAddress);
            }

            // The phone number goes through splitAndDraw, so long numbers are broken into several
            // centred lines.
            if (!ConstantsUtilsMerge.phoneNumber.isEmpty()) {
                splitAndDraw(escposWrapper, ConstantsUtilsMerge.phoneNumber, Align.CENTER, FontType.MIDDLE);
            } else {
                if(!marketPlace.getPhone().isEmpty()) {
                    splitAndDraw(escposWrapper, marketPlace.getPhone(), Align.CENTER, FontType.MIDDLE);
                }
            }
        }
    }

    /**
     * Pads to the width for fontType, then writes with the centred style.
     */
    public void drawLine(EscPos escposWrapper, String leftText, Align align, FontType fontType) {
        String line = applyAlign(leftText, align, getMaxInLine(fontType));
        drawLine(escposWrapper, line);
    }

    /**
     * Writes with the wrapper's current style. Like the other writers here, an exception is
     * printed and swallowed, so a failed line is skipped and drawing continues.
     */
    public void drawLineBlackLeft(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawLineBlackRight(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(rightStyle, line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Every padded line from the alignment helpers ends up here with centred justification.
     */
    private void drawLine(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(centerStyle, line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void drawLineBold(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(boldCenterStyle, line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same default-style write as drawLineReport and drawLineBlackLeft.
     */
    public void drawLineForReport(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawLineReport(EscPos escposWrapper, String line) {
        try {
            escposWrapper.writeLF(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCharSetName() {
        return pref.getCharsetName();
    }

    /**
     * Since the constructor sets all three widths from the same stored value, every font type
     * currently yields the same width.
     */
    public int getMaxInLine(FontType fontType) {
        int max_in_line = maxMiddleRegAmount;
        switch (fontType) {
            case SMALL:
                max_in_line = maxSmallRegAmount;
                break;
            case MIDDLE:
                max_in_line = maxMiddleRegAmount;
                break;
            case MIDDLE_BOLD:
                max_in_line = maxMiddleBoldAmount;
                break;
            default:
                max_in_line = maxMiddleRegAmount;
                break;
        }
        return max_in_line;
    }

    /**
     * Sets up the printer session. It resets the printer only for CP1251, then selects character
     * table 6, then a 1x1 font size, then the charset used to encode strings. If any step throws,
     * the later steps are skipped.
     */
    public void initEscPosDefault(EscPos escposWrapper) {
        try {
            String charsetName = pref.getCharsetName();
            if (charsetName.equals("CP1251")) {
                // ESC @ resets the printer before switching the code page
                escposWrapper.write(new byte[]{0x1B, 0x40}, 0, 2);
            }
            escposWrapper.setPrinterCharacterTable(6);
            escposWrapper.setStyle(new Style().setFontSize(Style.FontSize._1, Style.FontSize._1));
            escposWrapper.setCharsetName(charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the template can be set in the same expression as construction.
     */
    public DrawUtilsBlackPrinter setTemplates(String pUnnTemplate) {
        this.unpTemplate = pUnnTemplate;
        return this;
    }
}
