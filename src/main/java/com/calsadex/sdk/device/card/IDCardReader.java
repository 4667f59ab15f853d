/*
 * Abstract identity card reader, device type 8, opened on a port with a config value. readCard
 * reports a result code through OnIDCardListener. getCardInfo returns either a filled IDCardInfo
 * holder or, in its overload, an int status for a JPEG photo buffer.
 */
package com.calsadex.sdk.device.card;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

public abstract class IDCardReader extends Device{


    public IDCardReader(){
        deviceType=8;
    }
    public interface OnIDCardListener {
        void onNotify(int result);
    }

    public abstract int open(byte port[], int Config);

    public abstract int close();

    public abstract void readCard(int elapsedTime,
                                  OnIDCardListener listener);

    public abstract int cancle();

    public abstract IDCardInfo getCardInfo();

    public abstract int getCardInfo(byte[] jpgPhoto);

    /**
     * Plain holder of text fields, the raw bytes in data, and a Bitmap.
     */
    public static class IDCardInfo {
        public String name;
        public String brithDay;
        public String sex;
        public String nation;
        public String address;
        public String idCardNo;
        public String sina;
        public String startTime;
        public String endTime;
        public byte[] data;
        public Bitmap bitmap;
    }

    public static final String TAG = "IDCardReader";

}
