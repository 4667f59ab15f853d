/*
 * Defines a notification with no arguments and an int return, carried over Binder. An
 * implementation extends Stub, and a peer holding only the IBinder gets a Proxy from asInterface.
 * Each magStripeCardNotify call on that Proxy becomes a blocking transaction whose reply carries
 * the int the implementation returned.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (MagStripeCardReaderListener), as its callers in this SDK use it.
 */
public interface IMagStripeCardReaderListener extends IInterface {
    int magStripeCardNotify() throws RemoteException;

    abstract class Stub extends Binder implements IMagStripeCardReaderListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IMagStripeCardReaderListener";

        /**
         * The only code, FIRST_CALL_TRANSACTION + 0, which is 1; any other code falls through to
         * Binder's default handling in onTransact.
         */
        static final int TRANSACTION_magStripeCardNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMagStripeCardReaderListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the implementation itself, so the call then runs
            // directly on the caller's thread with no parceling.
            if (((iin != null) && (iin instanceof IMagStripeCardReaderListener))) {
                return ((IMagStripeCardReaderListener) iin);
            }
            return new IMagStripeCardReaderListener.Stub.Proxy(obj);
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
                case TRANSACTION_magStripeCardNotify: {
                    // Rejects the request with SecurityException if its token is not this
                    // DESCRIPTOR, before the implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.magStripeCardNotify();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMagStripeCardReaderListener {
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
            public int magStripeCardNotify() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The request holds only the interface token, as the method has no arguments;
                    // both parcels are recycled in finally even if transact or readException
                    // throws.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_magStripeCardNotify, _data, _reply, 0);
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
