/*
 * Forwards fingerprint operations to a remote IFingerPrint binder found by device type. Exceptions
 * are swallowed and become -1 for int results and null for object results. open keeps the caller's
 * FingerPrintListener and registers a new binder-side listener that relays each callback to
 * whatever listener is currently stored. getImage makes two remote calls, one for the raw image
 * bytes and one to build a bitmap from them, and wraps both in a FingerImage.
 */
package com.calsadex.sdk.device.impl;

import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IFingerPrint;
import com.calsadex.sdk.device.aidl.IFingerPrintListener;
import com.calsadex.sdk.device.finger.FingerPrint;

/**
 * <p>
 * Finger system service impl class.
 * <p>
 */
public class FingerPrintImpl extends FingerPrint {

    private String TAG = "CPos" + FingerPrintImpl.class.getSimpleName();
    private IFingerPrint mFingerPrint = null;
    private FingerPrintListener mListener = null;
    private DeviceManagerImpl mHolder = null;

    public FingerPrintImpl(DeviceManagerImpl mHolder) {
        super();
        this.mHolder = mHolder;
        // The binder comes from the holder by the fingerprint device type, and asInterface gives a
        // local object or a proxy.
        mFingerPrint = IFingerPrint.Stub.asInterface(mHolder.getDeviceBinderByType(TYPE_FINGERPRINT));
    }

    /**
     * Returns -1 if the remote call throws, as most int methods here do.
     */
    @Override
    public int close() {
        try {
            return mFingerPrint.close();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int deleteAllFingers() {
        try {
            return mFingerPrint.deleteAllFinger();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int deleteFinger(int aFingerID) {
        try {
            return mFingerPrint.deleteFinger(aFingerID);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int enroll(int aFingerID, long timeout) {
        try {
            return mFingerPrint.enroll(aFingerID, timeout);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int getAllFingers() {
        try {
            return mFingerPrint.getAllFingers();
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Returns null if the capture call throws.
     */
    @Override
    public byte[] getCapture(long timeout) {
        try {
            return mFingerPrint.getCapture(timeout);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public String getCodeMessage(int anErrorCode) {
        try {
            return mFingerPrint.getCodeMessage(anErrorCode);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * All four arguments are passed to the service unchanged, and null is returned on any
     * exception.
     */
    @Override
    public byte[] getFingerTemplate(int mode, int fingerid, int iFinNO, int snr) {
        try {
            return mFingerPrint.getFingerTemplate(mode, fingerid, iFinNO, snr);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * If the service returns null bytes, reading data.length throws NullPointerException. That
     * exception is caught, its stack trace is printed, and the method returns null without
     * attempting the bitmap call.
     */
    @Override
    public FingerImage getImage(long timeout, int intensity) {
        try {
            byte[] data = mFingerPrint.getImage(timeout, intensity);
            // Logs only the size of the image, not its contents.
            Log.d(TAG, "image bytes: " + data.length);
            FingerImage mFingerImage = new FingerImage();
            mFingerImage.mImgData = data;
            // The bitmap is built by a second remote call, so the returned image holds both the
            // raw bytes and the service-built bitmap.
            mFingerImage.mBitmap = mFingerPrint.PTBitmapFromRaw(data);
            Log.e(TAG, "mFingerImage.mBitmap-->" + mFingerImage.mBitmap + "-->" + data.length);
            return mFingerImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getNextId() {
        try {
            return mFingerPrint.getNextID();
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public byte[] getSN() {
        try {
            return mFingerPrint.getSN();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The width array is passed through unchanged to the service, which may fill it.
     */
    @Override
    public int getSensorType(int[] width) {
        try {
            return mFingerPrint.getSensorType(width);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public byte[] loadFinger(int aFingerID) {
        try {
            return mFingerPrint.loadFinger(aFingerID);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public int match(byte[] muban, byte[] buffer) {
        try {
            return mFingerPrint.match(muban, buffer);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Stores the caller's listener before the remote open so callbacks fired during open are
     * relayed. Each open replaces the stored listener, and binder listeners from earlier opens
     * also forward to the new one because they read the field at callback time.
     */
    @Override
    public int open(int timeout, String keyStr1, String keyStr2, FingerPrintListener listener) {
        try {
            mListener = listener;
            return mFingerPrint.open(timeout, keyStr1, keyStr2, new FingerPrintListenerImpl());
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int storeFinger(byte[] buffer, int aFingerID) {
        try {
            return mFingerPrint.storeFinger(buffer, aFingerID);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int verify(int aFingerID, int timeout) {
        try {
            return mFingerPrint.verify(aFingerID, timeout);
        } catch (Exception e) {

        }
        return -1;
    }

    @Override
    public int verifyAll(int timeout) {
        try {
            return mFingerPrint.verifyAll(timeout);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Runs on a binder thread when the service reports a result. The result is forwarded to the
     * listener stored by open, or dropped when there is none.
     */
    public class FingerPrintListenerImpl extends IFingerPrintListener.Stub {
        @Override
        public void OnFingerPrintCallback(int retType, int retCode, String retMsg)
                throws RemoteException {
            if (mListener != null) {
                mListener.onFingerPrintCallback(retType, retCode, retMsg);
            }
        }

    }

}
