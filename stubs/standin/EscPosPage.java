package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Used by the ESC/POS printer stand-ins in stubs/: lays out the text of an ESC/POS job on a
 * 384-dot paper roll, one printed line per LF, text read as windows-1251 or the character set
 * the printer holds. Commands are skipped by their length; GS ( k (QR code) and GS v 0 (raster
 * image) blocks are skipped whole.
 */
public final class EscPosPage {
    private static final Charset TEXT = Charset.forName("windows-1251");

    private EscPosPage() {
    }

    /** DLE EOT n is the real-time status request. */
    public static boolean isStatusQuery(byte[] data) {
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == 0x10 && data[i + 1] == 0x04) return true;
        }
        return false;
    }

    public static List<String> lines(byte[] data) {
        return lines(data, TEXT);
    }

    /** The lines of the job, its text read in the character set the printer holds. */
    public static List<String> lines(byte[] data, Charset text) {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x0A) {
                lines.add(new String(line.toByteArray(), text));
                line.reset();
                i++;
            } else if (b == 0x1B) {
                i += escLength(data, i);
            } else if (b == 0x1D) {
                i += gsLength(data, i);
            } else if (b == 0x10) {
                i += 3;
            } else if (b >= 0x20) {
                line.write(b);
                i++;
            } else {
                i++;
            }
        }
        if (line.size() > 0) lines.add(new String(line.toByteArray(), text));
        return lines;
    }

    /**
     * Where the paper of a job is fed out to be torn off: the end of its first ESC d n (print
     * and feed n lines) or of three blank lines in a row, or -1 while the bytes hold neither.
     */
    public static int feedEnd(byte[] data) {
        int i = 0;
        int blank = 0;
        boolean text = false;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x1B) {
                int length = escLength(data, i);
                if (arg(data, i + 1) == 0x64 && i + length <= data.length) return i + length;
                i += length;
            } else if (b == 0x1D) {
                i += gsLength(data, i);
            } else if (b == 0x10) {
                i += 3;
            } else {
                if (b >= 0x20) {
                    text = true;
                    blank = 0;
                } else if (b == 0x0A) {
                    blank = text ? 0 : blank + 1;
                    text = false;
                }
                i++;
                if (blank == 3) return i;
            }
        }
        return -1;
    }

    public static Bitmap render(byte[] data) {
        return render(data, TEXT);
    }

    public static Bitmap render(byte[] data, Charset text) {
        List<String> lines = lines(data, text);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(16f);
        int lineHeight = 20;
        Bitmap page = Bitmap.createBitmap(384, Math.max(1, lines.size()) * lineHeight + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        for (int n = 0; n < lines.size(); n++) {
            canvas.drawText(lines.get(n), 4, (n + 1) * lineHeight, paint);
        }
        return page;
    }

    private static int arg(byte[] d, int i) {
        return i < d.length ? d[i] & 0xFF : 0;
    }

    private static int escLength(byte[] d, int i) {
        switch (arg(d, i + 1)) {
            case 0x40: return 2;                         // ESC @
            case 0x64: case 0x4A: case 0x61: case 0x45: case 0x47: case 0x4D: case 0x74:
            case 0x21: case 0x2D: case 0x33: case 0x7B: case 0x56: return 3;
            case 0x70: return 5;                         // ESC p m t1 t2
            case 0x2A: return 5 + (arg(d, i + 3) + 256 * arg(d, i + 4)) * (arg(d, i + 2) >= 32 ? 3 : 1);
            default: return 2;
        }
    }

    private static int gsLength(byte[] d, int i) {
        switch (arg(d, i + 1)) {
            case 0x28: return 5 + arg(d, i + 3) + 256 * arg(d, i + 4);             // GS ( k pL pH ...
            case 0x76:                                                              // GS v 0 m xL xH yL yH
                return 8 + (arg(d, i + 4) + 256 * arg(d, i + 5)) * (arg(d, i + 6) + 256 * arg(d, i + 7));
            case 0x6B: {                                                            // GS k m ...
                int m = arg(d, i + 2);
                if (m >= 65) return 4 + arg(d, i + 3);
                int j = i + 3;
                while (j < d.length && d[j] != 0) j++;
                return j - i + 1;
            }
            case 0x56: return arg(d, i + 2) >= 65 ? 4 : 3;                         // GS V
            case 0x72: case 0x21: case 0x42: case 0x48: case 0x66: case 0x68: case 0x77: return 3;
            case 0x4C: case 0x57: return 4;
            default: return 2;
        }
    }
}
