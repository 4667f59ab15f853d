/*
 * Defines a binder IPC contract of four int-returning calls: reading log memory, initialising
 * security firmware with a data block, running a numbered command test, and running a test that
 * fills two int arrays. Stub is the receiving side. Its onTransact picks a branch by transaction
 * code, checks the interface token, reads the arguments, calls the subclass implementation, and
 * writes a no-exception marker, the int result and any out arrays. Proxy is the calling side. It
 * writes the token and arguments in the exact order Stub reads them, and it copies the reply
 * arrays back into the caller's arrays. A process-wide fallback implementation, which can be set
 * only once, answers a call whose transact returns false.
 */
package com.bellevan.apiservice.aidl.producetest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProduceTest extends IInterface {
    /**
     * buffer is output only: just its length is sent, the service fills a new array of that
     * length, and the proxy copies the reply into the caller's array. length is sent as a separate
     * int.
     */
    int readLogMem(int index, byte[] buffer, int length) throws RemoteException;

    int securityFirmwareInit(int mode, byte[] data) throws RemoteException;

    /**
     * input is sent with its contents. output and outputInfo are output only: just their lengths
     * are sent, and the service's filled arrays are copied back.
     */
    int test(int command, byte[] input, int inputLength, byte[] output, int[] outputInfo) throws RemoteException;

    /**
     * Both arrays are output only: their lengths go to the service, their contents do not, and the
     * filled values come back in the reply.
     */
    int tpTest(int[] firstValues, int[] secondValues, int param1, int param2) throws RemoteException;

    abstract class Stub extends Binder implements IProduceTest {
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.producetest.IProduceTest";
        /**
         * These codes pair Proxy's transact calls with onTransact's branches. Both sides must use
         * the same numbers, or calls reach the wrong branch.
         */
        static final int TRANSACTION_readLogMem = 4;
        static final int TRANSACTION_securityFirmwareInit = 2;
        static final int TRANSACTION_test = 3;
        static final int TRANSACTION_tpTest = 1;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object when a
            // caller is in the same process.
            attachInterface(this, "com.bellevan.apiservice.aidl.producetest.IProduceTest");
        }

        public static IProduceTest asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling. The
            // instanceof check stops an object of another type registered under this descriptor
            // from being returned, and any other binder gets wrapped in a Proxy.
            final IInterface localInterface = obj.queryLocalInterface("com.bellevan.apiservice.aidl.producetest.IProduceTest");
            if (localInterface != null && localInterface instanceof IProduceTest) {
                return (IProduceTest) localInterface;
            }
            return new Proxy(obj);
        }

        public static IProduceTest getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(final IProduceTest impl) {
            // Only the first non-null implementation is stored. Null is refused, so once set the
            // fallback cannot be cleared or replaced here.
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
                // This is the value of IBinder.INTERFACE_TRANSACTION, the interface query. It
                // answers with the descriptor and checks no token.
                case 1598968902:
                    reply.writeString("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    return true;
                case TRANSACTION_readLogMem: {
                    // The reads follow the Proxy's write order: index, buffer length, then length.
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    final int index = data.readInt();
                    final int bufferLength = data.readInt();
                    // A negative length, which the Proxy writes for a null buffer, gives null. A
                    // length of 16 gives a zeroed 16-byte array for the implementation to fill.
                    final byte[] buffer = bufferLength < 0 ? null : new byte[bufferLength];
                    final int result = this.readLogMem(index, buffer, data.readInt());
                    // The marker goes before the result because the Proxy calls readException
                    // before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_test: {
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    final int command = data.readInt();
                    // createByteArray returns null when the Proxy wrote a null input.
                    final byte[] input = data.createByteArray();
                    final int inputLength = data.readInt();
                    final int outputLength = data.readInt();
                    final byte[] output = outputLength < 0 ? null : new byte[outputLength];
                    final int outputInfoLength = data.readInt();
                    final int[] outputInfo = outputInfoLength < 0 ? null : new int[outputInfoLength];
                    final int result = this.test(command, input, inputLength, output, outputInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The output array goes before outputInfo, matching the Proxy's read order.
                    reply.writeByteArray(output);
                    reply.writeIntArray(outputInfo);
                    return true;
                }
                case TRANSACTION_securityFirmwareInit: {
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    final int result = this.securityFirmwareInit(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_tpTest: {
                    data.enforceInterface("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    final int firstLength = data.readInt();
                    // Both arrays start zeroed here because the Proxy sends only their lengths.
                    final int[] firstValues = firstLength < 0 ? null : new int[firstLength];
                    final int secondLength = data.readInt();
                    final int[] secondValues = secondLength < 0 ? null : new int[secondLength];
                    final int param1 = data.readInt();
                    final int param2 = data.readInt();
                    final int result = this.tpTest(firstValues, secondValues, param1, param2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // firstValues is written before secondValues, and the Proxy reads them in that
                    // order.
                    reply.writeIntArray(firstValues);
                    reply.writeIntArray(secondValues);
                    return true;
                }
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IProduceTest {
            /**
             * This static is shared by every Proxy of this interface and is read through
             * Stub.getDefaultImpl.
             */
            public static IProduceTest sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTest
            public int tpTest(final int[] firstValues, final int[] secondValues, final int param1, final int param2) throws RemoteException {
                // Both pooled Parcels are recycled in finally, so they return to the pool even on
                // an early return or an exception.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    if (firstValues == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(firstValues.length);
                    }
                    if (secondValues == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(secondValues.length);
                    }
                    data.writeInt(param1);
                    data.writeInt(param2);
                    // transact returns false when the call was not handled. Only then, and only if
                    // a fallback is set, does the fallback answer. Otherwise the method goes on to
                    // read the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_tpTest, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().tpTest(firstValues, secondValues, param1, param2);
                    }
                    // readException rethrows any exception the service recorded before the result
                    // is read.
                    reply.readException();
                    result = reply.readInt();
                    if (firstValues != null) {
                        // readIntArray copies into the existing array, so the reply length has to
                        // match the caller's array.
                        reply.readIntArray(firstValues);
                    } else {
                        // With no caller array, the written array is still read so that the read
                        // position moves past it to secondValues.
                        reply.createIntArray();
                    }
                    if (secondValues != null) {
                        reply.readIntArray(secondValues);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTest
            public int test(final int command, final byte[] input, final int inputLength, final byte[] output, final int[] outputInfo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    data.writeInt(command);
                    // inputLength is sent as given and is not checked against input.length here.
                    data.writeByteArray(input);
                    data.writeInt(inputLength);
                    if (output == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(output.length);
                    }
                    if (outputInfo == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(outputInfo.length);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_test, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().test(command, input, inputLength, output, outputInfo);
                    }
                    reply.readException();
                    result = reply.readInt();
                    if (output != null) {
                        // For a caller array of 8 bytes, the service got a new 8-byte array, and
                        // its filled bytes are copied into this one.
                        reply.readByteArray(output);
                    } else {
                        reply.createByteArray();
                    }
                    if (outputInfo != null) {
                        reply.readIntArray(outputInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTest
            public int securityFirmwareInit(final int mode, final byte[] firmwareData) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    data.writeInt(mode);
                    // The whole data array is sent. writeByteArray encodes null, and the Stub's
                    // createByteArray turns it back into null.
                    data.writeByteArray(firmwareData);
                    if (!this.mRemote.transact(Stub.TRANSACTION_securityFirmwareInit, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().securityFirmwareInit(mode, firmwareData);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.bellevan.apiservice.aidl.producetest.IProduceTest
            public int readLogMem(final int index, final byte[] buffer, final int length) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.bellevan.apiservice.aidl.producetest.IProduceTest");
                    data.writeInt(index);
                    if (buffer == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buffer.length);
                    }
                    data.writeInt(length);
                    if (!this.mRemote.transact(Stub.TRANSACTION_readLogMem, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readLogMem(index, buffer, length);
                    }
                    reply.readException();
                    result = reply.readInt();
                    if (buffer != null) {
                        // With no buffer there is nothing more to read, because the buffer is the
                        // last reply field.
                        reply.readByteArray(buffer);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getInterfaceDescriptor() {
                return "com.bellevan.apiservice.aidl.producetest.IProduceTest";
            }
        }
    }

    /**
     * A do-nothing implementation: every call returns 0 and asBinder returns null. It can be
     * passed to Stub.setDefaultImpl as the fallback.
     */
    class Default implements IProduceTest {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int readLogMem(int index, byte[] buffer, int length) throws RemoteException {
            return 0;
        }

        @Override
        public int securityFirmwareInit(int mode, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int test(int command, byte[] input, int inputLength, byte[] output, int[] outputInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int tpTest(int[] firstValues, int[] secondValues, int param1, int param2) throws RemoteException {
            return 0;
        }
    }
}
