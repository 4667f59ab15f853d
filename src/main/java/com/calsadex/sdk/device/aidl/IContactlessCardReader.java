/*
 * Lets a client process drive a contactless card reader service over Android Binder: open and
 * close the reader, search for and attach a card, exchange APDUs, read and write card memory, and
 * register listener callbacks. A caller turns a binder into this interface with Stub.asInterface.
 * Inside the service's own process that returns the service object itself; anywhere else it
 * returns a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel,
 * sends it under a fixed transaction code and reads back an int status plus any buffers the
 * service fills. On the service side Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the subclass's implementation and writes the reply. The write order in each
 * Proxy method, the read order in the matching case and the code numbers must all stay identical
 * on both sides.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the reader service. Arguments cross by position, not by name. All methods
 * except listenForCard and listenCardRemove return an int status chosen by the implementation.
 * Every method can throw RemoteException when the transaction itself fails.
 */
public interface IContactlessCardReader extends IInterface {

    /**
     * Service-side base class. A concrete service subclasses it and implements the abstract
     * methods; Binder routes each incoming transaction for this object to onTransact, which
     * decodes it and calls those methods.
     */
    abstract class Stub extends Binder implements IContactlessCardReader {

        /**
         * Interface token. It is written first into every request, checked by enforceInterface
         * before any argument is read, and used as the key for attachInterface and
         * queryLocalInterface. If one side changes it, every call from the other side fails the
         * token check.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IContactlessCardReader";

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface, given this same binder
            // in the same process, returns the object itself instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A local Stub of this type comes back unchanged, so calls become direct
         * Java calls and arrays are shared by reference. Any other binder gets a new Proxy on each
         * call, and its arrays are copied through Parcels.
         */
        public static IContactlessCardReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The type check keeps a different local interface, registered under the same
            // descriptor string, from being cast to this interface.
            if (iInterface != null && (iInterface instanceof IContactlessCardReader)) {
                return (IContactlessCardReader) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Scratch values shared by the getCardtype and readMifare cases, which receive only
            // array lengths and allocate the arrays here.
            int length;
            byte[] bytes;
            switch (code) {
                // Framework query for the descriptor. It is answered without a token check,
                // because the request for this code carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_open: {
                    // enforceInterface throws SecurityException when the request's token differs
                    // from DESCRIPTOR, so a caller built against another interface is rejected
                    // before its arguments are read.
                    data.enforceInterface(DESCRIPTOR);
                    int ret = open(IContactlessCardReaderListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = close();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_searchTargetBegin: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three ints are read in the order Proxy.searchTargetBegin writes them:
                    // type, timeout, then the third value.
                    int ret = searchTargetBegin(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_searchTargetEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = searchTargetEnd();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_attachTarget: {
                    data.enforceInterface(DESCRIPTOR);
                    // In/out buffer. The caller's bytes arrive here, the implementation may
                    // overwrite them, and the same array object is sent back after the status. Its
                    // length therefore always equals the request's length, which the Proxy's
                    // in-place copy needs.
                    byte[] outBuffer = data.createByteArray();
                    int ret = attachTarget(outBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(outBuffer);
                    return true;
                }
                case TRANSACTION_detachTarget: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = detachTarget();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_transmit: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] apdu = data.createByteArray();
                    // apdu is input only. lApdu goes both ways, so only lApdu is written back. For
                    // example, a 5-byte apdu and a 256-byte lApdu send both arrays, and the reply
                    // carries the status followed by those 256 bytes.
                    byte[] lApdu = data.createByteArray();
                    int ret = transmit(apdu, lApdu);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(lApdu);
                    return true;
                }
                case TRANSACTION_sendControlCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both arguments are input only. Any change the implementation makes to the
                    // byte array is not sent back; the reply holds only the status.
                    int ret = sendControlCommand(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_getCardtype: {
                    data.enforceInterface(DESCRIPTOR);

                    // Out-only arrays. Only their lengths cross, and fresh zero-filled arrays are
                    // allocated here; a length of -1, which the Proxy sends for null, leaves the
                    // array null. For example, a caller's int[4] and int[8] arrive as 4 and 8, and
                    // the reply carries the status, 4 ints, then 8 ints.
                    length = data.readInt();
                    int[] types = null;
                    if (length >= 0) {
                        types = new int[length];
                    }
                    // The second length must be read after the first, matching the Proxy's write
                    // order.
                    length = data.readInt();
                    int[] outBuffer = null;
                    if (length >= 0) {
                        outBuffer = new int[length];
                    }

                    int ret = getCardtype(types, outBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    // writeIntArray writes a null array as length -1, so a null argument stays
                    // null in the reply.
                    reply.writeIntArray(types);
                    reply.writeIntArray(outBuffer);
                    return true;
                }
                case TRANSACTION_verifyPinMifare: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = verifyPinMifare(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_readMifare: {
                    data.enforceInterface(DESCRIPTOR);
                    // The first two ints pass through by position. The third int is only the
                    // caller's buffer length: as in getCardtype, a fresh zeroed array of that
                    // size, or null for -1, is handed to the implementation and then written back
                    // whole.
                    int iSectorNumber = data.readInt();
                    int iOffset = data.readInt();
                    length = data.readInt();
                    bytes = null;
                    if (length >= 0) {
                        bytes = new byte[length];
                    }
                    int ret = readMifare(iSectorNumber, iOffset, bytes);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(bytes);
                    return true;
                }
                case TRANSACTION_writeMifare: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = writeMifare(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_mifareOpValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four values are read in interface-declaration order, with the byte array
                    // last. None of them is written back.
                    int ret = mifareOpValue(data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_mifareTransfer: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = mifareTransfer(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_mifareRestore: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = mifareRestore(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = status();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_listenForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three ints are read first, then the listener binder, matching the Proxy.
                    // The method returns nothing, so the reply holds only the exception header.
                    listenForCard(data.readInt(), data.readInt(), data.readInt(), IONContactlessCardReaderLisener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_waitForCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints are read by position, and only the status goes back.
                    int ret = waitForCard(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = cancel();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_transmit2: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int, then the same in/out handling as transmit: apdu is input
                    // only, and the third array is written back after the status.
                    int slot = data.readInt();
                    byte[] apdu = data.createByteArray();
                    byte[] lApdu = data.createByteArray();
                    int ret = transmit2(slot, apdu, lApdu);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(lApdu);
                    return true;
                }
                case TRANSACTION_getUid: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same in/out pattern as attachTarget: the buffer sent by the caller is the
                    // one returned, so its length bounds what can come back.
                    byte[] outBuffer = data.createByteArray();
                    int ret = getUid(outBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(outBuffer);
                    return true;
                }
                case TRANSACTION_getAts: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same in/out handling as getUid. Only the status and this buffer are
                    // returned.
                    byte[] outBuffer = data.createByteArray();
                    int ret = getAts(outBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(outBuffer);
                    return true;
                }
                case TRANSACTION_waitRemove: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = waitRemove();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_listenCardRemove:
                    data.enforceInterface(DESCRIPTOR);
                    // The only argument is a listener binder, and no result int follows the
                    // header. The case has no braces because it declares no local variables.
                    listenCardRemove(IONContactlessCardReaderLisener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int followed by input-only bytes. Only the status is returned.
                    int ret = verify(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }

                case TRANSACTION_read: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike readMifare, the whole caller buffer arrives with its contents and is
                    // written back after the status, along with the two leading ints read by
                    // position.
                    int iOffset = data.readInt();
                    int iLen = data.readInt();
                    byte[] outBuffer = data.createByteArray();
                    int ret = read(iOffset, iLen, outBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeByteArray(outBuffer);
                    return true;
                }

                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    int iOffset = data.readInt();
                    int iLen = data.readInt();
                    // Same layout as read, but the buffer is input only and is not returned.
                    byte[] inBuffer = data.createByteArray();
                    int ret = write(iOffset, iLen, inBuffer);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }

                default:
                    // Any other code goes to Binder.onTransact, which handles the framework's own
                    // codes and returns false for unknown ones. A transaction code added only to
                    // the Proxy ends up here.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // A local stub is its own binder. This is what lets queryLocalInterface return it
            // within the same process.
            return this;
        }

        /**
         * Client-side half. Every method obtains a request Parcel and a reply Parcel, writes the
         * token and its arguments, transacts with flags 0, reads the exception header and then the
         * results, and recycles both Parcels in finally.
         */
        private static class Proxy implements IContactlessCardReader {

            /**
             * Binder of the remote service. It is the target of every transact and is also
             * returned by asBinder, so a Proxy can be passed on to other code.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                super();
                this.mRemote = iBinder;
            }

            @Override
            public int open(IContactlessCardReaderListener listener) throws RemoteException {
                // Both Parcels come from the framework pool and are returned in finally, even when
                // transact or readException throws. Neither may be used after recycle.
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    // The token is written first because Stub's enforceInterface reads it before
                    // any argument.
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A null listener travels as a null binder. Otherwise the listener's own
                    // binder is sent, so the service can call back into this process through it.
                    parcel.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a two-way call: the calling thread blocks until the
                    // service's onTransact has produced the reply.
                    mRemote.transact(Stub.TRANSACTION_open, parcel, rparcel, 0);
                    // readException must come before readInt. It consumes the header written by
                    // writeNoException, or rethrows an exception the service wrote there instead.
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int close() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int searchTargetBegin(int type, int timeout, int chContact) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The third int travels by position, whatever name each side gives it.
                    parcel.writeInt(type);
                    parcel.writeInt(timeout);
                    parcel.writeInt(chContact);
                    mRemote.transact(Stub.TRANSACTION_searchTargetBegin, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int searchTargetEnd() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_searchTargetEnd, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int attachTarget(byte[] outbuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The whole array is sent, so the service sees the caller's current contents.
                    parcel.writeByteArray(outbuffer);
                    mRemote.transact(Stub.TRANSACTION_attachTarget, parcel, rparcel, 0);
                    rparcel.readException();
                    // The status comes before the array because the Stub writes them in that
                    // order.
                    int result = rparcel.readInt();
                    // Copies the returned bytes into the caller's own array in place.
                    // Parcel.readByteArray requires the returned length to equal this array's
                    // length.
                    rparcel.readByteArray(outbuffer);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int detachTarget() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_detachTarget, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int transmit(byte[] apdu, byte[] lApdu) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeByteArray(apdu);
                    // Both arrays are sent in full, but only lApdu is read back.
                    parcel.writeByteArray(lApdu);
                    mRemote.transact(Stub.TRANSACTION_transmit, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    rparcel.readByteArray(lApdu);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int sendControlCommand(int dwIoControlCode, byte[] inBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(dwIoControlCode);
                    parcel.writeByteArray(inBuffer);
                    mRemote.transact(Stub.TRANSACTION_sendControlCommand, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getCardtype(int[] types, int[] outBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // For getCardtype only lengths are sent, with -1 for null; array contents
                    // never reach the service.
                    if (types == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(types.length);
                    }
                    if (outBuffer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(outBuffer.length);
                    }
                    mRemote.transact(Stub.TRANSACTION_getCardtype, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    // readIntArray fills the caller's arrays in place from the reply. The Stub
                    // sends back arrays of the lengths it was given, so the sizes match.
                    rparcel.readIntArray(types);
                    rparcel.readIntArray(outBuffer);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int verifyPinMifare(int iBlockNumber, int iAreaType, byte[] pbEntity) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iBlockNumber);
                    parcel.writeInt(iAreaType);
                    parcel.writeByteArray(pbEntity);
                    mRemote.transact(Stub.TRANSACTION_verifyPinMifare, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int readMifare(int iBlockIndex, int iLen, byte[] outBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iBlockIndex);
                    parcel.writeInt(iLen);
                    // Same length-only scheme as getCardtype. The caller's buffer contents are not
                    // sent, only its size, or -1 when it is null.
                    if (outBuffer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(outBuffer.length);
                    }
                    mRemote.transact(Stub.TRANSACTION_readMifare, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    // The service's bytes are copied into the caller's buffer in place, after the
                    // status.
                    rparcel.readByteArray(outBuffer);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int writeMifare(int iBlockIndex, int iLen, byte[] inBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iBlockIndex);
                    parcel.writeInt(iLen);
                    parcel.writeByteArray(inBuffer);
                    mRemote.transact(Stub.TRANSACTION_writeMifare, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int mifareOpValue(int iSrcSectorNumber, int iOperatorType, int iUpdateSectorSum, byte[] inBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iSrcSectorNumber);
                    parcel.writeInt(iOperatorType);
                    parcel.writeInt(iUpdateSectorSum);
                    // Written last, matching the Stub, which reads the three ints before the byte
                    // array.
                    parcel.writeByteArray(inBuffer);
                    mRemote.transact(Stub.TRANSACTION_mifareOpValue, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int mifareTransfer(int iSrcSectorNumber, int iUpdateSectorSum) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iSrcSectorNumber);
                    parcel.writeInt(iUpdateSectorSum);
                    mRemote.transact(Stub.TRANSACTION_mifareTransfer, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int mifareRestore(int iSrcSectorNumber, int iUpdateSectorSum) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iSrcSectorNumber);
                    parcel.writeInt(iUpdateSectorSum);
                    mRemote.transact(Stub.TRANSACTION_mifareRestore, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int status() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_status, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void listenForCard(int timeout, int element, int flag, IONContactlessCardReaderLisener lisneter) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(timeout);
                    parcel.writeInt(element);
                    parcel.writeInt(flag);
                    // The listener binder is written last, after the three ints. The method is
                    // void, so after readException there is nothing left to read.
                    parcel.writeStrongBinder(lisneter != null ? lisneter.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_listenForCard, parcel, rparcel, 0);
                    rparcel.readException();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int waitForCard(int timeout, int element, int flag) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(timeout);
                    parcel.writeInt(element);
                    parcel.writeInt(flag);
                    mRemote.transact(Stub.TRANSACTION_waitForCard, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int cancel() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancel, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int transmit2(int psam, byte[] apdu, byte[] returnData) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(psam);
                    parcel.writeByteArray(apdu);
                    // Same as transmit, with an extra leading int. Only returnData is refreshed
                    // from the reply.
                    parcel.writeByteArray(returnData);
                    mRemote.transact(Stub.TRANSACTION_transmit2, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    rparcel.readByteArray(returnData);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getUid(byte[] uid) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Sent in full and overwritten in place from the reply after the status is
                    // read.
                    parcel.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_getUid, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    rparcel.readByteArray(uid);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getAts(byte[] uid) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Same round trip as getUid: this buffer is sent and then refilled from the
                    // reply.
                    parcel.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_getAts, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    rparcel.readByteArray(uid);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int waitRemove() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_waitRemove, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void listenCardRemove(IONContactlessCardReaderLisener lisneter) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // As in open, a null listener is sent as a null binder.
                    parcel.writeStrongBinder(lisneter != null ? lisneter.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_listenCardRemove, parcel, rparcel, 0);
                    rparcel.readException();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int verify(int iKeyType, byte[] key) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iKeyType);
                    parcel.writeByteArray(key);
                    mRemote.transact(Stub.TRANSACTION_verify, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int read(int iOffset, int iLen, byte[] outBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iOffset);
                    parcel.writeInt(iLen);
                    // The buffer goes out with its current contents and comes back into the same
                    // array, so its length must not change between request and reply.
                    parcel.writeByteArray(outBuffer);
                    mRemote.transact(Stub.TRANSACTION_read, parcel, rparcel, 0);
                    rparcel.readException();
                    int result = rparcel.readInt();
                    rparcel.readByteArray(outBuffer);
                    return result;
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int write(int iOffset, int iLen, byte[] inBuffer) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel rparcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(iOffset);
                    parcel.writeInt(iLen);
                    // Input only; the reply carries just the status.
                    parcel.writeByteArray(inBuffer);
                    mRemote.transact(Stub.TRANSACTION_write, parcel, rparcel, 0);
                    rparcel.readException();
                    return rparcel.readInt();
                } finally {
                    rparcel.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing it to asInterface again wraps it in a new
                // Proxy.
                return mRemote;
            }

            /**
             * Returns a literal copy of DESCRIPTOR rather than asking the remote side, so the two
             * strings must be kept equal.
             */
            public String getInterfaceDescriptor() {
                return "com.calsadex.sdk.device.aidl.IContactlessCardReader";
            }

        }

        /**
         * Transaction codes, one per method, with values 1 through 27 and no repeats. They are
         * listed alphabetically rather than by value. The Stub's switch and the Proxy's transact
         * calls must use the same numbers, so renumbering breaks any peer built with the old
         * values.
         */
        static final int TRANSACTION_attachTarget = 5;
        static final int TRANSACTION_cancel = 19;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_detachTarget = 6;
        static final int TRANSACTION_getAts = 22;
        static final int TRANSACTION_getCardtype = 9;
        static final int TRANSACTION_getUid = 21;
        static final int TRANSACTION_listenCardRemove = 24;
        static final int TRANSACTION_listenForCard = 17;
        static final int TRANSACTION_mifareOpValue = 13;
        static final int TRANSACTION_mifareRestore = 15;
        static final int TRANSACTION_mifareTransfer = 14;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_read = 26;
        static final int TRANSACTION_readMifare = 11;
        static final int TRANSACTION_searchTargetBegin = 3;
        static final int TRANSACTION_searchTargetEnd = 4;
        static final int TRANSACTION_sendControlCommand = 8;
        static final int TRANSACTION_status = 16;
        static final int TRANSACTION_transmit = 7;
        static final int TRANSACTION_transmit2 = 20;
        static final int TRANSACTION_verify = 25;
        static final int TRANSACTION_verifyPinMifare = 10;
        static final int TRANSACTION_waitForCard = 18;
        static final int TRANSACTION_waitRemove = 23;
        static final int TRANSACTION_write = 27;
        static final int TRANSACTION_writeMifare = 12;
    }

    /**
     * Sends the listener's binder to the service, which can use it for callbacks. Returns the
     * service's status.
     */
    int open(IContactlessCardReaderListener listener) throws RemoteException;

    int close() throws RemoteException;

    /**
     * The three ints travel by position. The Proxy calls the third one chContact.
     */
    int searchTargetBegin(int type, int timeout, int extra) throws RemoteException;

    int searchTargetEnd() throws RemoteException;

    /**
     * In/out buffer: its contents are sent and then overwritten in place with the service's bytes
     * of the same length.
     */
    int attachTarget(byte[] outbuffer) throws RemoteException;

    int detachTarget() throws RemoteException;

    /**
     * Input apdu, plus an in/out lApdu whose length bounds the response the service can return.
     */
    int transmit(byte[] apdu, byte[] lApdu) throws RemoteException;

    int sendControlCommand(int dwIoControlCode, byte[] inBuffer) throws RemoteException;

    /**
     * Out-only arrays whose sizes are chosen by the caller. Only the lengths travel to the
     * service, and the filled arrays come back into the same objects.
     */
    int getCardtype(int[] types, int[] outBuffer) throws RemoteException;

    int verifyPinMifare(int iBlockNumber, int iAreaType, byte[] pbEntity) throws RemoteException;

    /**
     * Only the buffer's length reaches the service. The buffer is filled from the reply.
     */
    int readMifare(int iBlockIndex, int iLen, byte[] outBuffer) throws RemoteException;

    /**
     * Despite its name, the last argument is sent as input and never written back.
     */
    int writeMifare(int iBlockIndex, int iLen, byte[] outBuffer) throws RemoteException;

    int mifareOpValue(int iSrcSectorNumber, int iOperatorType, int iUpdateSectorSum, byte[] inBuffer) throws RemoteException;

    int mifareTransfer(int iSrcSectorNumber, int iUpdateSectorSum) throws RemoteException;

    int mifareRestore(int iSrcSectorNumber, int iUpdateSectorSum) throws RemoteException;

    int status() throws RemoteException;

    /**
     * Returns nothing. The Proxy names these arguments timeout, element and flag, but they travel
     * by position.
     */
    void listenForCard(int type, int timeout, int extra, IONContactlessCardReaderLisener listener) throws RemoteException;

    int waitForCard(int type, int timeout, int extra) throws RemoteException;

    int cancel() throws RemoteException;

    /**
     * Like transmit, but the extra int is sent first.
     */
    int transmit2(int psam, byte[] apdu, byte[] lApdu) throws RemoteException;

    /**
     * In/out: the caller supplies a buffer of fixed size, which is filled in place.
     */
    int getUid(byte[] uid) throws RemoteException;

    /**
     * Same in/out buffer handling as getUid.
     */
    int getAts(byte[] uid) throws RemoteException;

    int waitRemove() throws RemoteException;

    void listenCardRemove(IONContactlessCardReaderLisener listener) throws RemoteException;

    /**
     * An int and input-only bytes; only the status comes back.
     */
    int verify(int iAreaType, byte[] pbEntity) throws RemoteException;

    /**
     * The two ints travel by position; the buffer is sent with its contents and filled in place.
     */
    int read(int iPageIndex, int iLen, byte[] outBuffer) throws RemoteException;

    /**
     * Same layout as read, but the buffer is not returned.
     */
    int write(int iPageIndex, int iLen, byte[] inBuffer) throws RemoteException;

}
