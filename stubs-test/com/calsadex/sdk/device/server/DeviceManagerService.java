package com.calsadex.sdk.device.server;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IDeviceManagerService;
import com.calsadex.sdk.device.aidl.IDeviceManagerServiceListener;
import com.calsadex.sdk.device.aidl.IPrinter;
import com.calsadex.sdk.device.aidl.IPrinterListener;

import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.PrintOut;

/**
 * Stand-in for the device service app of the "Unknown KS8223" terminal (package
 * com.calsadex.sdk.device.server, service DeviceManagerService), which the calsadex SDK's
 * DeviceManagerImpl binds and PrinterAzur prints through; in the source root stubs-test that
 * only the tests compile. {@code DeviceManagerService.attach(app)} marks the package installed
 * and answers the SDK's bind with this Binder (Robolectric's ShadowApplication). It hands out a
 * printer (device type 2) that opens, reports its state, takes the images it is given and, on
 * start, prints them as one page through standin.PrintOut ("calsadex-*.png"). The members the
 * app does not call answer -1 (not supported).
 */
public final class DeviceManagerService extends IDeviceManagerService.Stub {
    private static final String PACKAGE = "com.calsadex.sdk.device.server";
    private static final int PRINTER = 2;

    private final Printer printer = new Printer();
    private final List<String> clients = new ArrayList<>();

    public static DeviceManagerService attach(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        DeviceManagerService service = new DeviceManagerService();
        ComponentName name = new ComponentName(PACKAGE, PACKAGE + ".DeviceManagerService");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, service);
        return service;
    }

    @Override
    public String getServerVersion() {
        return "3.1.0";
    }

    @Override
    public void registerClient(IDeviceManagerServiceListener listener, String packageName) {
        // Only the package name is kept. The listener is not stored, so it is never called back.
        clients.add(packageName);
    }

    @Override
    public void unregisterClient() {
        clients.clear();
    }

    @Override
    public IBinder getDeviceBinderByType(int type) {
        // Only device type 2 gives the printer, and only after a client has registered. Every
        // other type answers null.
        return type == PRINTER && !clients.isEmpty() ? printer : null;
    }

    @Override
    public IBinder getEmvKernelInterface() {
        return null;
    }

    /** The built-in printer: 1 (ready) once opened; pages of the images added since the last start. */
    private static final class Printer extends IPrinter.Stub {
        private final List<Bitmap> images = new ArrayList<>();
        private boolean opened;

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
        public int queryStatus() {
            // 1 means ready and -1 means not opened. The state shows nothing else.
            return opened ? 1 : -1;
        }

        /** The image's bytes, or the path of a file holding them (the SDK tries a file first). */
        @Override
        public int addImg(byte[] data) {
            // The bytes are first tried as an image. If they do not decode, they are read as a
            // file path in the platform charset.
            Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (image == null) {
                try {
                    byte[] file = Files.readAllBytes(new File(new String(data)).toPath());
                    image = BitmapFactory.decodeByteArray(file, 0, file.length);
                } catch (Exception e) {
                    // A path that cannot be read counts the same as bytes that do not decode, and
                    // the call answers -1.
                    image = null;
                }
            }
            // The image is decoded even while closed but kept only while open.
            if (!opened || image == null) return -1;
            images.add(image);
            return 0;
        }

        @Override
        public int clear() {
            images.clear();
            return 0;
        }

        @Override
        public int start(IPrinterListener listener) throws RemoteException {
            // A page is saved only while open with images gathered. A null from PrintOut.save also
            // counts as a failure.
            boolean printed = opened && !images.isEmpty() && PrintOut.save("calsadex", PrintOut.page(images)) != null;
            // The images are cleared whatever the outcome, so a retry must add them again.
            images.clear();
            // The outcome goes to the listener as 0 or -1, while start itself always answers 0.
            listener.PrinterNotify(printed ? 0 : -1);
            return 0;
        }

        @Override
        public int addBarCode(String content) {
            return -1;
        }

        @Override
        public int addCutPaper() {
            return -1;
        }

        @Override
        public int addGoPaper(int row, int dot) {
            return -1;
        }

        @Override
        public int addQrCode(String content) {
            return -1;
        }

        @Override
        public int addStr(byte[] content, int lines, int style) {
            return -1;
        }

        @Override
        public int printData(byte[] buffer) {
            return -1;
        }

        @Override
        public int setConfig2(Bundle config) {
            return -1;
        }
    }
}
