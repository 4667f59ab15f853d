/*
 * Defines the single callback a barcode service uses to report back, with its Binder halves. The
 * client subclasses Stub to receive OnNotity, and the service side reaches it through a Proxy
 * returned by asInterface. Each notification carries an int and a byte array, written and read in
 * that order, and returns nothing.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (BarcodeListener), as its callers in this SDK use it.
 */
public interface IBarcodeListener extends IInterface {
    void OnNotity(int arg0, byte[] arg1) throws RemoteException;

    abstract class Stub extends Binder implements IBarcodeListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IBarcodeListener";

        /**
         * The only code in use, FIRST_CALL_TRANSACTION plus 0, and the Proxy and Stub must match
         * on it.
         */
        static final int TRANSACTION_OnNotity = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, and a binder hosted in this process yields the Stub itself.
         * In that case OnNotity runs as a direct method call with no Parcel. Any other binder
         * yields a Proxy.
         */
        public static IBarcodeListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBarcodeListener))) {
                return ((IBarcodeListener) iin);
            }
            return new IBarcodeListener.Stub.Proxy(obj);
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
                case TRANSACTION_OnNotity: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A fresh array is made from the Parcel; createByteArray returns null when the
                    // sender passed a null array.
                    byte[] _arg1 = data.createByteArray();
                    this.OnNotity(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBarcodeListener {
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
            public void OnNotity(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    // Flags 0 makes this a two-way call: the caller waits until the Stub's
                    // OnNotity returns and its reply is read.
                    mRemote.transact(Stub.TRANSACTION_OnNotity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
