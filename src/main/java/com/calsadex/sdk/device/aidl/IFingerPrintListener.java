/*
 * Defines a one-method binder callback that carries two ints and a string between processes. A
 * holder of an IBinder calls Stub.asInterface, which returns the implementation itself when the
 * binder lives in the same process and otherwise wraps it in Proxy. Proxy packs the arguments into
 * a Parcel and sends them; the receiving Stub.onTransact unpacks them in the same order and calls
 * OnFingerPrintCallback on the implementation. Both processes must agree on DESCRIPTOR and on the
 * transaction code.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (FingerPrintListener), as its callers in this SDK use it.
 */
public interface IFingerPrintListener extends IInterface {
    void OnFingerPrintCallback(int arg0, int arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements IFingerPrintListener {
        /**
         * Proxy sends this as the interface token and onTransact checks it. If the token does not
         * match, enforceInterface throws SecurityException, so both processes must use the
         * identical string.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IFingerPrintListener";

        /**
         * This is the only call code, equal to FIRST_CALL_TRANSACTION. A sender using any other
         * value falls through to super.onTransact.
         */
        static final int TRANSACTION_OnFingerPrintCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFingerPrintListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFingerPrintListener))) {
                return ((IFingerPrintListener) iin);
            }
            // A binder from another process has no local interface, so calls must be marshalled
            // through a Proxy.
            return new IFingerPrintListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This answers the framework's descriptor query, which carries no interface token to
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_OnFingerPrintCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order Proxy wrote them: int, int, then
                    // string. Reordering either side would shift the values into the wrong
                    // parameters.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.OnFingerPrintCallback(_arg0, _arg1, _arg2);
                    // This marks success so the caller's readException returns normally; no result
                    // value follows it.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFingerPrintListener {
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
            public void OnFingerPrintCallback(int arg0, int arg1, String arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeString(arg2);
                    // Flags of 0 make this a two-way call, so the thread blocks until the receiver
                    // has run the callback and replied.
                    mRemote.transact(Stub.TRANSACTION_OnFingerPrintCallback, _data, _reply, 0);
                    // Any exception the receiving side recorded in the reply is rethrown here.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
