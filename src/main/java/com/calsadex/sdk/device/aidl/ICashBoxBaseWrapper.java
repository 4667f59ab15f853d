/*
 * Exposes two argument-free calls, getStatus and open, over Binder, each returning an int produced
 * by the service. A caller turns the service binder into an ICashBoxBaseWrapper with asInterface,
 * getting the Stub itself in process or a Proxy otherwise. The service subclasses Stub and
 * implements both methods. Both halves rely on the same DESCRIPTOR and on codes 0 and 1 above
 * FIRST_CALL_TRANSACTION.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (CashBoxBaseWrapper), as its callers in this SDK use it.
 */
public interface ICashBoxBaseWrapper extends IInterface {
    int getStatus() throws RemoteException;

    int open() throws RemoteException;

    abstract class Stub extends Binder implements ICashBoxBaseWrapper {
        /**
         * Written as the first item of every request and checked by the Stub; asInterface also
         * looks up local implementations by it.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ICashBoxBaseWrapper";

        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * attachInterface ties DESCRIPTOR to this object, which is what lets queryLocalInterface
         * find it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICashBoxBaseWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICashBoxBaseWrapper))) {
                return ((ICashBoxBaseWrapper) iin);
            }
            return new ICashBoxBaseWrapper.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getStatus: {
                    // Rejects a request whose token differs from DESCRIPTOR before running
                    // getStatus or open, so a call meant for another interface cannot trigger
                    // either.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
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
            // Codes this Stub does not handle go to Binder's default onTransact. That method deals
            // with the framework's own codes and reports others as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICashBoxBaseWrapper {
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
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply holds the exception marker and then the
                    // int status, read in that order.
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open() throws RemoteException {
                // Same Parcel lifecycle as getStatus: both are obtained here and recycled in
                // finally, whatever transact does.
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
