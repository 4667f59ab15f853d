/*
 * Client and service sides of a Binder interface with five int-returning calls. Stub.asInterface
 * gives callers either the local Stub itself or a Proxy. The Proxy writes the interface token and
 * the arguments into a Parcel and blocks in transact. On the other side, onTransact checks the
 * token, calls the real method and replies with a no-exception marker, the int result and any out
 * data. Both sides must agree on DESCRIPTOR, the transaction codes and the order in which each
 * value is written and read.
 */
package com.calsadex.sdk.device.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (CustomerDisplay), as its callers in this SDK use it.
 */
public interface ICustomerDisplay extends IInterface {
    int close() throws RemoteException;

    int display(Bitmap arg0) throws RemoteException;

    int clear() throws RemoteException;

    /**
     * The array travels both ways: its contents go to the service, and the service's version is
     * copied back into this same array, so its length must match what comes back.
     */
    int getSize(int[] arg0) throws RemoteException;

    int open() throws RemoteException;

    /**
     * Services extend this and implement the five methods; the constructor registers the object so
     * that a same-process lookup finds it.
     */
    abstract class Stub extends Binder implements ICustomerDisplay {
        /**
         * Written first into every request and checked by the receiver; a mismatch makes
         * enforceInterface throw.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ICustomerDisplay";

        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION (1) in method order, so close is 1 and
         * open is 5; changing the order on one side only would send calls to the wrong method.
         */
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_display = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getSize = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process yields the Stub directly, so calls
         * skip marshalling and arrays are shared rather than copied. Any other binder gets a
         * Proxy.
         */
        public static ICustomerDisplay asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICustomerDisplay))) {
                return ((ICustomerDisplay) iin);
            }
            return new ICustomerDisplay.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered without any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_close: {
                    // Rejects a request that carries a different token before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_display: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence flag: 0 means the caller passed null, and
                    // display then receives null; any other value means a Bitmap follows.
                    Bitmap _arg0 = (0 != data.readInt()) ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _result = this.display(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clear: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clear();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray allocates an array of the length the caller sent. After
                    // getSize fills it, the result int is written before the array, in the order
                    // the Proxy reads them.
                    int[] _arg0 = data.createIntArray();
                    int _result = this.getSize(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeIntArray(_arg0);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for binders in another process; every method runs the same sequence of
         * obtain, write, transact, read and recycle.
         */
        private static class Proxy implements ICustomerDisplay {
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
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call two-way, so the thread blocks until the service
                    // replies; a dead service process raises RemoteException.
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    // Rethrows an exception the service wrote in place of the no-exception marker,
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool in finally, also when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int display(Bitmap arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // null is sent as flag 0 with no bitmap data, mirroring how the Stub reads it.
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_display, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clear() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSize(int[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getSize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Overwrites the caller's array with the service's values, read after the
                    // result int.
                    _reply.readIntArray(arg0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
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
