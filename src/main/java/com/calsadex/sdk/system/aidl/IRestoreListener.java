/*
 * Carries one int notification across a Binder boundary to a listener. Stub.asInterface turns a
 * binder into an IRestoreListener. It returns the object itself when the listener lives in this
 * process, and otherwise a Proxy that parcels the int and sends it. The receiving Stub's
 * onTransact reads the int back and calls the concrete onRestoreNotify.
 */
package com.calsadex.sdk.system.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (RestoreListener), as its callers in this SDK use it.
 */
public interface IRestoreListener extends IInterface {
    void onRestoreNotify(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IRestoreListener {
        /**
         * Both sides write and check this token, so the Proxy's call is accepted only by a Stub
         * carrying the same string.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.IRestoreListener";

        static final int TRANSACTION_onRestoreNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering itself makes queryLocalInterface return this object, which is how
            // asInterface skips the Proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRestoreListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRestoreListener))) {
                return ((IRestoreListener) iin);
            }
            return new IRestoreListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework asks for the interface name with this code, and it is answered before
            // any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onRestoreNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onRestoreNotify(_arg0);
                    // Marks the call as successful, so the Proxy's readException returns instead
                    // of rethrowing.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRestoreListener {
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
            public void onRestoreNotify(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flags 0 make this a two-way call, so the sender blocks until onRestoreNotify
                    // has returned on the receiving side.
                    mRemote.transact(Stub.TRANSACTION_onRestoreNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
