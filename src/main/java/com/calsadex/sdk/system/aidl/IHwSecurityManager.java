/*
 * Carries nineteen synchronous calls of a security service across Binder and implements both ends
 * of their wire format. A client turns the service's IBinder into this interface through
 * Stub.asInterface, which yields the local object in the same process or a Proxy otherwise. Each
 * Proxy method writes the interface token and its arguments into a pooled Parcel and makes one
 * blocking transact with that method's code. It then rethrows any remote exception and reads a
 * single int, boolean-as-int or byte array result. Stub.onTransact on the service side checks the
 * token, reads the arguments in the same order, calls the implementation and writes the result
 * back.
 */
package com.calsadex.sdk.system.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (HwSecurityManager), as its callers in this SDK use it.
 */
public interface IHwSecurityManager extends IInterface {
    /**
     * Every method declared here throws RemoteException because a Proxy call can fail in
     * transport, for example when the service process has died.
     */
    int clearDefenderStatus() throws RemoteException;

    int close() throws RemoteException;

    /**
     * On the wire the boolean result of this and the other boolean methods is a single int, 1 or
     * 0.
     */
    boolean deleteCertificate(int arg0, String arg1) throws RemoteException;

    boolean deleteKeyPair(String arg0) throws RemoteException;

    byte[] doRSADecrypt(String arg0, byte[] arg1) throws RemoteException;

    byte[] doRSAEncrypt(String arg0, byte[] arg1) throws RemoteException;

    int enableDefender(int arg0) throws RemoteException;

    byte[] generateCSR(String arg0, String arg1) throws RemoteException;

    boolean generateKeyPair(String arg0) throws RemoteException;

    byte[] getCertificate(int arg0, String arg1, int arg2) throws RemoteException;

    byte[] getRandom(int arg0) throws RemoteException;

    boolean injectPublicKeyCertificate(byte[] arg0, String arg1, String arg2, int arg3) throws RemoteException;

    boolean injectRootCertificate(int arg0, byte[] arg1, String arg2, int arg3) throws RemoteException;

    boolean isTampered() throws RemoteException;

    int open() throws RemoteException;

    int queryCertCount(int arg0) throws RemoteException;

    byte[] queryCertLabels(int arg0) throws RemoteException;

    int queryPrivateKeyCount() throws RemoteException;

    byte[] queryPrivateKeyLabels() throws RemoteException;

    abstract class Stub extends Binder implements IHwSecurityManager {
        /**
         * writeInterfaceToken sends this string first in every request, and enforceInterface
         * checks it. It is also the key under which attachInterface registers the Stub, so it must
         * be identical on both ends.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.system.aidl.IHwSecurityManager";

        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 18 in the order of the method list. With
         * FIRST_CALL_TRANSACTION equal to 1, clearDefenderStatus is code 1, getRandom is 11 and
         * queryPrivateKeyLabels is 19. Inserting or reordering an entry shifts every later code
         * and breaks calls against a service built with the old numbering.
         */
        static final int TRANSACTION_clearDefenderStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_deleteCertificate = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_deleteKeyPair = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_doRSADecrypt = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_doRSAEncrypt = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_enableDefender = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_generateCSR = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_generateKeyPair = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getCertificate = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getRandom = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_injectPublicKeyCertificate = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_injectRootCertificate = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_isTampered = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_queryCertCount = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_queryCertLabels = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_queryPrivateKeyCount = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_queryPrivateKeyLabels = (IBinder.FIRST_CALL_TRANSACTION + 18);

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object when
            // client and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHwSecurityManager asInterface(IBinder obj) {
            // A null binder yields a null interface, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // Returns the local object only if it was registered under the same descriptor. The
            // instanceof check guards the cast.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHwSecurityManager))) {
                return ((IHwSecurityManager) iin);
            }
            return new IHwSecurityManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query without a token check, so a client can ask
            // which interface a binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_clearDefenderStatus: {
                    // Every case checks the token first, so a request written for another
                    // interface throws SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.clearDefenderStatus();
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before it reads the value.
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
                case TRANSACTION_deleteCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int then String, the order in which the deleteCertificate Proxy writes
                    // them.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    boolean _result = this.deleteCertificate(_arg0, _arg1);
                    reply.writeNoException();
                    // true travels as 1 and false as 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_deleteKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.deleteKeyPair(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_doRSADecrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // createByteArray reads a length-prefixed array. The length -1 that
                    // writeByteArray emits for null yields null here, so the implementation may
                    // receive a null array.
                    byte[] _arg1 = data.createByteArray();
                    byte[] _result = this.doRSADecrypt(_arg0, _arg1);
                    reply.writeNoException();
                    // A null result is written as length -1, which the Proxy turns back into null.
                    // Callers of doRSADecrypt must therefore allow a null return.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_doRSAEncrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Same layout as the decrypt case, String then byte array. The two cases
                    // differ only in their code and the method called.
                    byte[] _arg1 = data.createByteArray();
                    byte[] _result = this.doRSAEncrypt(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_enableDefender: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument is passed through unchanged, and the int result goes
                    // back as written.
                    int _arg0 = data.readInt();
                    int _result = this.enableDefender(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_generateCSR: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two Strings share a type, so swapping the reads would still parse but pass
                    // each value to the wrong parameter.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    byte[] _result = this.generateCSR(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_generateKeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.generateKeyPair(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order is int, String, int. For getCertificate(2, "a", 0) the Parcel
                    // holds the token, then 2, "a" and 0.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    byte[] _result = this.getCertificate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is passed through unchanged. The returned array, including null, is
                    // sent back by writeByteArray.
                    int _arg0 = data.readInt();
                    byte[] _result = this.getRandom(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_injectPublicKeyCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order is byte array, String, String, int. This differs from
                    // injectRootCertificate, which starts with an int, so the two cases must not
                    // share parsing code.
                    byte[] _arg0 = data.createByteArray();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.injectPublicKeyCertificate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_injectRootCertificate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order is int, byte array, String, int, matching the Proxy writes for
                    // injectRootCertificate.
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.injectRootCertificate(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isTampered: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token. The boolean result becomes 1 or 0.
                    boolean _result = this.isTampered();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int result is written as returned, with no mapping on either end.
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryCertCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads one int argument. The count is returned as a plain int.
                    int _arg0 = data.readInt();
                    int _result = this.queryCertCount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryCertLabels: {
                    data.enforceInterface(DESCRIPTOR);
                    // The label data goes back as one byte array. Its internal layout is not
                    // parsed on either end.
                    int _arg0 = data.readInt();
                    byte[] _result = this.queryCertLabels(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_queryPrivateKeyCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.queryPrivateKeyCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryPrivateKeyLabels: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token. A null array crosses as length -1.
                    byte[] _result = this.queryPrivateKeyLabels();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
            }
            // Codes outside the nineteen cases go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHwSecurityManager {
            /**
             * The remote binder obtained from asInterface. Every Proxy call transacts on it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so comparing binders of two proxies
                // for the same service matches.
                return mRemote;
            }

            /**
             * Reports the same descriptor string that the Stub registers.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int clearDefenderStatus() throws RemoteException {
                // obtain takes a Parcel from a pool, and the finally block returns it with
                // recycle. Neither Parcel may be used after this method returns.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call two-way and blocking, so the reply is filled when
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_clearDefenderStatus, _data, _reply, 0);
                    // Rethrows an exception that the service wrote in place of the no-exception
                    // marker. In that case no result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only if nothing in the try block threw, so _result is always assigned
                // here.
                return _result;
            }

            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as the other no-argument int calls: token only, then one int
                    // read from the reply.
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
            public boolean deleteCertificate(int arg0, String arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes int then String. The Stub's deleteCertificate case reads them in
                    // exactly this order.
                    _data.writeInt(arg0);
                    _data.writeString(arg1);
                    mRemote.transact(Stub.TRANSACTION_deleteCertificate, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true. This matches the 1 or 0 that the Stub
                    // writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteKeyPair(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the String follows the token. A null String is written as null and read
                    // back as null.
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_deleteKeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] doRSADecrypt(String arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // A null arg1 is written as length -1 and reaches the service as null.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_doRSADecrypt, _data, _reply, 0);
                    _reply.readException();
                    // Yields null if the service returned a null array, so callers must check
                    // before use.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] doRSAEncrypt(String arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Layout matches doRSADecrypt, String then byte array. Only the transaction
                    // code differs.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_doRSAEncrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int enableDefender(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int argument is sent unchanged, and the int result is returned as the
                    // service wrote it.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_enableDefender, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] generateCSR(String arg0, String arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // arg0 is written before arg1. The Stub reads them into the same positions.
                    _data.writeString(arg0);
                    _data.writeString(arg1);
                    mRemote.transact(Stub.TRANSACTION_generateCSR, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean generateKeyPair(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_generateKeyPair, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getCertificate(int arg0, String arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For getCertificate(2, "a", 0) the request holds the token, then 2, "a" and
                    // 0.
                    _data.writeInt(arg0);
                    _data.writeString(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_getCertificate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getRandom(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int argument goes out unchanged. The service's returned array, or null,
                    // comes back through createByteArray.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_getRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean injectPublicKeyCertificate(byte[] arg0, String arg1, String arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order is byte array, two Strings, int. It must match the Stub case field
                    // for field.
                    _data.writeByteArray(arg0);
                    _data.writeString(arg1);
                    _data.writeString(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_injectPublicKeyCertificate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean injectRootCertificate(int arg0, byte[] arg1, String arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order is int, byte array, String, int. This differs from
                    // injectPublicKeyCertificate, which starts with the array.
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeString(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_injectRootCertificate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isTampered() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isTampered, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply reads as true.
                    _result = (0 != _reply.readInt());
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
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    // The int result is returned unchanged, so callers interpret its value
                    // themselves.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int queryCertCount(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends one int and receives the count as one int.
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_queryCertCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] queryCertLabels(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_queryCertLabels, _data, _reply, 0);
                    _reply.readException();
                    // Returns the label data as the service sent it, or null for a null array.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int queryPrivateKeyCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryPrivateKeyCount, _data, _reply, 0);
                    _reply.readException();
                    // No arguments follow the token. The count is one int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] queryPrivateKeyLabels() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryPrivateKeyLabels, _data, _reply, 0);
                    _reply.readException();
                    // The array arrives as written by the Stub, including null.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
