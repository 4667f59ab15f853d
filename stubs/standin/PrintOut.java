package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared by the printer SDK stand-ins in stubs/: what a stand-in printer is given to print is
 * written as a PNG file under target/printed/ (system property "printed.dir" moves it), one file
 * per printed page, named after the printer.
 */
public final class PrintOut {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private PrintOut() {
    }

    public static File folder() {
        return new File(System.getProperty("printed.dir", "target/printed"));
    }

    /** Returns the file written, or null when the bitmap could not be written. */
    public static File save(String printer, Bitmap bitmap) {
        if (bitmap == null) return null;
        File dir = folder();
        dir.mkdirs();
        File file = new File(dir, printer + "-" + System.currentTimeMillis() + "-" + COUNT.incrementAndGet() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stacks the parts top to bottom on white paper, each centred, as a printer feeds them. */
    public static Bitmap page(List<Bitmap> parts) {
        int width = 1, height = 0;
        for (Bitmap part : parts) {
            width = Math.max(width, part.getWidth());
            height += part.getHeight();
        }
        Bitmap page = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, (width - part.getWidth()) / 2f, y, null);
            y += part.getHeight();
        }
        return page;
    }
}
