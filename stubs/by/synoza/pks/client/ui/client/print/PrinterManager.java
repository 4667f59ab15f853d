package by.synoza.pks.client.ui.client.print;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import standin.PrintOut;

/**
 * Stand-in for the FM ("Mercury") device's printer manager, whose code (a wrapper over the
 * device's printer service) is not in the source: only the members PrinterFM and the older
 * printer_fm controller call. Starting connects at once; a printed bitmap is written as a PNG
 * file under the folder standin.PrintOut names and answered with onFinish("OK"), or "CANCEL"
 * when it could not be printed.
 */
public class PrinterManager {

    public interface PrinterManagerListener {
        void onFinish(String text);

        void onServiceConnected();

        void setStateConnected(@Nullable Boolean connected);
    }

    private final PrinterManagerListener listener;
    private boolean ready;

    public PrinterManager(Context context, PrinterManagerListener listener) {
        this.listener = listener;
    }

    public void onPrinterStart() {
        listener.setStateConnected(true);
        listener.onServiceConnected();
    }

    public void printerInit() {
        ready = true;
    }

    /** Whether paper is in, which here is whether the printer was initialised. */
    public boolean printerPaper() {
        return ready;
    }

    public void printBitmap(Bitmap bitmap) {
        listener.onFinish(ready && PrintOut.save("fm", bitmap) != null ? "OK" : "CANCEL");
    }
}
