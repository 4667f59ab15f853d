package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;

import standin.PrintOut;

/**
 * Stand-in for the Sunmi printer service (an AIDL interface on the device): each bitmap it is
 * given is printed as a PNG file under the folder standin.PrintOut names. State 1 is "running".
 */
public class SunmiPrinterService {

    public void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        boolean printed = PrintOut.save("sunmi", bitmap) != null;
        if (callback == null) return;
        if (printed) callback.onRunResult(true);
        else callback.onRaiseException(-1, "bitmap not printed");
    }

    public void lineWrap(int lines, InnerResultCallback callback) {
        if (callback != null) callback.onRunResult(true);
    }

    public void autoOutPaper(InnerResultCallback callback) {
        if (callback != null) callback.onRunResult(true);
    }

    public void cutPaper(InnerResultCallback callback) {
        if (callback != null) callback.onRunResult(true);
    }

    public int updatePrinterState() {
        // Always 1 here; the real service reports the printer's current state.
        return 1;
    }
}
