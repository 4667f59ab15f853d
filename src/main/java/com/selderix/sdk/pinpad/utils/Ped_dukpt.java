/*
 * Wraps one shared SEManager handle, opened when the single instance is built, and forwards
 * key-slot wiping, DUKPT encryption, MAC, KSN reads, key download and blob loading to it, logging
 * each call's arguments, return code and output buffers. Each method hands the caller's arrays
 * straight to the manager, which fills them, and returns the manager's status unchanged.
 * getInstance must run before instance methods so that mMaxqManager is set.
 */
package com.selderix.sdk.pinpad.utils;

import android.device.SEManager;
import android.os.Bundle;

import com.selderix.file.logfile;
import com.selderix.sdk.utils.Funs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Ped_dukpt {
    public final static int _PED_TESTKEY_ID = 19;
    public static final int DUKPT_TDK_INDEX = 1;
    public static final int DUKPT_EMV_INDEX = 2;
    public static final int DUKPT_PEK_INDEX = 3;
    public static final int DUKPT_MAC_INDEX = 4;

    private static Ped_dukpt pinPad = null;
    private final static String TAG = "SELDERIX_PosPed_dukpt";
    private static int SFFlag = 1;
    private static int PinpadId;
    private static SEManager mMaxqManager;

    private Ped_dukpt() {
        Maxq1850init();
    }

    /**
     * Replaces the static manager with a new SEManager each time it is called, so calling it again
     * drops the earlier handle; true only when open() returns 0.
     */
    public static boolean Maxq1850init() {
        mMaxqManager = new SEManager();
        int iRe = mMaxqManager.open();
        return iRe == 0;
    }

    /**
     * Copies every entry of the bundle into a map, so all of them print as one line; a null bundle
     * logs nothing, and any exception logs its message instead.
     */
    public static void getBundleStringLogOut(String tag, Bundle bune) {
        try {
            if (bune != null) {
                Set<String> keys = bune.keySet();
                Map<String, Object> map = new HashMap<String, Object>();
                for (String key : keys) {
                    map.put(key, bune.get(key));
                }
                logfile.printLog(tag + "：" + map.toString());
            }
        } catch (Exception e1) {
            logfile.printLog(tag + "：" + e1.getMessage());
        }
    }

    /**
     * @return pinpad 实例
     */
    public static Ped_dukpt getInstance() {
        if (pinPad == null) {
            pinPad = new Ped_dukpt();
        }
        return pinPad;
    }

    public static int setPadId(int padID) {
        logfile.printLog(TAG + "===setPadId：padId=" + padID);
        return 0;
    }

    /**
     * Deletes key slots by type through _DESKMODE codes: master keys 1 to 151, MAC, PIN and ENCDEC
     * keys 0 to 20, and _MASTKEY_ENC 1 to 150. The result is true whatever each deleteKey returns.
     */
    public boolean format() {
        byte[] responseData = new byte[16];
        byte[] responseLen = new byte[2];
        int iRe = -1;

        for (int i = 1; i <= 151; i++) {
            iRe = mMaxqManager.deleteKey(_DESKMODE._MASTKEY, i, responseData, responseLen);
            logfile.printLog("deleteKey===_MASTKEY：" + iRe);
        }
        for (int i = 0; i <= 20; i++) {
            iRe = mMaxqManager.deleteKey(_DESKMODE.MAC_KEY, i, responseData, responseLen);
            logfile.printLog("deleteKey===_MACKEY：" + iRe);
        }
        for (int i = 0; i <= 20; i++) {
            iRe = mMaxqManager.deleteKey(_DESKMODE._PINKEY, i, responseData, responseLen);
            logfile.printLog("deleteKey===_PINKEY：" + iRe);
        }
        for (int i = 0; i <= 20; i++) {
            iRe = mMaxqManager.deleteKey(_DESKMODE.ENCDEC_KEY, i, responseData, responseLen);
            logfile.printLog("deleteKey===_ENCRPTKEY：" + iRe);
        }

        for (int i = 1; i <= 150; i++) {
            iRe = mMaxqManager.deleteKey(_DESKMODE._MASTKEY_ENC, i, responseData, responseLen);
            logfile.printLog("deleteKey===_ENCRPTKEY：" + iRe);
        }

        // The response buffers are reused by every deleteKey call, so this shows only the last
        // one's response.
        logfile.printLog("clearKey：" + "===responseData：" + Funs.bytesToHexString(responseData) + "===responseLen：" + Funs.bytesToHexString(responseLen));
        return true;
    }

    /**
     * Passes all arguments unchanged to the manager, which writes the result into dataOut and
     * dataOutLen and the key serial number into outKsn and outKsnLen; the null checks only decide
     * what gets logged.
     */
    public int DukptEncryptDataIV(int keyType, int keySetNum, int encode, byte[] iv, int ivLen, byte[] inputData, int len, byte[] dataOut, int[] dataOutLen, byte[] outKsn, int[] outKsnLen) {
        logfile.printLog(TAG + "===DukptEncryptDataIV，keyType：" + keyType + "，keySetNum：" + keySetNum);

        int iRet = mMaxqManager.DukptEncryptDataIV(keyType, keySetNum, encode, iv, ivLen, inputData, len, dataOut, dataOutLen, outKsn, outKsnLen);
        logfile.printLog(TAG + "===DukptEncryptDataIV: " + iRet);
        if (dataOut == null) {
            logfile.printLog(TAG + "===DukptEncryptDataIV，dataOut: NULL");
        } else {
            logfile.printLog(TAG + "===DukptEncryptDataIV，dataOut: " + Funs.bytesToHexString(dataOut));
        }
        if (outKsn == null) {
            logfile.printLog(TAG + "===DukptEncryptDataIV，outKsn: NULL");
        } else {
            logfile.printLog(TAG + "===DukptEncryptDataIV，outKsn: " + Funs.bytesToHexString(outKsn));
        }
        return iRet;
    }

    /**
     * Same pass-through shape as DukptEncryptDataIV, without an IV: the manager fills outData and
     * outKsn together with their length holders, and its code is returned.
     */
    public int encryptWithPEK(int keyType, int keySetNum, byte[] indata, int DataLen, byte[] outData, int[] outDataLen, byte[] outKsn, int[] outKsnLen) {
        logfile.printLog(TAG + "===encryptWithPEK，keyType：" + keyType + "，keySetNum：" + keySetNum);

        int iRet = mMaxqManager.encryptWithPEK(keyType, keySetNum, indata, DataLen, outData, outDataLen, outKsn, outKsnLen);
        logfile.printLog(TAG + "===encryptWithPEK: " + iRet);
        if (outData == null) {
            logfile.printLog(TAG + "===encryptWithPEK，outKsn: NULL");
        } else {
            logfile.printLog(TAG + "===encryptWithPEK，outData: " + Funs.bytesToHexString(outData));
        }
        if (outKsn == null) {
            logfile.printLog(TAG + "===encryptWithPEK，outKsn: NULL");
        } else {
            logfile.printLog(TAG + "===encryptWithPEK，outKsn: " + Funs.bytesToHexString(outKsn));
        }
        return iRet;
    }

    /**
     * The manager writes the current key serial number of the given key set into ksn; the return
     * code comes from the manager.
     */
    public int DukptGetKsn(int uDukptKeySetIndex, byte[] ksn) {
        logfile.printLog(TAG + "===DukptGetKsn, keySetNum: " + uDukptKeySetIndex);
        int iRet = mMaxqManager.DukptGetKsn(uDukptKeySetIndex, ksn);
        logfile.printLog(TAG + "===DukptGetKsn: " + iRet);
        if (ksn == null) {
            logfile.printLog(TAG + "===DukptEncryptDataIV，outKsn: NULL");
        } else {
            logfile.printLog(TAG + "===DukptEncryptDataIV，outKsn: " + Funs.bytesToHexString(ksn));
        }
        return iRet;
    }

    /**
     * Loads key material together with its initial KSN and extra data into slot uKeyIndex; no
     * argument is checked here.
     */
    public int downloadKeyDukpt(int uKeyIndex, byte[] keyData, int keyDataLen, byte[] ksn, int ksnLen, byte[] extendData, int extendDataLen) {
        logfile.printLog(TAG + "===downloadKeyDukpt，keyIndex：" + uKeyIndex);
        int iRe = mMaxqManager.downloadKeyDukpt(uKeyIndex, keyData, keyDataLen, ksn, ksnLen, extendData, extendDataLen);

        logfile.printLog(TAG + "===downloadKeyDukpt: " + iRe);
        return iRe;
    }

    /**
     * publicKeyLen and exponent each need at least two elements, because index 1 is read for
     * logging.
     */
    public boolean getRSAPublicKeyModel(byte[] publicKey, int[] publicKeyLen, int[] exponent) {
        boolean iRe = mMaxqManager.getRSAPublicKeyModel(publicKey, publicKeyLen, exponent);
        logfile.printLog(TAG + "===getRSAPublicKeyModel, status：" + iRe);
        if (iRe) {
            logfile.printLog("publicKeyLen[0]: " + publicKeyLen[0] + ", publicKeyLen[1]: " + publicKeyLen[1]);
            logfile.printLog("getRSAPublicKeyModel, result: " + Funs.bytesToHexString(publicKey));
            logfile.printLog("publicKeyLen[0]: " + exponent[0] + ", exponent[1]: " + exponent[1]);

            // a 257-byte modulus carries a leading sign byte; strip it to 256 bytes
            byte[] temp = new byte[publicKey.length];
            System.arraycopy(publicKey, 0, temp, 0, publicKey.length);
            // For example, a 257-byte result b0..b256 becomes b1..b256 in publicKey[0..255] with
            // the rest zeroed, and the length drops to 256. The copy needs publicKey to hold at
            // least 257 bytes.
            if (publicKeyLen[0] == 257){
                Arrays.fill(publicKey, (byte) 0);
                System.arraycopy(temp, 1, publicKey, 0, publicKeyLen[0] - 1);
                publicKeyLen[0] = 256;
            }
        }
        return iRe;
    }

    /**
     * Forwards to the manager, which computes a MAC under the DUKPT key set and fills outData and
     * outKsn; the result is only logged here, not checked.
     */
    public int calculateMACOfDUKPTExtend(int uDukptKeySetIndex, byte[] inData, int DataLen, byte[] outData, int[] outDataLen, byte[] outKsn, int[] outKsnLen) {
        logfile.printLog(TAG + "===calculateMACOfDUKPTExtend，keySetNum：" + uDukptKeySetIndex);
        int iRe = mMaxqManager.calculateMACOfDUKPTExtend(uDukptKeySetIndex, inData, DataLen, outData, outDataLen, outKsn, outKsnLen);
        logfile.printLog(TAG + "===calculateMACOfDUKPTExtend: " + iRe);
        if (outData == null) {
            logfile.printLog(TAG + "===calculateMACOfDUKPTExtend，outData: NULL");
        } else {
            logfile.printLog(TAG + "===calculateMACOfDUKPTExtend，outData: " + Funs.bytesToHexString(outData));
        }
        if (outKsn == null) {
            logfile.printLog(TAG + "===calculateMACOfDUKPTExtend，outKsn: NULL");
        } else {
            logfile.printLog(TAG + "===calculateMACOfDUKPTExtend，outKsn: " + Funs.bytesToHexString(outKsn));
        }
        return iRe;
    }

    /**
     * Hands the blob to the manager for the given place and returns its status unchanged.
     */
    public int loadDukptBlob(int place, byte[] data, int length) {
        int iRet = mMaxqManager.loadDukptBlob(place, data, length);
        logfile.printLog(TAG + "===loadDukptBlob, iRet：" + iRet);
        return iRet;
    }
}
