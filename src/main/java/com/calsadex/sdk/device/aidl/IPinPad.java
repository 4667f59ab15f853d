/*
 * Declares the cross-process contract for a pin pad service, with both ends of its Binder
 * transport. A client turns an IBinder into an IPinPad through Stub.asInterface. That returns the
 * local object when the service lives in the same process, and otherwise wraps the binder in
 * Proxy. Proxy writes the interface token and each argument into a Parcel and sends it under a
 * fixed transaction code. It then reads back a status plus, for every call except pinpadGetPin,
 * one int. On the service side, Stub.onTransact reads the same fields in the same order, calls the
 * matching method and writes the reply, so both ends must agree on the descriptor string, the
 * twenty-six codes and each call's field order.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (PinPad), as its callers in this SDK use it.
 */
public interface IPinPad extends IInterface {
    /**
     * When the service is remote, the three byte arrays travel only toward it. The proxy reads
     * back the status and this int and nothing else, so the caller's arrays are not updated from
     * the reply.
     */
    int pinpadMacCalculate(int arg0, byte[] arg1, byte[] arg2, int arg3, byte[] arg4, int arg5) throws RemoteException;

    /**
     * Returns an int from the call itself, while the listener crosses as a binder reference rather
     * than a copy. The service therefore holds a handle to the caller's listener object that
     * outlives this call.
     */
    int pinpadGetOfflinePin(int arg0, int arg1, int arg2, IOnPinpadResultListener arg3) throws RemoteException;

    /**
     * The only call declared void. It is still a two-way call, so the caller waits until the
     * service's implementation returns, and any exception carried in the reply is rethrown to the
     * caller.
     */
    void pinpadGetPin(int arg0, byte[] arg1, int arg2, int arg3, int arg4, int arg5, IOnPinpadResultListener arg6) throws RemoteException;

    /**
     * Like pinpadGetPin it hands a result listener to the service, but unlike it this call also
     * returns an int.
     */
    int pinpadSpecialPin(int arg0, byte[] arg1, int arg2, int arg3, int arg4, IOnPinpadResultListener arg5) throws RemoteException;

    /**
     * Has no parameters, so its request holds only the interface token.
     */
    int pinpadCancleInput() throws RemoteException;

    /**
     * As with the other listener-taking calls, a null listener is allowed on the wire and goes
     * over as a null binder.
     */
    int pinpadCheckPlainOfflinePin(int arg0, int arg1, IOnPinpadResultListener arg2) throws RemoteException;

    /**
     * Shares the no-argument, int-returning shape of open and pinpadConfirmInput; only the
     * transaction code distinguishes them on the wire.
     */
    int close() throws RemoteException;

    int pinpadConfirmInput() throws RemoteException;

    /**
     * Takes only ints, so its request has a fixed size regardless of the values passed.
     */
    int pinpadDeleteKey(int arg0, int arg1, int arg2) throws RemoteException;

    /**
     * Two ints only, handled like pinpadDeleteKey but under its own code.
     */
    int pinpadDeleteMainKey(int arg0, int arg1) throws RemoteException;

    /**
     * The three byte arrays follow the ints on the wire, and none of them is read back from the
     * reply.
     */
    int pinpadEncryptOrDecrypt(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, byte[] arg5) throws RemoteException;

    int pinpadFormatKey() throws RemoteException;

    /**
     * The byte array arg2 sits between ints on the wire; only the int result is read back.
     */
    int pinpadGetKCV(int arg0, int arg1, byte[] arg2, int arg3) throws RemoteException;

    /**
     * Its single parameter is a byte array. When the service is remote, the reply gives back only
     * the int, so the array the caller passed keeps whatever contents it had before the call.
     */
    int pinpadGetSerialNo(byte[] arg0) throws RemoteException;

    /**
     * Three ints in the same layout as pinpadDeleteKey; only the transaction code separates the
     * two requests.
     */
    int isKeyExistBymode(int arg0, int arg1, int arg2) throws RemoteException;

    int open() throws RemoteException;

    /**
     * A null array is allowed here, and the stub's createByteArray then hands null to the
     * implementation.
     */
    int setPinLimit(byte[] arg0) throws RemoteException;

    /**
     * The only Bundle parameter. It may be null, which travels as a single 0 flag instead of
     * Bundle contents.
     */
    int pinpadSetPinStyle(Bundle arg0) throws RemoteException;

    int pinpadSetSpecialMode(int arg0, byte[] arg1) throws RemoteException;

    int pinpadShowText(int arg0, byte[] arg1, int arg2) throws RemoteException;

    /**
     * Same parameter layout as pinpadDownloadKey.
     */
    int pinpadDownloadWKey(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException;

    int pinpadDownloadMKey(int arg0, int arg1, byte[] arg2, byte[] arg3, int arg4) throws RemoteException;

    int pinpadDownloadPTK(int arg0, byte[] arg1, byte[] arg2, int arg3) throws RemoteException;

    /**
     * The only call taking strings; writeString and readString carry a null string across as null.
     */
    int pinpadGetEncOfflinePin(String arg0, String arg1, int arg2, int arg3, IOnPinpadResultListener arg4) throws RemoteException;

    /**
     * Same layout as pinpadDownloadWKey, told apart only by its transaction code.
     */
    int pinpadDownloadKey(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException;

    /**
     * The only call taking IOnPinpadKeyListener rather than IOnPinpadResultListener; the stub
     * unwraps it with that type's own Stub.
     */
    int pinpadOpen(IOnPinpadKeyListener arg0) throws RemoteException;

    /**
     * Service-side base class. A concrete subclass implements the twenty-six methods, and incoming
     * transactions reach them through onTransact. Because Stub itself implements IPinPad, an
     * in-process caller given this object calls the subclass directly, with no Parcel involved.
     */
    abstract class Stub extends Binder implements IPinPad {
        /**
         * Proxy writes this token at the head of every request, and each case in onTransact checks
         * it with enforceInterface. Both ends must therefore hold exactly the same string, or
         * every call is rejected.
         */
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IPinPad";

        /**
         * Codes are assigned by position, counting up from FIRST_CALL_TRANSACTION, which the
         * framework defines as 1, so this code is 1. Service and clients must use the same
         * numbers: inserting or reordering an entry shifts every later code and routes existing
         * clients to the wrong case.
         */
        static final int TRANSACTION_pinpadMacCalculate = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_pinpadGetOfflinePin = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_pinpadGetPin = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_pinpadSpecialPin = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_pinpadCancleInput = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_pinpadCheckPlainOfflinePin = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_pinpadConfirmInput = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_pinpadDeleteKey = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_pinpadDeleteMainKey = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_pinpadEncryptOrDecrypt = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_pinpadFormatKey = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_pinpadGetKCV = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_pinpadGetSerialNo = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_isKeyExistBymode = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setPinLimit = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_pinpadSetPinStyle = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_pinpadSetSpecialMode = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_pinpadShowText = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_pinpadDownloadWKey = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_pinpadDownloadMKey = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_pinpadDownloadPTK = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_pinpadGetEncOfflinePin = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_pinpadDownloadKey = (IBinder.FIRST_CALL_TRANSACTION + 24);
        /**
         * The highest code, 1 + 25 = 26. A further call would take 27 so that the existing codes
         * keep their values.
         */
        static final int TRANSACTION_pinpadOpen = (IBinder.FIRST_CALL_TRANSACTION + 25);

        /**
         * attachInterface records this object under DESCRIPTOR. This is what lets asInterface find
         * it through queryLocalInterface when client and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a new Proxy around the binder. Nothing is cached, so each call on a remote
         * binder builds a fresh Proxy.
         */
        public static IPinPad asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a local Stub this yields the object attached in the constructor; for a binder
            // from another process the framework yields null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object of some other type, registered under the
            // same descriptor, from being cast; such an object falls through to a Proxy.
            if (((iin != null) && (iin instanceof IPinPad))) {
                return ((IPinPad) iin);
            }
            return new IPinPad.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for a binder's descriptor. It is
            // answered before any token check, with DESCRIPTOR as the only reply field.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case follows the same steps: check the token, read the arguments in exactly
            // the order Proxy wrote them, call the implementation, then write the no-exception
            // marker and, for int methods, the result.
            switch (code) {
                case TRANSACTION_pinpadMacCalculate: {
                    // enforceInterface reads the token Proxy wrote first and throws
                    // SecurityException if it differs, so no argument is read from a request meant
                    // for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createByteArray returns null when the sender wrote a null array, so any
                    // byte[] parameter may arrive at the implementation as null.
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    // If the implementation throws, control leaves this case here, and neither the
                    // marker nor a result is written by this code.
                    int _result = this.pinpadMacCalculate(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // The marker must come before the result, because Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadGetOfflinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    // The strong binder read here is passed to
                    // IOnPinpadResultListener.Stub.asInterface to obtain a typed listener for the
                    // implementation.
                    IOnPinpadResultListener _arg3 = IOnPinpadResultListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.pinpadGetOfflinePin(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadGetPin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    IOnPinpadResultListener _arg6 = IOnPinpadResultListener.Stub.asInterface(data.readStrongBinder());
                    // pinpadGetPin returns void, so only the no-exception marker follows, and
                    // Proxy reads no int for this code.
                    this.pinpadGetPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pinpadSpecialPin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    IOnPinpadResultListener _arg5 = IOnPinpadResultListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.pinpadSpecialPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadCancleInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // Argument-free cases still run enforceInterface first, because every request
                    // Proxy sends starts with the token.
                    int _result = this.pinpadCancleInput();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadCheckPlainOfflinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    IOnPinpadResultListener _arg2 = IOnPinpadResultListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.pinpadCheckPlainOfflinePin(_arg0, _arg1, _arg2);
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
                case TRANSACTION_pinpadConfirmInput: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.pinpadConfirmInput();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDeleteKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.pinpadDeleteKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDeleteMainKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.pinpadDeleteMainKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadEncryptOrDecrypt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    byte[] _arg5 = data.createByteArray();
                    int _result = this.pinpadEncryptOrDecrypt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadFormatKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.pinpadFormatKey();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadGetKCV: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = this.pinpadGetKCV(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadGetSerialNo: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // The array read here is new and local to this transaction. Whatever the
                    // implementation stores in it is not written to the reply, which holds only
                    // the marker and the int.
                    int _result = this.pinpadGetSerialNo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isKeyExistBymode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.isKeyExistBymode(_arg0, _arg1, _arg2);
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
                case TRANSACTION_setPinLimit: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setPinLimit(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadSetPinStyle: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag Proxy wrote. A nonzero value means Bundle contents
                    // follow; zero means null, and nothing more was written for this argument.
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _result = this.pinpadSetPinStyle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadSetSpecialMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.pinpadSetSpecialMode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadShowText: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _result = this.pinpadShowText(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDownloadWKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = this.pinpadDownloadWKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDownloadMKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _result = this.pinpadDownloadMKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDownloadPTK: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = this.pinpadDownloadPTK(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadGetEncOfflinePin: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null where the caller passed null, so both string
                    // parameters may reach the implementation as null.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    IOnPinpadResultListener _arg4 = IOnPinpadResultListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.pinpadGetEncOfflinePin(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadDownloadKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    int _arg5 = data.readInt();
                    int _result = this.pinpadDownloadKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinpadOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // Wrapped through IOnPinpadKeyListener.Stub, not the result-listener Stub used
                    // by the other listener-taking cases.
                    IOnPinpadKeyListener _arg0 = IOnPinpadKeyListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.pinpadOpen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes outside the twenty-six handled above, other than INTERFACE_TRANSACTION, go to
            // Binder's default handling, which returns false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service runs in another process. Each method
         * packs its arguments into a Parcel, makes one blocking transact and turns the reply into
         * its return value. No method reads an array, string or listener back from the reply; only
         * the status and, where declared, one int come back.
         */
        private static class Proxy implements IPinPad {
            /**
             * The remote binder that every call goes through; it is set once in the constructor
             * and never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this Proxy, so passing the
                // interface on to another process hands over the service's own binder.
                return mRemote;
            }

            /**
             * Returns the same token that each request carries first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes the token, then int, byte[], byte[], int, byte[], int; the stub's
             * pinpadMacCalculate case must read them in this order.
             */
            @Override
            public int pinpadMacCalculate(int arg0, byte[] arg1, byte[] arg2, int arg3, byte[] arg4, int arg5) throws RemoteException {
                // Both parcels come from the shared Parcel pool and return to it in the finally
                // block, so they are released even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must be the first field, since enforceInterface on the service
                    // side reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeByteArray(arg2);
                    _data.writeInt(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeInt(arg5);
                    // Flag 0 makes this a two-way call. The calling thread blocks until the
                    // service returns, so calling from the UI thread stalls it for that time.
                    mRemote.transact(Stub.TRANSACTION_pinpadMacCalculate, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply. Otherwise it
                    // consumes the no-exception marker, so the following readInt lands on the
                    // result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, three ints, then the listener binder.
             */
            @Override
            public int pinpadGetOfflinePin(int arg0, int arg1, int arg2, IOnPinpadResultListener arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    // A null listener is written as a null binder, so the stub still finds a
                    // binder in this position and the field order stays intact.
                    _data.writeStrongBinder(((((arg3 != null)) ? (arg3.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadGetOfflinePin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, int, byte[], four ints, listener binder; nothing but the status comes back.
             */
            @Override
            public void pinpadGetPin(int arg0, byte[] arg1, int arg2, int arg3, int arg4, int arg5, IOnPinpadResultListener arg6) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // There is no _result here because pinpadGetPin is void.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    _data.writeInt(arg4);
                    _data.writeInt(arg5);
                    _data.writeStrongBinder(((((arg6 != null)) ? (arg6.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadGetPin, _data, _reply, 0);
                    // readException is still called, so a failure reported by the service surfaces
                    // even though no value is returned.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token, int, byte[], three ints, listener binder: one int fewer than pinpadGetPin,
             * followed by an int read from the reply.
             */
            @Override
            public int pinpadSpecialPin(int arg0, byte[] arg1, int arg2, int arg3, int arg4, IOnPinpadResultListener arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    _data.writeInt(arg4);
                    _data.writeStrongBinder(((((arg5 != null)) ? (arg5.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadSpecialPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token only; the service's int is returned as read.
             */
            @Override
            public int pinpadCancleInput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pinpadCancleInput, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, two ints, listener binder.
             */
            @Override
            public int pinpadCheckPlainOfflinePin(int arg0, int arg1, IOnPinpadResultListener arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeStrongBinder(((((arg2 != null)) ? (arg2.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadCheckPlainOfflinePin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token only, under TRANSACTION_close.
             */
            @Override
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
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
            public int pinpadConfirmInput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pinpadConfirmInput, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, then three ints in parameter order.
             */
            @Override
            public int pinpadDeleteKey(int arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_pinpadDeleteKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, then two ints.
             */
            @Override
            public int pinpadDeleteMainKey(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_pinpadDeleteMainKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, three ints, then three byte arrays; only the int result is read back.
             */
            @Override
            public int pinpadEncryptOrDecrypt(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, byte[] arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeByteArray(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeByteArray(arg5);
                    mRemote.transact(Stub.TRANSACTION_pinpadEncryptOrDecrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int pinpadFormatKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pinpadFormatKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, int, int, byte[], int.
             */
            @Override
            public int pinpadGetKCV(int arg0, int arg1, byte[] arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeByteArray(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_pinpadGetKCV, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token and one byte array; the int from the reply is the only value the caller gets
             * back.
             */
            @Override
            public int pinpadGetSerialNo(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_pinpadGetSerialNo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token and three ints, in the same layout as pinpadDeleteKey but under a different
             * code.
             */
            @Override
            public int isKeyExistBymode(int arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_isKeyExistBymode, _data, _reply, 0);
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
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token and one byte array, which writeByteArray accepts even when it is null.
             */
            @Override
            public int setPinLimit(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_setPinLimit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, then the Bundle behind a presence flag.
             */
            @Override
            public int pinpadSetPinStyle(Bundle arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 followed by the Bundle's contents, or flag 0 alone for null.
                    // The stub decides from this flag whether to unparcel a Bundle.
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_pinpadSetPinStyle, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, int, byte[].
             */
            @Override
            public int pinpadSetSpecialMode(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_pinpadSetSpecialMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, int, byte[], int: the array sits between the two ints.
             */
            @Override
            public int pinpadShowText(int arg0, byte[] arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_pinpadShowText, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, three ints, two byte arrays, int: six fields that the stub reads in this
             * order.
             */
            @Override
            public int pinpadDownloadWKey(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeByteArray(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeInt(arg5);
                    mRemote.transact(Stub.TRANSACTION_pinpadDownloadWKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, two ints, two byte arrays, int.
             */
            @Override
            public int pinpadDownloadMKey(int arg0, int arg1, byte[] arg2, byte[] arg3, int arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeByteArray(arg2);
                    _data.writeByteArray(arg3);
                    _data.writeInt(arg4);
                    mRemote.transact(Stub.TRANSACTION_pinpadDownloadMKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, int, two byte arrays, int.
             */
            @Override
            public int pinpadDownloadPTK(int arg0, byte[] arg1, byte[] arg2, int arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeByteArray(arg1);
                    _data.writeByteArray(arg2);
                    _data.writeInt(arg3);
                    mRemote.transact(Stub.TRANSACTION_pinpadDownloadPTK, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, two strings, two ints, listener binder.
             */
            @Override
            public int pinpadGetEncOfflinePin(String arg0, String arg1, int arg2, int arg3, IOnPinpadResultListener arg4) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString marks a null distinctly, so the stub's readString returns null
                    // rather than an empty string.
                    _data.writeString(arg0);
                    _data.writeString(arg1);
                    _data.writeInt(arg2);
                    _data.writeInt(arg3);
                    _data.writeStrongBinder(((((arg4 != null)) ? (arg4.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadGetEncOfflinePin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The same fields as pinpadDownloadWKey (three ints, two byte arrays, one int), sent
             * under TRANSACTION_pinpadDownloadKey.
             */
            @Override
            public int pinpadDownloadKey(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, int arg5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    _data.writeByteArray(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeInt(arg5);
                    mRemote.transact(Stub.TRANSACTION_pinpadDownloadKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Token, then the key-listener binder as the only argument.
             */
            @Override
            public int pinpadOpen(IOnPinpadKeyListener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null key listener is sent as a null binder, in the same way as the result
                    // listeners in the other calls.
                    _data.writeStrongBinder(((((arg0 != null)) ? (arg0.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_pinpadOpen, _data, _reply, 0);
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
