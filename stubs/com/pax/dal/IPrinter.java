package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

import standin.PrintOut;

/**
 * Stand-in for the PAX DAL printer: the bitmap it is given is printed as a PNG file under the
 * folder standin.PrintOut names; status 0 is ready, status 2 (no paper) until init.
 */
public class IPrinter {
    private int gray;
    private boolean ready;

    public interface IPinterListener {
        void onSucc();

        void onError(int error);
    }

    public void init() throws PrinterDevException {
        ready = true;
    }

    public void setGray(int level) {
        gray = level;
    }

    public int getGray() {
        return gray;
    }

    public int getStatus() throws PrinterDevException {
        return ready ? 0 : 2;
    }

    public void print(Bitmap bitmap, IPinterListener listener) {
        if (!ready || PrintOut.save("pax", bitmap) == null) listener.onError(2);
        else listener.onSucc();
    }

    public void cutPaper(int mode) {
    }
}
