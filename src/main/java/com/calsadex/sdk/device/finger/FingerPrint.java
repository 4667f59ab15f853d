/*
 * Defines the contract for a fingerprint reader tagged as device type 17. open takes a port, a
 * device string, a parameter string and a listener, and the listener's callback reports a finger
 * id, a result code and an error text. Stored fingers are addressed by id or position for
 * enrolment, verification, loading, storing and deletion. Captured data can also be compared
 * directly through match, and getCodeMessage turns result codes into text.
 */
package com.calsadex.sdk.device.finger;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

public abstract class FingerPrint extends Device {

    /**
     * Zero is the only result code named here, and it marks success.
     */
    public static class FingerStatusCode {
        public static final int PT_STATUS_OK= 0;
    }

    /**
     * Carries the raw image bytes and an Android Bitmap side by side.
     */
    public static class FingerImage {
        public byte[] mImgData;
        public Bitmap mBitmap;
    }

    public interface FingerPrintListener {
        public void onFingerPrintCallback(int fid, int ret, String err );
    }

    public abstract int open(int port, String device, String param, FingerPrintListener l);

    @Override
    public abstract int close();

    public FingerPrint() {
        this.deviceType = 17;
    }

    public abstract byte[] getSN();

    public abstract int getNextId();

    public abstract byte[] loadFinger(int pos);

    public abstract int storeFinger(byte[] data, int pos);

    public abstract byte[] getCapture(long timeout);

    /**
     * The sensor type comes back through the first slot of the caller's int array, and the int
     * return is kept for the status code.
     */
    public abstract int getSensorType(int[] type);

    public abstract int getAllFingers();

    public abstract int deleteFinger(int fid);

    public abstract int deleteAllFingers();

    public abstract int enroll(int fid, long timeout);

    public abstract int verify(int fid, int eTimeout);

    public abstract int verifyAll(int eTimeout);

    public abstract int match(byte[] data1, byte[] data2);

    public abstract byte[] getFingerTemplate(int format, int fid, int eTimeout, int eCheckType);

    public abstract FingerImage getImage(long time, int method);

    public abstract String getCodeMessage(int code);
}
