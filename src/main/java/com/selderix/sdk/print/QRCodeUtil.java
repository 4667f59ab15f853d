/*
 * Static helpers that use ZXing to turn strings into bitmaps. encodeBarcodeBitmap paints a
 * BitMatrix as opaque black and white pixels. creatBarcode builds a CODE_128 image and, when
 * asked, stacks a text image from createTextBitmap beneath it through combineBitmaps. createQRCode
 * encodes a UTF-8 QR code whose light modules stay transparent.
 */
package com.selderix.sdk.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QRCodeUtil {

    /**
     * Opaque black in ARGB, used for the dark QR modules.
     */
    private static final int BLACK = 0xFF000000;

    /**
     * Renders str as centred black text by laying out an offscreen TextView and returning its
     * drawing cache. The text size 30 uses TextView's default scaled-pixel unit.
     */
    protected static Bitmap createTextBitmap(String str, int width, int height, Context context) {

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(str);
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setWidth(width);
        textView.setDrawingCacheEnabled(true);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(30);
        textView.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),

                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        // The view must be measured and laid out before buildDrawingCache, or it has no size to
        // draw.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        return textView.getDrawingCache();
    }

    /**
     * Encodes str in the given format with no hints and copies the matrix row by row into a
     * bitmap. Set cells become black and others white, so the result has no transparency.
     */
    protected static Bitmap encodeBarcodeBitmap(String str, BarcodeFormat format, int width, int height) {
        BitMatrix result = null;
        MultiFormatWriter writer;
        try {
            writer = new MultiFormatWriter();
            result = writer.encode(str, format, width, height, null);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Returns null if any argument is null. A 300-wide barcode with a 340-wide text image gives a
     * canvas max(340, 340) = 340 wide and as tall as both images together.
     */
    protected static Bitmap combineBitmaps(Bitmap background, Bitmap foreground, PointF fpoint) {
        if (background == null || foreground == null || fpoint == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        // The canvas is the wider of the barcode width plus 40 and the text width, and their combined height.
        // The barcode is drawn 20 pixels in, and the text is drawn at fpoint below it.
        Bitmap newmap = Bitmap.createBitmap(Math.max(bgWidth + 40, fgWidth), bgHeight + fgHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 20, 0, null);
        canvas.drawBitmap(foreground, fpoint.x, fpoint.y, null);
        canvas.save();
        canvas.restore();
        return newmap;
    }


    //生成CODE 128条形码图片，可在下方附加条码文字
    public static Bitmap creatBarcode(Context context, String codeString, int width, int height, boolean includeAlternativeText) {
        // With includeAlternativeText, the text image is width+40 wide to match the 20-pixel inset
        // on both sides of the barcode, and it is placed at y = height, directly under the bars.
        BarcodeFormat format = BarcodeFormat.CODE_128;
        if (includeAlternativeText) {
            Bitmap bitmap = encodeBarcodeBitmap(codeString, format, width, height);
            Bitmap bitmap1 = createTextBitmap(codeString, width + 40, height, context);
            PointF fPoint = new PointF(0, height);
            return combineBitmaps(bitmap, bitmap1, fPoint);
        }

        return encodeBarcodeBitmap(codeString, format, width, height);
    }

    /**
     * 根据字符串生成二维码
     *
     * @param str  字符串
     * @param size 大小尺寸
     * @return 二维码图片
     * @throws WriterException
     */
    public static Bitmap createQRCode(String str, int size) throws WriterException {
        // The hint table carries only the character set.
        Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter writer = new MultiFormatWriter();
        // The charset hint built above is passed to encode, so the writer uses UTF-8.
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, size, size, hashtable);//二维码的宽度和高度
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Only dark modules are written; the other pixels keep the array's default 0, which is
        // fully transparent in ARGB_8888.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (matrix.get(x, y))
                    pixels[y * width + x] = BLACK;
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
