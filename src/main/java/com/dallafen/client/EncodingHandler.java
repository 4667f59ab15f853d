/*
 * Turns text into black-and-white barcode and QR code bitmaps using the ZXing writers. Every path
 * encodes the string into a BitMatrix and then copies it row by row into an ARGB pixel array: set
 * modules become opaque black and clear ones opaque white. The variants differ in the encoding
 * hints they pass, in an optional caption drawn under a barcode (creatBarcode with mixtureBitmap),
 * and in a scaled logo laid over the centre of a QR code (createQRCodeLogoImage with
 * getScaleLogo). Failed encodes are printed and return null, so callers must check for null.
 */
package com.dallafen.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * All members are static and no state is shared between calls, so each method can be called on its
 * own in any order.
 */
public class EncodingHandler {

    /**
     * 创建指定格式的条码位图
     *
     * @param string     字符串
     * @param barcodeFormat    格式
     * @param desiredWidth  位图宽度
     * @param desiredHeight   位图高度
     * @return 生成条码的位图
     */
    protected static Bitmap encodeBitmap(String string, BarcodeFormat barcodeFormat,
                                         int desiredWidth, int desiredHeight) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null;
        Bitmap bitmap = null;
        try {
            // No hints are passed, so the writer uses its own defaults for character set and error
            // correction.
            matrix = multiFormatWriter.encode(string,
                    barcodeFormat, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Sizes are read back from the matrix rather than taken from the arguments, because the
        // writer may return a matrix of a different size than was asked for.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are stored row-major, so with width 4 the pixel at (1, 2) is at index 2*4+1 =
            // 9, which matches the stride passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * 创建条形码位图
     *
     * @param string     条形码字符串
     * @param width      条形码宽度
     * @param height     条形码高度
     * @param hasMargin  是否需要显示文字
     * @param side       字符串到条形码的间距
     * @param formatType 条形码格式
     * @return 条形码位图, 包含中文时返回null
     */
    public static Bitmap creatBarcode(Context context, String string,
                                      int width, int height, boolean hasMargin, int side, BarcodeFormat formatType) {
        // 生成条形码的时候,是否包含中文
        boolean hasChinese = false;
        Bitmap barBitmap = null;
        // 先判断有没有中文
        int length = string.length();
        // Scans until the first character between 0x4E00 and 0x9EAF; one such character is enough
        // to stop the scan and return null.
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            if (0x4E00 <= c && c < 0x9EAF) {
                hasChinese = true;
                break;
            }
        }
        // 包含中文时不生成条形码
        if (hasChinese) {
            return null;
        }

        if (hasMargin) {
            Bitmap code = encodeBitmap(string, formatType, width, height);
            // The caption canvas is given 2*side of extra height on top of the requested height.
            // The text height is added later in mixtureBitmap.
            barBitmap = code == null ? null : mixtureBitmap(string, code, width, (side * 2) + height, side);
            if (code != null) {
                // Once mixtureBitmap has drawn the code into its own bitmap, the source is no
                // longer needed and its pixel memory is freed at once.
                code.recycle();
            }
        } else {
            barBitmap = encodeBitmap(string, formatType, width, height);
        }

        return barBitmap;
    }

    /**
     * 创建指定格式的条码位图
     *
     * @param string  字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     * @return 生成条码的位图
     */
    public static Bitmap create(String string,
                                int desiredWidth, int desiredHeight, BarcodeFormat barcodeFormat) {

        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // Error correction H keeps the most redundancy, at the cost of a denser symbol.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);   // 设置纠错级别为H
        // UTF-8 lets non-ASCII text be encoded rather than limited to the writer's default
        // character set.
        hst.put(EncodeHintType.CHARACTER_SET,"UTF-8");    // 设置字符编码类型

        BitMatrix matrix = null;
        Bitmap bitmap = null;
        try {
            matrix = new MultiFormatWriter().encode(string,
                    barcodeFormat, desiredWidth, desiredHeight, hst);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height]; // 动态初始化
        // Same row-major copy as encodeBitmap, but with the hints above applied to the encode.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;  // 设置条形码颜色
                } else {
                    pixels[y * width + x] = 0xffffffff;  // 设置条形码背静颜色
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * 创建二维码位图
     *
     * @param string  字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     * @return 生成二维码的位图
     */
    public static Bitmap createQrBitmap(String string,
                                        int desiredWidth, int desiredHeight) {
        // Thin wrapper that only picks the QR format, so it inherits create's level H and UTF-8
        // hints.
        return create(string, desiredWidth, desiredHeight, BarcodeFormat.QR_CODE);
    }

    /**
     * 创建带logo的二维码位图
     *
     * @param string  字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     * @param logoBm 位图logo
     *
     * @return 生成二维码的位图
     */
    public static Bitmap createQRCodeLogoImage(String string, int desiredWidth, int desiredHeight,
                                Bitmap logoBm) {
        try {
            //获取缩放后的logo
            Bitmap zoomToBitmap = getScaleLogo(logoBm, desiredWidth, desiredHeight);

            //求取二d码片头坐标
            int hearderX = (desiredWidth - zoomToBitmap.getWidth()) / 2;
            // Centres the scaled logo. For a 500x500 code and a 100x50 logo, the logo's top-left
            // corner lands at (200, 225).
            int headerY = (desiredHeight - zoomToBitmap.getHeight()) / 2;

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET,"utf-8");

            QRCodeWriter writer = new QRCodeWriter();

            //开始根据条件创建二维码
            BitMatrix bm = writer.encode(string, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hst);

            // The pixel array and both loops use the requested size, not bm's size.
            int pixels[] = new int[desiredWidth*desiredHeight];

            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (x >= hearderX && x < hearderX + zoomToBitmap.getWidth()
                            && y >= headerY && y < headerY + zoomToBitmap.getHeight()) {//片头部分
                        // Inside the logo rectangle, the logo's own pixel wins. Only fully
                        // transparent pixels (exactly Color.TRANSPARENT) fall back to the QR
                        // module underneath. Partly transparent pixels are copied unchanged.
                        int pixel = zoomToBitmap.getPixel(x - hearderX, y - headerY);
                        if (pixel == Color.TRANSPARENT) {
                            pixel = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                        }

                        pixels[y * desiredWidth + x] = pixel;

                    } else if (bm.get(x, y)) {
                        //二d码部分
                        pixels[y * desiredWidth + x] = Color.BLACK;

                    } else {
                        pixels[y * desiredWidth + x] = Color.WHITE;

                    }

                }
            }

            //获取二d码对象
            Bitmap resultBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
            // The scaled logo is a new bitmap made by getScaleLogo, so it is freed here. The
            // caller's logoBm is left untouched.
            zoomToBitmap.recycle();
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建二维码位图
     *
     * @param string  字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     * @param ecLevel 错误纠正级别(0,1,2,3)
     *
     * @return 生成二维码的位图
     */
    public static Bitmap createQRImage(String string, int desiredWidth, int desiredHeight, int ecLevel) {
        try {
            //判断内容合法性
            if (string == null || "".equals(string) || string.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // forBits maps the two-bit value 0 to M, 1 to L, 2 to H and 3 to Q. Other values make
            // the library throw an IllegalArgumentException, which the catch below does not
            // handle.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.forBits(ecLevel));   //设置纠错级别
            hst.put(EncodeHintType.CHARACTER_SET,"utf-8");

            QRCodeWriter writer = new QRCodeWriter();

            //开始根据条件创建二维码
            BitMatrix bm = writer.encode(string, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hst);

            int pixels[] = new int[desiredWidth*desiredHeight];

            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * desiredWidth + x] = Color.BLACK;

                    } else {
                        pixels[y * desiredWidth + x] = Color.WHITE;
                    }
                }
            }

            //获取二d码对象
            Bitmap resultBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建条形码位图
     *
     * @param string  条形码字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     */
    public static Bitmap create128Bitmap(String string,
                                         int desiredWidth, int desiredHeight) {
        // CODE_128 wrapper. The hints from create, including level H, are passed through
        // unchanged.
        return create(string, desiredWidth, desiredHeight, BarcodeFormat.CODE_128);
    }

    /**
     * 创建条形码位图
     *
     * @param string  条形码字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     */
    public static Bitmap createEAN13Bitmap(String string,
                                           int desiredWidth, int desiredHeight) {
        // EAN-13 wrapper. The ZXing writer for this format only accepts digit strings of the right
        // length; otherwise the encode fails and create returns null.
        return create(string, desiredWidth, desiredHeight, BarcodeFormat.EAN_13);
    }

    /**
     * 创建条形码位图
     *
     * @param string  条形码字符串
     * @param desiredWidth 位图宽度
     * @param desiredHeight  位图高度
     */
    public static Bitmap create39Bitmap(String string,
                                        int desiredWidth, int desiredHeight) {
        // CODE_39 wrapper, sharing create's hints and null-on-failure behaviour.
        return create(string, desiredWidth, desiredHeight, BarcodeFormat.CODE_39);
    }


    /**
     * 获取缩放后的logo
     *
     * @param orgBitmap 要进行缩放的logo对象
     * @param width  容器宽度
     * @param height 容器高度
     */
    private static Bitmap getScaleLogo(Bitmap orgBitmap, int width, int height) {

        // A null logo gives a null result.
        if (null == orgBitmap) {
            return null;
        }

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 计算缩放比例, 按容器1/5大小等比缩放
        float scale = Math.min(width * 1.0f / 5.0f / orgBitmap.getWidth(),
                height * 1.0f / 5.0f / orgBitmap.getHeight());

        // 设置缩放比例
        matrix.postScale(scale, scale);

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(),
                matrix, true);
    }


    /**
     * Stacks the code bitmap above its own text on a white canvas. The final height is the passed
     * height plus the measured text height.
     */
    private static Bitmap mixtureBitmap(String content, Bitmap codeBitmap, int width, int height,int side) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text size is a fixed 18 pixels, so the caption does not scale with the bitmap width.
        paint.setTextSize(18);

        Rect bounds = new Rect();
        // Measures the string's ink bounds, which are used both to enlarge the canvas and to
        // centre the text horizontally.
        paint.getTextBounds(content, 0, content.length(), bounds);

        Bitmap mixtureBitmap = Bitmap.createBitmap(width,
                height+  bounds.height(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mixtureBitmap);
        canvas.drawColor(Color.WHITE);
        // The code is drawn at the top-left with no scaling. A code wider than width is clipped at
        // the canvas edge.
        canvas.drawBitmap(codeBitmap, (float) 0, (float) 0, null);
        // The baseline sits side + code height + text height from the top. With side 10, a
        // 100-pixel-high code and text 13 pixels high, the baseline is at 123 on a canvas
        // 100+20+13 = 133 high.
        canvas.drawText(content, (width - bounds.width()) / 2,
                side +  codeBitmap.getHeight() + bounds.height(), paint);
        return mixtureBitmap;
    }
}
