/*
 * Adapts either an internal magnetic-stripe service or an external card-reader service to one
 * MagneticStripeCardReader API. The constructor picks the remote interface once from deviceType
 * and assigns only that field. Every operation then branches on the same deviceType, so only one
 * remote field is ever used. open registers a notification listener that records card presence,
 * listenForCard relays asynchronous results to the main thread, and track data, lengths and errors
 * are read for track indexes 0 to 2.
 */
package com.calsadex.sdk.device.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.aidl.IExternalCardReader;
import com.calsadex.sdk.device.aidl.IExternalCardReaderListener;
import com.calsadex.sdk.device.aidl.IMagStripeCardReaderListener;
import com.calsadex.sdk.device.aidl.IMagneticStripeCardReader;
import com.calsadex.sdk.device.aidl.IOnMagneticStripeListener;
import com.calsadex.sdk.device.card.MagneticStripeCardListener;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;

import java.util.Arrays;

public class MagStripeCardReaderImpl extends MagneticStripeCardReader {

    private String TAG = "CPos" + MagStripeCardReaderImpl.class.getSimpleName() + "-SDK:";
    private DeviceManagerImpl mHolder;

    private IMagneticStripeCardReader mIMStripeCardReader;
    private IExternalCardReader mIExternalCardReader;

    /**
     * Shared by both reader types; for the external reader, open wraps it in an adapter, so both
     * paths end in magStripeCardNotify.
     */
    private MagStripeCardReaderListener mListener = null;
    /**
     * Bound to the main looper, so listener callbacks that arrive on binder threads are re-run on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set to true by the notification listener, which runs on a binder thread, so the field is
     * volatile.
     */
    private volatile boolean hasCard;

    public MagStripeCardReaderImpl(DeviceManagerImpl holder, int deviceType) {
        mHolder = holder;
        this.deviceType = deviceType;

        // Type 1 selects the internal stripe reader; any other value is treated as an external
        // reader, and the same value is passed as the binder type.
        if (deviceType == 1) {
            mIMStripeCardReader = IMagneticStripeCardReader.Stub.asInterface(mHolder.getDeviceBinderByType(deviceType));
        } else {
            mIExternalCardReader = IExternalCardReader.Stub.asInterface(mHolder.getDeviceBinderByType(deviceType));
        }
        mListener = new MagStripeCardReaderListener();
    }

    @Override
    public void cancle() {
        try {
            if (deviceType == 1) {
                mIMStripeCardReader.cancel();
            } else {
                mIExternalCardReader.cancel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int close() {
        try {
            opened = true;
            status = 242;
            Log.e(TAG, "mIMStripeCardReader:" + mIMStripeCardReader);
            if (deviceType == 1) {
                return mIMStripeCardReader.close();
            } else {
                return mIExternalCardReader.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close failed " + e.getMessage());
        }
        return -1;
    }

    @Override
    public int getStatus() {
        // Reads status while holding this object's monitor.
        synchronized (this) {
            return status;
        }
    }

    @Override
    public byte[] getTrackData(int trakIndex) {
        try {
            // A 256-byte scratch buffer; the service returns how many bytes it filled, and zero or
            // less gives null.
            byte[] buffer = new byte[256];
            int len = 0;
            if (deviceType == 1) {
                len = mIMStripeCardReader.get_track_data(trakIndex, buffer);
            } else {
                len = mIExternalCardReader.get_track_data(trakIndex, buffer);
            }
            if (len <= 0) {
                return null;
            }
            byte[] data = new byte[len];
            System.arraycopy(buffer, 0, data, 0, len);
            // Only the trimmed copy leaves the method; the scratch buffer is zeroed before
            // returning.
            Arrays.fill(buffer, (byte) 0);
            Arrays.fill(buffer, (byte) 0);
            Arrays.fill(buffer, (byte) 0);
            return data;
        } catch (Exception e) {
        }
        return null;
    }
    
    public int getTrackDataLength(int track) {
    	// Track indexes outside 0 to 2 return -1 without a remote call, the same value a failed
    	// call gives.
    	if (!isIndexInCorrectRange(track)) {
    		return -1;
    	}
    	try {
    		if (deviceType == 1) {
    			return mIMStripeCardReader.get_track_data_length(track);
    		} else {
    			return mIExternalCardReader.get_track_data_length(track);
    		}
    	} catch (Exception e) {
    		Log.e(TAG, "close failed " + e.getMessage());
    	} 
    	return -1; 	
    }
   
    public int getTrackError(int track) {
    	if (!isIndexInCorrectRange(track)) {
    		return -1;
    	}
    	try {
    		if (deviceType == 1) {
    			return mIMStripeCardReader.get_track_error(track);
    		} else {
    			return mIExternalCardReader.get_track_error(track);
    		}
    	} catch (Exception e) {
    		Log.e(TAG, "close failed " + e.getMessage());
    	} 
    	return -1; 	
    }
    
    @Override
    public void listenForCard(final int timeOut, final MagneticStripeCardListener listener) {
        // The guard checks that a reader is present before a listener is registered.
        if (mIMStripeCardReader != null || mIExternalCardReader != null) {
            try {
                if (deviceType == 1) {
                    // Results arrive on a binder thread and are re-posted to the main looper, so
                    // the caller's listener runs on the main thread. When neither reader is
                    // present, the call does nothing and the listener is never invoked.
                    mIMStripeCardReader.listenForCard(timeOut, new IOnMagneticStripeListener.Stub() {

                        @Override
                        public void onNotify(final int ret) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNotify(ret);
                                }
                            });
                        }
                    });
                } else {
                    mIExternalCardReader.listenForCard(timeOut, new IOnMagneticStripeListener.Stub() {

                        @Override
                        public void onNotify(final int ret) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNotify(ret);
                                }
                            });
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int open() {
        try {
            // The inherited opened and enabled flags are cleared before the remote open is
            // attempted.
            opened = false;
            enabled = false;
            if (deviceType == 1) {
                return mIMStripeCardReader.open(mListener);
            } else {
                // The external service uses its own listener type, so this adapter forwards each
                // notification to mListener and answers 0.
                return mIExternalCardReader.open(new IExternalCardReaderListener.Stub() {

                    @Override
                    public int externalCardNotify() throws RemoteException {
                        mListener.magStripeCardNotify();
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "open failed " + e.getMessage());
        }
        return -1;
    }

    /**
     * Binder callback that the internal reader calls directly, and that the external reader
     * reaches through the adapter in open; it records presence in hasCard and answers 0.
     */
    private class MagStripeCardReaderListener extends IMagStripeCardReaderListener.Stub {

        @Override
        public int magStripeCardNotify() throws RemoteException {
            Log.e(TAG, "magStripeCardNotify");
            hasCard = true;
            return 0;
        }
    }

    @Override
    public void setCheckLrc(int value) {
        try {
            if (deviceType == 1) {
                mIMStripeCardReader.set_check_lrc(value);
            } else {
                mIExternalCardReader.set_check_lrc(value);
            }
        } catch (Exception e) {
            Log.e(TAG, "setCheckLrc failed " + e.getMessage());
        }
    }

    /**
     * Blocks for the remote wait and returns its result, or -1 when the call throws
     * RemoteException.
     */
    @Override
    public int waitForCard(final int timeOut) {
        try {
            if (deviceType == 1) {
                return mIMStripeCardReader.waitForCard(timeOut);
            } else {
                return mIExternalCardReader.waitForCard(timeOut);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Accepts 0, 1 and 2 only, so -1 and 3 are both rejected.
     */
    private boolean isIndexInCorrectRange(int index) {
		return (index >= 0) && (index <= 2);
	}
}
