/*
 * Routes PSAM card-slot operations (close, status, open, reset, APDU exchange) to a remote reader
 * service, choosing one of two AIDL interface families by device model. Each public method checks
 * Build.MODEL and forwards to an F100 or F200 private method. Each private method fetches the
 * matching service manager from ServiceManager, wraps the reader binder with Stub.asInterface and
 * calls it. Output is copied into the caller's holder only when the call returns 0. One shared
 * instance holds the Context used for every lookup, and getInstance must return non-null before
 * any call can be made.
 */
package com.bellevan.library.smartpos.psamreader;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.bellevan.apiservice.aidl.IServiceManager;
import com.bellevan.apiservice.aidl.IServiceManagerF100;
import com.bellevan.apiservice.aidl.data.BytesValue;
import com.bellevan.apiservice.aidl.data.IntValue;
import com.bellevan.apiservice.aidl.psamreader.IPsamReader;
import com.bellevan.apiservice.aidl.psamreader.IPsamReaderF100;
import com.bellevan.library.smartpos.datautils.BytesTypeValue;
import com.bellevan.library.smartpos.datautils.IntTypeValue;
import com.bellevan.library.smartpos.servicemanager.ServiceManager;

public class PsamReader {
    /**
     * Lazily created shared instance, guarded by the class lock in getInstance.
     */
    private static PsamReader instance = null;
    Context context;

    /**
     * The service-manager check runs on every call, so this returns null whenever that check
     * fails, even after an instance exists. Only the first successful caller's Context is stored;
     * Contexts passed on later calls are ignored.
     */
    public static PsamReader getInstance(Context context) {
        synchronized (PsamReader.class) {
            if (!ServiceManager.checkServiceManager(context)) {
                return null;
            }
            if (instance == null) {
                instance = new PsamReader(context);
            }
            return instance;
        }
    }

    private PsamReader(Context context) {
        this.context = context;
    }

    /**
     * Only an exact Build.MODEL of "F100" takes the F100 path. Every other model, including
     * unrecognised ones, uses the F200 interfaces. Each public method below repeats the same
     * split.
     */
    public int close(int slot) {
        if (Build.MODEL.equals("F100")) {
            return close_F100(slot);
        } else {
            return close_F200(slot);
        }
    }

    public int getCardStatus(int slot, IntTypeValue status) {
        if (Build.MODEL.equals("F100")) {
            return getCardStatus_F100(slot, status);
        } else {
            return getCardStatus_F200(slot, status);
        }
    }

    public int openCard(int slot, BytesTypeValue uid) {
        if (Build.MODEL.equals("F100")) {
            return openCard_F100(slot, uid);
        } else {
            return openCard_F200(slot, uid);
        }
    }

    public int reset(int slot, BytesTypeValue atr) {
        if (Build.MODEL.equals("F100")) {
            return reset_F100(slot, atr);
        } else {
            return reset_F200(slot, atr);
        }
    }

    /**
     * The request array and its length are forwarded unchanged. This class checks only that the
     * two response arrays are non-null and does no length checking of its own.
     */
    public int sendApduCustomer(int slot, byte[] apduReq, int apduReqLen, byte[] apduResp, int[] apduRespLen) {
        if (Build.MODEL.equals("F100")) {
            return sendApduCustomer_F100(slot, apduReq, apduReqLen, apduResp, apduRespLen);
        } else {
            return sendApduCustomer_F200(slot, apduReq, apduReqLen, apduResp, apduRespLen);
        }
    }


    private int close_F100(int slot) {
        // Default result, kept only when the remote call throws RemoteException. The exception is
        // printed and not rethrown, so the caller sees this code instead.
        int val = -536674302;
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if (null == sm) {
                // A missing service manager or reader binder returns -536674303. This differs from
                // the RemoteException default above, so callers can tell the two failures apart.
                return -536674303;
            }
            // The reader binder is fetched and wrapped again on every call rather than cached in a
            // field.
            IPsamReaderF100 ipr = IPsamReaderF100.Stub.asInterface(sm.getPsamReader());
            if (null == ipr) {
                return -536674303;
            }
            val = ipr.close(slot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    private int close_F200(int slot) {
        int val = -536674302;
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReader ipr = IPsamReader.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.close(slot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Reads the slot status into a fresh IntValue, then copies it into the caller's IntTypeValue.
     * A service return of 0 copies the status; any non-zero return leaves status untouched and is
     * passed back as the result.
     */
    private int getCardStatus_F100(int slot, IntTypeValue status) {
        int val = -536674302;
        IntValue aidlStatus = new IntValue();
        // A null holder returns 1 before any service lookup, so no remote call is made.
        if(null == status){
            return 1;
        }
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if (null == sm) {
                return -536674303;
            }
            IPsamReaderF100 ipr = IPsamReaderF100.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.getCardStatus(slot, aidlStatus);
            // Copying only on success means a failed call never overwrites the value already in
            // the caller's holder.
            if(0 == val){
                status.setData(aidlStatus.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same flow as getCardStatus_F100, using the F200 IServiceManager and IPsamReader.
     */
    private int getCardStatus_F200(int slot, IntTypeValue status) {
        int val = -536674302;
        IntValue aidlStatus = new IntValue();
        if(null == status){
            return 1;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReader ipr = IPsamReader.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.getCardStatus(slot, aidlStatus);
            if(0 == val){
                status.setData(aidlStatus.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Opens the card in the slot. On a 0 result it stores the bytes the service placed in the
     * BytesValue into uid. A null uid returns 1 without contacting the service.
     */
    private int openCard_F100(int slot, BytesTypeValue uid) {
        int val = -536674302;
        BytesValue aidlBytesValue = new BytesValue();
        if(null == uid){
            return 1;
        }
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReaderF100 ipr = IPsamReaderF100.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.openCard(slot, aidlBytesValue);
            if(0 == val){
                uid.setData(aidlBytesValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same flow as openCard_F100, using the F200 interfaces.
     */
    private int openCard_F200(int slot, BytesTypeValue uid) {
        int val = -536674302;
        BytesValue aidlBytesValue = new BytesValue();
        if(null == uid){
            return 1;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReader ipr = IPsamReader.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.openCard(slot, aidlBytesValue);
            if(0 == val){
                uid.setData(aidlBytesValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Resets the card in the slot and, on a 0 result, copies the returned bytes into atr. A null
     * atr returns 1 without contacting the service.
     */
    private int reset_F100(int slot, BytesTypeValue atr) {
        int val = -536674302;
        BytesValue aidlBytesValue = new BytesValue();
        if(null == atr){
            return 1;
        }
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReaderF100 ipr = IPsamReaderF100.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.reset(slot, aidlBytesValue);
            if(0 == val){
                atr.setData(aidlBytesValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same flow as reset_F100, using the F200 interfaces.
     */
    private int reset_F200(int slot, BytesTypeValue atr) {
        int val = -536674302;
        BytesValue aidlBytesValue = new BytesValue();
        if(null == atr){
            return 1;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReader ipr = IPsamReader.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.reset(slot, aidlBytesValue);
            if(0 == val){
                atr.setData(aidlBytesValue.getData());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Unlike the other operations, the caller's response arrays go straight to the remote call.
     * There is no intermediate holder and no copy step here.
     */
    private int sendApduCustomer_F100(int slot, byte[] apduReq, int apduReqLen, byte[] apduResp, int[] apduRespLen) {
        int val = -536674302;
        // Only the response arrays are null-checked; apduReq is forwarded as given, including
        // null.
        if (null == apduResp || null == apduRespLen) {
            return 1;
        }
        try {
            IServiceManagerF100 sm = ServiceManager.getServiceManagerF100(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReaderF100 ipr = IPsamReaderF100.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.sendApduCustomer(slot, apduReq, apduReqLen, apduResp, apduRespLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same flow as sendApduCustomer_F100, using the F200 interfaces.
     */
    private int sendApduCustomer_F200(int slot, byte[] apduReq, int apduReqLen, byte[] apduResp, int[] apduRespLen) {
        int val = -536674302;
        if (null == apduResp || null == apduRespLen) {
            return 1;
        }
        try {
            IServiceManager sm = ServiceManager.getServiceManager(context);
            if(null == sm){
                return -536674303;
            }
            IPsamReader ipr = IPsamReader.Stub.asInterface(sm.getPsamReader());
            if(null == ipr){
                return -536674303;
            }
            val = ipr.sendApduCustomer(slot, apduReq, apduReqLen, apduResp, apduRespLen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

}
