package com.bellevan.library.smartpos.icreader;

import android.content.Context;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntValue;
import com.bellevan.apiservice.aidl.icreader.IIcReader;
import com.bellevan.apiservice.aidl.icreader.OnIcReaderListener;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

/**
 * The driver object for communicating with the ICCard.
 */
public class IcReader {
    /**
     * Shared by every caller; the first context passed in is the one kept for all later service
     * lookups.
     */
    private static IcReader instance;
    Context context;

    /**
     * Constructor
     * @param context application context
     */
    private IcReader(Context context) {
        this.context = context;
    }

    /**
     * Get IcReader instance
     * @param context application context
     * @return this instance, might be `null`
     */
    public static IcReader getInstance(Context context) {
        // The service check runs on every call, so a cached instance is still withheld (null is
        // returned) while the service manager check fails.
        synchronized (IcReader.class) {
            if (!ServiceManager.checkServiceManager(context)) return null;
            if (instance == null) {
                instance = new IcReader(context);
            }
            return instance;
        }
    }

    /**
     * Cancel operation
     */
    public void cancel() {
        // On the F100 model this reader is not driven at all, so cancel does nothing.
        if (android.os.Build.MODEL.equals("F100")) {
          return ;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null)
                return;
            // The reader binder is fetched again on each call rather than cached, so a restarted
            // service is picked up without rebuilding this object.
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                return;
            }
            reader.cancel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Query the card status through the reader service.
     * @return the result code of the status query
     */
    public int checkICReader() {
        // F100 returns 21 before any service call; every method in this class uses the same early
        // return.
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
		}
        // Default result, returned when the remote call throws before a result arrives.
        int result = -536674302;
        IntValue intValue = new IntValue();
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                // Used for both a missing service manager and a missing reader binder.
                result = -536674303;
                return result;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            // The status value read here is discarded; only the result code of the query reaches
            // the caller.
            result = reader.getCardStatus(intValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Close interface. After using, call this function to close to save power.
     * @return A result code indicating the result of the invoked operation
     */
    public int close() {
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
		}
        int result = -536674302;
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }
            result = reader.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get the card status.
     * @param status After the card interface is returned successfully, status represents the current card status.
     * @return A result code indicating the result of the invoked operation
     */
    public int getCardStatus(IntTypeValue status) {
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
		}
        int result = -536674302;
        if (status == null) {
            // Code 1 signals a bad argument across this class; nothing is sent to the service.
            result = 1;
            return result;
        }
        IntValue intValue = new IntValue();
        try {
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                result = -536674303;
                return result;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                result = -536674303;
                return result;
            }

            result = reader.getCardStatus(intValue);
            // The output holder is written only on success, so on failure it keeps whatever the
            // caller put there.
            if (result == 0) {
                status.setData(intValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Open ICCard
     * @param slot Slot type
     * @param callback Application-defined callback
     */
    public void openCard(int slot, final OnIcReaderCallback callback) {
        // With no callback there is nowhere to report an error, so the call is silently dropped.
        if (callback == null)
            return;
        if (android.os.Build.MODEL.equals("F100")) {
          callback.onError(21);
          return;
        }
        try {
            if (slot < 0) {
                callback.onError(1);
                return;
            }
            IServiceManager manager = ServiceManager.getServiceManager(context);
            if (manager == null) {
                callback.onError(-536674303);
                return;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                callback.onError(-536674303);
                return;
            }

            // The listener forwards service events to the caller's callback unchanged, on whatever
            // thread the binder delivers them.
            reader.openCard(slot, new OnIcReaderListener.Stub() {
                @Override
                public void onCardATR(byte[] atr) throws RemoteException {
                    callback.onCardATR(atr);
                }

                @Override
                public void onError(int reason) throws RemoteException {
                    callback.onError(reason);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call is reported through the callback as well, so every rejected
            // attempt ends in exactly one onError here.
            callback.onError(-536674302);
        }
    }

    /**
     * Power reset IC card.
     * @param result Receives the ATR of the IC card. Valid only when returning 0
     * @return 0 success, other failed.
     */
    public int reset(BytesTypeValue result) {
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
		}
        int res = -536674302;
        // The ATR holder must exist up front because the service fills a separate BytesValue that
        // is copied over only on success.
        if (result == null) {
            res = 1;
            return res;
        }
        BytesValue bytesValue = new BytesValue();
        try {
            IServiceManager manager = ServiceManager.getServiceManager(this.context);
            if (manager == null) {
                res = -536674303;
                return res;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                res = -536674303;
                return res;
            }
            res = reader.reset(bytesValue);
            if (res == 0) {
                result.setData(bytesValue.getData());
            }
        }
        catch(RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Send an APDU to the contact card
     * @param send APDU to be sent
     * @param send_len APDU length
     * @param recv APDU return results
     * @param recv_len APDU return result length
     * @return 0 success, other failed.
     */
    public int sendApduCustomer(byte[] send, int send_len, byte[] recv, int[] recv_len) {
        if (android.os.Build.MODEL.equals("F100")) {
          return 21;
		}
        int res = -536674302;
        // Only the receive buffers are checked; send and send_len pass to the service as given.
        if (recv == null || recv_len == null) {
            res = 1;
            return res;
        }
        try {
            IServiceManager manager = ServiceManager.getServiceManager(this.context);
            if (manager == null) {
                res = -536674303;
                return res;
            }
            IIcReader reader = IIcReader.Stub.asInterface(manager.getIcReader());
            if (reader == null) {
                res = -536674303;
                return res;
            }

            res = reader.sendApduCustomer(send, send_len, recv, recv_len);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

}
