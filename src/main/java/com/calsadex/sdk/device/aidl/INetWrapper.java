/*
 * Defines a Binder interface for ten network calls and its two ends: Stub, which a service extends
 * to receive the calls, and Proxy, which a client gets from Stub.asInterface to make them. A Proxy
 * method writes the interface token and its arguments into a pooled Parcel and sends it under a
 * numbered transaction code. It then reads the exception marker, the int result and, for two
 * calls, a byte array that it copies back into the caller's array. Stub.onTransact reads the same
 * fields in the same order, calls the matching abstract method and writes the reply. Both ends
 * must therefore share the descriptor, the codes and the field order.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (NetWrapper), as its callers in this SDK use it.
 */
public interface INetWrapper extends IInterface {
    /**
     * Every method returns the service's int unchanged, and the proxy adds no checks of its own. A
     * Binder failure surfaces as RemoteException.
     */
    int api_NetClose() throws RemoteException;

    /**
     * The array is only sent to the service and never read back, so changes the service makes to
     * it do not reach the caller.
     */
    int api_NetConnect(byte[] arg0, int arg1, int arg2) throws RemoteException;

    int api_NetDisConnect(int arg0) throws RemoteException;

    int api_NetEvent(int arg0) throws RemoteException;

    /**
     * arg1 is sent and then copied back over the caller's array after the call. It therefore works
     * as an in-out buffer whose length must stay the same.
     */
    int api_NetGetOpt(int arg0, byte[] arg1, int arg2) throws RemoteException;

    int api_NetOpen(int arg0) throws RemoteException;

    /**
     * arg0 is in-out in the same way as arg1 of api_NetGetOpt: on return, the service's version of
     * the bytes replaces the caller's contents.
     */
    int api_NetRecv(byte[] arg0, int arg1, int arg2) throws RemoteException;

    /**
     * arg0 travels one way only; the reply carries nothing but the marker and the int.
     */
    int api_NetSend(byte[] arg0, int arg1, int arg2) throws RemoteException;

    /**
     * A null String passes through the Parcel and reaches the service as null.
     */
    int api_ApnDefault(String arg0) throws RemoteException;

    int api_NetSetOpt(int arg0, byte[] arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements INetWrapper {
        /**
         * The proxy writes this token first in every request, and the stub checks it with
         * enforceInterface. attachInterface and queryLocalInterface also use it as their key, so
         * it must match on both sides.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.INetWrapper";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so api_NetClose is 1 and
         * api_NetSetOpt is 1 + 9 = 10. Client and service must number the methods identically, or
         * a call lands on the wrong method.
         */
        static final int TRANSACTION_api_NetClose = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_api_NetConnect = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_api_NetDisConnect = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_api_NetEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_api_NetGetOpt = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_api_NetOpen = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_api_NetRecv = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_api_NetSend = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_api_ApnDefault = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_api_NetSetOpt = (IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * Registering this object under DESCRIPTOR means asInterface on it, within the same
         * process, returns the object itself instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder lives in this
         * process. Any other binder is wrapped in a Proxy that marshals every call.
         */
        public static INetWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object of some other type, registered under this
            // descriptor, from being cast to INetWrapper.
            if (((iin != null) && (iin instanceof INetWrapper))) {
                return ((INetWrapper) iin);
            }
            return new INetWrapper.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's query for the descriptor. It is answered
            // before any token check because such a request carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_api_NetClose: {
                    // enforceInterface throws SecurityException unless the request starts with
                    // DESCRIPTOR, so a parcel meant for another interface is rejected before any
                    // field is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.api_NetClose();
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray gives the service a new array of the length the caller sent,
                    // or null when the caller passed null.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.api_NetConnect(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetDisConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.api_NetDisConnect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.api_NetEvent(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetGetOpt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.api_NetGetOpt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The array is written after the result, and the proxy reads the two in that
                    // same order.
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_api_NetOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.api_NetOpen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.api_NetRecv(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Sending _arg0 back is what lets api_NetRecv fill the caller's buffer; the
                    // result int still comes first.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_api_NetSend: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.api_NetSend(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_ApnDefault: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.api_ApnDefault(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_api_NetSetOpt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.api_NetSetOpt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INetWrapper {
            /**
             * This is the remote binder that every call goes through; the proxy keeps no other
             * state.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so handing a Proxy back across
                // Binder passes the service's own object.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int api_NetClose() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service has written its reply.
                    mRemote.transact(Stub.TRANSACTION_api_NetClose, _data, _reply, 0);
                    // readException rethrows, in this process, any exception the service wrote in
                    // place of the no-exception marker, before any result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetConnect(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For a 4-byte array with ints 5 and 6, the request holds the token, the
                    // length 4 and the four bytes, then 5, then 6. This is the order in which the
                    // stub reads them.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_api_NetConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetDisConnect(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_api_NetDisConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetEvent(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_api_NetEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetGetOpt(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_api_NetGetOpt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // readByteArray copies the returned bytes into arg1 in place. The platform
                    // throws if the returned length differs from arg1.length.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetOpen(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_api_NetOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetRecv(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_api_NetRecv, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Received bytes reach the caller through this copy into arg0, which follows
                    // the result read. The caller must keep the array it passed in order to see
                    // them.
                    _reply.readByteArray(arg0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetSend(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_api_NetSend, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_ApnDefault(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_api_ApnDefault, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int api_NetSetOpt(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Unlike in api_NetGetOpt, the option array is not written back here, so arg1
                    // is input only.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_api_NetSetOpt, _data, _reply, 0);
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
