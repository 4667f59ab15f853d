/*
 * Adapts the abstract SmartCardReader API to a remote smart card service, which it gets as a
 * binder from the device manager, and turns slot indexes into remote handles. open initializes the
 * service with one shared event listener, opens the slot and records a per-slot client in a map
 * keyed by slot index. Later calls such as powerOn, transmit, read, write and verify look that
 * client up and pass its handle to the service. Insert and remove events from the service update
 * the client's status and are forwarded to the caller's listener on the main thread. Closing a
 * slot releases its handle, and the service is terminated once the map holds no slot.
 */
package com.calsadex.sdk.device.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.aidl.IOnSmartCardReaderListener;
import com.calsadex.sdk.device.aidl.ISmartCardReader;
import com.calsadex.sdk.device.aidl.ISmartCardReaderListener;
import com.calsadex.sdk.device.card.ATR;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.card.SmartCardSlotInfo;

import java.util.Collection;
import java.util.HashMap;

/**
 * Smart card reader backed by the remote ISmartCardReader service.
 * @see com.calsadex.sdk.device.Device
 * @see com.calsadex.sdk.device.aidl.ISmartCardReader
 */
public class SmartCardReaderImpl extends SmartCardReader {
	
	private String TAG = "CPos"+SmartCardReaderImpl.class.getSimpleName();
	
	
	private ISmartCardReader mISmartCard;
	private DeviceManagerImpl mHolder;
	/**
	 * Cached result of smartcardQueryMaxNumber. The value -1 means it has not been fetched yet or
	 * the last query failed, so queryMaxSlotNumber asks the service again.
	 */
	private int MAXIUM_SLOT_INDEX = -1;  
	
	/**
	 * Open slots keyed by slot index. open, both close methods and the event listener read or
	 * change it while holding the reader's monitor.
	 */
	private HashMap<Integer, SCReaderSlotClient> mOpendedSlot;
	
	/**
	 * Per-slot state: the remote handle returned by smartcardOpen, the lifecycle status, the slot
	 * settings and the listener that receives insert and remove callbacks.
	 */
	private class SCReaderSlotClient {
		int slotIndex = -1;
		int handle = -1;
		int status = SmartCardReaderImpl.STATUS_CLOSED;
		SmartCardSlotInfo slotInfo = null;		
		SCReaderListener listener = null;
		ATR atr = null;
	
		public SCReaderSlotClient(int slotIndex, SCReaderListener listener) {
			this.slotIndex = slotIndex;
			this.listener = listener;
		}
		
		/**
		 * Records the new status and wakes any thread waiting on this client's monitor. If the
		 * value changed and a listener is set, it posts a callback to the main thread. It always
		 * returns 0.
		 */
		public int setStatus(int status) {
			boolean statusChanged = false;
			if (status != this.status)
				statusChanged = true;
			this.status = status;
			
			synchronized (this) {
				this.notifyAll();
			}
			
			if (statusChanged && listener != null) {
				try {
					// The runnable reads status when it runs, not when it is posted, so it reports
					// the later value if another change lands first. Only insert (1) and remove
					// (2) reach the listener; a change to STATUS_POWERONED posts a runnable that
					// calls nothing.
					handler.post(new Runnable(){

						@Override
						public void run() {
							SzztDebug.w(TAG, "mStatus-->"+SCReaderSlotClient.this.status);
							if (SCReaderSlotClient.this.status == STATUS_CARD_INSERT)
								listener.notify(slotIndex, 1);
							if(SCReaderSlotClient.this.status == STATUS_CARD_REMOVE)
								listener.notify(slotIndex, 2);
						}
						
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return 0;
		}
		
		public void close() {
			// The handle is closed remotely before the local fields are reset, because
			// closeDirectly needs it. Afterwards the handle is -1 and the ATR, if any, is
			// destroyed.
			boolean powered = (status == STATUS_POWERONED);
			closeDirectly(handle, powered);
			handle = -1;
			slotIndex = -1;
			listener = null;
			status = STATUS_CLOSED;
			opened = true;
			slotInfo = null;
			if (atr != null)
				atr.destroy();
			atr = null;
			synchronized (this) {
				this.notifyAll();
			}
		}
		
		/**
		 * Asks the service to cancel pending work on this client's handle; failures are only
		 * printed.
		 */
		public void cancle() {
			synchronized (this) {
				try {
					mISmartCard.cancle(handle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The single listener passed to smartcardInit on every open. Its callbacks find clients by the
	 * number the service reports.
	 */
	SmartCardReaderListener cardListener = null;
	
	/**
	 * Bound to the main looper, so every callback to a caller's listener runs on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public SmartCardReaderImpl(DeviceManagerImpl devManager) {
		mHolder = devManager;
		mISmartCard = ISmartCardReader.Stub.asInterface(mHolder.getDeviceBinderByType(deviceType));
		cardListener = new SmartCardReaderListener();
		mOpendedSlot = new HashMap<Integer, SmartCardReaderImpl.SCReaderSlotClient>();
	}
	
	@Override
	public int open(int nSlotIndex, SCReaderListener listener) {
		synchronized (this) {
			opened = false;
			enabled = false;
			// An index at or above the maximum the service reports fails with -102 before any
			// remote call.
			if (!checkIndex(nSlotIndex))
				return -102;
			
			// The service is initialized again with the shared listener on every open, before the
			// slot itself is opened.
			initLocked();
			SCReaderSlotClient client = getClientLocked(nSlotIndex); 
			// Reopening a slot first closes its existing remote handle and drops the old client,
			// so the old listener stops receiving events.
			if (client != null) {
				//close
				boolean powered = (client.status == STATUS_POWERONED);
				closeDirectly(client.handle, powered);
				mOpendedSlot.remove(nSlotIndex);
			}
			
			client = new SCReaderSlotClient(nSlotIndex, listener);
			int ret = -1;
            try {
				// A non-negative result is the remote handle, but the method returns the slot
				// index. For example, slot 1 opened with handle 7 returns 1 and stores 7 in the
				// client.
				ret = mISmartCard.smartcardOpen(nSlotIndex);				
				if (ret >= 0) {
					client.handle = ret;
					client.status = STATUS_OPENED;
					if (mOpendedSlot.containsKey(nSlotIndex))
						mOpendedSlot.remove(nSlotIndex);
					mOpendedSlot.put(nSlotIndex, client);
					status = 240; 
					return client.slotIndex;
				}
				Log.e(TAG, "open slot "+nSlotIndex+" fail: "+Device.getErrorCodeInHex(ret));
            } catch (Exception e) {
            	e.printStackTrace();
            	Log.e(TAG, "open slot "+nSlotIndex+" fail: "+e.getMessage());
            }
			// On failure it returns the service's negative code, or -1 if the call threw.
			return ret;
		}
	}

	private void initLocked() {
		try {
			int ret = mISmartCard.smartcardInit(cardListener);
			if (ret != 0)
				Log.e(TAG, "init error:"+String.format("0x%x", ret));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "init error:"+e.getMessage());
		}
	}

	private SCReaderSlotClient getClientLocked(int slotIndex) {
		return mOpendedSlot.get(slotIndex);
	}

	/**
	 * Closes a remote handle under the reader lock. Exceptions are printed and swallowed, so
	 * callers always go on with their local cleanup.
	 */
	private void closeDirectly(int handle, boolean powered) {
		synchronized (this) {
			try {
				mISmartCard.smartcardClose(handle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes when the index is below queryMaxSlotNumber. If the maximum cannot be fetched it stays
	 * -1, and every non-negative index fails.
	 */
	private boolean checkIndex(int nSlotIndex) {
		Log.e(TAG, "nSlotIndex-->"+nSlotIndex+" queryMaxSlotNumber-->"+queryMaxSlotNumber());
		if (nSlotIndex < queryMaxSlotNumber())
			return true;
		return false;
	}

	@Override
	public int close() {
		Log.e(TAG, "close");
		synchronized (this) {
			// Each client releases its handle first. The map is then cleared, so terminateLocked,
			// which acts only on an empty map, shuts the service down.
			Collection<SCReaderSlotClient> clients = mOpendedSlot.values();			
			for (SCReaderSlotClient client : clients)
				client.close();
			mOpendedSlot.clear();
			terminateLocked();
			status = STATUS_CLOSED;
			
		}
		return 0;
	}

	/**
	 * Terminates the remote service only when no slot is left open; a non-zero result is logged.
	 */
	private void terminateLocked() {
		if (mOpendedSlot.isEmpty())
			try {
			int ret = mISmartCard.smartcardTerminate();
			
			if (ret != 0)
				Log.e(TAG, "terminate error:"+Device.getErrorCodeInHex(ret));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "init error:"+e.getMessage());
		}
		
	}

	/**
	 * The order of the returned indexes follows the HashMap's iteration, not slot order.
	 */
	@Override
	public int[] getOpenedSlotIndexes() {
		synchronized (this) {
			int length = mOpendedSlot.size();
			if (length == 0)
				return new int[0];
			int []slotArray = new int[mOpendedSlot.size()];
			int i = 0;
			for (SCReaderSlotClient client : mOpendedSlot.values()) {
				slotArray[i] = client.slotIndex;
				i++;
			}
			return slotArray;
		}
	}
	
	@Override
	public int listenerForCard(int nSlotIndex, int timeout, SmartCardReaderForCardListener listener) {
        // A timeout below Constants.WAIT_INFINITE is rejected with -102, and the listener is not
        // notified.
        if(timeout < Constants.WAIT_INFINITE){
            return -102;
        }

        if(!checkIndex(nSlotIndex)){
        	listener.onNotify(nSlotIndex, -1, -102);
        }

        try {
            if(mISmartCard != null){
                // The remote callback arrives on a binder thread and is posted again to the main
                // thread. Its return value of 0 goes back to the service.
                mISmartCard.listenerForCard(nSlotIndex, timeout, new IOnSmartCardReaderListener.Stub() {
                    @Override
                    public int onNotify(final int nCard, final int nEvent, final int retCode) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                               	listener.onNotify(nCard, nEvent, retCode);
                            }
                        });

                        return 0;
                    }
                });
            }
        } catch (Exception e) {
        	// If registration throws, the listener still gets one callback on the main thread,
        	// with event -1 and code -1.
        	handler.post(new Runnable() {
                @Override
                public void run() {
                   	listener.onNotify(nSlotIndex, -1, -1);
                }
            });
        }

        return 0;
    }
	
	/**
	 * Returns the service's card type for the slot's handle, or 0 when the slot is not open or the
	 * call throws.
	 */
	@Override
	public int getCardType(int nSlotIndex) {
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			Log.e(TAG, " getCardType client"+client);
			if (client != null)
				return mISmartCard.smartcardGetCardType(client.handle);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return 0;
	}

	@Override
	public int getStatus() {
		synchronized (this) {
			return status;
		}
	}
	
	/**
	 * Returns -102 for null data and -1 when the slot is not open or the call throws; otherwise it
	 * returns the service result.
	 */
	@Override
	public int write(int nSlotIndex, int offset, int size, byte[] data) {
		if (null == data) {
			return -102;
		}

		int res = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				res = mISmartCard.smarcardWrite(client.handle, offset, size, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return res;
	}

	/**
	 * Follows the same result rules as write, with the service filling data from the given offset.
	 */
	@Override
	public int read(int nSlotIndex, int offset, int size, byte[] data) {
		if (null == data){
			return -102;
		}
		
		int res = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				res = mISmartCard.smartcardRead(client.handle, offset, size, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return res;
	}

	/**
	 * Returns -102 for a null key and -1 when the slot is not open or the call throws; otherwise
	 * it returns the service's verify result.
	 */
	@Override
	public int verify(int nSlotIndex, byte[] key, int size) {
		if (null == key) {
			return -102;
		}
		
		int ret = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				ret = mISmartCard.smartcardVerify(client.handle, key, size);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		
		return ret;		
	}

	@Override
	public ATR getATR() {
		return powerOnATR;
	}

	@Override
	public int transmit(int nSlotIndex, byte[] sendCmd, byte[] recvCmd) {
		if (sendCmd == null || recvCmd == null)
			return -102;
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
				return -1;
			
			// Only a client whose last recorded status is STATUS_POWERONED may transmit. An insert
			// or remove event overwrites that status, so powerOn or isCardReady must mark the slot
			// powered again.
			if (client.status != STATUS_POWERONED) {
				Log.e(TAG, "Slot "+nSlotIndex+" is not powered on");
				return -1;
			}
			int ret = -1;
			try {
				Log.e(TAG, "client.nHandle:"+client.handle);
				ret = mISmartCard.smartcardTransmit(client.handle, sendCmd, recvCmd);
			} catch (Exception e) {
				Log.e(TAG, " "+e.getMessage());
			}
			
			return ret;
		}
	}

	
	
	@Override
	public int setSlotInfo(int nSlotIndex, SmartCardSlotInfo slotInfo) {
		if (slotInfo == null)
			return -102;
		
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
				return -1;
			
			int ret = 0;
			try {
				// The slot info is stored locally whatever the remote call returns. If the call
				// throws, ret stays 0.
				ret = mISmartCard.smartcardSetSlotInfo(client.handle, slotInfo);
			} catch (Exception e) {
				Log.e(TAG, " "+e.getMessage());
			}
			client.slotInfo = null;
			client.slotInfo = slotInfo;
			return ret;
		}
	}

	@Override
	public SmartCardSlotInfo getSlotInfo(int nSlotIndex) {
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
				return null;
			return client.slotInfo;
		}
	}

	/**
	 * Per-slot lifecycle values held in SCReaderSlotClient.status. The insert and remove values
	 * below are set by service events.
	 */
	private static final int STATUS_OPENED = 0;
	private static final int STATUS_CLOSED = 1;
	private static final int STATUS_POWERONED = 2;
	private static final int STATUS_POWEROFFED = 3;
	
	private static final int STATUS_CARD_INSERT = 4;
	private static final int STATUS_CARD_REMOVE = 5;

	@Override
	public void cancle(int nSlotIndex) {
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
				return;
			client.cancle();
		}
	}
	
	private static final int CARD_INSERT = 0;
	private static final int CARD_REMOVED = 1;
	private static final int CARD_POWERONED = 2;
	private static final int CARD_POWEROFFED = 3;
	/**
	 * Passes the slot's handle to the service's swallow call. It returns 0 when the slot is not
	 * open or the call throws.
	 */
	@Override
	public int lock(int nSlotIndex) {
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				return mISmartCard.swallow(client.handle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return 0;
	}
	/**
	 * Passes the slot's handle to the service's reject call. It returns 0 when the slot is not
	 * open or the call throws.
	 */
	@Override
	public int unlock(int nSlotIndex) {
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				return mISmartCard.reject(client.handle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return 0;
	}

	
	private class SmartCardReaderListener extends ISmartCardReaderListener.Stub {
		/**
		 * The reported number is used as the key into the slot map. Event 0 marks insertion, 1
		 * marks removal, and any other event is ignored.
		 */
		@Override
		public int smartCardNotify(int nHandle, int nEvent) throws RemoteException {
			Log.e(TAG, String.format("SmartCard Notify:%d,%d", nHandle, nEvent));
			// Holds the reader monitor, so event handling does not interleave with open or close
			// changing the map.
			synchronized (SmartCardReaderImpl.this) {
				SCReaderSlotClient client = getClientLocked(nHandle);
				if (client == null) {
					Log.e(TAG, "no client opened slot "+nHandle);
					return 0;
				}
				
				if (nEvent == 0) {
					//card inserted
					Log.w(TAG, "card "+nHandle+" is inserted");
					client.setStatus(STATUS_CARD_INSERT);
				} else if (nEvent == 1) {
					//card removed
					Log.w(TAG, "card "+nHandle+" is removed");
					client.setStatus(STATUS_CARD_REMOVE);
				}
			}
			
			return 0;
		}
		
		
	}
	
	private ATR powerOnATR = null;

	/**
	 * Card type 0 is powered on with the slot's settings, which are created empty if none were
	 * set. A positive type uses connect instead, and a negative type leaves ret at -1. Only a
	 * non-negative result marks the slot powered.
	 */
	@Override
	public int powerOn(int nSlotIndex, byte[] apdu) {
		if (apdu == null)
			return -102;
		//get client
		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		if (client == null)
			return -1;
		
		int ret = -1;
		try {
			if (client.slotInfo == null)
				client.slotInfo = new SmartCardSlotInfo();
			Log.e(TAG, "client.slotInfo:"+client.slotInfo);
			int type = mISmartCard.smartcardGetCardType(client.handle);
			if (type == 0) {
				ret = mISmartCard.smartcardPowerOn(client.handle, apdu, client.slotInfo);
			} else if (type > 0) {
				ret = mISmartCard.smartcardConnect(client.handle, apdu);
			}
			if (ret >= 0) {
				client.setStatus(STATUS_POWERONED);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Mirrors powerOn: type 0 powers off, a positive type disconnects, and success records
	 * STATUS_POWEROFFED. It returns -1 when the slot is not open.
	 */
	@Override
	public int powerOff(int nSlotIndex) {
		//get client
		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		int ret = -1;
		try {
			if (client != null) {
				int type = mISmartCard.smartcardGetCardType(client.handle);
				if (type == 0) {
					ret = mISmartCard.smartcardPowerOff(client.handle);
				} else if (type > 0) {
					ret = mISmartCard.smartcardDisconnect(client.handle);
				}
				if (ret >= 0) {
					client.setStatus(STATUS_POWEROFFED);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns -1 when the slot is not open or the call throws; otherwise it returns the service
	 * result for the slot's handle.
	 */
	@Override
	public int setSpecialApdu(int nSlotIndex) {
		int res = -1;
		try {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client != null) {
				res = mISmartCard.setSpecialApdu(client.handle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return res;
	}

	@Override
	public int queryMaxSlotNumber() {
		// Returns the cached maximum once fetched. A failed query resets the cache to -1, so the
		// next call asks the service again.
		if(MAXIUM_SLOT_INDEX != -1){
			return MAXIUM_SLOT_INDEX;
		}

		try {
			MAXIUM_SLOT_INDEX = mISmartCard.smartcardQueryMaxNumber();
		} catch (Exception e) {
			Log.e(TAG, " "+e.getMessage());
			MAXIUM_SLOT_INDEX = -1;
		}
		return MAXIUM_SLOT_INDEX;
	}

	/**
	 * Passes the argument straight to the service without looking up a slot client. It returns 0
	 * if the call throws.
	 */
	@Override
	public int queryPresence(int slot) {
		int res = 0;
		try {
			res = mISmartCard.smartcardQueryPresence(slot);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, " "+e.getMessage());
		}
		return res;
	}

	@Override
	public int isCardReady(int nSlotIndex) {
		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
			return -1;
			int ret = 0;
			
			try {
				// Presence is queried with the slot's handle, and any positive answer marks the
				// client powered, which transmit then allows.
				ret = mISmartCard.smartcardQueryPresence(client.handle);
				if (ret > 0)
					client.setStatus(STATUS_POWERONED);
			} catch (Exception e) {
				Log.e(TAG, " "+e.getMessage());
			}
			
			return ret;
		}
	}
	
	/**
	 * Blocks in the service for up to the given time. It returns -102 for a bad timeout or index,
	 * and -1 if the service is missing or throws.
	 */
	@Override
	public int waitForCard(int nSlotIndex, int nTimeoutMilliseconds) {
		if(nTimeoutMilliseconds < Constants.WAIT_INFINITE){
            return -102;
        }

		if(!checkIndex(nSlotIndex)){
			return -102;
		}
		
		int ret = -1;
		try {
			if (mISmartCard != null) {
				ret = mISmartCard.waitForCard(nSlotIndex, nTimeoutMilliseconds);
			}
		} catch (Exception e) {
			Log.e(TAG, " "+e.getMessage());
		}
		SCReaderSlotClient client = getClientLocked(nSlotIndex);
		Log.e(TAG, " waitForCard client"+client);
		return ret;
	}

	/**
	 * Closes one slot and removes it from the map. terminateLocked then shuts the service down
	 * only if this was the last open slot. It returns -1 if the slot was not open.
	 */
	@Override
	public int close(int nSlotIndex) {
        if(!checkIndex(nSlotIndex)){
            return -102;
        }

		synchronized (this) {
			SCReaderSlotClient client = getClientLocked(nSlotIndex);
			if (client == null)
				return -1;
			
			client.close();
			mOpendedSlot.remove(nSlotIndex);
			//check if other slot opened
			terminateLocked();
		}
		
		return 0;
	}
}
