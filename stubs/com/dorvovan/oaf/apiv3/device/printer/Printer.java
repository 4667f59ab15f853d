package com.dorvovan.oaf.apiv3.device.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import standin.PrintOut;

/**
 * Stand-in for the DorvoVan OAF apiv3 printer: images appended are printed together as one PNG
 * page under the folder standin.PrintOut names. Status 0 is ready once initialised.
 */
public class Printer {
    private final List<Bitmap> images = new ArrayList<>();
    private GrayLevelEnum gray = GrayLevelEnum.LEVEL_0;
    private boolean ready;

    public void initPrinter() {
        images.clear();
        ready = true;
    }

    public int getStatus() {
        return ready ? 0 : -1;
    }

    public void setGray(GrayLevelEnum level) {
        gray = level;
    }

    public void appendImage(Bitmap bitmap, AlignEnum align) {
        images.add(bitmap);
    }

    public void startPrint(boolean rollPaperEnd, OnPrintListener listener) {
        int result = ready && !images.isEmpty() && PrintOut.save("dorvovan", PrintOut.page(images)) != null ? 0 : -1;
        images.clear();
        if (listener != null) listener.onPrintResult(result);
    }
}
