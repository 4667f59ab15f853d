/*
 * Delivers one int notification to an IPrinterListener implementation, calling it directly when it
 * lives in the caller's process and going through Binder otherwise. Stub.asInterface makes the
 * choice: it returns a locally registered object as is, and wraps anything else in a Proxy that
 * writes the token and the int and sends TRANSACTION_PrinterNotify. Stub.onTransact checks the
 * token, reads the int and calls PrinterNotify. The reply holds only the exception header.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (PrinterListener), as its callers in this SDK use it.
 */
public interface IPrinterListener extends IInterface {
    void PrinterNotify(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPrinterListener";

        /**
         * FIRST_CALL_TRANSACTION is 1, so this code is 1. Proxy and onTransact must use the same
         * value.
         */
        static final int TRANSACTION_PrinterNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface hand this object itself to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPrinterListener))) {
                return ((IPrinterListener) iin);
            }
            return new IPrinterListener.Stub.Proxy(obj);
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
                case TRANSACTION_PrinterNotify: {
                    // enforceInterface rejects a Parcel whose leading token is not DESCRIPTOR
                    // before the int is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.PrinterNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinterListener {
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
            public void PrinterNotify(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flags 0 make the call block until PrinterNotify has run. readException
                    // rethrows anything the other side reported, and the finally block recycles
                    // both Parcels either way.
                    mRemote.transact(Stub.TRANSACTION_PrinterNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
