/*
 * Adapts the ContactlessCardReader operations to a remote reader service, reached through a binder
 * from DeviceManagerImpl. Most methods forward one call and map exceptions to -1, to a null array,
 * or in close to 0. Card detection data comes back through a callback stub registered in open.
 * That stub stores the latest event and the parsed CardInfo under this object's monitor and wakes
 * waiters, and getCardInfo reads them under the same lock. Card data can arrive only after open,
 * and both open and waitForCard clear any earlier card info.
 */
package com.calsadex.sdk.device.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IContactlessCardReader;
import com.calsadex.sdk.device.aidl.IContactlessCardReaderListener;
import com.calsadex.sdk.device.aidl.IONContactlessCardReaderLisener;
import com.calsadex.sdk.device.card.ATR;
import com.calsadex.sdk.device.card.ContactlessCardReader;

public class ContactlessCardReaderImpl extends ContactlessCardReader {
	public static int CONTACTLESS_CARD_EVENT_COMM_ERROR = 2;
	/**
	 * Left uninitialised, so it holds 0; the other event codes are 1 to 3.
	 */
	public static int CONTACTLESS_CARD_EVENT_FOUND_CARD;
	public static int CONTACTLESS_CARD_EVENT_TIME_OUT = 1;
	public static int CONTACTLESS_CARD_EVENT_USER_CANCEL = 3;

	private String TAG = "CPos" + ContactlessCardReaderImpl.class.getSimpleName();
	private ContactlessCardReader.CardInfo mCardInfo;
	private int mCardEvent = -1;
	private ContactlessCardReaderListener mListener = null;
	private IContactlessCardReader mIContactlessReader;

	private ATR attachATR;

	private DeviceManagerImpl mHolder;
	/**
	 * Bound to the main looper, so listenForCard notifications reach the caller on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public ContactlessCardReaderImpl(DeviceManagerImpl holder) {
		mHolder = holder;
		mIContactlessReader = IContactlessCardReader.Stub.asInterface(holder.getDeviceBinderByType(deviceType));
		
	}

	@Override
	public int cancel() {
		int ret = -1;
		try {
			ret = mIContactlessReader.cancel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int close() {
		try {
			return mIContactlessReader.close();
		} catch (Exception e) {
		}
		// When the remote close throws, this returns 0 rather than the -1 most other methods
		// return.
		return 0;
	}

	@Override
	public ATR getATR() {
		return attachATR;
	}

	@Override
	public byte[] getAts() {
		try {
			// The reply goes into a 256-byte scratch buffer and is then copied to an array of
			// exactly ret bytes, so a ret of 7 gives a 7-byte ATS. A ret of 0 or less, or a
			// RemoteException, returns null.
			byte[] ats = new byte[256];
			int ret = mIContactlessReader.getAts(ats);
			if (ret > 0) {
				byte[] btAts = new byte[ret];
				System.arraycopy(ats, 0, btAts, 0, ret);
				return btAts;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public CardInfo getCardInfo() {
		// Locked on the same monitor as the callback, so a partly filled CardInfo is never
		// returned. While status is 242, no card info is handed out.
		synchronized (this) {
			if (status == 242) return null;
			return mCardInfo;
		}
	}
	
	@Override
	public int getCardType() {
		int[] pos = new int[1];
		int typeplus = -1;
		try {
			typeplus = mIContactlessReader.getCardtype(new int[1] , pos );
		} catch (Exception e) {
		}
		return typeplus;
	}

	@Override
	public int getStatus() {
		int ret = -1;
		try {
			ret = mIContactlessReader.status();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public byte[] getUid() {
		try {
			// Buffer handling matches getAts: a positive ret is the UID length, and the result is
			// trimmed to it.
			byte[] uid = new byte[256];
			int ret = mIContactlessReader.getUid(uid);
			if (ret > 0) {
				byte[] btUid = new byte[ret];
				System.arraycopy(uid, 0, btUid, 0, ret);
				return btUid;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void listenCardRemove(final OnCardRemoveListener listener) {
		try {
			mIContactlessReader
					.listenCardRemove(new IONContactlessCardReaderLisener.Stub() {

						@Override
						public int onNitify(int status, int extra)
								throws RemoteException {

							// Runs on the binder thread that delivered the event and ignores the
							// status and extra values it receives.
							listener.onRemove();
							return 0;
						}

					});
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void listenForCard(int cardMode,
			final onContactlessListener listener) {
		try {
			mIContactlessReader.listenForCard(0, 1, cardMode,
					new IONContactlessCardReaderLisener.Stub() {
						@Override
						public int onNitify(final int nEvent, int status) {
							// The event is reposted to the main looper, so onNotify runs later on
							// the UI thread while this callback returns 0 to the service at once.
							handler.post(new Runnable() {

								@Override
								public void run() {
									listener.onNotify(nEvent, status);
								}
							});
							return 0;
						}
					});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int mifareOpValue(int op, int blockno, int data, byte[] key) {
		int ret = -1;
		try {
			ret = mIContactlessReader.mifareOpValue(op, blockno, data, key);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int mifareRestore(int block1, int block2) {
		int ret = -1;
		try {
			ret = mIContactlessReader.mifareRestore(block1, block2);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int mifareTransfer(int blockno, int key) {
		int ret = -1;
		try {
			ret = mIContactlessReader.mifareTransfer(blockno, key);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int open() {

		int ret = -1;
		if (null == mListener) {
			// One callback stub is created on the first open and reused on later opens.
			mListener = new ContactlessCardReaderListener();
		}

		try {
			// opened and mCardInfo are cleared before the remote call, so a failed open leaves no
			// stale card data. status becomes 240 only when the service returns zero or more.
			opened = false;
			mCardInfo = null;
			ret = mIContactlessReader.open(mListener);
			if (ret >= 0) status = 240;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "" + e.getMessage());
		}
		return ret;
	}

	@Override
	public int powerOff() {
		int ret = -1;
		try {
			// Card search is ended first. detachTarget runs only if that call returns zero or
			// more; otherwise its negative code is returned as is.
			ret = mIContactlessReader.searchTargetEnd();
			if (ret >= 0) {
				ret = mIContactlessReader.detachTarget();
			}
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int powerOn(byte[] apduCommand) {
		int ret = -1;
		try {
			ret = mIContactlessReader.attachTarget(apduCommand);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int read(int address, int length, byte[] data) {
		try {
			return mIContactlessReader.read(address, length, data);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int readMifare(int mode, int key, byte[] data) {
		int ret = -1;
		try {
			ret = mIContactlessReader.readMifare(mode, key, data);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int sendCommand(int index, byte[] cmdData) {
		try {
			return mIContactlessReader.sendControlCommand(index, cmdData);
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public int transmit(byte[] caller, byte[] oBuff) {
		int ret = -1;
		try {
			ret = mIContactlessReader.transmit(caller, oBuff);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int verify(int nCardType, byte[] password) {
		try {
			return mIContactlessReader.verify(nCardType, password);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int verifyPinMifare(int cmdVerifyKeyType, int block, byte[] pwd) {
		int ret = -1;
		try {
			ret = mIContactlessReader.verifyPinMifare(cmdVerifyKeyType, block, pwd);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public int waitForCard( int timeout) {
		// Cleared before waiting, so card info from an earlier detection is not returned after
		// this call.
		mCardInfo = null;
		int ret = -1;
		try {
			ret = mIContactlessReader.waitForCard(0, 1, timeout);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public int waitRemove() {
		try {
			return mIContactlessReader.waitRemove();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int write(int address, int length, byte[] data) {
		try {
			return mIContactlessReader.write(address, length, data);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int writeMifare(int block, int key, byte[] cmdData) {
		int ret = -1;
		try {
			ret = mIContactlessReader.writeMifare(block, key, cmdData);
		} catch (Exception e) {
		}
		return ret;
	}

	private class ContactlessCardReaderListener extends
			IContactlessCardReaderListener.Stub {

		@Override
		public int contactlessCardNotify(int event, byte[] cardData)
				throws RemoteException {
			synchronized (ContactlessCardReaderImpl.this) {
				try {
					// The event is recorded even when no card data is parsed. An event carrying
					// three bytes or fewer therefore leaves the older CardInfo in place.
					mCardEvent = event;
					Log.e(TAG,"mCardEvent:"+mCardEvent);
					// Card data is laid out as SAK, ATQA0, ATQA1 and then the UID, so a 7-byte
					// array gives a 4-byte UID. A null array throws here; the exception is logged
					// and notifyAll is skipped.
					if (cardData.length > 3) {
						mCardInfo = new CardInfo();
						mCardInfo.SAK = cardData[0];
						mCardInfo.ATQA0 = cardData[1];
						mCardInfo.ATQA1 = cardData[2];
						mCardInfo.uid = new byte[cardData.length - 3];
						System.arraycopy(cardData, 3, mCardInfo.uid, 0,
								mCardInfo.uid.length);
					}
					// Wakes every thread waiting on this object's monitor once the new event and
					// card info are in place.
					ContactlessCardReaderImpl.this.notifyAll();
				} catch (Exception e) {
					Log.e(TAG, " " + e.getMessage());
				}
			}
			return 0;
		}
	}

	@Override
	public int transmit(int type, byte[] in, byte[] out) {
		int ret = -1;
		try {
			// This typed overload goes to the service's transmit2, while the two-argument transmit
			// calls transmit.
			ret = mIContactlessReader.transmit2(type, in, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



}
