/*
 * Fingerprint contract with nineteen methods. Stub reads each call from a Parcel, dispatches it by
 * code and writes the return value back; Proxy writes the arguments in the same order and reads
 * the reply. Arguments include ints, longs, strings, byte arrays, an int array and, in open, an
 * IFingerPrintListener binder passed through its own Stub.asInterface. Results are ints, byte
 * arrays, a string or a Bitmap, each passed back without interpretation. Each call is synchronous,
 * so the client thread waits for the service's answer. Both sides must share the descriptor, the
 * code numbers and each method's field order.
 */
package com.calsadex.sdk.device.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (FingerPrint), as its callers in this SDK use it.
 */
public interface IFingerPrint extends IInterface {
    int close() throws RemoteException;

    int deleteAllFinger() throws RemoteException;

    int deleteFinger(int arg0) throws RemoteException;

    int enroll(int arg0, long arg1) throws RemoteException;

    int getAllFingers() throws RemoteException;

    byte[] getCapture(long arg0) throws RemoteException;

    String getCodeMessage(int arg0) throws RemoteException;

    byte[] getFingerTemplate(int arg0, int arg1, int arg2, int arg3) throws RemoteException;

    byte[] getImage(long arg0, int arg1) throws RemoteException;

    Bitmap PTBitmapFromRaw(byte[] arg0) throws RemoteException;

    int getNextID() throws RemoteException;

    byte[] getSN() throws RemoteException;

    int getSensorType(int[] arg0) throws RemoteException;

    byte[] loadFinger(int arg0) throws RemoteException;

    int match(byte[] arg0, byte[] arg1) throws RemoteException;

    int open(int arg0, String arg1, String arg2, IFingerPrintListener arg3) throws RemoteException;

    int storeFinger(byte[] arg0, int arg1) throws RemoteException;

    int verify(int arg0, int arg1) throws RemoteException;

    int verifyAll(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements IFingerPrint {
        /**
         * This is the token every call carries and the Stub checks; it must match on both ends.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IFingerPrint";

        /**
         * Codes follow declaration position from 1 to 19, so PTBitmapFromRaw is 1 + 9 = 10 and
         * verifyAll is 19. Adding a method anywhere but the end shifts every later code on both
         * sides.
         */
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_deleteAllFinger = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_deleteFinger = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_enroll = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getAllFingers = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getCapture = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getCodeMessage = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getFingerTemplate = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getImage = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_PTBitmapFromRaw = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getNextID = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getSN = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getSensorType = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_loadFinger = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_match = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_storeFinger = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_verify = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_verifyAll = (IBinder.FIRST_CALL_TRANSACTION + 18);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local implementation is used as itself, and anything else is
         * wrapped in a Proxy.
         */
        public static IFingerPrint asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFingerPrint))) {
                return ((IFingerPrint) iin);
            }
            return new IFingerPrint.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each case checks the token, calls the implementation, then writes the
                    // no-exception header followed by the result.
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteAllFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.deleteAllFinger();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    // deleteFinger's only argument is one int, read right after the token.
                    int _arg0 = data.readInt();
                    int _result = this.deleteFinger(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enroll: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The long takes 8 bytes. Reading it with readInt would shift every later
                    // field, and the Proxy writes int then long in this exact order.
                    long _arg1 = data.readLong();
                    int _result = this.enroll(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAllFingers: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getAllFingers();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCapture: {
                    data.enforceInterface(DESCRIPTOR);
                    // getCapture's only argument is a long.
                    long _arg0 = data.readLong();
                    byte[] _result = this.getCapture(_arg0);
                    reply.writeNoException();
                    // A null result is written with length -1 and arrives at the Proxy as null, so
                    // callers must check for null.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getCodeMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A null string is carried across and arrives as null.
                    String _result = this.getCodeMessage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getFingerTemplate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    // The four ints are read in the order the Proxy wrote them, arg0 to arg3;
                    // nothing but that order tells them apart.
                    int _arg3 = data.readInt();
                    byte[] _result = this.getFingerTemplate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getImage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // For getImage the long comes before the int; swapping them would misread both
                    // values.
                    int _arg1 = data.readInt();
                    byte[] _result = this.getImage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_PTBitmapFromRaw: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null raw array arrives as null and is passed to the implementation as is.
                    byte[] _arg0 = data.createByteArray();
                    Bitmap _result = this.PTBitmapFromRaw(_arg0);
                    reply.writeNoException();
                    // The Bitmap is preceded by a presence flag: 1 followed by the bitmap, or 0
                    // alone for null. The Proxy reads the flag first, to decide whether a bitmap
                    // follows.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value, which
                        // a Parcelable may use to release resources once it has been written.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getNextID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getNextID();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSN: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte array returned by getSN may be null and is passed through
                    // unchanged.
                    byte[] _result = this.getSN();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getSensorType: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray builds a new array for the implementation. The reply carries
                    // only the int result, so values the implementation writes into this array
                    // never reach the caller's array.
                    int[] _arg0 = data.createIntArray();
                    int _result = this.getSensorType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // loadFinger takes one int and returns a byte array, which may be null.
                    byte[] _result = this.loadFinger(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_match: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // The two arrays are read in the same order the Proxy wrote them: arg0, then
                    // arg1.
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.match(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The listener binder is turned back into an IFingerPrintListener with its own
                    // asInterface; if the client sent none, this is null.
                    IFingerPrintListener _arg3 = IFingerPrintListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.open(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_storeFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    // storeFinger's array comes before its int.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.storeFinger(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // verify's two ints are read in written order.
                    int _arg1 = data.readInt();
                    int _result = this.verify(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verifyAll: {
                    data.enforceInterface(DESCRIPTOR);
                    // verifyAll reads a single int.
                    int _arg0 = data.readInt();
                    int _result = this.verifyAll(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes outside 1 to 19 go to Binder.onTransact, which returns false for codes it does
            // not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFingerPrint {
            /**
             * All calls share this binder; the Proxy keeps no other state.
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
            public int close() throws RemoteException {
                // Parcels are taken from the pool and returned in finally on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the caller wait for the reply; a dead service process makes
                    // this throw a RemoteException.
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
            public int deleteAllFinger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deleteAllFinger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteFinger(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_deleteFinger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int enroll(int arg0, long arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // The long is written after the int, the order the Stub's enroll case reads
                    // them in.
                    _data.writeLong(arg1);
                    mRemote.transact(Stub.TRANSACTION_enroll, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAllFingers() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllFingers, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getCapture(long arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(arg0);
                    mRemote.transact(Stub.TRANSACTION_getCapture, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray runs only after readException, and gives null if the service
                    // returned null.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCodeMessage(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_getCodeMessage, _data, _reply, 0);
                    _reply.readException();
                    // The message may be null if the implementation returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getFingerTemplate(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The four ints are written in argument order to match the Stub's reads.
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_getFingerTemplate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getImage(long arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For getImage the long is written before the int, the order its Stub case
                    // reads them in.
                    _data.writeLong(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_getImage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bitmap PTBitmapFromRaw(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bitmap _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The raw bytes are written with a length prefix; null is sent as -1.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_PTBitmapFromRaw, _data, _reply, 0);
                    _reply.readException();
                    // The presence flag is read first. With 0 the result is null; otherwise
                    // Bitmap.CREATOR rebuilds the bitmap from what the Stub's writeToParcel wrote.
                    _result = (0 != _reply.readInt()) ? Bitmap.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getNextID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNextID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getSN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSN, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSensorType(int[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeIntArray writes the length and then the elements, or -1 for null. The
                    // reply carries no array, so arg0 keeps its values after the call.
                    _data.writeIntArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getSensorType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] loadFinger(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_loadFinger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int match(byte[] arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The arrays are written in argument order, arg0 then arg1.
                    _data.writeByteArray(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_match, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(int arg0, String arg1, String arg2, IFingerPrintListener arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeString(arg1);
                    _data.writeString(arg2);
                    // A null listener is sent as a null binder and reaches the implementation as
                    // null.
                    _data.writeStrongBinder(((((arg3 != null)) ? (arg3.asBinder()) : (null))));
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
            public int storeFinger(byte[] arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // storeFinger writes its array before its int, the order its Stub case reads
                    // them in.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_storeFinger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int verify(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // verify's two ints are written in argument order.
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int verifyAll(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // verifyAll's single int is written straight after the token.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_verifyAll, _data, _reply, 0);
                    _reply.readException();
                    // The int status is returned only after readException has found no reported
                    // error.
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
