/*
 * Reads and sets the device real-time clock through the remote RTC service, on models other than
 * F100 only. getRTCDateTime has the service fill a 7-byte buffer and converts it to a string with
 * BytesUtils. setRTCDateTime packs a 14-character hex-digit string into 7 bytes and sends it. One
 * shared instance holds the Context used to look up the service manager on each call.
 */
package com.bellevan.library.smartpos.rtc;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.rtc.IRTC;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;
import com.bellevan.library.smartpos.util.BytesUtils;

public class RTC {
    private static RTC instance = null;
    Context context;

    /**
     * Runs the service-manager check on every call and returns null whenever it fails. Only the
     * first successful caller's Context is kept.
     */
    public static RTC getInstance(Context context) {
        synchronized (RTC.class) {
            if (!ServiceManager.checkServiceManager(context)) {
                return null;
            }
            if (instance == null) {
                instance = new RTC(context);
            }
            return instance;
        }
    }

    private RTC(Context context) {
        this.context = context;
    }

    /**
     * Returns null on an F100, when the service manager or RTC binder is missing, when the service
     * returns non-zero, or when a RemoteException is caught. Otherwise the 7 bytes written by the
     * service are converted by BytesUtils.bytesToString.
     */
    public String getRTCDateTime() {
        int val;
        String rtcDateString;
        byte[] rtcData = new byte[7];
        //不支持的机型直接返回
        if (Build.MODEL.equals("F100")) {
            return null;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (null == sm) {
                return null;
            }
            IRTC irRtc = IRTC.Stub.asInterface(sm.getRtc());
            if (null == irRtc) {
                return null;
            }
            val = irRtc.getRTCDateTime(rtcData);
            if (val == 0) {
                rtcDateString = BytesUtils.bytesToString(rtcData);
            } else {
                return null;
            }
        } catch (RemoteException e) {
            rtcDateString = null;
            e.printStackTrace();
        }
        return rtcDateString;
    }

    /**
     * Returns 21 on an F100, and -536674302 both when a service is missing and when a
     * RemoteException is caught. dateTime must be non-null. A length other than 14 returns 1, but
     * that check runs only after the service lookups succeed.
     */
    public int setRTCDateTime(String dateTime) {
        int val = -536674302;
        byte[] buffer;
        if (Build.MODEL.equals("F100")) {
            return 21;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if (null == sm) {
                return -536674302;
            }
            IRTC irRtc = IRTC.Stub.asInterface(sm.getRtc());
            if (null == irRtc) {
                return -536674302;
            }
            if (dateTime.length() != 14) {
                return 1;
            }
            buffer = hexStringToBytes(dateTime);
            val = irRtc.setRTCDateTime(buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }
    /**
     * Packs two characters into each byte, high nibble first: "1A" becomes (1 << 4) | 10 = 0x1A,
     * so a 14-character string yields 7 bytes. With an odd length, the integer division drops the
     * last character.
     */
    private static byte[] hexStringToBytes(String hexString) {

        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase a-f match the uppercase digit table in charToByte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     *
     * @param c char
     * @return byte
     */
    private static byte charToByte(char c) {
        // Returns the character's position in the digit table, or -1 cast to a byte for any other
        // character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
