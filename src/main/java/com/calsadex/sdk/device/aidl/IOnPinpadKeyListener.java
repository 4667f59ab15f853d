/*
 * Carries onSendKey, one int in and nothing out, across Binder. asInterface returns the local
 * implementation when the binder lives in this process and a Proxy otherwise. The Proxy parcels
 * the token and the int, and the Stub's onTransact unpacks them and calls onSendKey.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (OnPinpadKeyListener), as its callers in this SDK use it.
 */
public interface IOnPinpadKeyListener extends IInterface {
    void onSendKey(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IOnPinpadKeyListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IOnPinpadKeyListener";

        /**
         * Equals 1; as the only code, anything else reaches Binder's default handling.
         */
        static final int TRANSACTION_onSendKey = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IOnPinpadKeyListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards the cast if some other object was registered under the
            // same descriptor string.
            if (((iin != null) && (iin instanceof IOnPinpadKeyListener))) {
                return ((IOnPinpadKeyListener) iin);
            }
            return new IOnPinpadKeyListener.Stub.Proxy(obj);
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
                case TRANSACTION_onSendKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the one int the Proxy wrote after the token; the remote peer must
                    // write exactly this layout.
                    int _arg0 = data.readInt();
                    this.onSendKey(_arg0);
                    // The reply holds only this header, as onSendKey returns nothing.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOnPinpadKeyListener {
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
            public void onSendKey(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Blocks until the remote onSendKey returns, since flag 0 asks for a two-way
                    // call.
                    mRemote.transact(Stub.TRANSACTION_onSendKey, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side; the parcels are still
                    // recycled in finally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
