/*
 * Gives callers one printer API over two remote printer services. Most public methods compare
 * Build.MODEL with "F100" and forward to a private helper that uses either the
 * IServiceManagerF100/IPrinterF100 pair or the IServiceManager/IPrinter pair. Each helper asks
 * ServiceManager for the service manager again on every call, wraps its printer binder with
 * Stub.asInterface, and makes one remote call. Failures come back as int codes, not exceptions:
 * -536674303 when the manager or printer is null, and -536674302 or -1, depending on the method,
 * when a RemoteException is caught. The only shared state is the singleton and the Context it
 * holds; print reports through an OnPrinterCallback instead of a return value.
 */
package com.bellevan.library.smartpos.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListener;
import com.bellevan.apiservice.aidl.printer.IOnPrinterListenerF100;
import com.bellevan.apiservice.aidl.printer.IPrinter;
import com.bellevan.apiservice.aidl.printer.IPrinterF100;
import com.bellevan.apiservice.aidl.printer.StatusPrinter;
import com.bellevan.apiservice.aidl.printer.StatusPrinterF100;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * Holds no printer connection of its own. Every method goes back through ServiceManager, so
 * nothing fetched during one call is reused by the next.
 */
public class Printer {
    /**
     * Set once, by the constructor, from the first getInstance call that passes the service check.
     * Every helper hands it to ServiceManager to reach the service manager.
     */
    Context context;
    /**
     * Created lazily under the Printer.class lock in getInstance and never reset anywhere in this
     * class.
     */
    private static Printer instance = null;


    /**
     * Private, so the only way to get an instance is getInstance, which checks the service first.
     */
    private Printer(Context context){
        this.context = context;
    }

    /**
     * Locking on Printer.class means two threads calling at once cannot both see a null instance
     * and each build one.
     */
    public static Printer getInstance(Context context) {
        synchronized (Printer.class) {
            // The check runs on every call, even after the instance exists. A call therefore
            // returns null whenever the check fails, and a later call can still return the
            // instance once the check passes.
            if (!ServiceManager.checkServiceManager(context))
                return null;
            // Only the Context from the first passing call is stored. Contexts passed to later
            // calls are not kept.
            if (instance == null) {
                instance = new Printer(context);
            }
            return instance;
        }
    }

    /**
     * Each F100 helper below follows the same steps as this one. A null manager or a null printer
     * returns -536674303 before any printer method is called.
     */
    private int open_F100()
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            // The service's result code is returned as it is, with no check in this class.
            return printerF100.open();
        } catch (RemoteException e) {
            // The stack trace is printed and the exception is swallowed, so the caller sees only
            // the -536674302 code.
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Same steps through IServiceManager and IPrinter. This path serves every model string other
     * than exactly "F100".
     */
    private int open_F200() {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int open() {
        // equals makes the match exact and case-sensitive. For example, a model reported as "f100"
        // or "F100 " takes the F200 path.
        if (Build.MODEL.equals("F100"))
            return open_F100();
        return open_F200();
    }

    private int printStr_F100(java.lang.String str)
    {
        // A null string is rejected here with -536674301, and no service lookup is made.
        if(str == null) {
            return -536674301;
        }

        // The length is counted in UTF-16 chars. A 2047-char string goes on to the service, while
        // a 2048-char string returns 1 and never reaches it.
        if(str.length() > 2047){
            return 1;
        }

        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.printStr(str);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int printStr_F200(java.lang.String text) {
        // Same null and length checks as the F100 helper, so both paths reject the same input
        // before any remote call.
        if (text == null) {
            return -536674301;
        }
        if (text.length() > 2047) {
            return 1;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printStr(text);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Forwards to the model-specific helper. The -536674301 and 1 results come from this class;
     * any other value comes from the service or its lookup.
     */
    public int printStr(java.lang.String str) {
        if (Build.MODEL.equals("F100"))
            return printStr_F100(str);
        return printStr_F200(str);
    }

    private void print_F100(final OnPrinterCallback callback)
    {
        // With no callback there is nowhere to report a result, so the method returns without
        // looking up the service.
        if(callback == null) return;
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) {
                // Lookup failures are delivered through onError straight away on the calling
                // thread, before print returns.
                callback.onError(-536674303);
                return;
            }
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) {
                callback.onError(-536674303);
                return;
            }
            // The anonymous stub is handed to the remote service, which calls back onError or
            // onSuccess. Each method only forwards to the caller's callback, so the callback can
            // run after print has already returned.
            printerF100.print(new IOnPrinterListenerF100.Stub() {
                @Override
                public void onError(int i) throws RemoteException {
                    callback.onError(i);
                }

                @Override
                public void onSuccess() throws RemoteException {
                    callback.onSuccess();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException thrown by the print call itself is turned into
            // onError(-536674302), so every failure path ends in the callback rather than an
            // exception.
            callback.onError(-536674302);
        }
    }

    private void print_F200(final OnPrinterCallback callback) {
        // Same null-callback guard as the F100 path, so a null callback is ignored on both models.
        if (callback == null) return;
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) {
                callback.onError(-536674303);
                return;
            }
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) {
                callback.onError(-536674303);
                return;
            }
            // Same forwarding stub as the F100 path, built on IOnPrinterListener.
            printer.print(new IOnPrinterListener.Stub() {
                @Override
                public void onError(int i) throws RemoteException {
                    callback.onError(i);
                }

                @Override
                public void onSuccess() throws RemoteException {
                    callback.onSuccess();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(-536674302);
        }
    }

    /**
     * Returns nothing; the outcome arrives only through the callback.
     */
    public void print(final OnPrinterCallback callback) {
        if (Build.MODEL.equals("F100")) {
            print_F100(callback);
        } else {
            print_F200(callback);
        }
    }

    /**
     * data and w are not checked here, so a null or empty array and any width are passed to the
     * service as given.
     */
    private int printQRCode_F100(final byte[] data,int w)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.printQRCode(data,w);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Same pass-through as the F100 helper, with no checks on data or w.
     */
    private int printQRCode_F200(final byte[] data, int w) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printQRCode(data, w);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Forwards unchanged. Any validation of the QR content or width happens on the service side.
     */
    public int printQRCode(final byte[] data,int w) {
        if (Build.MODEL.equals("F100"))
            return printQRCode_F100(data, w);
        return printQRCode_F200(data, w);
    }

    /**
     * The Bitmap goes across binder as a Parcelable. A binder transaction that is too large throws
     * TransactionTooLargeException, a RemoteException subclass, so it ends up as -536674302.
     */
    private int printBmp_F100(final android.graphics.Bitmap bmp)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.printBmp(bmp);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Same pass-through as the F100 helper, with the same binder size limit on bmp.
     */
    private int printBmp_F200(final android.graphics.Bitmap bmp) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printBmp(bmp);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Forwards the bitmap unchanged. A null bmp is not rejected in this class.
     */
    public int printBmp(final android.graphics.Bitmap bmp) {
        if (Build.MODEL.equals("F100"))
            return printBmp_F100(bmp);
        return printBmp_F200(bmp);
    }

    private int getStatus_F100(final PrintStatus printStatus)
    {
        // A null target returns 1 before any lookup, the same code printStr uses for an over-long
        // string.
        if(printStatus == null) return 1;

        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            // A fresh status object is created for each call and filled in by the remote
            // getStatus.
            StatusPrinterF100 statusPrinterF100 = new StatusPrinterF100();
            int ret = printerF100.getStatus(statusPrinterF100);
            // Values are copied only when the result is 0. On any other result, printStatus keeps
            // whatever it held before, so its fields are meaningful only after a 0 return.
            if(ret == 0) {
                printStatus.setmGray(statusPrinterF100.getmGray());
                printStatus.setmIsHavePaper(statusPrinterF100.getmIsHavePaper());
                printStatus.setmTemperature(statusPrinterF100.getmTemperature());
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int getStatus_F200(final PrintStatus printStatus) {
        if (printStatus == null) return 1;
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            // Same pattern as the F100 path with StatusPrinter. Only gray, paper and temperature
            // are copied into PrintStatus.
            StatusPrinter statusPrinter = new StatusPrinter();
            int ret = printer.getStatus(statusPrinter);
            if (ret == 0) {
                printStatus.setmGray(statusPrinter.getmGray());
                printStatus.setmIsHavePaper(statusPrinter.getmIsHavePaper());
                printStatus.setmTemperature(statusPrinter.getmTemperature());
            }
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * The caller owns printStatus and reads it after the call. It is filled in only on a 0 result.
     */
    public int getStatus(final PrintStatus printStatus) {
        if (Build.MODEL.equals("F100"))
            return getStatus_F100(printStatus);
        return getStatus_F200(printStatus);
    }

    private int feed_F100(final int line)
    {
        // Negative counts return 1 without a remote call. Zero passes the check and is sent to the
        // service, for example feed(0) reaches printerF100.feed(0).
        if(line < 0) return 1;
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.feed(line);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int feed_F200(final int line) {
        if (line < 0) return 1;
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.feed(line);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int feed(final int line) {
        if (Build.MODEL.equals("F100"))
            return feed_F100(line);
        return feed_F200(line);
    }

    /**
     * bBold is forwarded as the double status flag with no other handling.
     */
    private int setDoubleStatus_F100(final boolean bBold)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setDoubleStatus(bBold);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Here a caught RemoteException returns -1, not -536674302 as in open or printStr, so
            // the failure code depends on which method was called.
            return -1;
        }
    }

    private int setDoubleStatus_F200(final boolean bBold) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setDoubleStatus(bBold);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Same -1 on a RemoteException as the F100 helper.
            return -1;
        }
    }

    public int setDoubleStatus(final boolean bBold) {
        if (Build.MODEL.equals("F100"))
            return setDoubleStatus_F100(bBold);
        return setDoubleStatus_F200(bBold);
    }

    /**
     * align is not range-checked here. Any int reaches setAlignStyle on the service.
     */
    private int setAlignStyle_F100(final int align)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setAlignStyle(align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int setAlignStyle_F200(final int align) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setAlignStyle(align);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int setAlignStyle(final int align) {
        if (Build.MODEL.equals("F100"))
            return setAlignStyle_F100(align);
        return setAlignStyle_F200(align);
    }

    /**
     * The Bundle is sent as is. Which keys it must hold is decided by the service, not this class.
     */
    private int setFont_F100(final Bundle bd)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setFont(bd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    /**
     * Same pass-through of the Bundle on the F200 path.
     */
    private int setFont_F200(final Bundle bd) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setFont(bd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int setFont(final Bundle bd) {
        if (Build.MODEL.equals("F100"))
            return setFont_F100(bd);
        return setFont_F200(bd);
    }


    /**
     * word and line go through without a sign or range check, unlike feed, which rejects
     * negatives.
     */
    private int setSpace_F100(final int word, final int line)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setSpace(word, line);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int setSpace_F200(final int word, final int line) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setSpace(word, line);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int setSpace(final int word, final int line) {
        if (Build.MODEL.equals("F100"))
            return setSpace_F100(word, line);
        return setSpace_F200(word, line);
    }

    /**
     * level is not bounded here. Any value goes to setGray on the service.
     */
    private int setGray_F100(final int level)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setGray(level);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int setGray_F200(final int level) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setGray(level);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int setGray(final int level) {
        if (Build.MODEL.equals("F100"))
            return setGray_F100(level);
        return setGray_F200(level);
    }

    /**
     * Like open, close fetches the service afresh, so it needs no state left over from an earlier
     * call.
     */
    private int close_F100()
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int close_F200() {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int close() {
        if (Build.MODEL.equals("F100"))
            return close_F100();
        return close_F200();
    }

    /**
     * content and bd are both sent as given, and a RemoteException yields -1.
     */
    private int printQRCodeEx_F100(final byte[] content, final Bundle bd)
    {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.printQRCodeEx(content,bd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int printQRCodeEx_F200(final byte[] content, final Bundle bd) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printQRCodeEx(content, bd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int printQRCodeEx(final byte[] content, final Bundle bd) {
        if (Build.MODEL.equals("F100"))
            return printQRCodeEx_F100(content, bd);
        return printQRCodeEx_F200(content, bd);
    }

    /**
     * Calls printStrRotate with a fixed angle of 90.0F. Unlike printStr, there is no null check
     * and no 2047-char limit on this path.
     */
    private int printStrVertical_F100(final String str) {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.printStrRotate(90.0F, str);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same fixed 90.0F rotation through IPrinter, also without the null or length checks that
     * printStr applies.
     */
    private int printStrVertical_F200(String str) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printStrRotate(90.0F, str);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Both paths return -1 on a RemoteException and -536674303 when the service is missing.
     */
    public int printStrVertical(final String str) {
        if (Build.MODEL.equals("F100"))
            return printStrVertical_F100(str);
        return printStrVertical_F200(str);
    }

    /**
     * Takes no arguments and passes through the service's result, or -536674302 if the remote call
     * throws.
     */
    private int startCaching_F100() {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.startCaching();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int startCaching_F200() {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.startCaching();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int startCaching() {
        if (Build.MODEL.equals("F100"))
            return startCaching_F100();
        return startCaching_F200();
    }

    /**
     * type is forwarded unchecked, and a RemoteException returns -1.
     */
    private int setFontStatus_F100(final int type) {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setFontStatus(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int setFontStatus_F200(final int type) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setFontStatus(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int setFontStatus(final int type) {
        if (Build.MODEL.equals("F100"))
            return setFontStatus_F100(type);
        return setFontStatus_F200(type);
    }

    /**
     * whiteBackFlag is forwarded as the only argument to setBckColor.
     */
    private int setBckColor_F100(final boolean whiteBackFlag) {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setBckColor(whiteBackFlag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int setBckColor_F200(final boolean whiteBackFlag) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setBckColor(whiteBackFlag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int setBckColor(final boolean whiteBackFlag) {
        if (Build.MODEL.equals("F100"))
            return setBckColor_F100(whiteBackFlag);
        return setBckColor_F200(whiteBackFlag);
    }

    /**
     * Like the other F100 helpers, this one fetches the F100 service manager and then wraps its
     * printer binder as IPrinterF100.
     */
    private int moveTo_F100(final int x, final int y) {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            // The public moveTo maps to printMoveTo on the service, with x and y unchanged.
            return printerF100.printMoveTo(x, y);
        } catch (RemoteException e) {
            e.printStackTrace();
            // As with the other formatting setters that use -1, a RemoteException gives -1 here.
            return -1;
        }
    }

    private int moveTo_F200(final int x, final int y) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.printMoveTo(x, y);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * x and y are not checked against margins or paper width in this class.
     */
    public int moveTo(final int x, final int y) {
        if (Build.MODEL.equals("F100"))
            return moveTo_F100(x, y);
        return moveTo_F200(x, y);
    }

    /**
     * left and top go straight to setMargin, and a RemoteException returns -536674302.
     */
    private int setMargin_F100(final int left, final int top) {
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            return printerF100.setMargin(left, top);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    private int setMargin_F200(final int left, final int top) {
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            return printer.setMargin(left, top);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -536674302;
        }
    }

    public int setMargin(final int left, final int top) {
        if (Build.MODEL.equals("F100"))
            return setMargin_F100(left, top);
        return setMargin_F200(left, top);
    }

    /**
     * The only public method with no F100 helper. It handles the F100 case inline and otherwise
     * talks to IPrinter directly.
     */
    public int detectBlackMark(int paperType, int timeout) {
        if (Build.MODEL.equals("F100")) {
    		// On an exact "F100" model, 21 is returned with no service lookup or remote call.
    		return 21;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            // paperType and timeout are passed through unchanged, and the result is returned as it
            // is.
            return printer.detectBlackMark(paperType, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int getUsedPaperLenManage_F100() {
        // A one-element array serves as an out parameter that the remote call fills with the
        // length.
        int[] len = new int[1];
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(sm == null) return -536674303;
            IPrinterF100 printerF100 = IPrinterF100.Stub.asInterface(sm.getPrinter());
            if(printerF100 == null) return -536674303;
            // The first argument is always 0 here, and the length is read back from len[0].
            int result = printerF100.usedPaperLenManage(0,len);
            // Any non-zero service result is collapsed to -1, so the service's own error code is
            // not returned.
            if(result != 0)
                return -1;
            // Example: if the service writes 150 into len[0] and returns 0, this method returns
            // 150.
            return len[0];
        } catch (RemoteException e) {
            // After the exception is logged, control falls through to the final return -1.
            e.printStackTrace();
        }
        return -1;
    }

    private int getUsedPaperLenManage_F200() {
        // Same one-element out array as the F100 path.
        int[] len = new int[1];
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (sm == null) return -536674303;
            IPrinter printer = IPrinter.Stub.asInterface(sm.getPrinter());
            if (printer == null) return -536674303;
            // Again calls with 0 as the first argument and then reads len[0].
            int result = printer.usedPaperLenManage(0, len);
            if (result != 0)
                return -1;
            return len[0];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * On success, returns a length rather than a status code. Failures come back as -1 or
     * -536674303.
     */
    public int getUsedPaperLenManage() {
        if (Build.MODEL.equals("F100"))
            return getUsedPaperLenManage_F100();
        return getUsedPaperLenManage_F200();
    }
}
