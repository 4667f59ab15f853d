/*
 * Defines a Binder interface for twenty-two smart-card reader calls and its two ends: Stub, which
 * a service extends, and Proxy, which a client gets from Stub.asInterface. Each Proxy method packs
 * the interface token and its arguments into a pooled Parcel, sends a blocking transaction under
 * the method's code and unpacks the reply. Stub.onTransact reads the same fields in the same order
 * and writes the reply the proxy expects. Besides ints and byte arrays, the calls carry two
 * listener types as Binder references, so the service gets a handle to the client's object rather
 * than a copy. SmartCardSlotInfo values travel as Parcelables behind a presence flag. Three
 * methods return nothing, so their replies hold only the exception marker.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.calsadex.sdk.device.card.SmartCardSlotInfo;

/**
 * Binder service interface of the SZZT device service (SmartCardReader), as its callers in this SDK use it.
 */
public interface ISmartCardReader extends IInterface {
    /**
     * Like smartcardClose and listenerForCard, this is void: the caller still waits for the reply,
     * which carries only the exception marker.
     */
    void cancle(int arg0) throws RemoteException;

    int smartcardOpen(int arg0) throws RemoteException;

    /**
     * The listener is sent as a Binder reference, so the service gets a handle to the caller's
     * object, not a copy. A null listener is written as a null binder.
     */
    int smartcardInit(ISmartCardReaderListener arg0) throws RemoteException;

    void smartcardClose(int arg0) throws RemoteException;

    int smartcardTerminate() throws RemoteException;

    /**
     * arg2 travels after the two ints, in the same way as the smartcardInit listener.
     */
    void listenerForCard(int arg0, int arg1, IOnSmartCardReaderListener arg2) throws RemoteException;

    int smartcardGetCardType(int arg0) throws RemoteException;

    /**
     * arg3 is sent only; no bytes come back from smarcardWrite.
     */
    int smarcardWrite(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException;

    /**
     * arg3 is in-out: after the call the service's contents replace the caller's, and the length
     * must stay the same.
     */
    int smartcardRead(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException;

    /**
     * arg1 is sent only; the reply carries just the marker and the int.
     */
    int smartcardVerify(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * arg1 is sent only and arg2 is in-out, so the service's response bytes land in arg2.
     */
    int smartcardTransmit(int arg0, byte[] arg1, byte[] arg2) throws RemoteException;

    /**
     * arg1 may be null: a leading flag int tells the stub whether a SmartCardSlotInfo follows.
     */
    int smartcardSetSlotInfo(int arg0, SmartCardSlotInfo arg1) throws RemoteException;

    int swallow(int arg0) throws RemoteException;

    int reject(int arg0) throws RemoteException;

    /**
     * Both arg1 and arg2 are sent only, and the stub writes neither back. Changes the service
     * makes to them stay in the service.
     */
    int smartcardPowerOn(int arg0, byte[] arg1, SmartCardSlotInfo arg2) throws RemoteException;

    /**
     * arg1 is sent only.
     */
    int smartcardConnect(int arg0, byte[] arg1) throws RemoteException;

    int smartcardPowerOff(int arg0) throws RemoteException;

    int smartcardDisconnect(int arg0) throws RemoteException;

    int setSpecialApdu(int arg0) throws RemoteException;

    int smartcardQueryMaxNumber() throws RemoteException;

    int smartcardQueryPresence(int arg0) throws RemoteException;

    int waitForCard(int arg0, int arg1) throws RemoteException;

    abstract class Stub extends Binder implements ISmartCardReader {
        /**
         * The proxy writes this token first in every request, the stub checks it, and
         * attachInterface registers the local object under it. Both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ISmartCardReader";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so cancle is 1 and waitForCard
         * is 1 + 21 = 22. Inserting a method anywhere but the end would shift every later code on
         * one side only.
         */
        static final int TRANSACTION_cancle = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_smartcardOpen = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_smartcardInit = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_smartcardClose = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_smartcardTerminate = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_listenerForCard = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_smartcardGetCardType = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_smarcardWrite = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_smartcardRead = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_smartcardVerify = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_smartcardTransmit = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_smartcardSetSlotInfo = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_swallow = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_reject = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_smartcardPowerOn = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_smartcardConnect = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_smartcardPowerOff = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_smartcardDisconnect = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setSpecialApdu = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_smartcardQueryMaxNumber = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_smartcardQueryPresence = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_waitForCard = (IBinder.FIRST_CALL_TRANSACTION + 21);

        /**
         * Registers this object under DESCRIPTOR, so asInterface in the same process returns it
         * without a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is registered under DESCRIPTOR
         * and is an ISmartCardReader, and otherwise a new Proxy.
         */
        public static ISmartCardReader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISmartCardReader))) {
                return ((ISmartCardReader) iin);
            }
            return new ISmartCardReader.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before the switch and without a token check, because a descriptor query
            // carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancle: {
                    // enforceInterface throws SecurityException unless the request begins with
                    // DESCRIPTOR, so nothing is read from a parcel meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.cancle(_arg0);
                    // Even a void method writes the no-exception marker, because the proxy always
                    // calls readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_smartcardOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.smartcardOpen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardInit: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the Binder the client wrote, and
                    // ISmartCardReaderListener.Stub.asInterface turns it into a listener the
                    // service can hold.
                    ISmartCardReaderListener _arg0 = ISmartCardReaderListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.smartcardInit(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardClose: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // No result is written for the void smartcardClose, and the proxy reads none.
                    this.smartcardClose(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_smartcardTerminate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.smartcardTerminate();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_listenerForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // The listener comes after both ints, matching the order in which the proxy
                    // writes them.
                    IOnSmartCardReaderListener _arg2 = IOnSmartCardReaderListener.Stub.asInterface(data.readStrongBinder());
                    this.listenerForCard(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_smartcardGetCardType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.smartcardGetCardType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smarcardWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    // createByteArray gives the service a new array of the length sent, or null
                    // when the caller passed null.
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.smarcardWrite(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardRead: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.smartcardRead(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Writes the service's version of _arg3 after the result; the proxy copies it
                    // into the caller's buffer.
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_smartcardVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.smartcardVerify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardTransmit: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.smartcardTransmit(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Only _arg2 is written back; _arg1 stays on the service side.
                    reply.writeByteArray(_arg2);
                    return true;
                }
                case TRANSACTION_smartcardSetSlotInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A zero flag means the caller passed null. Otherwise CREATOR rebuilds the
                    // object from the fields that follow, so the flag must be read first.
                    SmartCardSlotInfo _arg1 = (0 != data.readInt()) ? SmartCardSlotInfo.CREATOR.createFromParcel(data) : null;
                    int _result = this.smartcardSetSlotInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_swallow: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.swallow(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reject: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.reject(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardPowerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    // The slot info follows the array in the request, so its flag is read only
                    // after createByteArray.
                    SmartCardSlotInfo _arg2 = (0 != data.readInt()) ? SmartCardSlotInfo.CREATOR.createFromParcel(data) : null;
                    int _result = this.smartcardPowerOn(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.smartcardConnect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardPowerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.smartcardPowerOff(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.smartcardDisconnect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSpecialApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setSpecialApdu(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardQueryMaxNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    // The request holds only the token, so nothing is read before the call.
                    int _result = this.smartcardQueryMaxNumber();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_smartcardQueryPresence: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.smartcardQueryPresence(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_waitForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.waitForCard(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISmartCardReader {
            /**
             * The remote binder that every call goes through; the proxy keeps no other state.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so passing the proxy across Binder
                // again refers to the service's object.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void cancle(int arg0) throws RemoteException {
                // Both parcels are taken from the platform pool and recycled in finally, including
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flag 0 makes the call synchronous, so even this void call blocks until the
                    // service replies.
                    mRemote.transact(Stub.TRANSACTION_cancle, _data, _reply, 0);
                    // With no result to read, readException is the whole of the reply handling. It
                    // still rethrows an exception raised in the service.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int smartcardOpen(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardInit(ISmartCardReaderListener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's Binder so the service receives a reference to this
                    // process's object. A null listener is written as a null binder.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_smartcardInit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void smartcardClose(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardClose, _data, _reply, 0);
                    // Only the exception marker is read; the stub writes no result for
                    // smartcardClose.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int smartcardTerminate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_smartcardTerminate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void listenerForCard(int arg0, int arg1, IOnSmartCardReaderListener arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // The listener is written last, after the two ints, in the order the stub
                    // reads them.
                    _data.writeStrongBinder(((((arg2 != null)) ? (arg2.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_listenerForCard, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int smartcardGetCardType(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardGetCardType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smarcardWrite(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    // The array follows the three ints and is not read back after the call.
                    _data.writeByteArray(arg3);
                    mRemote.transact(Stub.TRANSACTION_smarcardWrite, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardRead(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeByteArray(arg3);
                    mRemote.transact(Stub.TRANSACTION_smartcardRead, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the reply bytes into arg3 in place. The platform throws if their
                    // count differs from arg3.length, so the caller's buffer must be sized before
                    // the call.
                    _reply.readByteArray(arg3);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardVerify(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_smartcardVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardTransmit(int arg0, byte[] arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    // arg2 is sent with its current contents and length, and the reply later
                    // overwrites it with the service's bytes.
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_smartcardTransmit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Only arg2 is read back; the bytes sent in arg1 are not.
                    _reply.readByteArray(arg2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardSetSlotInfo(int arg0, SmartCardSlotInfo arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Writes flag 1 followed by the object's fields, or flag 0 alone for null.
                    // This is the layout the stub tests with its 0 != readInt() check.
                    if ((arg1 != null)) {
                        _data.writeInt(1);
                        // Flags 0 asks for a plain write, not the return-value form.
                        arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_smartcardSetSlotInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int swallow(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_swallow, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int reject(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_reject, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardPowerOn(int arg0, byte[] arg1, SmartCardSlotInfo arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    // The slot info is written after the array, with the same flag layout as in
                    // smartcardSetSlotInfo.
                    if ((arg2 != null)) {
                        _data.writeInt(1);
                        arg2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_smartcardPowerOn, _data, _reply, 0);
                    _reply.readException();
                    // Only the int comes back; the stub writes neither arg1 nor arg2 into the
                    // reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardConnect(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_smartcardConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardPowerOff(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardPowerOff, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardDisconnect(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardDisconnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setSpecialApdu(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_setSpecialApdu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardQueryMaxNumber() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No argument follows the token, so the request carries only the interface
                    // check.
                    mRemote.transact(Stub.TRANSACTION_smartcardQueryMaxNumber, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int smartcardQueryPresence(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_smartcardQueryPresence, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int waitForCard(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Both ints are sent in argument order, and the stub reads them into _arg0 and
                    // _arg1. Because of flag 0, the caller waits for as long as the service takes
                    // to reply.
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_waitForCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
