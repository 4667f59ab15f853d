/*
 * Sends two ints to an ISmartCardReaderListener implementation, possibly in another process, and
 * returns the int the implementation produces. Stub.asInterface gives a caller either the
 * implementing object itself, found by descriptor in the same process, or a Proxy. The Proxy
 * writes the token and both ints to a Parcel and blocks on transaction
 * TRANSACTION_smartCardNotify. Stub.onTransact checks the token, reads arg0 then arg1 and calls
 * smartCardNotify. It then replies with a no-exception header followed by the result.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (SmartCardReaderListener), as its callers in this SDK use it.
 */
public interface ISmartCardReaderListener extends IInterface {
    int smartCardNotify(int arg0, int arg1) throws RemoteException;

    abstract class Stub extends Binder implements ISmartCardReaderListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ISmartCardReaderListener";

        /**
         * FIRST_CALL_TRANSACTION is 1, so the single method uses code 1 on both sides.
         */
        static final int TRANSACTION_smartCardNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISmartCardReaderListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISmartCardReaderListener))) {
                return ((ISmartCardReaderListener) iin);
            }
            return new ISmartCardReaderListener.Stub.Proxy(obj);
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
                case TRANSACTION_smartCardNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Parcel reads are positional, so arg0 must be read before arg1 to match the
                    // order the Proxy writes them.
                    int _arg1 = data.readInt();
                    int _result = this.smartCardNotify(_arg0, _arg1);
                    reply.writeNoException();
                    // The result follows the header because the Proxy calls readException before
                    // readInt. Reversing either side would misread one as the other.
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes other than the one above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISmartCardReaderListener {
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
            public int smartCardNotify(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_smartCardNotify, _data, _reply, 0);
                    _reply.readException();
                    // If transact or readException throws, _result is never read. The finally
                    // block still recycles both Parcels before the exception propagates.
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
