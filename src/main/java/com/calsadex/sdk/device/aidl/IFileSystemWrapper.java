/*
 * Defines a Binder interface for five file operations and both ends of its IPC, with Stub as the
 * receiving side and Proxy as the calling side. A caller gets an instance from Stub.asInterface,
 * and each Proxy method packs its arguments into a Parcel under a numbered transaction code.
 * Stub.onTransact reads them back in the same order, runs the implementation and writes the result
 * into the reply. Each Proxy method then unpacks that result. The write order in Proxy and the
 * read order in onTransact must match field for field, or every value after the first mismatch is
 * misread.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (FileSystemWrapper), as its callers in this SDK use it.
 */
public interface IFileSystemWrapper extends IInterface {
    int file_close(int arg0) throws RemoteException;

    int file_open(byte[] arg0, int arg1) throws RemoteException;

    int file_reader(int arg0, byte[] arg1, int arg2) throws RemoteException;

    int file_write(int arg0, byte[] arg1, int arg2) throws RemoteException;

    String file_write_local(String arg0) throws RemoteException;

    /**
     * Service code subclasses Stub and implements the five methods. The binder framework then
     * calls onTransact for each incoming call.
     */
    abstract class Stub extends Binder implements IFileSystemWrapper {
        /**
         * Both sides send and check this token, so a client and a service must be built with the
         * identical string for any call to be accepted.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IFileSystemWrapper";

        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION, so file_reader travels as
         * FIRST_CALL_TRANSACTION + 2. Reordering or renumbering these breaks calls against a peer
         * built with the old numbering.
         */
        static final int TRANSACTION_file_close = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_file_open = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_file_reader = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_file_write = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_file_write_local = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // when the caller lives in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface matches gives that object
         * directly, with no parceling. Any other binder is wrapped in a Proxy that marshals every
         * call.
         */
        public static IFileSystemWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFileSystemWrapper))) {
                return ((IFileSystemWrapper) iin);
            }
            return new IFileSystemWrapper.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before any call-specific handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_file_close: {
                    // Rejects the call when the token the Proxy wrote first does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.file_close(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_file_open: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a fresh array of the length the caller sent. The
                    // implementation therefore receives a copy, not the caller's own array.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.file_open(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_file_reader: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.file_reader(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Sends the buffer back after the result, so bytes the implementation wrote
                    // into it reach the caller. This is the only case that returns its array
                    // argument.
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_file_write: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.file_write(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Unlike file_reader, the buffer is not written back, so changes the
                    // implementation makes to it stay on this side.
                    return true;
                }
                case TRANSACTION_file_write_local: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.file_write_local(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes this interface does not define are left to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds only the remote binder and turns each interface call into one synchronous
         * transaction on it.
         */
        private static class Proxy implements IFileSystemWrapper {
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
            public int file_close(int arg0) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally. This happens
                // even when transact or readException throws, so none leak.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // Flag 0 makes this a two-way call that blocks until the service has written
                    // its reply.
                    mRemote.transact(Stub.TRANSACTION_file_close, _data, _reply, 0);
                    // Rethrows any exception the service reported through writeNoException's slot
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int file_open(byte[] arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_file_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int file_reader(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_file_reader, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into the caller's own array in place, so arg1 acts
                    // as the output buffer. Parcel.readByteArray throws if the returned length
                    // differs from arg1's length.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int file_write(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_file_write, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String file_write_local(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // As in the other methods, a failed transport surfaces as RemoteException from
                    // transact, and the finally block still recycles the parcels.
                    mRemote.transact(Stub.TRANSACTION_file_write_local, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
