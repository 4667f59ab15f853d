package com.selderix.sdk.print.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws print content on a white page of a set width: text and bitmaps at a given height, aligned
 * by PrintFormat's ALIGN_LEFT (0), ALIGN_CENTER (1) or ALIGN_RIGHT (2); 3 and 4 place text at the
 * left or the right edge of a row that is shared with the next item.
 */
public class PaintView {
    /**
     * The page is allocated at this fixed height; anything drawn below it is clipped, and
     * getBitmap never returns more.
     */
    private static final int MAX_HEIGHT = 4096;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private int usedHeight;

    public void init(int width) {
        bitmap = Bitmap.createBitmap(width, MAX_HEIGHT, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        usedHeight = 0;
    }

    /** Returns the height the text takes, so the caller moves down by it. */
    public float drawText(String text, int y, int fontSize, int align) {
        paint.setTextSize(fontSize);
        float height = paint.getFontSpacing();
        // Canvas.drawText takes a baseline: y plus the line spacing minus the descent keeps
        // descenders inside the row.
        canvas.drawText(text, x(paint.measureText(text), align), y + height - paint.descent(), paint);
        usedHeight = Math.max(usedHeight, (int) (y + height));
        return height;
    }

    public void drawBitmap(Bitmap bmp, int offset, int y, int align) {
        if (bmp == null) return;
        // Left alignment (0) uses the caller's offset; the other alignments ignore it and place
        // the image by its width.
        canvas.drawBitmap(bmp, align == 0 ? offset : x(bmp.getWidth(), align), y, null);
        usedHeight = Math.max(usedHeight, y + bmp.getHeight());
    }

    /** The page cut to the height drawn on. */
    public Bitmap getBitmap() {
        // At least one row, because createBitmap rejects a height of 0 when nothing was drawn.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.max(1, Math.min(usedHeight, MAX_HEIGHT)));
    }

    /**
     * Example: on a 384-wide page, text 100 wide and centred starts at 142. Code 3 and unknown
     * codes start at 0.
     */
    private float x(float width, int align) {
        switch (align) {
            case 1:
                return (bitmap.getWidth() - width) / 2;
            case 2:
            case 4:
                return bitmap.getWidth() - width;
            default:
                return 0;
        }
    }
}
