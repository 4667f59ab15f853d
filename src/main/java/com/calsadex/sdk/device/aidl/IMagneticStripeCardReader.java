/*
 * Defines a second Binder contract for a card reader service with the same nine calls and wire
 * layout as the external reader, differing in its descriptor and in open taking an
 * IMagStripeCardReaderListener. Clients turn a service IBinder into this interface through
 * Stub.asInterface. They get the local object in-process, or else a Proxy that marshals each call
 * into a Parcel and blocks for the reply. The service extends Stub, whose onTransact decodes each
 * transaction code and its arguments in the order the Proxy wrote them. Because the descriptor is
 * checked on every request, a binder for the other reader interface fails enforceInterface here
 * even though the codes are the same.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (MagneticStripeCardReader), as its callers in this SDK use it.
 */
public interface IMagneticStripeCardReader extends IInterface {
    void cancel() throws RemoteException;

    int close() throws RemoteException;

    /**
     * The array is an in/out buffer: the service fills the copy it receives and those bytes
     * overwrite this array on return, so its length must match the length the service writes back.
     */
    int get_track_data(int arg0, byte[] arg1) throws RemoteException;

    int get_track_data_length(int arg0) throws RemoteException;

    int get_track_error(int arg0) throws RemoteException;

    /**
     * The listener travels as a binder so the service can call back into the client; passing null
     * sends a null binder.
     */
    void listenForCard(int arg0, IOnMagneticStripeListener arg1) throws RemoteException;

    /**
     * The listener passed here reaches the service through
     * IMagStripeCardReaderListener.Stub.asInterface and is the channel for its callbacks.
     */
    int open(IMagStripeCardReaderListener arg0) throws RemoteException;

    void set_check_lrc(int arg0) throws RemoteException;

    int waitForCard(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IMagneticStripeCardReader {
        /**
         * The token goes first in every request and is verified by enforceInterface. It is also
         * the lookup key for queryLocalInterface, so both ends must use the identical string.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IMagneticStripeCardReader";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order; for example
         * get_track_error is FIRST_CALL_TRANSACTION + 4. Changing the order on one side only makes
         * the other side run a different method.
         */
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_get_track_data = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_get_track_data_length = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_get_track_error = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_listenForCard = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_set_check_lrc = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_waitForCard = (IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * After attachInterface, queryLocalInterface on this object returns it, so in-process
         * clients call the methods directly with no marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A same-process object that implements this interface is returned
         * directly. Otherwise a fresh Proxy wraps the binder each time.
         */
        public static IMagneticStripeCardReader asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The type check keeps a local object with the same descriptor but another interface
            // from being cast; it is wrapped in a Proxy instead.
            if (((iin != null) && (iin instanceof IMagneticStripeCardReader))) {
                return ((IMagneticStripeCardReader) iin);
            }
            return new IMagneticStripeCardReader.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered first, and no interface token is
            // expected in its request.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_cancel: {
                    // The token check must come first because the Proxy wrote the token ahead of
                    // every argument; a mismatch throws before the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    // The exception marker always comes before any result, because the Proxy reads
                    // it first with readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_get_track_data: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A new array is built from the bytes sent. The method fills it, and it is
                    // written back after the result int, matching the Proxy's reads.
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.get_track_data(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_get_track_data_length: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.get_track_data_length(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_get_track_error: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.get_track_error(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_listenForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The caller's binder becomes a listener Proxy, or null if none was sent, so
                    // callbacks from the service are Binder calls into the client.
                    IOnMagneticStripeListener _arg1 = IOnMagneticStripeListener.Stub.asInterface(data.readStrongBinder());
                    this.listenForCard(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    IMagStripeCardReaderListener _arg0 = IMagStripeCardReaderListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.open(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_set_check_lrc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.set_check_lrc(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_waitForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.waitForCard(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling, which deals with
            // framework-defined codes and reports others as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the contract: each method fills a request Parcel, performs a blocking
         * transact and unpacks the reply.
         */
        private static class Proxy implements IMagneticStripeCardReader {
            /**
             * The binder through which every transaction is sent, set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Outside the interface; it returns the token the requests carry.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void cancel() throws RemoteException {
                // Pooled parcels are recycled in finally, on both the normal and the throwing
                // path, and are not touched afterwards.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the call is two-way, so the caller waits for the reply. A dead
                    // service process surfaces here as RemoteException.
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    // readException rethrows here any exception that the service wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                    // The result comes after the exception marker, in the order the Stub writes
                    // them.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int get_track_data(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The whole array is sent, giving the service the buffer length it may fill.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_get_track_data, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The reply bytes are copied into the caller's array in place, and Parcel
                    // throws if the service returned a different length than the array has.
                    _reply.readByteArray(arg1);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int get_track_data_length(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_get_track_data_length, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int get_track_error(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_get_track_error, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void listenForCard(int arg0, IOnMagneticStripeListener arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // A null listener is sent as a null binder rather than dereferenced.
                    _data.writeStrongBinder(((((arg1 != null)) ? (arg1.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_listenForCard, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int open(IMagStripeCardReaderListener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener binder, or null, is the only argument sent for open.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void set_check_lrc(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_set_check_lrc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int waitForCard(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The thread stays blocked until the service answers, however long that takes.
                    mRemote.transact(Stub.TRANSACTION_waitForCard, _data, _reply, 0);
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
