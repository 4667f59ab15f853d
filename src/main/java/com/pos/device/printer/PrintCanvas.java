package com.pos.device.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * PrintCanvas used to draw text or image. It can be used directly by drawText() and drawBitmap().
 * PrintCanvas provide a x and y, by setX() and setY(), to identify where the text or image should
 * be print.
 */
public class PrintCanvas extends Canvas {
    /**
     * Every member of this class, this constructor included, throws RuntimeException as written,
     * so no instance can be built and no drawing call returns.
     */
    public PrintCanvas() {
        throw new RuntimeException();
    }

    /** set x position */
    public void setX(int x) {
        throw new RuntimeException();
    }

    /** set y position */
    public void setY(int y) {
		throw new RuntimeException();
    }

    /**
     * Private and never called in this class; like the rest, it throws RuntimeException.
     */
    private void resetParam() {
		throw new RuntimeException();
    }

    /** draw image */
    public void drawBitmap(Bitmap bitmap, final Paint paint) {
		throw new RuntimeException();
    }

    /** draw text */
    public void drawText(String text, final Paint paint) {
		throw new RuntimeException();
    }
    
    /**
     * Throws RuntimeException instead of returning a Bitmap, so callers get no image back.
     */
    public Bitmap getBitmap() {
        throw new RuntimeException();
    }
}
