/*
 * Reads magnetic stripe cards by forwarding each request to a magnetic-reader service obtained
 * through ServiceManager. A process-wide singleton keeps only the context, and every call fetches
 * the service manager and reader binder again. Synchronous calls return result codes: the model
 * "F100" short-circuits to 21, and a missing manager or reader gives -536674303. The asynchronous
 * read reports results and errors only through the caller's callback, converting the service's
 * track data into TrackDataInfo.
 */
package com.bellevan.library.smartpos.magreader;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.magreader.IMagReader;
import com.bellevan.apiservice.aidl.magreader.OnMagReaderListener;
import com.bellevan.apiservice.aidl.magreader.TrackData;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * This class is used for magnetic stripe read functionality.
 */
public class MagReader {
    /**
     * Created once under the class lock, so the context from the first successful getInstance call
     * is kept for later calls.
     */
    private static MagReader instance;
    Context context;

    /**
     * Constructor
     *
     * @param context application context
     */
    private MagReader(Context context) {
        this.context = context;
    }

    /**
     * Get MagReader instance
     *
     * @param context application context
     * @return this instance, might be null
     */
    public static MagReader getInstance(Context context) {
        synchronized (MagReader.class) {
            // The service check runs on every call, so null can be returned even after the
            // singleton already exists.
            if (!ServiceManager.checkServiceManager(context)) return null;
            if (instance == null) {
                instance = new MagReader(context);
            }
            return instance;
        }
    }

    /**
     * Cancel operation
     */
    public void cancel() {
        if (android.os.Build.MODEL.equals("F100")) {
            return;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null)
                return;
            IMagReader reader = IMagReader.Stub.asInterface(manager.getMagReader());
            if (reader == null) {
                return;
            }
            reader.cancel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check is Mag Card reader available
     *
     * @return A result code indicating the result of the invoked operation
     */
    public int checkMagCardreader() {
        if (android.os.Build.MODEL.equals("F100")) {
            return 21;
        }
        // This code stays in place when a RemoteException is caught, so callers cannot tell a
        // remote failure from other failures.
        int result = -536674302;
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IMagReader reader = IMagReader.Stub.asInterface(manager.getMagReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            // Success here means only that the reader binder was obtained; no call is made to the
            // reader itself.
            result = 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Read magnetic card
     *
     * @param timeout    Timeout of waiting for a card
     * @param mode       Listening mode
     * @param onReadCard Application-defined callback
     */
    public void readMagCard(final int timeout, final int mode, final OnMagReadCallback onReadCard) {
        // With no callback there is nowhere to report errors, so the call returns without doing
        // anything.
        if (onReadCard == null)
            return;
        if (android.os.Build.MODEL.equals("F100")) {
            onReadCard.onError(21);
            return;
        }
        // A negative timeout is reported with code 1. The mode value is passed to the service
        // unchecked.
        if (timeout < 0) {
            onReadCard.onError(1);
            return;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                onReadCard.onError(-536674303);
                return;
            }
            IMagReader reader = IMagReader.Stub.asInterface(manager.getMagReader());
            if (reader == null) {
                onReadCard.onError(-536674303);
                return;
            }
            // Results come back through this binder stub, so onReadCard may be called on a thread
            // other than the one that called readMagCard.
            reader.readMagCard(timeout, mode, new OnMagReaderListener.Stub() {
                @Override
                public void onError(int reason) throws RemoteException {
                    onReadCard.onError(reason);
                }

                @Override
                public void onTrackData(TrackData data) throws RemoteException {
                    // The three track arrays are moved into a TrackDataInfo as received, with no
                    // length or content checks.
                    TrackDataInfo trackDataInfo = new TrackDataInfo();
                    trackDataInfo.setmTrack1Data(data.getmTrack1Data());
                    trackDataInfo.setmTrack2Data(data.getmTrack2Data());
                    trackDataInfo.setmTrack3Data(data.getmTrack3Data());
                    onReadCard.onTrackData(trackDataInfo);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failure to start the read goes through the same onError path as errors from the
            // service, using the generic failure code.
            onReadCard.onError(-536674302);
        }
    }

}
