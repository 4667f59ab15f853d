/*
 * Defines a smaller binder contract with two int-returning calls: reading log memory into a caller
 * buffer, and initialising security firmware from a mode int alone. Stub unpacks each incoming
 * Parcel by transaction code, checks the interface token, calls the subclass implementation, then
 * writes a no-exception marker, the result and, for the log read, the filled buffer. Proxy writes
 * the token and arguments in the order Stub reads them, then copies the reply into the caller's
 * buffer. The descriptor differs from the four-call interface's, so enforceInterface rejects a
 * parcel whose token names the other interface, and the transaction codes are numbered separately.
 */
package com.bellevan.apiservice.aidl.producetest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProduceTestF100 extends IInterface {
    int readLogMem(int index, byte[] buffer, int length) throws RemoteException;

    /**
     * Only the mode int crosses the binder; no data array is sent.
     */
    int securityFirmwareInit(int mode) throws RemoteException;

    abstract class Stub extends Binder implements IProduceTestF100 {
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.producetest.IProduceTestF100";
        /**
         * Proxy and onTransact must agree on these codes. The same names carry different numbers
         * in the four-call interface.
         */
        static final int TRANSACTION_readLogMem = 2;
        static final int TRANSACTION_securityFirmwareInit = 1;

        public Stub() {
            attachInterface(this, "com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
        }

        public static IProduceTestF100 asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface localInterface = obj.queryLocalInterface("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
            // A local object of the right type is returned directly. Anything else gets wrapped in
            // a Proxy that parcels each call.
            if (localInterface == null || !(localInterface instanceof IProduceTestF100)) {
                return new Proxy(obj);
            }
            return (IProduceTestF100) localInterface;
        }

        public static IProduceTestF100 getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(final IProduceTestF100 impl) {
            // Only the first non-null implementation is kept, and later calls return false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override // android.os.Binder
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                // This is the value of IBinder.INTERFACE_TRANSACTION. It replies with the
                // descriptor without checking a token.
                case 1598968902:
                    reply.writeString("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
                    return true;
                case TRANSACTION_readLogMem: {
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
                    final int index = data.readInt();
                    final int bufferLength = data.readInt();
                    // A negative length means the caller passed no buffer. Otherwise a zeroed
                    // array of that size is filled by the implementation.
                    final byte[] buffer = bufferLength < 0 ? null : new byte[bufferLength];
                    // The third readInt is the length argument, read after the buffer size to
                    // match the Proxy's write order.
                    final int result = this.readLogMem(index, buffer, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    // A null buffer is written as the null marker, and the Proxy does not read it
                    // back.
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_securityFirmwareInit: {
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
                    final int result = this.securityFirmwareInit(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IProduceTestF100 {
            /**
             * This static is shared by every Proxy of this interface.
             */
            public static IProduceTestF100 sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTestF100
            public int securityFirmwareInit(final int mode) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
                    data.writeInt(mode);
                    // The fallback answers only when transact returns false and a fallback is set.
                    if (!this.mRemote.transact(Stub.TRANSACTION_securityFirmwareInit, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().securityFirmwareInit(mode);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTestF100
            public int readLogMem(final int index, final byte[] buffer, final int length) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTestF100");
                    data.writeInt(index);
                    if (buffer == null) {
                        data.writeInt(-1);
                    }
                    else {
                        data.writeInt(buffer.length);
                    }
                    data.writeInt(length);
                    // When the call is not handled and there is no fallback, the reply is still
                    // read below.
                    if (!this.mRemote.transact(Stub.TRANSACTION_readLogMem, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readLogMem(index, buffer, length);
                    }
                    reply.readException();
                    result = reply.readInt();
                    if (buffer != null) {
                        // readByteArray copies into the caller's array, so the reply length has to
                        // match its length.
                        reply.readByteArray(buffer);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getInterfaceDescriptor() {
                return "com.bellevan.apiservice.aidl.producetest.IProduceTestF100";
            }
        }
    }

    /**
     * A do-nothing implementation that returns 0 from both calls and a null binder. It can serve
     * as the fallback given to Stub.setDefaultImpl.
     */
    class Default implements IProduceTestF100 {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int readLogMem(int index, byte[] buffer, int length) throws RemoteException {
            return 0;
        }

        @Override
        public int securityFirmwareInit(int mode) throws RemoteException {
            return 0;
        }
    }
}
