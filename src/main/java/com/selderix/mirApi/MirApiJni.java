/*
 * Binds Java to the native library "MirApi", which is loaded once when the class is initialised,
 * and exposes its functions as static native methods that mostly take byte arrays with explicit
 * lengths. The static callBack methods pass events on to the one listener registered with
 * setPayPassListener. Message bytes are decoded as GBK first. When no listener is set, events are
 * dropped silently.
 */
package com.selderix.mirApi;

import com.selderix.i9000s.api.emv.LOG;
import com.selderix.paypassApi.PayPassApiJni;

import java.io.UnsupportedEncodingException;

public class MirApiJni {

    /**
     * Shared by every callback. Null means events are ignored.
     */
    static PayPassApiJni.JniPayPassListener payPassListener;

    static {
        // Catching Error lets class initialisation finish even if the library cannot load. Any
        // native method called afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("MirApi");
            LOG.d("emvlog", "load  " + "MirApi" + " lib so OK");

        } catch (java.lang.Error e) {
            e.printStackTrace();
            LOG.e("emvlog", "load  " + "MirApi" + " lib so fail=" + e.toString());

        }
    }

    public static native int NativeUpdateAIDList(byte[] capaiddatak, int dataLen);

    public static native int NativeUpdateAID(byte[] Aiddata, int dataLen);

    public static native int NativeSetTermPara(byte[] TermPara, int dataLen);

    public static native int NativeUpdateCAPK(byte[] CapkData, int dataLen);

    public static native int NativeDeleteCAPK(byte[] RID, int CAPKI);

    public static native int NativeCAPKClear();

    public static native int NativeAIDListClear();

    public static native int NativeAIDClear();

    public static native void NativeLogOutEnable(int enable);

    public static native int NativeSetMirPPSE(byte[] TermPara, int dataLen);

    public static native int NativeInitialKernel();

    public static native int NativeClearKernelTransLog(int type, byte[] data, int dataLen);

    public static native void NativeCheckCard(int CheckEntry);

    public static native void NativeProcessMirKernel(int BizAttr,int ReaderTermCap,long ReaderAuthAmt,long ReaderOtherAmt,int ReaderTransType,int ReaderRegion,int TransProperty,int TransScene,int ReaderFNum);

    public static native int NativeGetTagValue(int TagName,byte[] TagValue);

    public static native void NativeAbortMir();

    public static native int NativeImportPin(byte []IN,int IN_LEN);

    public static native int NativeImportOnlineResp(int ResultCode,byte []IssuerRspCode,int RspCodeLen,byte []IssuerData,int IssuerDataLen);

    public static native int NativeGetEncryptEmvTrack(byte []track,int[] tracklen,byte []out);

    public static native void NativeSetConfigInfor(int ConfigID,byte []ConfigInfor,int ConfigInforLen);

    public static void callBackRequestImportPin(int type, int retryTimes, byte[] message) {
        if (payPassListener != null) {
            String pszMessage = null;
            try {
                // If GBK is unsupported, the exception is only printed and the listener receives a
                // null message.
                pszMessage = new String(message, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            payPassListener.requestImportPin(type, retryTimes, pszMessage);
        }

    }

    public static void callBackOnRequestOnline() {
        if (payPassListener != null) {
            payPassListener.onRequestOnline();
        }

    }

    public static void callBackOnTransResult(int result) {
        if (payPassListener != null) {
            // Keeps only the low byte before narrowing, e.g. 0x1FF becomes 0xFF, which is the byte
            // value -1.
            payPassListener.onTransResult((byte)(result & 255));
        }

    }

    public static void callBackOnErrorInfor(int errorCode, byte[] message) {
        if (payPassListener != null) {
            String pszMessage = null;
            try {
                // As in the PIN callback, a decoding failure passes null as the message.
                pszMessage = new String(message, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            payPassListener.onErrorInfor(errorCode, pszMessage);
        }

    }


    public static void callBackRequestTipsConfirm(int type, byte[] message) {
        if (payPassListener != null) {
            String pszMessage = null;
            try {
                pszMessage = new String(message, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            payPassListener.requestTipsConfirm(type, pszMessage);
        }

    }



    /**
     * Replaces any earlier listener. Passing null turns off all callback forwarding.
     */
    public static void setPayPassListener(PayPassApiJni.JniPayPassListener listener) {
        payPassListener = listener;
    }
}
