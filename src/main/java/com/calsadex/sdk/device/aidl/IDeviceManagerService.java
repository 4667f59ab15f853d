/*
 * Defines a Binder contract for a device-manager service and both ends of it. Stub runs in the
 * service process: it reads each incoming Parcel, picks the abstract method by transaction code
 * and writes the result back. Proxy runs in the client and turns each method call into a Parcel
 * sent through the remote IBinder. A client gets an instance from asInterface and can hand a
 * listener binder to registerClient. It can also fetch further binders by an int type or the EMV
 * kernel binder, which it wraps with the asInterface of the matching interface. Both ends must
 * share the descriptor, the code numbers and the field order of every parcel.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (DeviceManagerService), as its callers in this SDK use it.
 */
public interface IDeviceManagerService extends IInterface {
    String getServerVersion() throws RemoteException;

    void registerClient(IDeviceManagerServiceListener arg0, String arg1) throws RemoteException;

    void unregisterClient() throws RemoteException;

    IBinder getDeviceBinderByType(int arg0) throws RemoteException;

    IBinder getEmvKernelInterface() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManagerService {
        /**
         * Every Proxy call writes this string as its interface token, and every Stub case checks
         * it with enforceInterface, which throws SecurityException on a mismatch. The string is
         * also the key queryLocalInterface looks up, so a different value on either side makes
         * each call fail.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IDeviceManagerService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so getServerVersion is 1 and
         * getEmvKernelInterface is 1 + 4 = 5. Inserting a method in the middle shifts every later
         * code, so both sides must be built from the same list.
         */
        static final int TRANSACTION_getServerVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerClient = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterClient = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getDeviceBinderByType = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getEmvKernelInterface = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on it
         * returns the object itself and in-process callers skip parceling altogether.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder owned by this process that implements the interface
         * is returned as the object itself. Anything else is wrapped in a Proxy without checking
         * what the remote side implements, so a wrong binder only shows up when the first call's
         * token check fails.
         */
        public static IDeviceManagerService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeviceManagerService))) {
                return ((IDeviceManagerService) iin);
            }
            return new IDeviceManagerService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, answered before the
            // switch and without reading any token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getServerVersion: {
                    // The token precedes the arguments in the parcel, so it has to be checked and
                    // consumed before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getServerVersion();
                    // writeNoException writes the zero header that Proxy's readException consumes.
                    // If the implementation throws, this line is never reached and the caller gets
                    // the exception through readException instead.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder. asInterface gives the object itself
                    // when the listener lives in this process, a Proxy otherwise, and null when
                    // the client sent no listener; null is handed on unchanged.
                    IDeviceManagerServiceListener _arg0 = IDeviceManagerServiceListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1 = data.readString();
                    this.registerClient(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterClient: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterClient();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceBinderByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The looked-up binder may be null; writeStrongBinder and readStrongBinder
                    // carry null across, so the client has to test for it.
                    IBinder _result = this.getDeviceBinderByType(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_getEmvKernelInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _result = this.getEmvKernelInterface();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which serves framework codes and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDeviceManagerService {
            /**
             * The remote binder is the Proxy's only state; every call goes through it and the
             * Proxy holds no cache.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getServerVersion() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they go back even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: this thread blocks until the service has
                    // written its reply. If the service process has died, transact throws a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_getServerVersion, _data, _reply, 0);
                    // This must come before the result is read: it rethrows an exception the
                    // service reported, or otherwise consumes the zero header so the string read
                    // next lines up.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerClient(IDeviceManagerServiceListener arg0, String arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    _data.writeString(arg1);
                    mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterClient() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unregisterClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder getDeviceBinderByType(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type is sent as is; this side does no range check, and an unknown type
                    // is for the service to handle.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_getDeviceBinderByType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getEmvKernelInterface() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEmvKernelInterface, _data, _reply, 0);
                    _reply.readException();
                    // The binder returned here is raw; callers wrap it with the asInterface of the
                    // interface it serves.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
