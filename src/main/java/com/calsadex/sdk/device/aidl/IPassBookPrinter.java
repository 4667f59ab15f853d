/*
 * Exposes seven passbook printer operations over Binder, each returning an int. Most take no
 * arguments; printer_get_position takes one int and printer_print_in_position takes two ints and a
 * byte array. asInterface hands back the local implementation or wraps a remote binder in Proxy,
 * whose methods parcel the token and arguments, make a blocking call under a per-method code and
 * read the int from the reply. On the receiving side onTransact matches the code, unpacks the same
 * layout and calls the implementation. Neither Stub nor Proxy keeps printer state, so nothing here
 * enforces an order among open, print and close.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (PassBookPrinter), as its callers in this SDK use it.
 */
public interface IPassBookPrinter extends IInterface {
    /**
     * Each printer method's int result is passed through unchanged; neither Stub nor Proxy
     * interprets it.
     */
    int printer_close() throws RemoteException;

    int printer_get_position(int arg0) throws RemoteException;

    int printer_status() throws RemoteException;

    int printer_open() throws RemoteException;

    /**
     * The two ints go first and the byte array last; Proxy and onTransact must keep that order, as
     * Parcel carries no field names.
     */
    int printer_print_in_position(int arg0, int arg1, byte[] arg2) throws RemoteException;

    int printer_rejectPaper() throws RemoteException;

    int printer_reset() throws RemoteException;

    abstract class Stub extends Binder implements IPassBookPrinter {
        /**
         * Sent as the token ahead of every request and checked by enforceInterface; a peer with a
         * different string is rejected on every call.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPassBookPrinter";

        /**
         * Codes are FIRST_CALL_TRANSACTION (1) plus the method's index, so printer_close is 1,
         * printer_print_in_position is 1 + 4 = 5 and printer_reset is 1 + 6 = 7; the remote side
         * must use the same table, and inserting a method in the middle renumbers every later one.
         */
        static final int TRANSACTION_printer_close = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_printer_get_position = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_printer_status = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_printer_open = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_printer_print_in_position = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_printer_rejectPaper = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_printer_reset = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            // Registration under DESCRIPTOR is what lets asInterface return this object directly
            // for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPassBookPrinter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process binders skip parceling and call the implementation on the caller's
            // thread; others get a fresh Proxy each time.
            if (((iin != null) && (iin instanceof IPassBookPrinter))) {
                return ((IPassBookPrinter) iin);
            }
            return new IPassBookPrinter.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the switch and needs no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_printer_close: {
                    // Each case begins with enforceInterface, which throws SecurityException on a
                    // mismatched token before any argument is read or any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.printer_close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_get_position: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.printer_get_position(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.printer_status();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.printer_open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_print_in_position: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // createByteArray returns null when the Proxy wrote a null array and an empty
                    // array when it wrote an empty one, so printer_print_in_position may receive
                    // either.
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.printer_print_in_position(_arg0, _arg1, _arg2);
                    // The header precedes the result because Proxy reads them in that order, via
                    // readException and then readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_rejectPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.printer_rejectPaper();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printer_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.printer_reset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unlisted codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPassBookPrinter {
            /**
             * The remote binder every Proxy call is sent through; asBinder exposes it rather than
             * the Proxy.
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
            public int printer_close() throws RemoteException {
                // Parcels come from the platform pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 is a two-way call: the thread blocks until the remote printer_close
                    // returns and _reply is filled.
                    mRemote.transact(Stub.TRANSACTION_printer_close, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side, so _result is only read
                    // after a normal return.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_get_position(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single int is the only argument; the reply then carries the result int
                    // produced remotely.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_printer_get_position, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_printer_status, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_printer_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_print_in_position(int arg0, int arg1, byte[] arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // The array is written with its length ahead of the bytes, or -1 for null,
                    // after the two ints, matching the reads in onTransact.
                    _data.writeByteArray(arg2);
                    mRemote.transact(Stub.TRANSACTION_printer_print_in_position, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_rejectPaper() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_printer_rejectPaper, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printer_reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like the other no-argument calls, the request holds only the token and the
                    // reply only the header and one int.
                    mRemote.transact(Stub.TRANSACTION_printer_reset, _data, _reply, 0);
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
