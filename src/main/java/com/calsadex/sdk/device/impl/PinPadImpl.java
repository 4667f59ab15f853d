/*
 * Adapts the PinPad API to a remote IPinPad service whose binder comes from DeviceManagerImpl,
 * looked up by the device type passed to the constructor. Most methods forward their arguments to
 * the service and return its int result, or -1 when the call throws; some fill in fixed extra
 * values first. PIN-entry methods pass a binder callback that reposts each result to the main
 * thread before it reaches the caller's OnInputResultListener. open and close update the inherited
 * opened flag and status under the object lock. open skips the service call when status already
 * reads 240 or 241.
 */
package com.calsadex.sdk.device.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IOnPinpadKeyListener;
import com.calsadex.sdk.device.aidl.IOnPinpadResultListener;
import com.calsadex.sdk.device.aidl.IPinPad;
import com.calsadex.sdk.device.pinpad.PinPad;

public class PinPadImpl extends PinPad {
	private String TAG = "CPos" + PinPadImpl.class.getSimpleName();
	private DeviceManagerImpl mHolder;
	/**
	 * Bound to the main looper, so Runnables posted from binder callbacks run on the app's main
	 * thread, in the order they were posted.
	 */
	private Handler handler=new Handler(Looper.getMainLooper());
	/**
	 * Set once in the constructor from the holder's binder. asInterface yields null for a null
	 * binder, and only setPinViewStyle checks for that before calling.
	 */
	private IPinPad mIPinPad;

	public PinPadImpl(DeviceManagerImpl mHolder,int types) {
		super();
		this.mHolder = mHolder;
		mIPinPad = IPinPad.Stub.asInterface(mHolder.getDeviceBinderByType(types));
	}
	
	public int calculateMac(int nMasterKeyID, byte[] oriData,
			int oriDataLen, byte[] retData) {
		try {
			// Makes the same call as the six-argument calculateMac, with a null iv and mode fixed
			// at 1. Any exception, including a null service, gives -1.
			return mIPinPad.pinpadMacCalculate(nMasterKeyID, null, oriData, oriDataLen, retData, 1);
		} catch (Exception e) {
		}
		return -1;
	}

	
	public int calculateOfflinePin(int pinUsage, int timeout, boolean isPlain, OnInputResultListener listener){
		// The service takes an int flag, so true is sent as 1 and false as 0.
		int pin_Plain=isPlain ? 1 : 0;
		try {
			// The int returned here is the service's immediate reply; the PIN block arrives later
			// through onInputResult.
			return mIPinPad.pinpadGetOfflinePin(pinUsage, timeout, pin_Plain, new IOnPinpadResultListener.Stub() {
				
				@Override
				public void onInputResult(final int ret, final byte[] pinblock)
						throws RemoteException {
					// onInputResult runs on a binder thread. Posting to the main-looper handler
					// delivers ret and pinblock to the listener on the main thread.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onInputResult(ret, pinblock);
						}
					});
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public void calculatePinBlock(int nMasterKeyID, byte[] cardNo, int cardLen,
			int minPinLen, OnInputResultListener listener) {
		try {
			// Fixes the fifth and sixth service arguments at 2 and 1, where the seven-argument
			// overload lets the caller choose extra and type. The method returns nothing, so a
			// thrown exception is swallowed and the listener is not called.
			mIPinPad.pinpadGetPin(nMasterKeyID, cardNo, cardLen, minPinLen, 
										2,
										1, new IOnPinpadResultListener.Stub() {
				
				@Override
				public void onInputResult(final int ret, final byte[] pinblock)
						throws RemoteException {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onInputResult(ret, pinblock);
						}
					});
				}
			});
		} catch (Exception e) {
		}
	}
	
	
	public int calculateSpecialPinBlock(int nMasterKeyID, byte[] cardNo,
			int cardLen, int minPinLen, int type, OnInputResultListener listener) {
		try {
			// The caller's type goes straight to the service, and the result reaches the listener
			// through the main-thread handler, as in calculateOfflinePin.
			return mIPinPad.pinpadSpecialPin(nMasterKeyID, cardNo, cardLen,
											minPinLen, type, new IOnPinpadResultListener.Stub() {
										
										@Override
										public void onInputResult(final int ret, final byte[] pinblock)
												throws RemoteException {
											handler.post(new Runnable() {
												
												@Override
												public void run() {
													listener.onInputResult(ret, pinblock);
												}
											});
										}
									});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int cancleInput() {
		try {
			// Only RemoteException is caught here, so a null service raises NullPointerException
			// to the caller instead of returning -1.
			return mIPinPad.pinpadCancleInput();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int checkPlainOfflinePin(int timeout, boolean isResetState, OnInputResultListener listener) {
		// Converted to 1 or 0 because the service takes the flag as an int.
		int isResetState2=isResetState?1:0;
		try {
			return mIPinPad.pinpadCheckPlainOfflinePin(timeout, isResetState2, new IOnPinpadResultListener.Stub() {
				
				@Override
				public void onInputResult(final int ret, final byte[] pinblock)
						throws RemoteException {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onInputResult(ret, pinblock);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int close() {
		synchronized (this) {
			try {
				// The flag and status are written before the remote close, so they hold true and
				// 242 even when the call throws and -1 is returned. A later open goes to the
				// service again, because 242 is neither 240 nor 241.
				opened = true;
				status = 242;
				return mIPinPad.close();
			} catch (Exception e) {
			}
			return -1;
		}
	}

	
	public int confirmInput() {
		try {
			return mIPinPad.pinpadConfirmInput();
		} catch (Exception e) {
		}
		return -1;
	}

	
	public int deleteKey(int keyType, int keyIndex, int extra) {
		try {
			return mIPinPad.pinpadDeleteKey(keyType, keyIndex, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int deleteMainKey(int nMasterKeyID, int extra) {
		try {
			return mIPinPad.pinpadDeleteMainKey(nMasterKeyID, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int encryptData(int keyIndex, byte[] oriData, byte[] retData) {
		// A null output buffer is rejected with -102 before any remote call.
		if (retData == null) {
			return -102;
		}
		try {
			// Passes fixed values 0 and 1 with a null iv. 0 is what the boolean encryptData
			// overload sends when encrypt is true, and 1 sits in that overload's mode slot.
			return mIPinPad.pinpadEncryptOrDecrypt(keyIndex,
					0,
					1, null, oriData, retData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int formatKey() {
		try {
			return mIPinPad.pinpadFormatKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public byte[] getKCV(int keyType, int KeyID, int mode) {
		try {
			// The service writes the check value into this 16-byte buffer and returns its length.
			byte[] kcv = new byte[16];
			int tmpResult = mIPinPad.pinpadGetKCV(keyType, KeyID, kcv, mode);
			// A positive result is the number of bytes to keep; for example, 4 copies kcv[0..3]
			// into a 4-byte array. Zero or a negative code yields null, and a length above 16
			// makes arraycopy throw, which is caught and also yields null.
			if (tmpResult > 0) {
				byte[] newkcv = new byte[tmpResult];
				System.arraycopy(kcv, 0, newkcv, 0, tmpResult);
				return newkcv;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	public byte[] getSerialNo() {
		try {
			// Follows the getKCV pattern with a 512-byte buffer: a positive result is trimmed to
			// that length, and anything else, or an exception, yields null.
			byte[] serailno = new byte[512];
			int result = mIPinPad.pinpadGetSerialNo(serailno);
			if (result > 0) {
				byte[] newResult = new byte[result];
				System.arraycopy(serailno, 0, newResult, 0, result);
				return newResult;
			}
		} catch (Exception e) {
		}
		return null;
	}

	
	public int getStatus() {
		// Reads under the same lock that open and close write under, so the caller sees the status
		// left by a completed open or close.
		synchronized (this) {
			return status;
		}
	}

	
	public int isKeyExist(int keyType, int ID, int extra) {
		try {
			return mIPinPad.isKeyExistBymode(keyType, ID, extra);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int open() {
		synchronized (this) {
			// When status is already 240 or 241, returns 0 without contacting the service, so
			// repeated calls do not reopen the device.
			if ((status == 240)
					|| (this.status == 241)) {
				return 0;
			}
			try {
				int openResult = mIPinPad.open();
				// State changes only on a 0 reply; any other code is returned with opened and
				// status left as they were.
				if (openResult == 0) {
					opened = false;
					status = 240;
				}
				return openResult;
			} catch (Exception e) {
		
			}
			return -1;
		}
	}

	
	public int setPinLimit(byte[] pinLenlimit) {
		try {
			return mIPinPad.setPinLimit(pinLenlimit);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int setPinViewStyle(Bundle btnbg) {
		try {
			// Both branches make the same call, so a null Bundle reaches the service as null. With
			// no service object, the method falls through to -1.
			if(btnbg == null) {
				if (mIPinPad != null) 
					return mIPinPad.pinpadSetPinStyle(null);
			}
			if (mIPinPad != null) 
				return mIPinPad.pinpadSetPinStyle(btnbg);	
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int setSpecialMode(int mode, byte[] param) {
		try {
			return mIPinPad.pinpadSetSpecialMode(mode, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int showText(int line, byte[] text, boolean isBold) {
		try {
			int bold = isBold ? 1 : 0;
			return mIPinPad.pinpadShowText(line, text, bold);
		} catch (Exception e) {
		}
		return -1;
	}

	
	public int updateKey(int keyId, byte[] value, byte[] checkdata,
			int checkdataLen) {
		try {
			// Goes through pinpadDownloadWKey with the key-type slot fixed at 0 and the macFlag
			// slot at -1, using the argument order updateUserKey uses.
			return mIPinPad.pinpadDownloadWKey(0, keyId, -1, value, checkdata, checkdataLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int updateMasterKey(int keyType, int keyId, byte[] value,
			byte[] checkdata, int checkdataLen) {
		try {
			// Five-argument form; the three-argument overload sends -1 as keyType and 1 as
			// checkdataLen instead.
			return mIPinPad.pinpadDownloadMKey(keyType, keyId, value, checkdata,
					checkdataLen);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int updatePTK(int idx, byte[] value, byte[] checkdata,
			int checkdataLen) {
		try {
			// Uses pinpadDownloadPTK, while the overload that takes a type goes through
			// pinpadDownloadKey.
			return mIPinPad.pinpadDownloadPTK(idx, value, checkdata,checkdataLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	public int updateUserKey(int keyId, int keyType, int macFlag, byte[] value) {
		try {
			// Sends no check data, with the length argument fixed at 1.
			return mIPinPad.pinpadDownloadWKey(keyType, keyId, macFlag, value,
					null, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int calculateMac(int nMasterKeyID, byte[] iv, byte[] oriData,
			int oriDataLen, byte[] retData, int mode) {
		try {
			return mIPinPad.pinpadMacCalculate(nMasterKeyID, iv, oriData, oriDataLen, retData, mode);
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public void calculatePinBlock(int nMasterKeyID, byte[] cardNo, int cardLen,
			int minPinLen, int extra, int type, OnInputResultListener listener) {

		try {
			// The caller's extra and type go straight to the service. As in the five-argument
			// form, failures are swallowed and only the listener reports a result.
			mIPinPad.pinpadGetPin(nMasterKeyID, cardNo, cardLen, minPinLen,
					extra, type, new IOnPinpadResultListener.Stub() {

						@Override
						public void onInputResult(int ret, byte[] pinblock)
								throws RemoteException {
							handler.post(new Runnable() {

								@Override
								public void run() {
									listener.onInputResult(ret, pinblock);
								}
							});
						}
					});
		} catch (Exception e) {
		}
	
		
	}
	
	@Override
	public int calculateOfflinePin(String key,String cardNo,
			int timeout,boolean isInputMode,
			OnInputResultListener listener){
		try {
			// The key and card number are sent as strings, and isInputMode is sent as 1 or 0.
			return mIPinPad.pinpadGetEncOfflinePin(key, cardNo, timeout, isInputMode ? 1 : 0, 
					new IOnPinpadResultListener.Stub() {
				
				@Override
				public void onInputResult(final int ret, final byte[] pinblock)
						throws RemoteException {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onInputResult(ret, pinblock);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	@Override
	public int encryptData(int keyIndex, boolean encrypt, byte[] iv,
			byte[] inputData, byte[] retData, int mode) {
		try {
			// Maps encrypt true to 0 and false to 1 for the service's second argument.
			int encryptValue = encrypt ? 0 : 1;
			return mIPinPad
					.pinpadEncryptOrDecrypt(keyIndex, encryptValue, mode, iv,
							inputData, retData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int updateMasterKey(int keyId, byte[] oriData, byte[] checkData) {
		try {
			// keyType is fixed at -1 and checkdataLen at 1, while the caller's check data is
			// passed through.
			return mIPinPad.pinpadDownloadMKey(-1, keyId, oriData, checkData, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int updatePTK(int idx, int type, byte[] value, byte[] checkdata,
			int checkdataLen) {
		try {
			// The third argument is fixed at 6; idx and type come from the caller.
			return mIPinPad.pinpadDownloadKey(idx, type, 6, value, checkdata, checkdataLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int updateUserKey(int keyId, int keyType, int macFlag,
			byte[] value, byte[] checkdata, int checkdataLen) {
		 try {
			return mIPinPad.pinpadDownloadWKey(keyType, keyId, macFlag, value, checkdata, checkdataLen);
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public int encryptData(int keyType, int keyValue, byte[] iv,
			byte[] inputData, byte[] retData, int type) {
		try {
			// Arguments pass through in order, so keyValue fills the slot the boolean overload
			// sets to 0 or 1, and type fills its mode slot.
			return mIPinPad.pinpadEncryptOrDecrypt(keyType, keyValue, type, iv, inputData, retData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}


	@Override
	public int open(final OnSendKeyListerner listener) {
		try {
			// Key presses are forwarded directly from the binder thread, not through the
			// main-thread handler. A null listener makes them ignored.
			return mIPinPad.pinpadOpen(new IOnPinpadKeyListener.Stub() {
				
				@Override
				public void onSendKey(int keyValue) throws RemoteException {
					if (listener != null) {
						listener.onSendKey(keyValue);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
