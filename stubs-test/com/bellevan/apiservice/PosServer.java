/*
 * Answers the SDK's service bind with a printer binder that records print jobs as saved images.
 * attach hands a new server to Robolectric, so the SDK's bind receives this binder. The printer is
 * reachable only after a register call and is lost again after unregister. One Printer instance
 * keeps its open flag, gray level and pending job across every getPrinter call. A job is built
 * from bitmaps and text lines, runs from startCaching to print, and is emptied by each of those
 * two calls.
 */
package com.bellevan.apiservice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListener;
import com.bellevan.apiservice.aidl.printer.IPrinter;
import com.bellevan.apiservice.aidl.printer.StatusPrinter;

import org.robolectric.Shadows;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import standin.EscPosPage;
import standin.PrintOut;

/**
 * Stand-in for the device service of the "QUALCOMM F20" terminal (action
 * com.pos.aidl.remote.service in package com.bellevan.apiservice), which the bellevan SDK's
 * ServiceManager binds and PrinterDrarivia prints through; in the source root stubs-test that
 * only the tests compile. {@code PosServer.attach(app)} answers the SDK's bind with this Binder
 * (Robolectric's ShadowApplication). Of the device's facilities it offers the printer alone (the
 * other getters answer null, "none"): it opens, reports paper while open, gathers the bitmaps and
 * text lines of a job from startCaching on, and on print lays them out as one page through
 * standin.PrintOut ("bellevan-*.png"). The printer members the app does not call answer -1.
 */
public final class PosServer extends IServiceManager.Stub {
    /**
     * Shared by every getPrinter caller, so a job begun through one binder reference can be
     * printed through another.
     */
    private final Printer printer = new Printer();
    /**
     * Each register adds an entry, duplicates included, but a single unregister empties the whole
     * list whatever Bundle it gets.
     */
    private final List<IBinder> clients = new ArrayList<>();

    public static PosServer attach(Application app) {
        PosServer server = new PosServer();
        // The SDK's bind is answered with this server only when it uses this same action and
        // package.
        Intent bind = new Intent("com.pos.aidl.remote.service").setPackage("com.bellevan.apiservice");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.bellevan.apiservice", PosServer.class.getName()), server);
        return server;
    }

    @Override
    public void register(Bundle bd, IBinder transfer) {
        clients.add(transfer);
    }

    @Override
    public void unregister(Bundle bd) {
        clients.clear();
    }

    @Override
    public IBinder getPrinter() {
        // Returns null until at least one register call has arrived, and again after unregister.
        return clients.isEmpty() ? null : printer;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public IBinder getDevice() {
        return null;
    }

    @Override
    public IBinder getBuzzer() {
        return null;
    }

    @Override
    public IBinder getLed() {
        return null;
    }

    @Override
    public IBinder getKeyManager() {
        return null;
    }

    @Override
    public IBinder getCrypto() {
        return null;
    }

    @Override
    public IBinder getIcReader() {
        return null;
    }

    @Override
    public IBinder getPsamReader() {
        return null;
    }

    @Override
    public IBinder getMagReader() {
        return null;
    }

    @Override
    public IBinder getNfcReader() {
        return null;
    }

    @Override
    public IBinder getScanner() {
        return null;
    }

    @Override
    public IBinder getScanLicenceLoad() {
        return null;
    }

    @Override
    public IBinder getSerialPort() {
        return null;
    }

    @Override
    public IBinder getSystemManager() {
        return null;
    }

    @Override
    public IBinder getEmv() {
        return null;
    }

    @Override
    public IBinder getSystemInsider() {
        return null;
    }

    @Override
    public IBinder getMemoryCardReader() {
        return null;
    }

    @Override
    public IBinder getRtc() {
        return null;
    }

    @Override
    public IBinder getProduceTest() {
        return null;
    }

    /** The built-in printer: a job is what it is given from startCaching to print. */
    private static final class Printer extends IPrinter.Stub {
        /**
         * Bitmaps in the order they were given; text lines are rendered to bitmaps here too, so
         * one list holds the whole page.
         */
        private final List<Bitmap> job = new ArrayList<>();
        private boolean opened;
        /**
         * Stored only so getStatus can report it back; the shown print path never reads it.
         */
        private int gray;

        @Override
        public int open() {
            opened = true;
            return 0;
        }

        @Override
        public int close() {
            opened = false;
            return 0;
        }

        @Override
        public int startCaching() {
            // The job is emptied even when the printer is closed, and -1 then tells the caller
            // that caching did not start.
            job.clear();
            return opened ? 0 : -1;
        }

        @Override
        public int setGray(int level) {
            gray = level;
            return 0;
        }

        @Override
        public int printBmp(Bitmap bmp) {
            // Rejected input adds nothing, so a closed printer or a null bitmap leaves the job
            // unchanged.
            if (!opened || bmp == null) return -1;
            job.add(bmp);
            return 0;
        }

        @Override
        public int printStr(String text) {
            if (!opened || text == null) return -1;
            // The newline ends each call's text as its own line, so two printStr calls give two
            // lines. The text is encoded as windows-1251 bytes before EscPosPage renders it into a
            // bitmap.
            job.add(EscPosPage.render((text + "\n").getBytes(Charset.forName("windows-1251"))));
            return 0;
        }

        @Override
        public void print(IOnPrinterListener listener) throws RemoteException {
            // The checks short-circuit, so a file is written only when the printer is open and the
            // job has content. For example, an open printer with an empty job reports onError(-1)
            // without saving anything, and a save that returns null also counts as a failure.
            boolean printed = opened && !job.isEmpty() && PrintOut.save("bellevan", PrintOut.page(job)) != null;
            // Cleared on success and failure alike, so a failed job is never printed again by a
            // later print call.
            job.clear();
            if (printed) listener.onSuccess();
            else listener.onError(-1);
        }

        /** 0 with the paper and gray level while open; -1 when closed. */
        @Override
        public int getStatus(StatusPrinter status) {
            if (!opened) return -1;
            // Paper is always reported as present, so the SDK never sees an out-of-paper state
            // from this printer.
            status.setmIsHavePaper(true);
            status.setmGray(gray);
            return 0;
        }

        @Override
        public int printStrRotate(float angle, String text) {
            // This member and every one after it do nothing and answer -1, so any app path that
            // relies on them gets an error code.
            return -1;
        }

        @Override
        public int printQRCode(byte[] data, int width) {
            return -1;
        }

        @Override
        public int printQRCodeEx(byte[] content, Bundle format) {
            return -1;
        }

        @Override
        public int feed(int line) {
            return -1;
        }

        @Override
        public int setDoubleStatus(boolean bold) {
            return -1;
        }

        @Override
        public int setAlignStyle(int align) {
            return -1;
        }

        @Override
        public int setFont(Bundle format) {
            return -1;
        }

        @Override
        public int setSpace(int word, int line) {
            return -1;
        }

        @Override
        public int setFontStatus(int type) {
            return -1;
        }

        @Override
        public int setBckColor(boolean whiteBack) {
            return -1;
        }

        @Override
        public int printMoveTo(int x, int y) {
            return -1;
        }

        @Override
        public int setMargin(int left, int top) {
            return -1;
        }

        @Override
        public int detectBlackMark(int paperType, int timeout) {
            return -1;
        }

        @Override
        public int usedPaperLenManage(int mode, int[] len) {
            return -1;
        }
    }
}
