package android.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import standin.PrintOut;

/**
 * Stand-in for the Urovo ROM framework class android.device.PrinterManager (present only on the
 * device). Text and bitmaps are drawn on a page 384 dots wide that grows as it is drawn on;
 * printPage writes the page as a PNG file under the folder standin.PrintOut names.
 * Status 0 is ready, -1 closed (the device's "no paper or not open").
 */
public class PrinterManager {
    private static final int WIDTH = 384;
    private boolean open;
    private Bitmap page;
    private int grayLevel;

    public int open() {
        open = true;
        clearPage();
        return 0;
    }

    public int close() {
        open = false;
        return 0;
    }

    public int setupPage(int width, int height) {
        if (page == null) clearPage();
        return 0;
    }

    public int clearPage() {
        page = Bitmap.createBitmap(WIDTH, 1, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        return 0;
    }

    public int prn_clearPage() {
        return clearPage();
    }

    public int setGrayLevel(int level) {
        grayLevel = level;
        return 0;
    }

    public int getStatus() {
        return open ? 0 : -1;
    }

    /** Returns the height drawn, as the device does, so callers move down the page by it. */
    public int drawTextEx(String text, int x, int y, int width, int height, String fontName, int fontSize,
                          int rotate, int style, int format) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, (style & 1) != 0 ? Typeface.BOLD : Typeface.NORMAL));
        String[] lines = text.split("\n", -1);
        int lineHeight = (int) Math.ceil(paint.getFontSpacing());
        int drawn = Math.max(1, lines.length - (text.endsWith("\n") ? 1 : 0)) * lineHeight;
        Canvas canvas = new Canvas(grow(y + drawn));
        for (int n = 0; n < lines.length; n++) {
            canvas.drawText(lines[n], x, y + (n + 1) * lineHeight - paint.descent(), paint);
        }
        return drawn;
    }

    public int drawBitmap(Bitmap bitmap, int x, int y) {
        if (bitmap == null) return -1;
        new Canvas(grow(y + bitmap.getHeight())).drawBitmap(bitmap, x, y, null);
        return bitmap.getHeight();
    }

    public int printPage(int rotate) {
        if (!open) return -1;
        return PrintOut.save("urovo", page) != null ? 0 : -1;
    }

    private Bitmap grow(int height) {
        if (page == null) clearPage();
        if (height > page.getHeight()) {
            Bitmap taller = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
            taller.eraseColor(Color.WHITE);
            new Canvas(taller).drawBitmap(page, 0, 0, null);
            page = taller;
        }
        return page;
    }
}
