/*
 * Carries four LED calls across a Binder boundary, each taking only ints and returning an int. A
 * caller turns an IBinder into this interface with Stub.asInterface, which returns the
 * implementation itself when it lives in the same process and otherwise wraps the binder in Proxy.
 * Proxy writes the descriptor token and the arguments into a Parcel and sends it under a
 * per-method transaction code. The receiving Stub's onTransact dispatches on that code, calls the
 * concrete method and writes its int result into the reply. Neither Stub nor Proxy keeps any LED
 * state of its own.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (LedWrapper), as its callers in this SDK use it.
 */
public interface ILedWrapper extends IInterface {
    int cancelLedBlink(int arg0) throws RemoteException;

    int getLedStatus() throws RemoteException;

    int set_led_switch(int arg0, int arg1) throws RemoteException;

    /**
     * The five ints cross in declared order, arg0 first; Parcel carries no names, so reordering
     * the writes in Proxy or the reads in onTransact silently swaps values.
     */
    int setSetLedBlink(int arg0, int arg1, int arg2, int arg3, int arg4) throws RemoteException;

    abstract class Stub extends Binder implements ILedWrapper {
        /**
         * Written as the token at the head of every request and checked on receipt, so both peers
         * must use this exact string or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ILedWrapper";

        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run cancelLedBlink 1, getLedStatus 2,
         * set_led_switch 3, setSetLedBlink 4; the remote peer must use the same numbering, and
         * inserting a method before the last one shifts every later code.
         */
        static final int TRANSACTION_cancelLedBlink = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getLedStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_set_led_switch = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSetLedBlink = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when
            // asInterface is given its binder inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILedWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILedWrapper))) {
                return ((ILedWrapper) iin);
            }
            // A binder from another process, or one not registered under this descriptor, gets a
            // new Proxy on each call; nothing is cached.
            return new ILedWrapper.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, answered before the
            // switch and without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancelLedBlink: {
                    // enforceInterface throws SecurityException when the token at the head of data
                    // differs from DESCRIPTOR, so nothing is read or executed for a mismatched
                    // request.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.cancelLedBlink(_arg0);
                    // The no-exception header has to come before the result, because the Proxy's
                    // readException consumes it ahead of readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLedStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLedStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_set_led_switch: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.set_led_switch(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSetLedBlink: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _result = this.setSetLedBlink(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILedWrapper {
            /**
             * The binder every call goes through; asBinder returns it rather than the Proxy.
             */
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
            public int cancelLedBlink(int arg0) throws RemoteException {
                // Both parcels come from the platform's pool and are returned by recycle in
                // finally, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flag 0 makes this a blocking two-way call: the thread waits until the remote
                    // onTransact has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_cancelLedBlink, _data, _reply, 0);
                    // Rethrows an exception the remote side reported in place of the header, so
                    // _result is only read after a successful call.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLedStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLedStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int set_led_switch(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_set_led_switch, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setSetLedBlink(int arg0, int arg1, int arg2, int arg3, int arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    _data.writeInt(arg4);
                    mRemote.transact(Stub.TRANSACTION_setSetLedBlink, _data, _reply, 0);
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
