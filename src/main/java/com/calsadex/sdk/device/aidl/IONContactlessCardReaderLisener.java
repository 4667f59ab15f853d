/*
 * Carries a two-int notification that returns an int across Binder. asInterface returns the local
 * implementation or a Proxy. The Proxy writes the token and both ints, blocks on transact, and
 * reads back the int that the Stub side's onNitify produced, while onTransact does the matching
 * reads on the receiving end.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (ONContactlessCardReaderLisener), as its callers in this SDK use it.
 */
public interface IONContactlessCardReaderLisener extends IInterface {
    int onNitify(int arg0, int arg1) throws RemoteException;

    abstract class Stub extends Binder implements IONContactlessCardReaderLisener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IONContactlessCardReaderLisener";

        /**
         * Equals 1, since FIRST_CALL_TRANSACTION is 1; both peers must agree on it.
         */
        static final int TRANSACTION_onNitify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IONContactlessCardReaderLisener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IONContactlessCardReaderLisener))) {
                return ((IONContactlessCardReaderLisener) iin);
            }
            return new IONContactlessCardReaderLisener.Stub.Proxy(obj);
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
                case TRANSACTION_onNitify: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them, arg0 then arg1; swapping either side
                    // swaps the values the implementation sees, with no error raised.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.onNitify(_arg0, _arg1);
                    // Written before the result because the Proxy's readException consumes this
                    // header first.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IONContactlessCardReaderLisener {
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
            public int onNitify(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // Flag 0 waits for the reply, so the calling thread blocks until the remote
                    // onNitify returns.
                    mRemote.transact(Stub.TRANSACTION_onNitify, _data, _reply, 0);
                    // If the remote side reported an exception it is rethrown here and _result is
                    // never read; finally still recycles both parcels.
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
