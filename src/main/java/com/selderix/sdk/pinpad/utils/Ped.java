/*
 * Wraps one shared SEManager handle with key loading, key deletion, encryption, decryption, MAC
 * and check-value routines for a PIN pad's key store. Nearly every static method reads
 * mMaxqManager, so Maxq1850init or getInstance must run first; only tidSNEncrypt1 opens the handle
 * itself. Key-writing methods follow one pattern: delete the target slot, call downloadKey or
 * downloadKeyEx, then optionally encrypt zero bytes under the new key and compare the result with
 * a caller's check value. The MAC routines build XOR or chained blocks in Java and pass each
 * 8-byte block to calcDes or Selderix_PciDes.
 */
package com.selderix.sdk.pinpad.utils;

import android.device.SEManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.selderix.file.logfile;
import com.selderix.sdk.utils.Funs;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Ped {

	/**
	 * Per-key block size used by getKeyAddrOffset when it computes an address.
	 */
	private static final int BLOCK_KEY_BUFFER_LENGHT = 19;

	private static final int BLOCK_OFFSET = 1024;

	/**
	 * Slot that Selderix_PciWriteWorkKey uses to load and test a key before it writes the work
	 * key.
	 */
	public static final int _PED_TESTKEY_ID = 19;

	private static final String TAG = "SELDERIX_PosPed";

	private static int PinpadId = 0;

	/**
	 * The one handle shared by all static and instance methods; it stays null until Maxq1850init
	 * runs or tidSNEncrypt1 opens it.
	 */
	private static SEManager mMaxqManager = null;

	private static int SFFlag = 1;

	private Ped() {
		// Opens the shared handle as a side effect, so the first getInstance call also initialises
		// the static methods.
		Maxq1850init();
	}

	/**
	 * Creates a new SEManager on every call and returns true only when open() returns 0; the
	 * handle is stored even when opening fails.
	 */
	public static boolean Maxq1850init() {
		mMaxqManager = new SEManager();
		int ret = mMaxqManager.open();
		if (ret == 0)
			return true;
		else
			return false;
	}
	/**
	 * Clears slot key_idx for key types 1 to 7, loads xorStr, then encrypts the zero-filled sRet
	 * under the new key with mode 1 and input length flag. On success it copies the first 4 output
	 * bytes into checkrstr, which is written in place because dstr is the same array. The value
	 * returned is the encrypt result, not the download result.
	 */
	public static int PciWriteWorkKey(int key_id, int key_idx, int flag,
			byte[] xorStr, int local_flag, byte[] checkrstr) {
		int iFlag = 0;
		byte dstr[] = checkrstr;
		byte pOutData[] = new byte[1];
		byte prinfo[] = new byte[16];
		for (int i = 1; i <= 7; i++)
			mMaxqManager.deleteKey(i, key_idx, prinfo, pOutData);

		iFlag = mMaxqManager.downloadKey(key_id, key_idx, local_flag,
				xorStr, flag, prinfo, pOutData);

		byte[] sRet = new byte[8];
		byte[] psOutData1 = new byte[16];
		iFlag = Selderix_PciDes(key_id, key_idx, flag, sRet, psOutData1, 0x01);
		if (iFlag == 0) {
			System.arraycopy(psOutData1, 0, dstr, 0, 4);
		}
		return iFlag;
	}

	/**
	 * Writes the bitwise complement of the first Buffer_len bytes into Out_Buffer; for example
	 * 0x0F becomes 0xF0. Out_Buffer must be at least Buffer_len long.
	 */
	public static void Selderix_NOT(byte[] Buffer, int Buffer_len, byte[] Out_Buffer){
		int i;
		for(i=0;i<Buffer_len;i++)
		{
			Out_Buffer[i]=(byte)~(Buffer[i]);
		}
	}
	
	/**
	 * Runs under key type 4 with an 8-byte zero IV. The arguments shift position: src_key_id is
	 * the key index, src_key_idx goes where other methods here pass the 1 or 3 mode value, and
	 * src_flag is the input length. Mode 1 encrypts; any other mode decrypts.
	 */
	public static int Selderix_PCITekDE(int src_key_id, int src_key_idx,int src_flag, byte[] enKey, byte[] deKey, int mode) {
		byte pResultlen[] = new byte[1];
		byte piv[] = new byte[8];
		int ret = -1;

		if (mode == 1) {
			ret = mMaxqManager.encryptData((byte) 4, src_key_id,
					src_key_idx, piv, 8, 0, enKey, src_flag, deKey, pResultlen);
		}else{
			ret = mMaxqManager.decryptData((byte) 4, src_key_id,
				src_key_idx, piv, 8, 0, enKey, src_flag, deKey, pResultlen);
		}
		return ret;
	}
	
	/**
	 * Stores the key two slots above the requested number, so key_no 1 lands in slot 3. All seven
	 * key types at that slot are deleted first, and their results are ignored.
	 */
	public static int Selderix_PCIWriteMKey(int key_id, int key_no, int keylen,
			byte[] indata) {
		int ret = -1;
		byte pInfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		byte keytype = (byte) key_id;
		int keyno = key_no + 2;
		for (int i = 1; i <= 7; i++) {
			mMaxqManager.deleteKey(i, keyno, pInfo, pOutData);
		}
		Log.e("Ped", "loadKey---");
		ret = mMaxqManager.downloadKey(keytype, keyno, 0, indata, keylen,
				pInfo, pOutData);
		return ret;
	}
	
	/**
	 * Loads a master key whose first 16 bytes come from sKeyData. When nKeyLen is 25 or more,
	 * bytes 17 to 24 replace checkrstr as the check value, and byte 16 is skipped. With bEnvKey
	 * the data is ciphertext and is decrypted under index 0x64 before the plain key is stored.
	 * Otherwise the key may first be encrypted to record a check-value entry. Every path that
	 * reaches the end stores the 16 plain bytes under nKeyID and usKeyNo.
	 */
	public static int Selderix_PCIWriteMKeyEx(int nKeyID, int usKeyNo,
			int nKeyLen, byte[] sKeyData, byte[] checkrstr, char MKeyFlag,
			boolean bEnvKey) {
		byte pInfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		logfile.printLog("Selderix_PCIWriteMKeyEx start --");

		byte[] DstrKeyData = new byte[16];
		byte[] CheckDstrKeyData = new byte[8];
		byte[] DstrSrccheckrstr = checkrstr;
		// Throws if sKeyData is shorter than 16 bytes.
		System.arraycopy(sKeyData, 0, DstrKeyData, 0, DstrKeyData.length);

		if (nKeyLen >= 25) {
			System.arraycopy(sKeyData, 16 + 1, CheckDstrKeyData, 0,
					CheckDstrKeyData.length);
			DstrSrccheckrstr = CheckDstrKeyData;

		}

		if (bEnvKey) {
			int ret = -1;
			byte[] Srccheckrstr = new byte[8];

			if (DstrSrccheckrstr != null && DstrSrccheckrstr.length > 0) {
				// A check value of eight zero bytes counts as absent, so no type 17 entry is
				// written for it.
				if (Funs.comparabytes(DstrSrccheckrstr, Srccheckrstr, 8) != 0) {
					logfile.printLog("Selderix_PCIWriteMKeyEx===checkVaule："
							+ Funs.bytesToHexString(DstrSrccheckrstr));

					ret = mMaxqManager.deleteKey((byte) 17, usKeyNo,
							pInfo, pOutData);
					ret = mMaxqManager.downloadKeyEx((byte) 17,
							usKeyNo, (byte) 4, (byte) 0x64,
							(byte) 0x01, DstrKeyData, DstrKeyData.length,
							(byte) 10, DstrSrccheckrstr,
							DstrSrccheckrstr.length, pInfo, pOutData);
					logfile.printLog("先校验checkValue===downloadKeyEx："
							+ ret);
					if (ret != 0) {
						logfile.printLog("Selderix_PCIWriteMKeyEx_downloadKeyEx："
								+ ret);
						return ret;
					}
				}
			}
			byte[] pSrcDstrKeyData = new byte[16];

			// Decrypts the 16 bytes under index 0x64 with mode 1. The plain key that results is
			// what gets stored at nKeyID and usKeyNo.
			ret = Ped.Selderix_PCITekDE(0x64, 1, DstrKeyData.length,
					DstrKeyData, pSrcDstrKeyData, 0);
			logfile.printLog("TEK解密密文===Selderix_PCITekDE："
					+ ret);
			
			if (ret != 0) {
				return ret;
			}

			ret = mMaxqManager.deleteKey(nKeyID, usKeyNo, pInfo, pOutData);
			logfile.printLog("deleteKey："
					+ ret);
			ret = mMaxqManager.downloadKey(nKeyID, usKeyNo, 0, pSrcDstrKeyData,
					pSrcDstrKeyData.length, pInfo, pOutData);
			logfile.printLog("写入主密钥明文===downloadKey："
					+ ret);
			return ret;

		} else {
			byte[] Srccheckrstr = new byte[8];

			// This branch runs only for a present, non-zero check value. A null or zero value
			// takes the final else, which writes sKeyData at its full length.
			if (DstrSrccheckrstr != null && DstrSrccheckrstr.length > 0
					&& Funs.comparabytes(DstrSrccheckrstr, Srccheckrstr, 8) != 0) {
				int ret = -1;
				byte[] DstrTEKCrKeyData = new byte[16];
				
				ret = Ped.Selderix_PCITekDE(0x64, 1, DstrKeyData.length,
						DstrKeyData, DstrTEKCrKeyData, 1);
				logfile.printLog("Selderix_PCIWriteMKeyEx==先用TEK加密成密文："
						+ ret);

				// A 0x17 result from the first encrypt switches to a fallback. The plain key is
				// loaded into type 4 slot 101 (0x65), used to encrypt itself, and the ciphertext
				// is recorded under type 17 against 0x65. Slot 101 is then deleted. The deletion
				// must succeed or the method returns its error.
				if (ret == 0x17) {
					ret = Ped.deleteMkey(101);
					ret = mMaxqManager.downloadKey(4, 101, 0, DstrKeyData,
							DstrKeyData.length, pInfo, pOutData);
					logfile.printLog("Selderix_PCIWriteMKeyEx==写入一个主密钥明文本身作为TEK=="
							+ "downloadKey：" + ret);

					if (ret != 0) {
						return ret;
					}
					ret = Ped.Selderix_PCITekDE(0x65, 1,
							DstrKeyData.length, DstrKeyData,
							DstrTEKCrKeyData, 1);
					logfile.printLog("Selderix_PCIWriteMKeyEx==明文加密成密文=="
							+ "Selderix_PCITekDE："+ ret);
					if (ret != 0) {
						return ret;
					}

					logfile.printLog("Selderix_PCIWriteMKeyEx==明文加密成密文==："
							+ Funs.bytesToHexString(DstrTEKCrKeyData));
					
					ret = mMaxqManager.deleteKey((byte) 17,
							usKeyNo, pInfo, pOutData);
					ret = mMaxqManager.downloadKeyEx((byte) 17,
							usKeyNo, (byte) 4, (byte) 0x65,
							(byte) 0x01, DstrTEKCrKeyData,
							DstrTEKCrKeyData.length, (byte) 10,
							DstrSrccheckrstr, DstrSrccheckrstr.length,
							pInfo, pOutData);
					logfile.printLog("先写入定制类型_MASTKEY_ENC==7中校验checkValue===downloadKeyEx："
							+ ret);
					if (ret != 0) {
						return ret;
					}
					ret = mMaxqManager.deleteKey((byte) 4, (byte) 101, pInfo,
							pOutData);
					logfile.printLog("先校验checkValue===deleteKey："
							+ ret);
					if (ret != 0) {
						logfile.printLog("Selderix_PCIWriteMKeyEx===downloadKeyEx："
								+ ret);
						return ret;
					}
				} else
				{
					logfile.printLog("Selderix_PCIWriteMKeyEx==明文加密成密文==Selderix_PCITekDE："
							+ Funs.bytesToHexString(DstrTEKCrKeyData));
					ret = mMaxqManager.deleteKey((byte) 17,
							usKeyNo, pInfo, pOutData);
					ret = mMaxqManager.downloadKeyEx((byte) 17,
							usKeyNo, (byte) 4, (byte) 0x64,
							(byte) 0x01, DstrTEKCrKeyData,
							DstrTEKCrKeyData.length, (byte) 10,
							DstrSrccheckrstr, DstrSrccheckrstr.length,
							pInfo, pOutData);
					logfile.printLog("先校验checkValue===downloadKeyEx："
							+ ret);
					if (ret != 0) {
						logfile.printLog("Selderix_PCIWriteMKeyEx_downloadKeyEx："
								+ ret);
						return ret;
					}
				}
				if (ret != 0) {
					logfile.printLog("Selderix_PCIWriteMKeyEx_downloadKeyEx："
							+ ret);
					return ret;
				}
			} else {
				int ret = -1;
				ret = mMaxqManager.deleteKey(nKeyID, usKeyNo, pInfo, pOutData);
				logfile.printLog("deleteKey："
						+ ret);
				ret = mMaxqManager.downloadKey(nKeyID, usKeyNo, 0,
						sKeyData, sKeyData.length, pInfo, pOutData);
			}

			// Both check-value paths end here, so the stored key is always the first 16 bytes of
			// sKeyData, even after the zero-check path has already written the full array.
			int ret = -1;
			ret = mMaxqManager.deleteKey(nKeyID, usKeyNo, pInfo, pOutData);
			logfile.printLog("deleteKey："
					+ ret);
			ret = mMaxqManager.downloadKey(nKeyID, usKeyNo, 0, DstrKeyData,
					DstrKeyData.length, pInfo, pOutData);
			logfile.printLog("写入主密钥明文===downloadKey："
					+ ret);
			return ret;
		}
	}

	/**
	 * Mode 1 operation with an 8-byte zero IV; Enc 1 encrypts and any other value decrypts. Only
	 * the return code is passed back, and the result length is just logged.
	 */
	public static int Selderix_PciDes(int keyID, int idx, int inlen,
			byte[] indata, byte[] outdata, int Enc) {
		int iFlag = 0;
		byte iv[] = new byte[8];
		byte pResultlen[] = new byte[1];
		if (Enc == 1) {
			iFlag = mMaxqManager.encryptData((byte) keyID, idx,
					(byte) 1, iv, 8, 0, indata, inlen, outdata, pResultlen);
		} else {
			iFlag = mMaxqManager.decryptData((byte) keyID, idx,
					(byte) 1, iv, 8, 0, indata, inlen, outdata, pResultlen);
		}
		Log.d("PinPadImpl", "ped.Selderix_PciDes(): reslen " + pResultlen[0]);
		return iFlag;
	}
	/**
	 * Always uses key type 4, index 3 and mode 3 with a 16-byte zero IV, whatever keyID and idx
	 * are. The decrypt path also logs the input bytes.
	 */
	public static int Selderix_PciSm4(int keyID, int idx, int inlen,
			byte[] indata, byte[] outdata, int Enc) {
		int iFlag = 0;
		byte iv[] = new byte[16];
		byte pResultlen[] = new byte[1];
		if (Enc == 1) {
			logfile.printLog(" mMaxqManager.encryptData key_no=" + 3);
			iFlag = mMaxqManager.encryptData((byte) 4, (byte) 3, (byte) 3, iv,
					16, 0, indata, inlen, outdata, pResultlen);
		} else {
			logfile.printLog("inlen=" + inlen);
			logfile.printLogHex("indata=", indata, inlen);

			logfile.printLog(" mMaxqManager.decryptData key_no=" + 3);
			iFlag = mMaxqManager.decryptData((byte) 4, (byte) 3, (byte) 3, iv,
					16, 0, indata, inlen, outdata, pResultlen);
		}

		Log.d("PinPadImpl", "ped.Selderix_PciSm4(): reslen " + pResultlen[0]);
		return iFlag;
	}

	/**
	 * Checks a key in the test slot before loading it as a work key. It returns -1 if the test
	 * load fails, -2 if encrypting 8 zero bytes fails, and -1024 if tekLoaded is 1 and the first 4
	 * encrypted bytes differ from d2macKey. After that it loads the same data as type tekKeyID at
	 * workKeyIdx. It then returns the result of decrypting deKeyData under type 4 and index
	 * tekKeyIdx.
	 */
	public static int Selderix_PciWriteWorkKey(int tekKeyID, int workKeyIdx,
			int tekFlag, byte[] deKeyData, int tekKeyIdx, byte[] d2macKey,
			int tekLoaded) {

		byte keyno = (byte) tekKeyID;
		byte[] iv = new byte[8];
		byte[] pOutData1 = new byte[1];
		byte[] prinfo = new byte[16];
		int iFlag = -10;

		for (int i = 1; i <= 7; i++) {
			// Only the last delete result (type 7) reaches the log.
			iFlag = mMaxqManager.deleteKey(i, (byte) _PED_TESTKEY_ID,
					prinfo, pOutData1);
		}
		Log.e("Selderix_PciWriteWorkKey", "deleteKey:" + iFlag);

		iFlag = mMaxqManager.downloadKey((byte) 0x03,
				(byte) _PED_TESTKEY_ID, tekKeyIdx, deKeyData, tekFlag, prinfo,
				pOutData1);

		Log.e("Selderix_PciWriteWorkKey", "loadKey:" + iFlag);
		if (iFlag != 0) {
			return -1;
		}

		// These are 33-byte zero buffers, but only the first 8 input bytes are encrypted, so the
		// test result is the key's output for an all-zero block.
		byte[] indata = new byte[(24 + 8) + 1];
		byte outdata[] = new byte[(24 + 8) + 1];
		Arrays.fill(indata, (byte) 0x00);
		Arrays.fill(outdata, (byte) 0x00);
		
		iFlag = mMaxqManager.encryptData((byte) 0x03,
				(byte) _PED_TESTKEY_ID, (byte) 0x01, iv, 8, 0, indata, 8,
				outdata, pOutData1);
		if (iFlag != 0)
			return -2;
		if (tekLoaded == 1) {
			iFlag = Funs.comparabytes(d2macKey, outdata, 4);
			if (iFlag != 0)
				return -1024;
		}

		// Deletes workKeyIdx only for type tekKeyID, and only when tekKeyID is between 1 and 7.
		for (int i = 1; i <= 7; i++) {
			if (i == tekKeyID) {
				iFlag = mMaxqManager.deleteKey(i, workKeyIdx, prinfo,
						pOutData1);
			}
		}
		iFlag = mMaxqManager.downloadKey(keyno, workKeyIdx, tekKeyIdx,
				deKeyData, tekFlag, prinfo, pOutData1);
		if (iFlag != 0)
			return iFlag;

		byte[] psOutData1 = new byte[16];
		iFlag = Ped.Selderix_PciDes(0x04, tekKeyIdx, tekFlag,
				deKeyData, psOutData1, 0);

		return iFlag;
	}

	/**
	 * des_mode 1 selects mode 3 and any other value selects mode 1. enc 1 encrypts and anything
	 * else decrypts, both with an 8-byte zero IV. calcMac and the key writers go through here.
	 */
	public static int calcDes(int keyId, int idx, int inlen, byte[] indata,
			byte[] outdata, int enc, int des_mode) {
		int iFlag = -2;
		byte iv[] = new byte[8];
		byte pResultlen[] = new byte[1];
		if (des_mode == 1){
			if (enc == 1)
				iFlag = mMaxqManager.encryptData(keyId, idx,
						(byte) 0x03, iv, 8, 0, indata, inlen, outdata,
						pResultlen);
			else
				iFlag = mMaxqManager.decryptData(keyId, idx,
						(byte) 0x03, iv, 8, 0, indata, inlen, outdata,
						pResultlen);
		} else {
			if (enc == 1)
				iFlag = mMaxqManager.encryptData(keyId, idx,
						(byte) 0x01, iv, 8, 0, indata, inlen, outdata,
						pResultlen);
			else
				iFlag = mMaxqManager.decryptData(keyId, idx,
						(byte) 0x01, iv, 8, 0, indata, inlen, outdata,
						pResultlen);
		}
		return iFlag;
	}

	/**
	 * Always uses mode 3 with an 8-byte zero IV; enc 1 encrypts and any other value decrypts.
	 */
	public static int calcDoSM4(int keyId, int idx, int inlen, byte[] indata,
			byte[] outdata, int enc) {
		int iFlag = -2;
		byte iv[] = new byte[8];
		byte pResultlen[] = new byte[1];

		if (enc == 1)
			iFlag = mMaxqManager.encryptData(keyId, idx,
					(byte) 0x03, iv, 8, 0, indata, inlen, outdata, pResultlen);
		else
			iFlag = mMaxqManager.decryptData(keyId, idx,
					(byte) 0x03, iv, 8, 0, indata, inlen, outdata, pResultlen);

		return iFlag;
	}

	/**
	 * Copies the input into t_data, which has 8 spare zero bytes, so the last partial block is
	 * padded with zeros. For example, inlen 10 gives tmpLen 2: bytes 0 to 7 form block one, and
	 * bytes 8 and 9 plus six zeros form block two. Unknown modes return -2.
	 */
	public static int calcMac(int keyId, int idx, int inlen, byte[] indata,
			byte[] outdata, int mode) {
		int iFlag = -2;
		int j = 0;
		int l = 0;
		int tmpLen = 0;
		byte Temp[] = new byte[17];
		byte tData[] = new byte[17];
		byte[] t_data = new byte[inlen + 8];
		byte[] pOutData = new byte[9];
		System.arraycopy(indata, 0, t_data, 0, inlen);
		if (inlen % 8 != 0)
			tmpLen = inlen / 8 + 1;
		else
			tmpLen = inlen / 8;
		// Mode 0 XORs all blocks into Temp and encrypts that one 8-byte result with calcDes mode
		// 1.
		if (mode == 0) {
			Arrays.fill(Temp, (byte) 0x00);
			for (j = 0; j < tmpLen; j++) {
				for (l = 0; l < 8; l++) {
					Temp[l] ^= t_data[j * 8 + l];
				}
				Temp[8] = (byte) 0x00;
			}
			iFlag = calcDes(keyId, idx, 8, Temp, tData, 1, 0);
			if (iFlag != 0)
				return iFlag;
			System.arraycopy(tData, 0, outdata, 0, 8);
			return 0;
		} else if (mode == 1) {
			byte IV[] = new byte[8];
			byte Out[] = new byte[8];
			boolean isSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true
					: false;
			if (isSupport) {
				iFlag = mMaxqManager.pciGetMac((byte) idx, inlen, indata,
						outdata, (byte) 0);
			} else {
				Arrays.fill(IV, (byte) 0x00);
				Arrays.fill(Out, (byte) 0x00);
				for (j = 0; j < tmpLen; j++) {
					System.arraycopy(Out, 0, IV, 0, 8);
					for (l = 0; l < 8; l++) {
						IV[l] ^= t_data[j * 8 + l];
					}
					logfile.printLog("XOR：" + Funs.bytesToHexString(IV));
					iFlag = calcDes(keyId, idx, 8, IV, Out, 1, 0);
					logfile.printLog("DES：" + Funs.bytesToHexString(Out));
					if (iFlag != 0)
						return iFlag;
				}
				System.arraycopy(Out, 0, outdata, 0, 8);
			}
			logfile.printLog("calculateMAC：" + iFlag);
			logfile.printLog("calculateMAC result data：" + Funs.bytesToHexString(outdata));
			if (iFlag != 0)
				return iFlag;
			logfile.printLog("calcMac：iRet=" + iFlag + "，MacOut："
					+ Funs.bytesToHexString(outdata));
			return 0;
		} else if (mode == 17) 
		{
			boolean isSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true
					: false;
			if(isSupport){
				iFlag = mMaxqManager.pciGetMac((byte)idx,inlen,indata,outdata,(byte)1);
			} else {
				byte [] iv = new byte[2];
				iFlag = mMaxqManager.calculateMAC(keyId,idx,1,2,indata,inlen,outdata,iv);
			}
			logfile.printLog("calculateMAC：" + iFlag);
			logfile.printLog("calculateMAC result data：" + Funs.bytesToHexString(outdata));
			if (iFlag != 0){
				return iFlag;
			}
			logfile.printLog("calcMac：iRet=" + iFlag + "，MacOut："
					+ Funs.bytesToHexString(outdata));
			return 0;
		} else if (mode == 16) {
			Arrays.fill(Temp, (byte) 0x00);
			byte CheckValue[] = new byte[8];
			for (j = 0; j < tmpLen; j++) {
				for (l = 0; l < 8; l++) {
					CheckValue[l] ^= t_data[j * 8 + l];
				}
			}
			logfile.printLog("calcMac XOR 1: "+Funs.bytesToHexString(CheckValue));
			Funs.BcdToAsc(Temp, CheckValue, 16);
			logfile.printLog("calcMac BcdToAsc: "+Funs.bytesToHexString(Temp));
			Temp[16] = 0x00;
			System.arraycopy(Temp, 0, CheckValue, 0, 8);

			iFlag = calcDes(keyId, idx, 8, CheckValue, pOutData, 1, 0);
			if (iFlag != 0){
				return iFlag;
			}
			logfile.printLog("calcMac BcdToAsc DES 1: "+Funs.bytesToHexString(pOutData));
			Arrays.fill(CheckValue, (byte) 0x00);
			System.arraycopy(pOutData, 0, CheckValue, 0, 8);
			for (l = 0; l < 8; l++) {
				CheckValue[l] ^= Temp[8 + l];
			}
			logfile.printLog("calcMac XOR 2: "+Funs.bytesToHexString(CheckValue));
			Arrays.fill(pOutData, (byte) 0x00);
			iFlag = calcDes(keyId, idx, 8, CheckValue, pOutData, 1, 0);
			logfile.printLog("calcMac BcdToAsc DES 2: "+Funs.bytesToHexString(pOutData));
			if (iFlag != 0){
				return iFlag;
			}
			
			Arrays.fill(CheckValue, (byte) 0x00);
			System.arraycopy(pOutData, 0, CheckValue, 0, 8);
			Arrays.fill(Temp, (byte) 0x00);
			Funs.BcdToAsc0(Temp, CheckValue, 16);
			Log.d("calcMac", "BcdToAsc des result Macbuf"+Funs.bytesToHexString(Temp));
			System.arraycopy(Temp, 0, outdata, 0, 8);
			return 0;
		}else if (mode == 2) {
			iFlag = calcDes(keyId, idx, inlen, indata, outdata, 1, 0);
			return iFlag;
		} else {
			return -2;
		}
	}
	
	/**
	 * Looks up calculateMAC2 on SEManager by reflection and calls it on a new instance, not the
	 * shared handle. Any exception, such as the method being absent, is printed and gives -1.
	 */
	public static int calculateMAC(int EM_mackeyalg, int key_type,
			int key_no, int key_len, int mac_alg, byte[] inData, int inLen,
			byte[] macOut, byte[] iv) {
		Class<?> se = null;
		Object obj = null;
		try {
			se = Class.forName("android.device.SEManager");
			Method m = se.getMethod("calculateMAC2", new Class[]{int.class, int.class, int.class,
					int.class, int.class, byte[].class, int.class, byte[].class, byte[].class}
					);
			obj = se.newInstance();
			Object obj1 = m.invoke(obj, EM_mackeyalg, key_type,
					key_no, key_len, mac_alg, inData, inLen, macOut, iv);
			return (Integer) obj1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Issues 133 deletes: slots 1 to 19 for each of types 1 to 7. Only the last result (type 7,
	 * slot 19) is returned.
	 */
	public static int cleankey() {
		int dRet = -1;
		byte prinfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		for (int cnt = 1; cnt < 20; cnt++) {
			for (int i = 1; i <= 7; i++)
				dRet = mMaxqManager.deleteKey(i, cnt, prinfo,
						pOutData);
		}
		return dRet;
	}

	/**
	 * Closes the shared handle without clearing it. Later calls use the closed object until
	 * Maxq1850init runs again; getInstance will not do this once the instance exists.
	 */
	public static void close() {
		mMaxqManager.close();
	}

	/**
	 * Deletes from key type 4 only, the type the master-key paths use.
	 */
	public static int deleteMkey(int keyno) {
		byte prinfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		return mMaxqManager.deleteKey((byte) 0x04, keyno, prinfo,
				pOutData);
	}

	/**
	 * Copies every bundle entry into a HashMap so the whole bundle can be logged as one string. A
	 * null bundle logs nothing, and an exception logs only its message.
	 */
	public static void getBundleStringLogOut(String str, Bundle b) {
		try {
			if (b != null) {
				Set<String> key_set = b.keySet();
				Map<String, Object> map = new HashMap<String, Object>();
				for (String key : key_set) {
					Object value = b.get(key);
					map.put(key, value);
				}
				logfile.printLog(str + "：" + map.toString());
			}
		} catch (Exception e) {
			logfile.printLog(str + "：" + e.getMessage());
		}
	}
	/**
	 * Lazily created by getInstance; its constructor opens the shared handle.
	 */
	private static Ped pinPad = null;

	public static Ped getInstance() {
		if ((pinPad == null)) {
			pinPad = new Ped();
		}
		return pinPad;
	}

	/**
	 * Each key type takes 15 blocks of 19 bytes, and the key number is capped at 15. For example,
	 * base 0, type 2 and number 20 gives 2*15*19 + 15*19 = 570 + 285 = 855.
	 */
	private static int getKeyAddrOffset(int iBaseAdrr, int iKeyTpye, int iKeyNum) {
		logfile.printLog("iBaseAdrr=" + iBaseAdrr);
		logfile.printLog("iKeyTpye=" + iKeyTpye);
		logfile.printLog("iKeyNum=" + iKeyNum);

		return iBaseAdrr + (iKeyTpye * 15 * BLOCK_KEY_BUFFER_LENGHT)
				+ (iKeyNum > 15 ? 15 : iKeyNum) * BLOCK_KEY_BUFFER_LENGHT;
	}

	/**
	 * Folds the serial into one 16-byte block by XORing its 16-byte pieces; SnLen 20 pads to 32
	 * bytes and XORs two pieces. It expands the block with BcdToAsc into 32 bytes and encrypts the
	 * first 16 under type 0, index 0, mode 3. It XORs that output with the last 16 expanded bytes
	 * and encrypts again. It expands the result and returns its first 16 bytes in asSnEnc. A
	 * negative result from either encryption gives -1.
	 */
	public static int tidSNEncrypt1(int SnLen, byte[] sn, byte[] asSnEnc) {
		byte[] asTempSnEnc = new byte[32];
		byte[] snBuf;
		byte[] snAscii = new byte[32];
		byte[] pOutData1 = new byte[2];
		
		int iTmpSnLen = 0;
		if (SnLen % 16 != 0)
			iTmpSnLen = (SnLen / 16) + 1;
		else
			iTmpSnLen = (SnLen / 16);

		snBuf = new byte[iTmpSnLen * 16];
		
		Arrays.fill(snBuf, (byte) 0x00);

		System.arraycopy(sn, 0, snBuf, 0, SnLen);
		Arrays.fill(asTempSnEnc, (byte) 0x00);// 清空
		for (int i = 0; i < iTmpSnLen; i++) {
			for (int j = 0; j < 16; j++)
				asTempSnEnc[j] ^= snBuf[i * 16 + j];
		}
		// 转ASIIC码
		Funs.BcdToAsc(snAscii, asTempSnEnc, 16 * 2);

		Arrays.fill(asTempSnEnc, (byte) 0x00);// 清空
		System.arraycopy(snAscii, 0, asTempSnEnc, 0, 16);
		byte[] asLRC_PK = new byte[16];
		byte iv[] = new byte[16];
		Arrays.fill(asLRC_PK, (byte) 0);
		Arrays.fill(iv, (byte) 0);

		int iRet = -1;

		logfile.printLogHex("tidSNEncrypt1，encryptData1 输入 :", asTempSnEnc, 16);
		// Opens the handle here, so this method works even when Maxq1850init was never called.
		if (mMaxqManager == null) {
			mMaxqManager = new SEManager();
			mMaxqManager.open();
		}
		iRet = mMaxqManager.encryptData((byte) 0, (byte) 0, (byte) 0x03, iv, 16,
				0, asTempSnEnc, 16, asLRC_PK, pOutData1);
		logfile.printLog("tidSNEncrypt1，encryptData===iRet=" + iRet);
		if (iRet < 0) {
			return -1;
		}
		
		logfile.printLogHex("tidSNEncrypt1，encryptData1 输出 :", asLRC_PK, 16);

		Arrays.fill(asTempSnEnc, (byte) 0x00);// 清空
		System.arraycopy(asLRC_PK, 0, asTempSnEnc, 0, 16);

		for (int i = 0; i < 16; i++)
			asTempSnEnc[i] ^= snAscii[i + 16];
		
		Arrays.fill(asLRC_PK, (byte) 0x00);// 清空
		
		iRet = mMaxqManager.encryptData((byte) 0, (byte) 0, (byte) 0x03, iv, 16,
				0, asTempSnEnc, 16, asLRC_PK, pOutData1);
		if (iRet < 0) {
			logfile.printLog("tidSNEncrypt1，mMaxqManager.encryptData2 失败 iRet ="+iRet);
			
			return -1;
		}
		Arrays.fill(asTempSnEnc, (byte) 0x00);
		
		System.arraycopy(asLRC_PK, 0, asTempSnEnc, 0, 16);
		
		Arrays.fill(snAscii, (byte) 0x00);
		
		Funs.BcdToAsc(snAscii, asTempSnEnc, 16 * 2);
		System.arraycopy(snAscii, 0, asSnEnc, 0, 16);
		return 0;

	}

	/**
	 * Uses the same zero padding as calcMac but always works on key type 3 through
	 * Selderix_PciDes. flag 0x00 encrypts the XOR of all blocks once, and 0x01 chains blocks from
	 * a zero start. Any unknown flag returns -2.
	 */
	public int GetMac(byte key_no, int input_len, byte[] input_data,
			byte[] output_data, byte flag) {
		byte[] Temp = new byte[17];
		byte[] tData = new byte[17];

		byte[] t_data = new byte[input_len + 8];
		byte[] pOutData = new byte[9];

		System.arraycopy(input_data, 0, t_data, 0, input_len);
		int tmpLen = 0;
		if (input_len % 8 != 0)
			tmpLen = (input_len / 8) + 1;
		else
			tmpLen = input_len / 8;
		if (flag == 0x00) // 单DES
		{
			System.err.println("GetMac():0x00");

			Arrays.fill(Temp, (byte) 0x00);

			for (int j = 0; j < tmpLen; j++) {

				for (int l = 0; l < 8; l++) {
					Temp[l] ^= t_data[j * 8 + l];
				}
				Temp[8] = (byte) 0x00;
			}

			int len = 8;
			int iFlag = Selderix_PciDes(0x03, key_no, len, Temp, tData, 1);
			if (iFlag != 0)
				return iFlag;

			System.arraycopy(tData, 0, output_data, 0, 8);
			return 0;
		} else if (flag == 0x01)// 单DES
		{
			System.err.println("GetMac():0x01");

			byte[] tmp = new byte[8];
			byte[] mk = new byte[8];

			Arrays.fill(tmp, (byte) 0x00);
			Arrays.fill(mk, (byte) 0x00);

			for (int j = 0; j < tmpLen; j++) {
				System.arraycopy(mk, 0, tmp, 0, 8);
				for (int l = 0; l < 8; l++) {
					tmp[l] ^= t_data[j * 8 + l];
				}

				int len = 8;
				int iFlag = Selderix_PciDes(0x03, key_no, len, tmp, mk, 1);
				if (iFlag != 0)
					return iFlag;

			}
			System.arraycopy(mk, 0, output_data, 0, 8);
			return 0;
		} else if (flag == (byte) 0x011) // 双倍长
		{
			System.err.println("GetMac():0x11");
			byte[] tmp = new byte[8];
			byte[] mk = new byte[8];
			Arrays.fill(tmp, (byte) 0x00);
			Arrays.fill(mk, (byte) 0x00);
			for (int j = 0; j < tmpLen; j++) {
				System.arraycopy(mk, 0, tmp, 0, 8);
				for (int l = 0; l < 8; l++) {
					tmp[l] ^= t_data[j * 8 + l];
				}
				int len = 8;
				int iFlag = Selderix_PciDes(0x03, 4, len, tmp, mk, 1);
				if (iFlag != 0)
					return iFlag;
			}
			Arrays.fill(tmp, (byte) 0x00);

			int len = 8;
			int iFlag = Selderix_PciDes(0x03, 5, len, mk, tmp, 0);
			if (iFlag != 0)
				return iFlag;

			Arrays.fill(mk, (byte) 0x00);

			iFlag = Selderix_PciDes(0x03, 4, len, tmp, mk, 1);
			if (iFlag != 0)
				return iFlag;

			System.arraycopy(mk, 0, output_data, 0, 8);

			return 0;

		} else if (flag == 0x010) {
			System.err.println("GetMac():0x10");

			Arrays.fill(Temp, (byte) 0x00);

			byte[] CheckValue = new byte[8];

			for (int j = 0; j < tmpLen; j++) {

				for (int l = 0; l < 8; l++) {
					CheckValue[l] ^= t_data[j * 8 + l];
				}
			}

			Funs.BcdToAsc(Temp, CheckValue, 16);
			Temp[16] = 0x00;
			System.arraycopy(Temp, 0, CheckValue, 0, 8);

			int len = 8;
			int iFlag = Selderix_PciDes(0x03, key_no, len, CheckValue, pOutData, 1);
			if (iFlag != 0)
				return iFlag;
			Arrays.fill(CheckValue, (byte) 0x00);
			System.arraycopy(pOutData, 0, CheckValue, 0, 8);

			for (int l = 0; l < 8; l++) {
				CheckValue[l] ^= Temp[8 + l];
			}

			// DES
			Arrays.fill(pOutData, (byte) 0x00);
			iFlag = Selderix_PciDes(0x03, key_no, len, CheckValue, pOutData, 1);
			if (iFlag != 0)
				return iFlag;
			Arrays.fill(CheckValue, (byte) 0x00);
			System.arraycopy(pOutData, 0, CheckValue, 0, 8);

			Arrays.fill(Temp, (byte) 0x00);

			Funs.BcdToAsc(Temp, CheckValue, 16);
			System.arraycopy(Temp, 0, output_data, 0, 8);

			return 0;
		} else
			return -2;

	}

	/**
	 * Runs in software through _3DES, never through the key store. len 8 selects single DES, where
	 * mode 0 encrypts and mode 1 decrypts. Any other length selects the 16-byte triple routine; if
	 * len is not 16, the first 8 bytes are duplicated into 16, so len 24 uses only bytes 0 to 7.
	 * Other modes return null.
	 */
	public byte[] des(int mode, byte[] data, int len, byte[] key) {
		int ldeLen = 0;
		byte[] Ret = null;
		if (len == 8)
			ldeLen = 0;
		else
			ldeLen = 1;

		if (ldeLen == 0)
		{
			if (mode == 0)
				Ret = _3DES.des_Ecrypt(data, key);
			else if (mode == 1)
				Ret = _3DES.des_Decrypt(data, key);
		} else if (ldeLen == 1)
		{
			if (mode == 0)
			{
				if (len != 16) {
					byte[] adata = new byte[16];
					System.arraycopy(data, 0, adata, 0, 8);
					System.arraycopy(data, 0, adata, 8, 8);
					return _3DES.ThreeDes_crypt16(key, adata);
				}
				return _3DES.ThreeDes_crypt16(key, data);
			} else if (mode == 1) {
				if (len != 16) {
					byte[] adata = new byte[16];
					System.arraycopy(data, 0, adata, 0, 8);
					System.arraycopy(data, 0, adata, 8, 8);
					return _3DES.ThreeDes_Decrypt16(key, adata);
				}
				return _3DES.ThreeDes_Decrypt16(key, data);
			}
		} else {
			Log.d(TAG, "DES cipherKey no load :" + ldeLen);
		}
		return Ret;
	}

	/**
	 * Fills data in place and returns the device's result code.
	 */
	public int getRandom(byte[] data) {
		int iRet = 0;

		byte pOutData1[] = new byte[1];
		iRet = mMaxqManager.generateRandomData(data, pOutData1);
		return iRet;
	}

	/**
	 * Decrypts xorStr under type 4 at index local_flag to get the plain key, so the check value
	 * can be computed in software from the plain key and an 8-byte zero array. A mismatch returns
	 * -1, but only when checkFlag is 1. The key stored is still the original xorStr, with
	 * local_flag passed as the index argument of downloadKey.
	 */
	public int pciWriteWorkKey(int keyID, int idx, int flag,
                               byte[] xorStr, int local_flag, byte[] checkrstr,int checkFlag) {
		logfile.printLog(
				"写工作密钥：DES");
		logfile.printLog("密文："
				+ Funs.bytesToHexString(xorStr));
		byte[] pOutData1 = new byte[1];
		byte iv[] = new byte[8];
		byte prinfo[] = new byte[16];
		byte keyno = (byte) keyID;
		// 解密密钥
		byte[] xorStr0= new byte[xorStr.length];
		int iFlag = calcDes(4, local_flag, xorStr.length, xorStr, xorStr0, 0, 0);
		if (iFlag != 0){
			return iFlag;
		}
		
		if (checkrstr != null && checkrstr.length > 0)
		{
			
			byte[] checkRet = null;
			
			if (xorStr0.length == 8) {
				checkRet = _3DES.des_Ecrypt(xorStr0, iv);
			} else {
				checkRet = _3DES.ThreeDes_crypt16(iv, xorStr0);
			}
			logfile.printLogHex("checkvalue（加密0）：", checkRet,
					checkRet.length);
			
			if (checkFlag == 1) {
				iFlag = Funs.comparabytes(checkrstr, checkRet,
						checkrstr.length);
				logfile.printLog("校验iRet：" + iFlag);
				
				if (iFlag != 0) {
					return -1;
				}
			}
		}
		
		iFlag = mMaxqManager.deleteKey((byte) keyno, idx, prinfo,
				pOutData1);
		logfile.printLog("deleteKey: " + iFlag);

		iFlag = mMaxqManager.downloadKey((byte) keyno, idx, local_flag,
				xorStr, flag, prinfo, pOutData1);

		logfile.printLog("Selderix_PciWriteWorKey->se.loadKey():" + iFlag);
		return iFlag;
	}

	/**
	 * A flag of 25 means xorStr holds a 16-byte key in bytes 0 to 15 and an 8-byte check value in
	 * bytes 17 to 24, and checkrstr is ignored. Any other flag uses all of xorStr and checkrstr as
	 * given. The slot is deleted before the download, so a failed download leaves it empty.
	 */
	public int pciWriteWorkKey_EX(int key_id, int local_key_idx, int flag,
			byte[] xorStr, int checkValueFlag, byte[] checkrstr) {
		byte pInfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		logfile.printLog("Selderix_PCIWriteMKeyEx start --");

		byte[] DstrKeyData;
		byte[] CheckDstrKeyData;
		byte[] DstrSrccheckrstr;
		if (flag == 25) {
			DstrKeyData = new byte[16];
			CheckDstrKeyData = new byte[8];
			DstrSrccheckrstr = CheckDstrKeyData;

			System.arraycopy(xorStr, 0, DstrKeyData, 0, DstrKeyData.length);
			System.arraycopy(xorStr, 16 + 1, CheckDstrKeyData, 0,
					CheckDstrKeyData.length);
		} else {
			DstrKeyData = xorStr;
			DstrSrccheckrstr = checkrstr;
		}

		int ret = mMaxqManager.deleteKey(key_id, local_key_idx,
				pInfo, pOutData);
		logfile.printLog("deleteKey：" + ret);

		byte[] Srccheckrstr = new byte[8];

		if (DstrSrccheckrstr != null && DstrSrccheckrstr.length > 0) {
			// An all-zero check value sends 0x00 in the argument that is 10 for a real check
			// value.
			if (Funs.comparabytes(DstrSrccheckrstr, Srccheckrstr, 8) == 0) {
				ret = mMaxqManager.downloadKeyEx(key_id,
						local_key_idx, (byte) 0x04,
						checkValueFlag, (byte) 0x01, DstrKeyData,
						DstrKeyData.length, (byte) 0x00,
						DstrSrccheckrstr, DstrSrccheckrstr.length, pInfo,
						pOutData);
			} else {
				ret = mMaxqManager.downloadKeyEx(key_id,
						local_key_idx, (byte) 0x04,
						checkValueFlag, (byte) 0x01, DstrKeyData,
						DstrKeyData.length, (byte) 10,
						DstrSrccheckrstr, DstrSrccheckrstr.length, pInfo,
						pOutData);
			}
		} else {
			// A null check value becomes 8 zero bytes, so downloadKeyEx always gets a non-null
			// array. An empty array is passed as is, with length 0.
			if (DstrSrccheckrstr == null)
				DstrSrccheckrstr = Srccheckrstr;
			ret = mMaxqManager.downloadKeyEx(key_id,
					(local_key_idx), (byte) 0x04,
					checkValueFlag, (byte) 0x01, DstrKeyData,
					DstrKeyData.length, (byte) 0x00, DstrSrccheckrstr,
					DstrSrccheckrstr.length, pInfo, pOutData);
		}

		logfile.printLog("downloadKeyEx：" + ret);
		return ret;
	}

	/**
	 * With bEnvKey, decrypts sKeyData in place under type 4 at usKeyIdx, compares its software
	 * check value with checkrstr, and returns -1024 on a mismatch before anything is written.
	 * After loading, a non-empty checkrstr is compared again with 8 zero bytes encrypted under the
	 * new key, mode 1. On a match the encrypt result is returned, not the download result.
	 */
	public static int Selderix_PCIWriteMKey(int nKeyID, int usKeyNo, int usKeyIdx,
			int nKeyLen, byte[] sKeyData, byte[] checkrstr, boolean bEnvKey) {
		byte pInfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		byte[] DstrSrccheckrstr = checkrstr;
		byte kType = (byte) nKeyID;
		if (bEnvKey) {
			int ret = -1;
			ret = calcDes(0x04, usKeyIdx, sKeyData.length, sKeyData,
					sKeyData, 0, 0);
			if (ret != 0) {
				return ret;
			}
			byte[] ascCheckData = _3DES.ThreeDes_crypt16(new byte[8],
					sKeyData);
			logfile.printLog("Selderix_PCIWriteMKey—isEncKey=true, 加密8个0："
					+ Funs.bytesToHexString(ascCheckData));

			// Only checkrstr.length bytes are compared, so a 4-byte check value tests just the
			// first 4 bytes.
			if (checkrstr != null && Funs.comparabytes(checkrstr, ascCheckData,
					checkrstr.length) != 0) {
				return -1024;
			}
		}
		int iRet = mMaxqManager.deleteKey(kType, usKeyNo, pInfo,
				pOutData);
		logfile.printLog("SELDERIX_PosPed===deleteKey---" + iRet);

		iRet = mMaxqManager.downloadKey(kType, usKeyNo, (int) 0x00,
				sKeyData, nKeyLen, pInfo, pOutData);
		logfile.printLog("SELDERIX_PosPed===downloadKey---" + iRet);
		
		if (DstrSrccheckrstr != null && DstrSrccheckrstr.length > 0) {
			byte[] srcdata = new byte[8];
			byte[] encdata = new byte[32];
			
			iRet = mMaxqManager.encryptData(kType, usKeyNo, (byte) 0x01, new byte[8], 8,
					0, srcdata, 8, encdata, pOutData);
			logfile.printLog("SELDERIX_PosPed===encryptData---" + iRet);
			if (Funs.comparabytes(DstrSrccheckrstr, encdata, DstrSrccheckrstr.length) != 0) {
				return -1024;
			}
		} 
		return iRet;
	}

	/**
	 * Passes des_type straight through as the mode, unlike the six-argument overload, which fixes
	 * mode 1.
	 */
	public static int Selderix_PciDes(int keyID, int idx, int inlen,
			byte[] indata, byte[] outdata, int enc, int des_type) {
		int iFlag = 0;
		byte iv[] = new byte[8];
		byte pResultlen[] = new byte[1];
		if (enc == 1) {
			iFlag = mMaxqManager
					.encryptData(keyID, idx, des_type,
							iv, 8, 0, indata, inlen, outdata, pResultlen);
		} else {
			iFlag = mMaxqManager
					.decryptData(keyID, idx, des_type, iv,
							8, 0, indata, inlen, outdata, pResultlen);
		}
		Log.d("PinPadImpl", "ped.Selderix_PciDes(): reslen " + pResultlen[0]);
		return iFlag;
	}

	/**
	 * Rejects key_no 0 or below with -1 before touching the device. After a successful load, 'M'
	 * checks pc_indata against 16 zero bytes encrypted with mode 3, and 'T' checks it against 8
	 * zero bytes with mode 1, both returning -1024 on a mismatch. Any other MKeyFlag returns -1
	 * even though the key was already stored.
	 */
	public static int Selderix_PCIWriteMKey(int key_id, int key_no,
			int keylen, byte[] indata, byte[] pc_indata, char MKeyFlag) {
		byte pInfo[] = new byte[16];
		byte pOutData[] = new byte[1];
		logfile.printLog("Selderix_PCIWriteMKeyEx start --");
		int ret = -1;
		if (key_no <= 0) {

			logfile.printLog("ERR:Selderix_PCIWriteMKeyEx ->key_no:" + key_no);
			return -1;
		}
		ret = mMaxqManager.deleteKey(key_id, key_no, pInfo,
				pOutData);
		logfile.printLog("mMaxqManager.downloadKey key_no=" + key_no);
		ret = mMaxqManager.downloadKey(key_id, key_no, 0x00,
				indata, keylen, pInfo, pOutData);
		logfile.printLog("Selderix_PCIWriteMKey_downloadKey："
				+ ret);
		if (ret != 0) {
			return ret;
		} else {
			if (MKeyFlag == 'M') {
				if (pc_indata != null && pc_indata.length > 0) {
					byte[] srcdata = new byte[16];
					byte[] encdata = new byte[32];
					byte[] iv = new byte[16];

					ret = mMaxqManager.encryptData(key_id,
							key_no, (byte) 0x03, iv, 16, 0, srcdata, 16,
							encdata, pOutData);
					logfile.printLogHex("Selderix_PCIWriteMKeyEx M value= ",
							encdata, 16);
					if (Funs.comparabytes(pc_indata, encdata, pc_indata.length) != 0) {
						return -1024;
					}
				}
			} else if (MKeyFlag == 'T') {
				if (pc_indata != null && pc_indata.length > 0) {
					byte[] srcdata = new byte[8];
					byte[] encdata = new byte[32];
					byte[] iv = new byte[8];

					ret = mMaxqManager.encryptData(key_id,
							key_no, (byte) 0x01, iv, 8, 0, srcdata, 8,
							encdata, pOutData);
					logfile.printLogHex("Selderix_PCIWriteMKeyEx T value= ",
							encdata, 8);
					if (Funs.comparabytes(pc_indata, encdata, pc_indata.length) != 0) {
						return -1024;
					}
				}
			} else {
				return -1;
			}
		}
		return ret;
	}

	/**
	 * Always returns 0 and changes no state.
	 */
	public static int setPadId(int padId) {

		return 0;
	}
}
