/*
 * Defines the Binder contract for a printer service and both of its ends. On the service side,
 * Stub is subclassed to implement the thirteen int-returning operations, and onTransact routes
 * each incoming call to them. On the client side, Proxy packs arguments into a Parcel, sends the
 * call, and unpacks either an exception or an int result. Both ends must agree on three things:
 * the DESCRIPTOR string, the numbering of the transaction codes, and the order in which each
 * method's arguments are written and read.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (Printer), as its callers in this SDK use it.
 */
public interface IPrinter extends IInterface {
    /**
     * Every operation returns the int the service implementation produced, carried unchanged
     * through the reply Parcel. Each throws RemoteException when the Binder call itself cannot be
     * completed.
     */
    int addBarCode(String arg0) throws RemoteException;

    int addCutPaper() throws RemoteException;

    int addGoPaper(int arg0, int arg1) throws RemoteException;

    int addImg(byte[] arg0) throws RemoteException;

    int addQrCode(String arg0) throws RemoteException;

    /**
     * The Proxy writes the byte array first, then arg1, then arg2, and the Stub reads them back in
     * that same order, so reordering either side swaps the values.
     */
    int addStr(byte[] arg0, int arg1, int arg2) throws RemoteException;

    int clear() throws RemoteException;

    int close() throws RemoteException;

    int queryStatus() throws RemoteException;

    int open() throws RemoteException;

    int printData(byte[] arg0) throws RemoteException;

    /**
     * The Bundle may be null, and a leading int flag carries that across. The flag is 1 when a
     * Bundle follows and 0 when it is absent.
     */
    int setConfig2(Bundle arg0) throws RemoteException;

    /**
     * The listener travels as a Binder reference rather than by value. The service can call back
     * through it after this call returns, and a null listener arrives as null.
     */
    int start(IPrinterListener arg0) throws RemoteException;

    /**
     * Base class for the service-side implementation. A subclass supplies the interface methods,
     * and this class turns incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IPrinter {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * every Stub case. A mismatch on either end makes calls fail instead of reaching the wrong
         * method.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPrinter";

        /**
         * Codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so addBarCode is 1,
         * open is 10 and start is 13. Inserting or reordering an entry renumbers every later code,
         * and the two ends then disagree.
         */
        static final int TRANSACTION_addBarCode = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_addCutPaper = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_addGoPaper = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_addImg = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_addQrCode = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_addStr = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_queryStatus = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_printData = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setConfig2 = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 12);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it directly to
         * callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process, so calls skip Parcel marshalling. Otherwise it wraps the binder in a new
         * Proxy.
         */
        public static IPrinter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a different local interface registered under the same
            // descriptor from being cast to IPrinter.
            if (((iin != null) && (iin instanceof IPrinter))) {
                return ((IPrinter) iin);
            }
            return new IPrinter.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it hands out itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered before any token check, because such a transaction
            // carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_addBarCode: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so the method is never invoked.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.addBarCode(_arg0);
                    // The no-exception header must precede the result, because the Proxy calls
                    // readException before readInt. Dropping it would make the Proxy misread the
                    // int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addCutPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.addCutPaper();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addGoPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.addGoPaper(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addImg: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns null when the sender wrote a null array, so
                    // implementations of addImg must accept a null argument.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.addImg(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.addQrCode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addStr: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the array, then the two ints, matching the write order in
                    // Proxy.addStr.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.addStr(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clear: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clear();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.queryStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printData: {
                    data.enforceInterface(DESCRIPTOR);
                    // As with addImg, a null array sent by the client arrives here as null.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.printData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setConfig2: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: a client passing null writes the flag 0, so _arg0 becomes null
                    // without reading further. With flag 1, the Bundle is rebuilt from the bytes
                    // that follow.
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _result = this.setConfig2(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface gives null for a null binder, the listener object itself if it
                    // lives in this process, or a proxy to the caller's listener otherwise.
                    IPrinterListener _arg0 = IPrinterListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.start(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above, such as a code from a peer with different numbering, fall
            // through to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinter {
            /**
             * Set once in the constructor. Every method sends its transaction through this binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the proxy onward
                // forwards the real service reference.
                return mRemote;
            }

            /**
             * Not part of IPrinter, and nothing shown calls it. It returns the same descriptor the
             * proxy writes as its token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int addBarCode(String arg0) throws RemoteException {
                // Both Parcels come from a shared pool. The finally block returns them even when
                // transact or readException throws, so failed calls do not leak pooled objects.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Flags 0 makes the call synchronous, so this thread blocks until the service
                    // has run addBarCode and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_addBarCode, _data, _reply, 0);
                    // If the service side threw an exception that can be written to a Parcel,
                    // readException rethrows it here, and readInt is never reached.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addCutPaper() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Takes no arguments: the Parcel holds only the interface token.
                    mRemote.transact(Stub.TRANSACTION_addCutPaper, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addGoPaper(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // arg0 must be written before arg1 because the Stub reads the first int into
                    // its first parameter. Example: addGoPaper(3, 5) arrives as addGoPaper(3, 5)
                    // only with this order kept.
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_addGoPaper, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addImg(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray accepts null, which the Stub's createByteArray turns back
                    // into null.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_addImg, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addQrCode(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as addBarCode: token, one string, then a blocking call whose
                    // reply holds an exception header and an int.
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_addQrCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addStr(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Array first, then the two ints, mirroring the read order in the
                    // TRANSACTION_addStr case.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_addStr, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clear() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Even calls with no arguments block for the reply, so a slow service stalls
                    // the calling thread.
                    mRemote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The returned int comes only from the service. A failure to reach it surfaces
                    // as RemoteException rather than as a return value.
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int queryStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The status value is whatever int the implementation returns. Nothing here
                    // interprets it.
                    mRemote.transact(Stub.TRANSACTION_queryStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like the other no-argument calls, this sends just the interface token under
                    // its own code, 10.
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
            public int printData(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Any array length is sent as one transaction, so very large data is bounded
                    // by Binder transaction limits.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_printData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setConfig2(Bundle arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag must precede the Bundle. Example: a non-null Bundle writes
                    // 1 and then its contents, and the Stub's readInt of 1 tells it to rebuild the
                    // Bundle.
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setConfig2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int start(IPrinterListener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, so the service's asInterface
                    // yields null rather than a proxy.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException has confirmed that no remote
                    // exception was sent.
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
