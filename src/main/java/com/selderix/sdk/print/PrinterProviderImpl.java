/*
 * Builds a receipt page on the device's PrinterManager and prints it, through one shared instance.
 * initPrint opens the printer. The add methods then draw text, two- or three-column rows,
 * barcodes, QR codes and bitmaps at the vertical offset curHeight, and each advances it by what it
 * drew. The first add on a page calls setupPage, tracked by initPage. startPrint pads the page
 * with newlines, prints it, resets the offset, arms a new page and maps the device's status codes
 * into mStatus, which getStatus also reads; close releases the device. drawPrintBitmap instead
 * renders content into a PaintView bitmap.
 */
package com.selderix.sdk.print;

import android.content.Context;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.selderix.sdk.print.paint.PaintView;
import com.selderix.sdk.print.paint.PrintContentBean;

import java.util.Arrays;
import java.util.List;

public class PrinterProviderImpl {

    /**
     * Null until initPrint runs and again after close; most add methods return early while it is
     * null.
     */
    private PrinterManager mPrinter;
    private Paint mPaint;
    /**
     * Page width used for setupPage, for wrapping text and for placing aligned bitmaps, in the
     * same units as drawing x coordinates.
     */
    public static final int MAX_PAGEWIDTH = 384;

    /**
     * Status values held in mStatus and returned by getStatus; getStatus and startPrint map the
     * device's negative codes onto these.
     */
    public static final int ERROR_NONE = 0x00;
    public static final int ERROR_LIFTHEAD = 0x0E0;
    public static final int ERROR_LOWVOL = 0x0E1;
    public static final int ERROR_CUTPOSITIONERR = 0x0E2;
    public static final int ERROR_LOWTEMP = 0x0E3;
    public static final int ERROR_PAPERENDED = 0x0F0;
    public static final int ERROR_HARDERR = 0x0F2;
    public static final int ERROR_OVERHEAT = 0x0F3;
    public static final int ERROR_PAPERENDING = 0x0F4;
    public static final int ERROR_PAPERJAM = 0x0EE;
    public static final int ERROR_BUFOVERFLOW = 0x0F5;
    public static final int ERROR_BUSY = 0x0F7;
    public static final int ERROR_BMBLACK = 0x0F8;
    public static final int ERROR_WORKON = 0x0E6;
    public static final int ERROR_NOBM = 0x0F6;
    public static final int ERROR_MOTORERR = 0x0FB;
    public static final int ERROR_PENOFOUND = 0x0FC;
    private static final int MEG_CMD_STARTPRINT = 1;
    private static final int MEG_CMD_STARTPRINT_CACHE = 2;

    private Context mContext;
    /**
     * True once setupPage has run for the current page. The first add call sets it, close clears
     * it, and startPrint leaves it true after re-arming the page.
     */
    private boolean initPage = false;

    /**
     * Count of newline characters startPrint appends before printing; 0 selects three separate
     * newline draws instead. Only startPrint writes it, resetting it to 0.
     */
    private int feedLine = 0;

    private int mFontsize = 24;
    /**
     * Last mapped status. startPrint sets it to ERROR_BUSY before printing, so getStatus reports
     * busy without querying the device until startPrint stores a new value.
     */
    private int mStatus = 0;

    /**
     * addText and the column methods map font index 0, 1 and 2 to these sizes.
     */
    public static final int DEF_FONT_SIZE = 24;
    public static final int DEF_FONT_SIZE_BIG = 32;
    public static final int DEF_FONT_SIZE_SMALL = 16;


    public static PrinterProviderImpl mPrinterProvider = null;
    /**
     * Y offset where the next item is drawn; initPrint and startPrint reset it to 0.
     */
    int curHeight = 0;
    /**
     * Font used by the column methods and the trailing feed in startPrint; addText takes its font
     * name from its own param instead.
     */
    String fontName="simsun";

    /**
     * Creates the instance on the first call and returns the same one afterwards; it does not open
     * the printer, so initPrint must still be called.
     */
    public static PrinterProviderImpl getInstance() {
        if (mPrinterProvider == null) {
            mPrinterProvider = new PrinterProviderImpl();
        }
        return mPrinterProvider;
    }


    /**
     * Builds a fresh anti-aliased black Paint at the given pixel size. It is used only to measure
     * line widths while wrapping, so its size must match the font size passed to drawTextEx. The
     * underline flag is not applied.
     */
    private Paint getPaint(int fontSize, boolean isBold, boolean isUnderline) {
        Paint mPaint = new Paint();
        mPaint.reset();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(fontSize);
        if (isBold) {
            mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return mPaint;

    }

    /**
     * Draws a CODE_128 barcode of msg, then prints msg itself as a small centred text line below
     * it. Width and height come from param, defaulting to 300 by 100, and align picks left (0),
     * centre (1) or right (2) in appendBitmap.
     */
    public void addBarCode(Bundle param, String msg) {
        if (mPrinter == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        // This sets up the page with -1 width, while addText uses MAX_PAGEWIDTH, so whichever add
        // call comes first on a page decides the setupPage arguments.
        if (!initPage) {
            mPrinter.setupPage(-1, -1);
            initPage = true;
        }

        // 指定条形码宽度
        int width = param.getInt("width", 300);
        // 指定条形码高度
        int height = param.getInt("height", 100);
        Bitmap barCodeBitmap = EncodingHandler.creatBarcode(mContext, msg, 1, 100, false, 1, BarcodeFormat.CODE_128);
        // Crops the leftmost 3 pixel columns of the generated code before scaling.
        int dx=barCodeBitmap.getWidth()-3;
        barCodeBitmap = Bitmap.createBitmap(barCodeBitmap, 3, 0, dx, barCodeBitmap.getHeight(),
                null, false);
        // Scales to width+8 wide, then crops 4 more left columns, so the final image is width+4
        // wide. With the default 300 it is scaled to 308 and cropped to 304.
        barCodeBitmap = Bitmap.createScaledBitmap(barCodeBitmap, width + 3 + 5, height, true);
        dx=barCodeBitmap.getWidth()-4;
        barCodeBitmap = Bitmap.createBitmap(barCodeBitmap, 4, 0, dx, barCodeBitmap.getHeight(),
                null, false);
        // 对齐方式
        appendBitmap(barCodeBitmap, param.getInt("align"));

        // Font index 0 maps to size 16 and align 1 centres the line, so the readable value always
        // follows the bars, whatever alignment the code itself used.
        Bundle extraVal = new Bundle();
        extraVal.putInt("font", 0);
        extraVal.putInt("align", 1);
        extraVal.putBoolean("newLine", true);
        addText(extraVal, msg);
    }

  

   
    /**
     * Passes align straight through as the x offset of appendImage. The bitmap is then recycled,
     * so the caller must not use it afterwards.
     */
    public void addBitmap(Bitmap bitmap,int align){
      
        appendImage(align,bitmap);
        bitmap.recycle();
    }
    
    /**
     * Decodes the bytes with BitmapFactory and draws the image at x = offset from param, or 0
     * without param. Empty or undecodable data draws nothing, and the decoded bitmap is recycled
     * after drawing.
     */
    public void addImage(Bundle param, byte[] data) {
        if (data == null) {
            return;
        }

        int align = 0;
        int width = 300;
        int height = 100;
        int offset = 0;

        if (param != null) {
            align = param.getInt("align", 0);
            width = param.getInt("width", 300);
            height = param.getInt("height", 100);
            offset = param.getInt("offset");
        }

        if (data.length > 0) {
            Bitmap bmp = null;
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp != null) {
                appendImage(offset, bmp);
                bmp.recycle();
            }
        }
    }

    /**
     * Draws a QR code of msg at x = offset, with the side length taken from param's expectedHeight
     * plus 100. Without param it uses offset 0 and size 150. Exceptions are printed and swallowed,
     * and a missing printer makes appendImage return -1 without drawing.
     */
    public void addQrCode(Bundle param, String msg) {
        int offset;
        int height;
        if (param != null) {
            offset = param.getInt("offset");
            // An offset above 55 is reduced by 55, so 80 becomes 25, while 40 stays 40.
            if (offset > 55) offset -= 55;
            height = param.getInt("expectedHeight");
            height += 100;
        }else{
            offset=0;
            height=150;
        }
        // Caps the size at the page width: an expectedHeight of 300 gives 400, which is cut to
        // 384.
        if (height > MAX_PAGEWIDTH) height = MAX_PAGEWIDTH;

        try {
            if (msg == null || msg.length() == 0) {
                return;
            }

            Bitmap qrBitmap = null;
            //get QR images.
            qrBitmap = getQRCodeBitmap(msg, offset, height);
            if (qrBitmap == null) {
                return;
            }
            appendImage(offset, qrBitmap);
            qrBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws text at curHeight using param's font index, align (0 left, 1 centre, 2 right) and
     * fontName, defaulting to size 24, left and "simsun". Left text goes out in one drawTextEx
     * call that does its own wrapping. Centred and right text is wrapped here, so each line's x
     * can be computed.
     */
    public void addText(Bundle param, String text) {
        if (text == null) {
            return;
        }
        if (mPrinter == null) {
            return;
        }
        if (!initPage) {
            mPrinter.setupPage(MAX_PAGEWIDTH, -1);
            initPage = true;
        }
        // Leaves a 5-pixel top margin before the first text on a page.
        if (curHeight == 0) {
            curHeight += 5;
        }
        String fontNameString="simsun";
        int align = 0;
        int fontSize = 1;
        if (param != null) {
            fontSize = param.getInt("font", 1);
            align = param.getInt("align", 0);
            fontNameString= param.getString("fontName","simsun");
        }
        // Maps the font index to a pixel size; an index outside 0–2, such as 5, falls back to 24.
        if(fontSize==0){
            fontSize=DEF_FONT_SIZE_SMALL;
        }else if(fontSize==1){
            fontSize=DEF_FONT_SIZE;
        }else if(fontSize==2){
            fontSize=DEF_FONT_SIZE_BIG;
        }else{
            fontSize=DEF_FONT_SIZE;
        }
        
        // Only the big font wraps at a narrower width, 384-15 = 369; the other sizes wrap at the
        // full 384.
        int pageWith=MAX_PAGEWIDTH;
        if(fontSize==DEF_FONT_SIZE_BIG){
            pageWith=MAX_PAGEWIDTH-15;
        }  
        if(fontSize==DEF_FONT_SIZE_SMALL){
            pageWith=MAX_PAGEWIDTH;
        }
        if(fontSize==DEF_FONT_SIZE){
            pageWith=MAX_PAGEWIDTH;
        }       
        StringBuffer textTemp = new StringBuffer();
        StringBuffer textTemp1 = new StringBuffer();        
        if (align==0) {
            int h = mPrinter.drawTextEx(text, 0, curHeight, MAX_PAGEWIDTH,
                    -1, fontNameString, fontSize, 0,
                    0, 0);

            curHeight += h;
        } else {
            // Grows the current line one character at a time and measures it after each one.
            // Spaces are measured as '=' and the line is lowercased before measuring, so the width
            // test uses those substitutes rather than the printed characters.
            for (int i = 0; i < text.length(); i++) {
                textTemp.append(text.charAt(i));
                if (Character.isSpaceChar(text.charAt(i))) {
                    textTemp1.append("=");
                } else {
                    textTemp1.append(text.charAt(i));
                }
                float width = getPaint(fontSize, false,
                        false).measureText(textTemp1.toString().toLowerCase());
                // A line that has reached the wrap width is drawn at x = 0, because it fills the
                // row and alignment cannot shift it. The offset then advances by its height plus a
                // 5-pixel gap.
                if (width >= pageWith) {
                    int h = mPrinter.drawTextEx(textTemp.toString(), 0, curHeight,
                            pageWith, -1, fontNameString, fontSize, 0,
                            0, 1);

                    curHeight += h + 5;
                    textTemp.setLength(0);
                    textTemp1.setLength(0);
                } else if (i == text.length() - 1) {
                    if (TextUtils.isEmpty(textTemp1.toString())) {
                        return;
                    }
                    int x = 0;

                    // For a last piece 100 wide at width 384, centring gives x = (384-100)/2 = 142
                    // and right alignment gives x = 284.
                    if (1 == align) {
                        x = (int) (pageWith - width) / 2;
                    } else if (2 == align) {
                        x = (int) (pageWith - width);
                    }

                    int h = mPrinter.drawTextEx(textTemp.toString(), x, curHeight,
                            pageWith, -1, fontNameString, fontSize, 0,
                            0, 1);
                    curHeight += h + 5;
                }
            }
        }
    }

    /**
     * Lays out one row as three 128-wide columns. Left text is drawn in a single call at x = 0.
     * Centre and right text are wrapped inside their columns, each tracking its own y, and
     * curHeight then advances once by the tallest column.
     */
    public void addTextLeft_Center_Right(String text_left, String text_center,
                                         String text_right, int font) {
        if (mPrinter != null) {
            if (!initPage) {
                mPrinter.setupPage(MAX_PAGEWIDTH, -1);
                initPage = true;
            }
        }
        // Indexes 0, 1 and 2 select 16, 24 and 32; any other index keeps 24.
        int fontSize = DEF_FONT_SIZE;
        if (font == 0) {
            fontSize = DEF_FONT_SIZE_SMALL;
        } else if (font == 1) {
            fontSize = DEF_FONT_SIZE;
        } else if (font == 2) {
            fontSize = DEF_FONT_SIZE_BIG;
        }
        int paper_width = MAX_PAGEWIDTH / 3;
        StringBuffer textTemp = new StringBuffer();
        StringBuffer textTemp1 = new StringBuffer();
        int lineLeftLen = 0;
        // The centre and right line counters start at 1 to count the final partial line, and each
        // full wrapped line adds one.
        int lineCenterLen = 1;
        int lineRightLen = 1;
        //left
        if (!TextUtils.isEmpty(text_left)) {
            lineLeftLen = mPrinter.drawTextEx(text_left, 0, curHeight,
                    paper_width, -1, fontName, fontSize, 0,
                    0, 0) + 5;
        }
        textTemp.setLength(0);
        textTemp1.setLength(0);

        //center
        int centerHeight = curHeight;
        if (!TextUtils.isEmpty(text_center)) {
            for (int i = 0; i < text_center.length(); i++) {
                textTemp.append(text_center.charAt(i));
                if (Character.isSpaceChar(text_center.charAt(i))) {
                    textTemp1.append("=");
                } else {
                    textTemp1.append(text_center.charAt(i));
                }
                float width = getPaint(fontSize, false,
                        false).measureText(textTemp1.toString().toLowerCase());
                if (width >= paper_width) {
                    // Full centre lines start at x = 130, two pixels right of the left column's
                    // 128.
                    centerHeight += mPrinter.drawTextEx(textTemp.toString(), paper_width + 2,
                            centerHeight, paper_width, -1, fontName,
                            fontSize, 0, 0, 1);

                    textTemp.setLength(0);
                    textTemp1.setLength(0);
                    lineCenterLen++;
                } else if (i == text_center.length() - 1) {
                    if (TextUtils.isEmpty(textTemp1.toString())) {
                        return;
                    }
                    // The last centre piece is centred across the whole page, not the column: a
                    // piece 60 wide lands at x = (384-60)/2 = 162.
                    int x = (int) (MAX_PAGEWIDTH - width) / 2;
                    centerHeight += mPrinter.drawTextEx(textTemp.toString(), x, centerHeight,
                            paper_width, -1, fontName, fontSize,
                            0, 0, 1);
                }
            }
        }
        textTemp.setLength(0);
        textTemp1.setLength(0);

        // right
        int rightHeight = curHeight;
        if (!TextUtils.isEmpty(text_right)) {
            for (int i = 0; i < text_right.length(); i++) {
                textTemp.append(text_right.charAt(i));
                if (Character.isSpaceChar(text_right.charAt(i))) {
                    textTemp1.append("=");
                } else {
                    textTemp1.append(text_right.charAt(i));
                }
                float width = getPaint(fontSize, false,
                        false).measureText(textTemp1.toString().toLowerCase());
                if (width >= paper_width) {
                    // Full right lines start at x = 384-128+4 = 260.
                    rightHeight += mPrinter.drawTextEx(textTemp.toString(), MAX_PAGEWIDTH - paper_width + 4,
                            rightHeight, paper_width, -1, fontName,
                            fontSize, 0, 0, 1);

                    textTemp.setLength(0);
                    textTemp1.setLength(0);
                    lineRightLen++;
                } else if (i == text_right.length() - 1) {
                    if (TextUtils.isEmpty(textTemp1.toString())) {
                        return;
                    }
                    // The last right piece ends 5 pixels before the page edge: a piece 60 wide
                    // lands at x = 384-60-5 = 319.
                    int x = (int) (MAX_PAGEWIDTH - width) - 5;
                    rightHeight += mPrinter.drawTextEx(textTemp.toString(), x, rightHeight,
                            paper_width, -1, fontName, fontSize,
                            0, 0, 1);
                }
            }
        }
        // the row advances by the tallest of the three columns
        int textH = (lineCenterLen <= lineRightLen ? lineRightLen
                : lineCenterLen) * fontSize + 5;

        // The row height counts centre and right lines at fontSize each, plus 5, unless the left
        // column drew taller. Two centre lines at size 24 give 53, but a left height of 80 wins.
        if (lineLeftLen > textH) textH = lineLeftLen;

        curHeight += textH;
    }

    /**
     * Lays out one row as two 192-wide halves. Left text is drawn in one call at x = 0. Right text
     * is wrapped so that full lines start at x = 194 and the last piece is right-aligned.
     * curHeight then advances once for the row.
     */
    public void addTextLeft_Right(String text_left,
                                  String text_right, int font) {
        if (mPrinter != null) {
            if (!initPage) {
                mPrinter.setupPage(MAX_PAGEWIDTH, -1);
                initPage = true;
            }
        }
        int fontSize = DEF_FONT_SIZE;
        if (font == 0) {
            fontSize = DEF_FONT_SIZE_SMALL;
        } else if (font == 1) {
            fontSize = DEF_FONT_SIZE;
        } else if (font == 2) {
            fontSize = DEF_FONT_SIZE_BIG;
        }

        StringBuffer textTemp = new StringBuffer();
        StringBuffer textTemp1 = new StringBuffer();
        int height = 1;
        int left_height = 0;
        int right_height = 1;
        // 左右各占一行区域宽度的一半
        int width = MAX_PAGEWIDTH / 2;
        int width_left = width;
        if (!TextUtils.isEmpty(text_left)) {
            left_height = mPrinter.drawTextEx(text_left, 0, curHeight,
                    width_left, -1, fontName, fontSize, 0,
                    0, 0) + 5;
        }
        textTemp.setLength(0);
        textTemp1.setLength(0);
        // right
        int rightHeight = curHeight;
        if (!TextUtils.isEmpty(text_right)) {
            for (int i = 0; i < text_right.length(); i++) {
                textTemp.append(text_right.charAt(i));
                if (Character.isSpaceChar(text_right.charAt(i))) {
                    textTemp1.append("=");
                } else {
                    textTemp1.append(text_right.charAt(i));
                }
                float len = getPaint(fontSize, false, false).measureText(
                        textTemp1.toString().toLowerCase());
                if (len >= width) {
                    rightHeight += mPrinter.drawTextEx(textTemp.toString(), width_left + 2,
                            rightHeight, width, -1, fontName, fontSize, 0,
                            0, 1);
                    textTemp.setLength(0);
                    textTemp1.setLength(0);
                    right_height++;
                } else if (i == text_right.length() - 1) {
                    if (TextUtils.isEmpty(textTemp1.toString())) {
                        return;
                    }
                    // The last right piece ends 5 pixels before the edge: a piece 50 wide lands at
                    // x = 384-50-5 = 329.
                    int x = (int) (MAX_PAGEWIDTH - len) - 5;
                    rightHeight += mPrinter.drawTextEx(textTemp.toString(), x, rightHeight,
                            width, -1, fontName, fontSize, 0,
                            0, 1);
                }
            }
        }
        // height stays 1, so the row spans at least one line. For one right line at size 24, textH
        // is 29, and a left column returning 40+5 = 45 raises it to 45.
        int textH = (height <= right_height ? right_height
                : height) * fontSize + 5;

        if (left_height > textH) textH = left_height;

        curHeight += textH;
    }

    /**
     * Draws a bitmap left (0), right (2) or centred (1) and returns the driver result, or -1 when
     * nothing is drawn. The 10-pixel gap is added even when no printer is open, and any other
     * align value draws nothing. It does not set up the page itself.
     */
    public int appendBitmap(Bitmap bitmap, int align) {
        int result = -1;
        curHeight += 10;
        if (mPrinter == null) {
            return result;
        }
        if (bitmap != null) {
            int xPoint = 0;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (align == 0) {
                xPoint = 0;
                result = mPrinter.drawBitmap(bitmap, xPoint, curHeight);
            } else if (align == 2) {
                // Bitmaps at least as wide as the page are placed at x = 0; a 304-wide one on the
                // right lands at x = 80.
                xPoint = width < MAX_PAGEWIDTH ? MAX_PAGEWIDTH - width : 0;
                result = mPrinter.drawBitmap(bitmap, xPoint, curHeight);
            } else if (align == 1) {
                // A 304-wide bitmap centres at x = (384-304)/2 = 40.
                xPoint = width < MAX_PAGEWIDTH ? (MAX_PAGEWIDTH - width) / 2 : 0;
                result = mPrinter.drawBitmap(bitmap, xPoint, curHeight);
            }
            // A result of 0 counts as success: only then does the offset advance, by the image
            // height plus another 10-pixel gap.
            if (result == 0) {
                curHeight += height + 10;
            }
            Log.d("PrintTrace", " appendBitmap curHeigth= " + curHeight + "==xPoint= " + xPoint);
        }
        return result;
    }

    /**
     * Draws a bitmap at the given x and the current y, setting up the page first if needed. The
     * offset advances by the bitmap height only when drawBitmap returns 0. Without a printer or a
     * bitmap it returns -1.
     */
    public int appendImage(int x, Bitmap bitmap) {
        int result = -1;
        if (mPrinter == null) {
            return result;
        }
        if (bitmap != null) {
            if (!initPage) {
                mPrinter.setupPage(-1, -1);
                initPage = true;
            }
            int h = bitmap.getHeight();
            result = mPrinter.drawBitmap(bitmap, x, curHeight);
            if (result == 0) {
                curHeight += h;
            }
        }
        return result;
    }

    /**
     * Clears and closes the device, drops the reference and zeroes mStatus. Clearing initPage
     * makes the next add set up a new page. curHeight is left as is until initPrint resets it. It
     * returns 0 in every case.
     */
    public int close() {
        if (mPrinter != null) {
            mPrinter.clearPage();
            mPrinter.close();
            mPrinter = null;
            mStatus = 0;
        }
        initPage = false;
        return 0;
    }

    /**
     * Adds line blank lines, each a single space drawn by addText with default settings (size 24,
     * left). This method is separate from the feedLine field, which it does not change.
     */
    public void feedLine(int line) {
        int currentLine = line;
        for (int i = 0; i < currentLine; i++) {
            addText(null, " ");
        }
    }

    /**
     * Renders content beans into paintView's bitmap rather than onto the printer. Items stack from
     * y = 20: type 1 draws a QR code at the bean's offset and advances by the bean's height; other
     * types draw text and advance by the height drawText returns. An empty or null list returns
     * null before paintView is initialised, and null beans are skipped.
     */
    public Bitmap drawPrintBitmap(List<PrintContentBean> contentBeans, PaintView paintView, int width) {
        if (contentBeans == null || contentBeans.size() == 0) {
            return null;
        }
        paintView.init(width);
        int height = 20;
        for (int i = 0; i < contentBeans.size(); i++) {
            PrintContentBean contentBean = contentBeans.get(i);
            if (contentBean != null) {
                String content = contentBean.getContent();
                int fontSize = contentBean.getFontSize();
                int align = contentBean.getAlign();

                if (contentBean.getPrintType() == 1) {
                    Bitmap bmp = getQRCodeBitmap(content, contentBean.getOffset(), contentBean.getHeight());
                    paintView.drawBitmap(bmp, contentBean.getOffset(), height, align);
                    height += contentBean.getHeight();
                } else {
                    // Text with align 3 or 4 does not advance the y position, so the next item is
                    // drawn on the same line.
                    if (align == 3 || align == 4) {
                        paintView.drawText(content, height, fontSize, align);
                    } else {
                        float drawHeight = paintView.drawText(content, height, fontSize, align);
                        height += drawHeight;
                    }
                }
            }
        }

        return paintView.getBitmap();
    }

    /**
     * Returns a square QR bitmap whose side is capped at 384. It returns null for null or empty
     * text, and prints any exception and returns null.
     */
    public Bitmap getQRCodeBitmap(String QR_info, int offset, int size) {
        int code_size = size;
        if (code_size > MAX_PAGEWIDTH) {
            code_size = MAX_PAGEWIDTH;
        }
        try {
            if (QR_info == null || QR_info.length() == 0) {
                return null;
            }
            return EncodingHandler.createQRImage(QR_info, code_size, code_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Without a printer it returns the stored status unchanged, and while startPrint has the
     * status at busy it skips the device query. Otherwise device code 0 maps to ERROR_NONE and -1,
     * -2, -3, -256 and -257 map to their error constants. -4 returns ERROR_BUSY without storing
     * it, and any other code returns the previous stored status.
     */
    public int getStatus() {
        int sta = mStatus;
        if (mPrinter == null) {
            return sta;
        }
        if (mStatus == ERROR_BUSY) return sta;
        sta = mPrinter.getStatus();
        if (sta == 0x00) {
            mStatus = ERROR_NONE;
        } else if (sta == -1) {
            mStatus = ERROR_PAPERENDED;
        } else if (sta == -2) {
            mStatus = ERROR_OVERHEAT;
        } else if (sta == -3) {
            mStatus = ERROR_LOWVOL;
        } else if (sta == -4) {
            return ERROR_BUSY;
        } else if (sta == -256) {
            mStatus = ERROR_MOTORERR;
        } else if (sta == -257) {
            mStatus = ERROR_HARDERR;
        }
        return mStatus;
    }

    /**
     * Measures str with a default Paint at fontSize. The rectangle is relative to the baseline
     * origin, so its top is usually negative. str must not be null.
     */
    public Rect getTextSize(String str, int fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect;
    }

    /**
     * Opens a new PrinterManager and starts drawing from the top. initPage is left as it was, so
     * after close the next add sets up a page.
     */
    public void initPrint() {
        mPrinter = new PrinterManager();
        mPrinter.open();
        curHeight = 0;
    }

    /**
     * Halves the requested level and caps inputs above 8 at 8: 6 gives 3, 16 gives 8. A printer
     * must already be open.
     */
    public void setGray(int gray) {
        int grayLevel = gray / 2;
        if (gray > 8) {
            grayLevel = 8;
        }
        mPrinter.setGrayLevel(grayLevel);
    }

    /**
     * Returns the device status polled after printing, or ERROR_BUSY when no printer is open. The
     * mapped result goes into mStatus. Without an open printer nothing is printed and mStatus
     * stays ERROR_BUSY.
     */
    public int startPrint() {
        int result=ERROR_BUSY;
        mStatus = ERROR_BUSY;
        if (mPrinter != null) {
            if (curHeight >= 0) {              
               // With no feed count set, three newlines are drawn in separate calls, each
               // advancing the offset; otherwise one string of feedLine newlines is drawn.
               if (feedLine == 0) {
                 int h = 0;                
                h = mPrinter.drawTextEx("\n", 0, curHeight, MAX_PAGEWIDTH,
                                -1, fontName, DEF_FONT_SIZE, 0,
                                0, 0);                
                        curHeight += h;
                        h = mPrinter.drawTextEx("\n", 0, curHeight, MAX_PAGEWIDTH,
                                -1, fontName, DEF_FONT_SIZE, 0,
                                0, 0);                
                        curHeight += h;
                        h = mPrinter.drawTextEx("\n", 0, curHeight, MAX_PAGEWIDTH,
                                -1, fontName, DEF_FONT_SIZE, 0,
                                0, 0);
                        curHeight += h;
                } else {
                    // For feedLine 4 this builds a four-newline string drawn in one call.
                    byte[] mbyte = new byte[feedLine];
                    Arrays.fill(mbyte, (byte) '\n');
                    String str = new String(mbyte);

                    int h = mPrinter.drawTextEx(str, 0, curHeight, MAX_PAGEWIDTH,
                            -1, fontName, DEF_FONT_SIZE, 0, 
                            0, 0);
                   curHeight += h;
                }

                
                Log.e("PrintManager", mPrinter.getStatus() + "");
                // Prints the composed page; its result is kept so it can be mapped once the device
                // is no longer busy.
                int printResult = mPrinter.printPage(0);
               
                feedLine = 0;
                curHeight = 0;
                initPage = true;
                // Re-arms the page right away and leaves initPage true, so the next add call draws
                // on a fresh page without calling setupPage again. curHeight is reset to 0 above.
                mPrinter.setupPage(-1, -1);
                // Empties the freshly armed page so nothing from the printed page carries over.
                mPrinter.clearPage();
                mPrinter.prn_clearPage();
                result = mPrinter.getStatus();
                // Spins on getStatus without pausing until the device stops reporting -4.
                while (result == -4) {
                    result = mPrinter.getStatus();
                    if (result == -4) {
                        continue;
                    }
                    break;
                }

              // When the device reports 0, the status comes from the printPage result; a result
              // outside the listed codes leaves ERROR_NONE.
              if (result == 0x00) {
                    mStatus = ERROR_NONE;

                    if (printResult == -1) {
                        mStatus = ERROR_PAPERENDED;
                    } else if (printResult == -2) {
                        mStatus = ERROR_OVERHEAT;
                    } else if (printResult == -3) {
                        mStatus = ERROR_LOWVOL;
                    } else if (printResult == -4) {
                        mStatus = ERROR_BUSY;
                    } else if (printResult == -256) {
                        mStatus = ERROR_MOTORERR;
                    } else if (printResult == -257) {
                        mStatus = ERROR_HARDERR;
                    }
                } else if (result == -1) {
                    mStatus = ERROR_PAPERENDED;
                } else if (result == -2) {
                    mStatus = ERROR_OVERHEAT;
                } else if (result == -3) {
                    mStatus = ERROR_LOWVOL;
                } else if (result == -4) {
                    mStatus = ERROR_BUSY;
                } else if (result == -256) {
                    mStatus = ERROR_MOTORERR;
                } else if (result == -257) {
                    mStatus = ERROR_HARDERR;
                }
                
            }
        }
        return result;
    }
}
