/*
 * Wraps a PIN-pad key store behind one shared instance, sending key loading, key probes, DES and
 * MAC work to `Ped`, DUKPT work to `Ped_dukpt`, and PIN entry to the platform `SEManager`. State
 * is static and shared by every caller: `mAlg` (set by `setKeyAlgorithm`) is read by `loadTEK`,
 * `calcMAC` and `calculateDes`, and `LogOutEnable` gates every `printLog` line. `getInstance` must
 * run before either PIN-entry method, because only it creates `mSeManager`; a null manager
 * surfaces there as `onError(-99)`. The PIN-entry methods return at once and report through a
 * `PinInputListener` once `SEManager` invokes the supplied callback.
 */
package com.selderix.sdk.pinpad;

import android.device.SEManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IInputActionListener;
import android.util.Log;

import com.selderix.file.logfile;
import com.selderix.sdk.pinpad.listener.PinInputListener;
import com.selderix.sdk.pinpad.utils.Ped;
import com.selderix.sdk.pinpad.utils.Ped_dukpt;
import com.selderix.sdk.utils.Funs;

public class PinPadProviderImpl {
    private static final String TAG = "PinPadProviderImpl";
    /**
     * The single instance handed out by `getInstance`; it is public and static, so any code can
     * read or replace it directly.
     */
    public static PinPadProviderImpl pinPadProvider;
    /**
     * Defaults to 'T', so `calcMAC` works without a prior `setKeyAlgorithm` call; `calculateDes`
     * passes 1 only for 'M', and `loadTEK` forwards the char as is.
     */
    private static char mAlg = 'T';
    /**
     * Shared by `GetDukptPinBlock` and `getPinBlockEx`; created only in `getInstance`.
     */
    public static SEManager mSeManager;
    /**
     * Starts false as a static boolean, so `printLog` writes nothing until `LogOutEnable(true)` is
     * called.
     */
    public static boolean LogOutEnable;

    /**
     * The two null checks are independent, so a call also recreates `mSeManager` when the provider
     * already exists but the manager was cleared.
     */
    public static PinPadProviderImpl getInstance() {
        if (pinPadProvider == null) {
            pinPadProvider = new PinPadProviderImpl();
        }
        if (mSeManager == null) {
            mSeManager = new SEManager();
        }
        return pinPadProvider;
    }

    /**
     * Concatenating with an empty string turns a null argument into the text "null" before it
     * reaches `logfile`.
     */
    public static void printLog(String str) {
        if (LogOutEnable) {
            logfile.printLog("" + str);
        }
    }

    /**
     * The change is written through `logfile` directly rather than `printLog`, so switching
     * logging off is itself still recorded.
     */
    public void LogOutEnable(boolean enable) {
        logfile.printLog(TAG + "===LogOutEnable: " + enable);
        LogOutEnable = enable;
    }

    /**
     * Probes a slot by running an 8-byte `PciDes` on `bIn` and treating return code 0 as present.
     * The key kind maps to a code: 0 gives 0x04, 2 gives 0x02, 1 gives 0x03, 4 gives 0x01. For
     * example, `isKeyExist(1, 5)` calls `PciDes(0x03, 5, 8, ...)`. Any other kind, or any nonzero
     * return, yields false.
     */
    public boolean isKeyExist(int mkSKIdx, int keyIdx) {
        printLog(TAG + "===isKeyExist()->keyType:" + mkSKIdx + ", keyId:" + keyIdx);
        byte[] bIn = new byte[8];
        byte[] bOut = new byte[16];

        int it_ret = 0;
        if (mkSKIdx == 0) {
            it_ret = Ped.getInstance().Selderix_PciDes(0x04, keyIdx, 8, bIn, bOut, 1);
            printLog(TAG + "===isKeyExist -----------mKeyIdx: " + keyIdx + "-ret =>" + it_ret);

            if (it_ret == 0) {
                printLog(Funs.bytesToHexString(bOut));
                return true;
            }
        } else {
            printLog(TAG + "===isKeyExist -----------mKeyIdx: " + keyIdx + " keyType =>" + mkSKIdx);
            if (2 == mkSKIdx) {
                it_ret = Ped.getInstance().Selderix_PciDes(0x02, keyIdx, 8, bIn, bOut, 1);
                printLog(TAG + "===isKeyExist -----------mKeyIdx: " + keyIdx + "-ret =>" + it_ret);

                if (it_ret == 0) {
                    printLog(Funs.bytesToHexString(bOut));
                    return true;
                }
            } else if (1 == mkSKIdx) {
                it_ret = Ped.getInstance().Selderix_PciDes(0x03, keyIdx, 8, bIn, bOut, 1);
                printLog(TAG + "===isKeyExist -----------mKeyIdx: " + keyIdx + "-ret =>" + it_ret);

                if (it_ret == 0) {
                    printLog(Funs.bytesToHexString(bOut));
                    return true;
                }
            } else if (4 == mkSKIdx) {
                it_ret = Ped.getInstance().Selderix_PciDes(0x01, keyIdx, 8, bIn, bOut, 1);
                printLog(TAG + "===isKeyExist -----------mKeyIdx: " + keyIdx + "-ret =>" + it_ret);

                if (it_ret == 0) {
                    printLog(Funs.bytesToHexString(bOut));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs a non-empty key and a `keyId` from 0 to 100 inclusive. It writes with kind 0 and a
     * final flag of false, unlike `loadEncryptMainKey`, which passes the caller's kind and true.
     * `checkValue` is forwarded even when null.
     */
    public boolean loadMainKey(int keyId, byte[] key, byte[] checkValue) {
        printLog("loadPlainMainKey() start:");
        int ret = -1;
        printLog("    loadPlainMainKey() ->keyId:" + keyId);

        if (checkValue != null) {
            printLog("    loadPlainMainKey() ->checkValue:" + Funs.bytesToHexString(checkValue));
        } else printLog("checkValue==null");

        if (key != null && key.length > 0) {
            printLog("loadPlainMainKey() ->key length:" + key.length);

            // Checked only after the key passed, so a bad `keyId` with a null key returns false
            // without reaching this test.
            if (keyId < 0 || keyId > 100) {
                return false;
            }
            ret = Ped.getInstance().Selderix_PCIWriteMKey(4, keyId, 0, key.length, key, checkValue, false);
            printLog("Selderix_PCIWriteMKey: " + ret);
            if (ret == 0) {
                return true;
            } else printLog("下载明文主密钥失败");
        }
        return false;
    }

    /**
     * 下载密文主密钥
     */
    public boolean loadEncryptMainKey(int keyType, int keyId, byte[] key, byte[] checkValue) {
        printLog("    loadEncryptMainKey() start ->keyId:" + keyId);
        int ret = -1;
        if (key != null && key.length > 0) {
            if (keyId >= 0 && keyId <= 100) {
                printLog("    loadEncryptMainKey() ->key length:" + key.length);
                if (checkValue == null)
                    printLog("checkValue is null");
                else
                    printLog("    loadEncryptMainKey() ->checkValue:" + Funs.bytesToHexString(checkValue));
                ret = Ped.getInstance().Selderix_PCIWriteMKey(4, keyId, keyType, key.length, key, checkValue, true);
                printLog("Selderix_PCIWriteMKey: " + ret);
                if (ret == 0) {
                    return true;
                }
            } else printLog(TAG + "===keyId IS WRONG");
        } else printLog(TAG + "===KEY IS NULL");

        return false;
    }

    /**
     * `keyId` names the master-key slot and `index` the work-key slot. `index` must be 0 to 100,
     * while `keyId` only has to be non-negative. For example, `loadWorkKey(1, 3, 7, key, cv)`
     * becomes `pciWriteWorkKey(3, 7, key.length, key, 3, cv, 1)`.
     */
    public boolean loadWorkKey(int keyType, int keyId, int index, byte[] key, byte[] checkValue) {
        printLog("loadWorkKey() start:");
        printLog("    loadWorkKey()->keyType:" + keyType);
        printLog("    loadWorkKey()->mkId:" + keyId);
        printLog("    loadWorkKey()->wkId:" + index);

        if (key == null || key.length == 0)
            return false;

        if (index < 0 || index > 100)
            return false;

        if (checkValue != null && checkValue.length > 0) {
            logfile.printLogHex("    loadWorkKey()->checkValue:", checkValue, checkValue.length);
        }

        if (key != null && key.length > 0)
            printLog("    loadWorkKey()->key length:" + key.length);

        // `index` was already range-checked above, so only a negative `keyId` reaches this return.
        if (index < 0 || keyId < 0) {
            Log.e(TAG, "loadWorkKey keyId < 0 mkId < 0");
            return false;
        }

        int ret = -1;
        // Key type 2 (PIN) keeps 2, type 1 (MAC) becomes 3, type 4 (track) becomes 1; any other
        // type returns false before the write.
        int keyRight = 2;
        if (2 == keyType) {
            printLog("下载    PIN_KEYY----------------");
            keyRight = 2;
        } else if (1 == keyType) {
            printLog("下载   MAC_KEY---------------------------------------------");
            keyRight = 3;
        } else if (4 == keyType) {
            printLog("下载   磁道 加密 TD_KEY----------------");
            keyRight = 1;
        } else {
            return false;
        }

        ret = Ped.getInstance().pciWriteWorkKey(keyRight, index, key.length, key, keyId, checkValue, 1);

        if (ret == 0) {
            return true;
        }
        return false;
    }

    /**
     * Has no slot range check, unlike the master-key loaders, and uses the `PCIWriteMKey` overload
     * that takes `mAlg`, so a preceding `setKeyAlgorithm` call changes how the key is written.
     */
    public boolean loadTEK(int index, byte[] key, byte[] checkValue) {
        printLog(TAG + "===loadTEK() start: keyId=" + index);
        int ret = -1;

        if (checkValue != null) {
            printLog(TAG + "===loadTEK() ->checkValue:" + Funs.bytesToHexString(checkValue));
        } else printLog("checkValue==null");

        if (key != null && key.length != 0) {
            printLog(TAG + "===loadTEK() ->key length:" + key.length);

            ret = Ped.getInstance().Selderix_PCIWriteMKey(4, index, key.length, key, checkValue, mAlg);
            printLog("Selderix_PCIWriteMKey: " + ret);
            if (ret == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * `type` is used as the key slot and `index` is passed last to `calcMac` as the mode. The key
     * code is fixed at 0x03, the same code `calculateDes` uses for key type 1. It returns the
     * 8-byte MAC, or null on bad input, a nonzero result, or when `mAlg` is not 'T', in which case
     * `Ped` is never called.
     */
    public byte[] calcMAC(int type, byte[] input, int index) {
        printLog("    calcMAC() start ->keyId:" + type + ", mode=" + index);
        if (input == null) {
            printLog(TAG + "===getMac data == null");
            return null;
        }
        if (type < 0) {
            printLog(TAG + "===getMac keyId < 0");
            return null;
        }
        printLog(TAG + "===calcMAC keyId: " + type + " length:" + input.length);
        int ret = -1;
        byte[] mac = new byte[8];

        if (mAlg == 'T') {
            ret = Ped.getInstance().calcMac(0x03, type, input.length, input, mac, index);
            if (ret == 0) {
                printLog(TAG + "===calcMAC()->MacOut: " + Funs.bytesToHexString(mac));
                logfile.printLogHex("    calcMAC()->MacOut：", mac, 8);
                return mac;
            }
        }

        return null;
    }

    /**
     * Returns -1 without touching the hardware when `mode` is not 0 or 1, `input` is null, or
     * `keyType` is not 1, 2 or 4. Otherwise it returns the `calcDes` code, with `output` filled by
     * `Ped` and sized by the caller.
     */
    public int calculateDes(int mode, int keyType, int keyId, byte[] input, byte[] output) {
        printLog("calculateDes() start: mode=" + mode + ", keyType=" + keyType + ", keyId=" + keyId);
        int ret = -1;

        if (mode != 1 && mode != 0)
            return ret;

        if (input == null || input.equals(""))
            return ret;

        // Uses the same type-to-code mapping as the nonzero branches of `isKeyExist`, so a key
        // probed there with the same type is the one used here.
        int keyTypeValue = -1;
        if (1 == keyType) {
            keyTypeValue = 0x03;
        } else if (2 == keyType) {
            keyTypeValue = 0x02;
        } else if (4 == keyType) {
            keyTypeValue = 0x01;
        } else {
            return ret;
        }

        printLog("calculateDes() ->data length:" + input.length);

        int alog = (mAlg == 'M') ? 1 : 0;
        // The mode is inverted on the way down: `mode` 1 is sent as 0 and 0 as 1. For example,
        // `calculateDes(1, 2, 3, in, out)` under the default 'T' calls `calcDes(0x02, 3,
        // in.length, in, out, 0, 0)`.
        ret = Ped.getInstance().calcDes(keyTypeValue, keyId, input.length, input, output
                , ((mode == 1) ? 0 : 1), alog);
        printLog(TAG + "===calcDes: " + ret);

        return ret;
    }

    /**
     * Logs only lengths of the BDK and IPEK, but the KSN in hex. All arrays and explicit lengths
     * go to `Ped_dukpt` unchanged, nulls included, and its code is returned as is, since both
     * branches below yield the same value.
     */
    public int downloadKeyDukpt(int keyIndex, byte[] bdk, int bdkLen, byte[] ksn, int ksnLen, byte[] ipek, int ipekLen) {
        printLog(TAG + "===downloadKeyDukpt，keyIndex：" + keyIndex);
        if (bdk == null) {
            printLog(TAG + "===downloadKeyDukpt，Bdk：NULL");
        } else {
            printLog(TAG + "===downloadKeyDukpt，Bdk length：" + bdk.length);
        }

        if (ksn == null) {
            printLog(TAG + "===downloadKeyDukpt，Ksn：NULL");
        } else {
            printLog(TAG + "===downloadKeyDukpt，Ksn：" + Funs.bytesToHexString(ksn));
        }

        if (ipek == null) {
            printLog(TAG + "===downloadKeyDukpt，bsIpek：NULL");
        } else {
            printLog(TAG + "===downloadKeyDukpt，bsIpek length：" + ipek.length);
        }

        int ret = Ped_dukpt.getInstance().downloadKeyDukpt(keyIndex, bdk, bdkLen, ksn, ksnLen, ipek, ipekLen);
        if (ret != 0) {
            return ret;
        }

        return 0;
    }

    /**
     * Accepts any char without checking; only 'T' (for `calcMAC`) and 'M' (for `calculateDes`)
     * change behaviour, and the value persists for all later calls.
     */
    public void setKeyAlgorithm(char algorithm) {
        printLog("setKeyAlgorithm() start:");
        printLog("    setKeyAlgorithm() ->algorithm:" + algorithm);
        mAlg = algorithm;
    }

    //--------------------dukpt-------------------------------------
    public void GetDukptPinBlock(Bundle bundle, final PinInputListener pinListener) {
        printLog(TAG + "===GetDukptPinBlock");
        logfile.getBundleStringLogOut(TAG + "===GetDukptPinBlock: ", bundle);

        if (pinListener == null) {
            printLog(TAG + ": error listener is null");
            return;
        }

        // A null bundle or a null `mSeManager` throws here and ends up as `onError(-99)` rather
        // than escaping to the caller.
        try {

            bundle.putInt("KeyUsage", 2);

            bundle.putInt("pinAlgMode", 10);

            Ped.getBundleStringLogOut(TAG + "===getPinBlockEx DUKPT, param", bundle);
            mSeManager.getPinBlockEx(bundle, new IInputActionListener.Stub() {
                @Override
                public void onInputChanged(int type, int number, Bundle result) {
                    printLog(TAG + "：getPinBlockEx dukpt===onInputChanged：type=" + type + "，result=" + number);
                    if (pinListener == null) {
                        printLog(TAG + "===PinInputListener is null");
                        return;
                    }
                    // When `number` is 0, `type` 0 confirms with no block, type 32 delivers the
                    // block with its KSN, and any other type is reported as `onError(type)`.
                    if (number == 0) {
                        if (type == 0) {
                            pinListener.onConfirm(null, true);
                        } else if (type == 32) {
                            Ped.getBundleStringLogOut(TAG + "getPinBlockEx dukpt===onInputChanged", result);
                            byte[] pinBlock = result.getByteArray("pinBlock");

                            if (pinBlock != null && pinBlock.length > 0) {
                                // Each BCD byte expands to two ASCII digits, so an 8-byte block
                                // becomes 16 bytes passed to `onConfirm_dukpt` with the KSN.
                                int len = pinBlock.length * 2;
                                byte[] asc = new byte[len];

                                byte[] ksn = result.getByteArray("ksn");
                                printLog(TAG + "===getPinBlock BCD length: " + pinBlock.length);
                                printLog(TAG + "===getksn: " + Funs.bytesToHexString(ksn));
                                Funs.BcdToAsc(asc, pinBlock, len);
                                printLog(TAG + "===getPinBlock ASC length: " + asc.length);
                                pinListener.onConfirm_dukpt(asc, ksn);
                            } else pinListener.onConfirm_dukpt(null, null);
                        } else {
                            pinListener.onError(type);
                        }
                    } else if (number == 6) {
                        byte[] pinBlock = result.getByteArray("pinBlock");
                        pinListener.onConfirm(pinBlock, false);
                    } else if (type == 16) {//DUKPT_CANCEL_KEY
                        pinListener.onCancel();
                    } else if (type == 17) {//DUKPT_TIMEOUT
                        pinListener.onTimeOut();
                    } else {
                        pinListener.onError(number);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            printLog(TAG + "===MESSAGE_ENTERPIN_BUKPT: " + e.getMessage());
            pinListener.onError(-99);
        }
    }

    /**
     * Only logs the blob and forwards it; exceptions and the return code from `Ped_dukpt` pass
     * straight through.
     */
    public int loadDukptBlob(int enkeyId, byte[] keyblob, int keyblobLen) throws Exception {
        printLog(TAG + "===loadDukptBlob, keySlot: " + enkeyId + ", blobLen: " + keyblobLen);

        if (keyblob == null) {
            printLog(TAG + ": blob is null");
        } else {
            printLog(TAG + ", blob length: " + keyblob.length);
        }

        return Ped_dukpt.getInstance().loadDukptBlob(enkeyId, keyblob, keyblobLen);
    }

    /**
     * `bsOutKsn` is allocated by the caller and handed to `Ped_dukpt` to fill; this method returns
     * its code unchanged.
     */
    public int DukptGetKsn(int curKeyId, byte[] bsOutKsn) throws Exception {
        printLog(TAG + "===DukptGetKsn, keySetNum: " + curKeyId);
        return Ped_dukpt.getInstance().DukptGetKsn(curKeyId, bsOutKsn);
    }

    /**
     * The output buffer and the `int[]` length holders are forwarded untouched for `Ped_dukpt` to
     * use; this method reads none of them and returns its code as is.
     */
    public int encryptWithPEK(int encryptType, int dukptIndex, byte[] input, int inputLen, byte[] output, int[] outputLen,
                              byte[] ksn, int[] ksnLen) {
        printLog(TAG + "===encryptWithPEK");
        printLog(TAG + "===keyType:" + encryptType + ", keyIndex:" + dukptIndex);

        if (input == null) {
            printLog(TAG + "===encryptWithPEK，rawData：NULL");
        } else {
            printLog(TAG + "===encryptWithPEK，rawData length：" + input.length);
        }

        int ret = Ped_dukpt.getInstance().encryptWithPEK(encryptType, dukptIndex, input, inputLen, output, outputLen, ksn, ksnLen);
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * Unlike the other DUKPT wrappers, any nonzero code from `Ped_dukpt` is collapsed to -1, so
     * the caller cannot tell failure causes apart.
     */
    public int calculateMACOfDUKPTExtend(int keyIndex, byte[] rawData, int rawDataLen, byte[] checkValue
            , int[] outCVLen, byte[] ksn, int[] outksnLen) {
        printLog(TAG + "===calculateMACOfDUKPTExtend");
        if (rawData == null) {
            printLog(TAG + "===calculateMACOfDUKPTExtend，rawData：NULL");
        } else {
            printLog(TAG + "===calculateMACOfDUKPTExtend，rawData length：" + rawData.length);
        }
        int ret = Ped_dukpt.getInstance().calculateMACOfDUKPTExtend(keyIndex, rawData, rawDataLen, checkValue, outCVLen, ksn, outksnLen);

        if (ret != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * The log lines print `mode`, `algorithm` and the length of `output`. All eleven arguments are
     * forwarded in the same order, and the result code is returned unchanged.
     */
    public int DukptEncryptDataIV(int mode, int algorithm, int type, byte[] input, int inLen, byte[] output,
                                  int outLen, byte[] iv, int[] realLen, byte[] ksn, int[] ksnLen) {
        printLog(TAG + "===DukptEncryptDataIV");
        printLog(TAG + "===keyType:" + mode + ", keyIndex:" + algorithm);

        if (output == null) {
            printLog(TAG + "===DukptEncryptDataIV，dataIn：NULL");
        } else {
            printLog(TAG + "===DukptEncryptDataIV，dataIn length：" + output.length);
        }

        int ret = Ped_dukpt.getInstance().DukptEncryptDataIV(mode, algorithm, type, input, inLen, output, outLen, iv,
                realLen, ksn, ksnLen);

        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * Sets `KeyUsage` 2 and chooses `pinAlgMode` by platform level: 0 on API 26 and above, 1
     * below. The same level decides which of two callback mappings interprets the results.
     */
    public void getPinBlockEx(Bundle bundle, final PinInputListener pinListener) {

        logfile.getBundleStringLogOut(TAG + "===getPinBlockEx: ", bundle);

        if (pinListener == null) {
            printLog(TAG + ": error listener is null");
            return;
        }

        try {

            boolean SdkVersionOver8 = true;

            // API level 26 is the first level for which `pinAlgMode` 0 and the BCD-converting
            // callback path are used.
            if (Build.VERSION.SDK_INT >= 26) {//8.0 or above will return true
                SdkVersionOver8 = true;
            } else {
                SdkVersionOver8 = false;
            }

            printLog("android版本号是否大于8：" + SdkVersionOver8);
            Ped.getBundleStringLogOut(TAG + "===MESSAGE_GETPINBLOCKEX", bundle);
            bundle.putInt("KeyUsage", 2);
            bundle.putInt("pinAlgMode", 1);

            if (SdkVersionOver8) {
                bundle.putInt("pinAlgMode", 0);
            }

            bundle.getBoolean("onlinePin", true);
            Ped.getBundleStringLogOut(TAG + "===getPinBlockEx MK/SK, param", bundle);
            // `SdkVersionOver8` is assigned more than once, so the anonymous listener needs this
            // final copy to read it.
            final boolean finalSdkVersionOver = SdkVersionOver8;
            mSeManager.getPinBlockEx(bundle, new IInputActionListener.Stub() {
                @Override
                public void onInputChanged(int type, int number, Bundle result) {
                    printLog(TAG + "：getPinBlockEx===onInputChanged：type=" + type + "，result=" + number);
                    Ped.getBundleStringLogOut(TAG + "getPinBlockEx MK/SK===onInputChanged", result);
                    if (pinListener == null) {
                        printLog(TAG + "===PinInputListener is null");
                        return;
                    }

                    // Below API 26, `type` alone decides the outcome. Type 0 confirms, with no
                    // block when `number` is 0 and otherwise the raw block, unconverted. Type 1
                    // cancels, -1 times out, 2 is ignored with no callback, and the rest become
                    // `onError(type)`. The return keeps the newer mapping from also running.
                    if (!finalSdkVersionOver) {
                        if (type == 0) {
                            if (number == 0) {
                                pinListener.onConfirm(null, true);
                            } else {
                                byte[] pinBlock = result.getByteArray("pinBlock");
                                printLog(TAG + "===getPinBlock ASC length: " + (pinBlock == null ? 0 : pinBlock.length));
                                pinListener.onConfirm(pinBlock, false);
                            }
                        } else if (type == 1) {
                            pinListener.onCancel();

                        } else if (type == -1) {
                            pinListener.onTimeOut();
                        } else if (type != 2) {
                            pinListener.onError(type);
                        }
                        return;
                    }

                    // On API 26 and above, `number` 0 with `type` 1 carries a BCD block that is
                    // expanded to ASCII, for example 8 bytes to 16, before `onConfirm`; the DUKPT
                    // flow uses `type` 32 for this case instead.
                    if (number == 0) {
                        if (type == 0) {
                            pinListener.onConfirm(null, true);
                        } else if (type == 1) {
                            byte[] pinBlock = result.getByteArray("pinBlock");
                            int len = pinBlock.length * 2;
                            byte[] asc = new byte[len];
                            printLog(TAG + "===getPinBlock BCD length: " + pinBlock.length);
                            Funs.BcdToAsc(asc, pinBlock, len);
                            printLog(TAG + "===getPinBlock ASC length: " + asc.length);
                            pinListener.onConfirm(asc, false);
                        } else {
                            pinListener.onError(type);
                        }

                    } else if (number == 6) {
                        byte[] pinBlock = result.getByteArray("pinBlock");
                        pinListener.onConfirm(pinBlock, false);
                    } else if (type == 16) {
                        pinListener.onCancel();
                    } else if (type == 17) {
                        pinListener.onTimeOut();
                    } else {
                        pinListener.onError(number);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            printLog(TAG + "===MESSAGE_GETPINBLOCKEX: " + e.getMessage());
            pinListener.onError(-99);
        }
    }

    /**
     * Forwards all three arrays to `Ped_dukpt` and returns its boolean; `kblock`, `NLen` and
     * `pelen` are only logged or passed along here.
     */
    public boolean getRSAPublicKeyModel(byte[] kblock, int[] NLen, int[] pelen) throws Exception {
        printLog(TAG + "===getRSAPublicKeyModel");
        if (kblock == null) {
            printLog(TAG + ": publickey is null");
        } else {
            printLog(TAG + ", publickey: " + kblock.length);
        }

        return Ped_dukpt.getInstance().getRSAPublicKeyModel(kblock, NLen, pelen);
    }

}
