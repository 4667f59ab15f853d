/*
 * Carries a three-int notification that returns an int across Binder. asInterface returns the
 * local implementation or a Proxy. The Proxy writes the token and the three ints, makes a blocking
 * call, and reads back the int the Stub-side onNotify returned, which onTransact writes after the
 * no-exception header.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (OnSmartCardReaderListener), as its callers in this SDK use it.
 */
public interface IOnSmartCardReaderListener extends IInterface {
    /**
     * The int returned here is passed back to the caller unchanged; neither Stub nor Proxy
     * inspects it.
     */
    int onNotify(int arg0, int arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements IOnSmartCardReaderListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IOnSmartCardReaderListener";

        /**
         * Equals 1 (FIRST_CALL_TRANSACTION + 0); both peers must use it.
         */
        static final int TRANSACTION_onNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IOnSmartCardReaderListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOnSmartCardReaderListener))) {
                return ((IOnSmartCardReaderListener) iin);
            }
            return new IOnSmartCardReaderListener.Stub.Proxy(obj);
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
                case TRANSACTION_onNotify: {
                    // A token other than this DESCRIPTOR makes enforceInterface throw
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The three ints are read in the order Proxy wrote them, arg0, arg1, arg2; any
                    // reordering on one side alone silently shuffles the values.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.onNotify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOnSmartCardReaderListener {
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
            public int onNotify(int arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    // Flag 0 blocks this thread until the remote onNotify returns and its result
                    // is in _reply.
                    mRemote.transact(Stub.TRANSACTION_onNotify, _data, _reply, 0);
                    _reply.readException();
                    // Only reached when readException found no reported exception; both parcels
                    // are recycled in finally on either path.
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
