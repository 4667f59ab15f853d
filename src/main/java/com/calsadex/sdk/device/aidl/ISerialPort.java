/*
 * Defines a Binder interface for seven serial-port calls and its two ends: Stub, which a service
 * extends to receive them, and Proxy, which a client gets through Stub.asInterface. Each Proxy
 * method writes the interface token and its arguments into a pooled request Parcel and makes a
 * blocking transact with the method's code. It then reads back an exception marker and an int
 * result; serial_recv also copies the returned bytes into the caller's array. Stub.onTransact
 * decodes the request in the same field order, calls the abstract method and writes the reply in
 * the order the proxy reads it.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (SerialPort), as its callers in this SDK use it.
 */
public interface ISerialPort extends IInterface {
    /**
     * Returns the service's int as is. Every method here reports status only through that int or a
     * thrown exception.
     */
    int cancel(int arg0) throws RemoteException;

    int serial_close(int arg0) throws RemoteException;

    int serial_open(int arg0) throws RemoteException;

    /**
     * arg1 is the only in-out buffer in this interface: it is sent, filled by the service and
     * copied back over the caller's array.
     */
    int serial_recv(int arg0, byte[] arg1, int arg2, int arg3) throws RemoteException;

    /**
     * arg1 is sent only; nothing the service does to it comes back.
     */
    int serial_send(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * Five ints travel in argument order; this side attaches no meaning to them.
     */
    int set_options(int arg0, int arg1, int arg2, int arg3, int arg4) throws RemoteException;

    /**
     * Unlike serial_open, which takes an int, this method takes a String as arg0.
     */
    int open(String arg0, int arg1) throws RemoteException;

    abstract class Stub extends Binder implements ISerialPort {
        /**
         * Written first in each request, checked by enforceInterface on arrival, and used as the
         * key for the local-object lookup.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.ISerialPort";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so cancel is 1 and open is 1 + 6 = 7.
         * The service side must keep the same numbering.
         */
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_serial_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_serial_open = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_serial_recv = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_serial_send = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_set_options = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * attachInterface makes queryLocalInterface on this object return the object itself, so
         * callers in the same process skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder holding a local ISerialPort gives that object.
         * Any other binder is wrapped in a new Proxy.
         */
        public static ISerialPort asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISerialPort))) {
                return ((ISerialPort) iin);
            }
            return new ISerialPort.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered without a token check, since they carry no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancel: {
                    // A request whose token is not DESCRIPTOR fails here with SecurityException
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.cancel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_serial_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.serial_close(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_serial_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.serial_open(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_serial_recv: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The service receives a fresh array with the length the caller sent. It must
                    // write into that array for the bytes to travel back.
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = this.serial_recv(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Written after the result, to match the proxy's readInt followed by
                    // readByteArray.
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_serial_send: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.serial_send(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_set_options: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _result = this.set_options(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _result = this.open(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder.onTransact, which returns false for codes it
            // does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISerialPort {
            /**
             * This remote binder, which every call is sent through, is the proxy's only state.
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
            public int cancel(int arg0) throws RemoteException {
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flag 0 means the caller waits for the reply rather than sending one-way.
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply. Otherwise it
                    // consumes the marker so that readInt finds the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int serial_close(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_serial_close, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int serial_open(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_serial_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int serial_recv(int arg0, byte[] arg1, int arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // writeByteArray sends the length followed by the bytes. A null array goes as
                    // null, and createByteArray on the service side then yields null.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_serial_recv, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the reply bytes into arg1 in place. The platform throws if their
                    // count differs from arg1.length, so the caller's buffer size is fixed for the
                    // call.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int serial_send(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The array follows the port int, matching the order in which the stub reads
                    // serial_send.
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_serial_send, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int set_options(int arg0, int arg1, int arg2, int arg3, int arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, set_options(a, b, c, d, e) writes a through e in that order,
                    // and the stub reads them into _arg0 through _arg4. Reordering either side
                    // would swap the values.
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    _data.writeInt(arg4);
                    mRemote.transact(Stub.TRANSACTION_set_options, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(String arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null String is carried through and reaches the service as null.
                    _data.writeString(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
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
