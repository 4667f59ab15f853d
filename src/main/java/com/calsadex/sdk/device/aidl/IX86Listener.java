/*
 * Defines a Binder callback that carries four ints, with the usual Stub and Proxy ends. A caller
 * holding an IBinder gets either the local object or a Proxy through asInterface. The Proxy writes
 * the interface token and the four values into a Parcel and makes one blocking transaction.
 * Stub.onTransact on the receiving side checks the token, reads the values back in the same order
 * and calls onGetStatus. Both ends must agree on the descriptor string and the transaction code.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (X86Listener), as its callers in this SDK use it.
 */
public interface IX86Listener extends IInterface {
    void onGetStatus(int arg0, int arg1, int arg2, int arg3) throws RemoteException;

    abstract class Stub extends Binder implements IX86Listener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IX86Listener";

        /**
         * FIRST_CALL_TRANSACTION is 1, so this code is 1. The other end must use the same number,
         * so renumbering breaks calls across processes.
         */
        static final int TRANSACTION_onGetStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it when
            // caller and callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IX86Listener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the object itself is returned and no Parcel is involved.
            // Otherwise a Proxy wraps the remote binder, and every call becomes a transaction.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IX86Listener))) {
                return ((IX86Listener) iin);
            }
            return new IX86Listener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard query that asks a binder which interface it implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onGetStatus: {
                    // Throws SecurityException if the token written by writeInterfaceToken does
                    // not match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the Proxy's write order, arg0 through arg3. Swapping
                    // two reads still parses, but it hands values to the wrong parameters.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    this.onGetStatus(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IX86Listener {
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
            public void onGetStatus(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    // Flag 0 makes this a blocking two-way call. readException then rethrows any
                    // exception that the receiver wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_onGetStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
