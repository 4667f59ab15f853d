/*
 * Callback contract with two methods that carry only ints and return nothing. The side that
 * receives calls extends Stub, and the side that makes them holds a Proxy from asInterface.
 * emvCallback sends two ints and emvCardEventCallback sends one. Both calls are two-way, so the
 * caller waits until the receiver's method has finished.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SZZT device service (EmvKernelListener), as its callers in this SDK use it.
 */
public interface IEmvKernelListener extends IInterface {
    void emvCallback(int arg0, int arg1) throws RemoteException;

    void emvCardEventCallback(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IEmvKernelListener {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IEmvKernelListener";

        /**
         * emvCallback is code 1 and emvCardEventCallback is code 2, by declaration order.
         */
        static final int TRANSACTION_emvCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_emvCardEventCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A listener in the caller's own process is returned as itself, so its callbacks run on
         * the calling thread.
         */
        public static IEmvKernelListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IEmvKernelListener))) {
                return ((IEmvKernelListener) iin);
            }
            return new IEmvKernelListener.Stub.Proxy(obj);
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
                case TRANSACTION_emvCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two ints are read in the order the Proxy wrote them: arg0 first, then
                    // arg1. Nothing in the parcel tells them apart, so the order on both sides is
                    // the only thing that pairs each value with its parameter.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // For a remote caller, this runs on a binder thread of the receiving process.
                    this.emvCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_emvCardEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single int is read right after the token.
                    int _arg0 = data.readInt();
                    this.emvCardEventCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEmvKernelListener {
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
            public void emvCallback(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // Flag 0 makes the call synchronous: the sender waits for the receiver's
                    // method to return, and any exception it threw comes back through
                    // readException.
                    mRemote.transact(Stub.TRANSACTION_emvCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void emvCardEventCallback(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int goes right after the token, where the Stub's emvCardEventCallback
                    // case reads it.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_emvCardEventCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
