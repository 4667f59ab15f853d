/*
 * Turns document content into QR codes, either as ESC/POS commands written to an EscPos stream or
 * as zxing bitmaps. The instance holds a link prefix that is put before the content for full QR
 * codes. It also holds two sizes: x, taken from defaultHeight, is passed as the bitmap width, and
 * barcodeSize is passed as the height. Private bitmap helpers place a barcode centred below a
 * cheque image.
 */
package by.synoza.pks.bel.pos.synoza.cheque.converters.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import by.synoza.pks.bel.pos.synoza.cheque.converters.backprinter.DrawUtilsBlackPrinter;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.barcode.QRCode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.setting.BarcodeSetting;

public class BarcodeFormatter {
    public static final int DEFAULT_BARCODE_SIZE = 200;
    public static final int DEFAULT_BARCODE_SIZE_BIG = 250;

    private int x;
    private String link;
    private int barcodeSize;

    /**
     * Both Integer arguments are unboxed, so passing null throws NullPointerException.
     */
    public BarcodeFormatter(String link, Integer size, Integer defaultHeight) {
        this.link = link;
        this.barcodeSize = size;
        this.x = defaultHeight;
    }

    /**
     * Left-pads the barcode by half the width difference, then stacks it under the cheque. For
     * example, a 384 px cheque and a 200 px barcode give a pad of 92 px.
     */
    private Bitmap buildChequeWithBarcode(Bitmap cheque, Bitmap barcode) {
        return concat(cheque,
                convertBitmap(barcode, (cheque.getWidth() - barcode.getWidth()) / 2, 0, cheque.getConfig()));
    }

    /**
     * The result keeps the cheque's width. The barcode is drawn starting at the cheque's bottom
     * edge, so any part wider than the cheque is cut off.
     */
    private Bitmap concat(Bitmap cheque, Bitmap barcode) {
        Bitmap chequeWithBarcode = Bitmap.createBitmap(cheque.getWidth(), cheque.getHeight() + barcode.getHeight(), cheque.getConfig());
        Canvas comboImage = new Canvas(chequeWithBarcode);
        comboImage.drawBitmap(cheque, new Matrix(), new Paint());
        comboImage.drawBitmap(barcode, 0f, cheque.getHeight(), new Paint());
        return chequeWithBarcode;
    }

    /**
     * Grows the canvas by dx and dy so the source lands offset by that amount, with transparent or
     * blank space before it.
     */
    private Bitmap convertBitmap(Bitmap src, int dx, int dy, Bitmap.Config config) {
        Bitmap dest = Bitmap.createBitmap(src.getWidth() + dx, src.getHeight() + dy, config);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, dx, dy, null);
        return dest;
    }

    public Canvas buildCanvasChequeWithBarcode(Bitmap bitmap, String barcodeContent) {
        return new Canvas();
    }

    /**
     * Size rule: a uid code uses 2, and a non-uid code uses 5 with the link prefixed. Any charset
     * other than "CP1251" forces the size to 1 in both cases. For example, a non-uid code on
     * CP1251 is size 5, and on another charset it is size 1.
     */
    public void drawBarcodeBlack(EscPos escPos, String barcodeContent, boolean isTypeUid, DrawUtilsBlackPrinter drawUtilsBlackPrinter) {
        int size = 2;
        try {
            BarcodeSetting barcodeSetting = new BarcodeSetting();
            barcodeSetting.setBarcodeStringPosition(BarcodeStringPosition.BELOW_BARCODE);
            QRCode qrcode2 = new QRCode();
            qrcode2.setJustification(EscPosConst.Justification.Center);
            Log.d("TAG","===drawUtilsBlackPrinter.getCharSetName() = " + drawUtilsBlackPrinter.getCharSetName());
            if (!isTypeUid) {
                Log.d("TAG","===isTypeUid = false");
                size = 5;
                barcodeContent = generateBarcodeLink(barcodeContent);
            }
            if (!drawUtilsBlackPrinter.getCharSetName().equals("CP1251")) {
                size = 1;
            }
            Log.d("TAG","===size = " + size);
            qrcode2.setSize(size);
            escPos.write(qrcode2, barcodeContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Encodes the link followed by the content. The method returns null if zxing fails to encode.
     */
    public Bitmap generateBarcode(String barcodeContent) {
        MultiFormatWriter multi = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            BitMatrix result = multi.encode(link + barcodeContent, BarcodeFormat.QR_CODE, x, barcodeSize);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bitmap = encoder.createBitmap(result);
        } catch (WriterException e) {

        }
        return bitmap;
    }

    public String generateBarcodeLink(String barcodeContent) {
        return link + barcodeContent;
    }

    /**
     * Encodes the content without the link, at a fixed height of 100. The method returns null if
     * encoding fails.
     */
    public Bitmap generateBarcodeUid(String barcodeContent) {
        MultiFormatWriter multi = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            BitMatrix result = multi.encode(barcodeContent, BarcodeFormat.QR_CODE, x, 100);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bitmap = encoder.createBitmap(result);
        } catch (WriterException e) {

        }
        return bitmap;
    }
}
