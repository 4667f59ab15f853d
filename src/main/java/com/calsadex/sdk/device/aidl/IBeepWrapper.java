/*
 * Exposes two calls of a beeper service over Binder: beep with one int argument and
 * get_adapter_status with none, each answered with an int. Clients call asInterface on the service
 * binder and use the returned object. A service subclasses Stub, whose onTransact decodes the code
 * and argument and writes the result. The two sides share DESCRIPTOR and the two transaction
 * codes, and every reply carries the no-exception marker before the result.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (BeepWrapper), as its callers in this SDK use it.
 */
public interface IBeepWrapper extends IInterface {
    int beep(int arg0) throws RemoteException;

    int get_adapter_status() throws RemoteException;

    abstract class Stub extends Binder implements IBeepWrapper {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IBeepWrapper";

        /**
         * beep is FIRST_CALL_TRANSACTION plus 0 and get_adapter_status is plus 1. Swapping them
         * would run the other method on a peer built from the current list.
         */
        static final int TRANSACTION_beep = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_get_adapter_status = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Checks for a local implementation first, so in-process callers get the Stub itself. Only
         * a binder from another process, or one not implementing IBeepWrapper, is wrapped in a new
         * Proxy. A null binder gives null.
         */
        public static IBeepWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBeepWrapper))) {
                return ((IBeepWrapper) iin);
            }
            return new IBeepWrapper.Stub.Proxy(obj);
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
                case TRANSACTION_beep: {
                    data.enforceInterface(DESCRIPTOR);
                    // The one int argument is read straight after the token, mirroring the order
                    // the Proxy writes.
                    int _arg0 = data.readInt();
                    int _result = this.beep(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_get_adapter_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.get_adapter_status();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBeepWrapper {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Returns the same token the Stub checks on every request.
                return DESCRIPTOR;
            }

            @Override
            public int beep(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The call waits for the reply. If the service wrote an exception,
                    // readException rethrows it and the int is never read, while finally still
                    // recycles both Parcels.
                    mRemote.transact(Stub.TRANSACTION_beep, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int get_adapter_status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_get_adapter_status, _data, _reply, 0);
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
