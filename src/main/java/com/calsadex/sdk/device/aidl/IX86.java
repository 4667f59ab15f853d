/*
 * Lets a client in one process invoke 22 int-returning operations on an IX86 implementation in
 * another, and routes the same calls directly when both sit in one process. Stub.asInterface picks
 * the route: it returns the registered local object if queryLocalInterface finds one, and
 * otherwise wraps the IBinder in a Proxy. Each Proxy method writes the interface token and its
 * arguments into a pooled Parcel and sends a blocking transaction named by a TRANSACTION_
 * constant. It then rethrows any reported exception and reads one int back. Stub.onTransact on the
 * receiving side checks the token, reads the arguments in the same order and calls the
 * implementation. It then writes a no-exception header followed by the int.
 */
package com.calsadex.sdk.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service interface of the SZZT device service (X86), as its callers in this SDK use it.
 */
public interface IX86 extends IInterface {
    /**
     * Every operation returns an int that comes from the implementation. Nothing in this interface
     * assigns meaning to particular values.
     */
    int led_control(int arg0, int arg1) throws RemoteException;

    int adv_play(int arg0) throws RemoteException;

    int adv_stop() throws RemoteException;

    int audio_play(int arg0) throws RemoteException;

    int audio_stop() throws RemoteException;

    int cash_add(int arg0) throws RemoteException;

    int cash_clear() throws RemoteException;

    /**
     * Across processes the byte array travels to the implementation only. The reply carries just
     * the int, so writes the implementation makes into its copy do not reach the caller. When
     * asInterface returned the local object, the implementation receives the caller's own array
     * instead. The same holds for every other byte-array parameter below.
     */
    int cash_get_sn(int arg0, byte[] arg1) throws RemoteException;

    int cash_stop() throws RemoteException;

    int cash_out(int arg0, int arg1) throws RemoteException;

    int cash_start() throws RemoteException;

    int close() throws RemoteException;

    int encrypt_cash_out(byte[] arg0, int arg1, int arg2) throws RemoteException;

    int get_hw_status() throws RemoteException;

    int cash_status() throws RemoteException;

    int load_mkey(byte[] arg0) throws RemoteException;

    int load_wkey(byte[] arg0) throws RemoteException;

    int monitor_end() throws RemoteException;

    int monitor_start(byte[] arg0) throws RemoteException;

    /**
     * The listener crosses the boundary as a binder object, not as data. The implementation
     * receives it through IX86Listener.Stub.asInterface and can call back into the process that
     * passed it.
     */
    int open(IX86Listener arg0) throws RemoteException;

    int getcassetteID(byte[] arg0) throws RemoteException;

    int getcassetteInfo(byte[] arg0) throws RemoteException;

    /**
     * Base class for the implementation side. A subclass supplies the 22 methods, and this class
     * turns incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IX86 {
        private static final String DESCRIPTOR = "com.calsadex.sdk.device.aidl.IX86";

        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 21, that is 1 to 22, one per method; for
         * example, open is 1 + 19 = 20. Proxy sends these constants and onTransact switches on
         * them. The process at the other end must therefore use the same numbering, and inserting
         * a method in the middle shifts every later code.
         */
        static final int TRANSACTION_led_control = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_adv_play = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_adv_stop = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_audio_play = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_audio_stop = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_cash_add = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_cash_clear = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_cash_get_sn = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_cash_stop = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_cash_out = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_cash_start = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_encrypt_cash_out = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_get_hw_status = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_cash_status = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_load_mkey = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_load_wkey = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_monitor_end = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_monitor_start = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getcassetteID = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getcassetteInfo = (IBinder.FIRST_CALL_TRANSACTION + 21);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface hand back the
            // object itself to callers in the same process, skipping Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IX86 asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards the cast in case a different interface was attached
            // under the same descriptor string. A mismatched result falls through to the Proxy.
            if (((iin != null) && (iin instanceof IX86))) {
                return ((IX86) iin);
            }
            // Reaching this line means no matching local object was registered, so every call will
            // be marshalled through a Proxy. Each call to asInterface on such a binder creates a
            // fresh Proxy.
            return new IX86.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The platform's descriptor query is answered before the switch by writing the
            // descriptor string into the reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case follows the same steps. It checks the token, reads arguments in the order
            // the matching Proxy method wrote them, and calls the implementation. It then writes
            // the no-exception header before the int result, so Proxy's readException and readInt
            // line up.
            switch (code) {
                case TRANSACTION_led_control: {
                    // enforceInterface throws SecurityException when the leading token is not
                    // DESCRIPTOR. A Parcel built for a different interface is therefore rejected
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads are positional: arg0 comes first and arg1 second, mirroring
                    // Proxy.led_control. Swapping the reads would silently swap the two values.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.led_control(_arg0, _arg1);
                    reply.writeNoException();
                    // writeNoException must come first. Proxy calls readException before readInt,
                    // so a result written first would be misread as the exception header.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_adv_play: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.adv_play(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_adv_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token for adv_stop, so nothing more is read from
                    // data.
                    int _result = this.adv_stop();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_audio_play: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.audio_play(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_audio_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.audio_stop();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_add: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.cash_add(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_clear: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cash_clear();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_get_sn: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createByteArray returns null when the sender passed null, an empty array for
                    // a zero-length one, and otherwise a new array filled from the Parcel. The int
                    // is read first because Proxy.cash_get_sn wrote it first.
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.cash_get_sn(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cash_stop();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_out: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.cash_out(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_start: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cash_start();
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
                case TRANSACTION_encrypt_cash_out: {
                    data.enforceInterface(DESCRIPTOR);
                    // The layout is the array, then arg1, then arg2, the same order
                    // Proxy.encrypt_cash_out writes them.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.encrypt_cash_out(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_get_hw_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.get_hw_status();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cash_status: {
                    data.enforceInterface(DESCRIPTOR);
                    // get_hw_status and cash_status both take no arguments and differ only in
                    // their transaction codes, 1 + 13 = 14 and 1 + 14 = 15.
                    int _result = this.cash_status();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_load_mkey: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation gets a fresh array owned by this call. The reply below
                    // carries no copy of it back.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.load_mkey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_load_wkey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.load_wkey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_monitor_end: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.monitor_end();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_monitor_start: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.monitor_start(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the binder the caller wrote. asInterface maps null
                    // to null, a binder from this process to its local object, and any other
                    // binder to a proxy, so open can receive a null listener.
                    IX86Listener _arg0 = IX86Listener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.open(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getcassetteID: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.getcassetteID(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getcassetteInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // getcassetteInfo, the last code at 1 + 21 = 22, follows the same byte-array
                    // pattern as getcassetteID.
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.getcassetteInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling, which returns false for
            // codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation handed out by asInterface for a binder outside this process.
         * It keeps no state besides mRemote, and each call obtains its own Parcels.
         */
        private static class Proxy implements IX86 {
            /**
             * The binder every call is sent through. It is set once at construction and is also
             * what asBinder returns.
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
             * Not part of IX86. It reports the same descriptor that every Proxy method writes as
             * its interface token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int led_control(int arg0, int arg1) throws RemoteException {
                // Both Parcels come from the platform pool and go back through recycle in the
                // finally block. They are released even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    // Flags 0 make a two-way call, so this thread blocks until the implementation
                    // has run and written its reply.
                    mRemote.transact(Stub.TRANSACTION_led_control, _data, _reply, 0);
                    // readException rethrows an exception the implementation side recorded in the
                    // reply. The int follows only when none was recorded.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside the try block. An exception from transact or
                // readException therefore leaves the method by throwing and never reaches this
                // return.
                return _result;
            }

            @Override
            public int adv_play(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // adv_play and audio_play each send one int. Their codes, 1 + 1 = 2 and 1 + 3
                    // = 4, are what tells them apart on the Stub side.
                    mRemote.transact(Stub.TRANSACTION_adv_play, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int adv_stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // adv_stop sends only the interface token, and its Stub case reads nothing
                    // after enforceInterface.
                    mRemote.transact(Stub.TRANSACTION_adv_stop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int audio_play(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(Stub.TRANSACTION_audio_play, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int audio_stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_audio_stop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_add(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // cash_add sends one int after the token, matching the single readInt in its
                    // Stub case.
                    mRemote.transact(Stub.TRANSACTION_cash_add, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_clear() throws RemoteException {
                // Each no-argument method still needs both Parcels. The request carries the token,
                // and the reply carries the exception header and the result.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cash_clear, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_get_sn(int arg0, byte[] arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    // writeByteArray records a length before the bytes, with a marker for null.
                    // This lets createByteArray on the other side rebuild a null, empty or filled
                    // array.
                    _data.writeByteArray(arg1);
                    mRemote.transact(Stub.TRANSACTION_cash_get_sn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cash_stop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_out(int arg0, int arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // arg0 is written before arg1. The Stub case for cash_out reads them in this
                    // order, so the positions must stay in step.
                    _data.writeInt(arg0);
                    _data.writeInt(arg1);
                    mRemote.transact(Stub.TRANSACTION_cash_out, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cash_start, _data, _reply, 0);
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
                    // close, like the other no-argument methods, writes only the token. Its int
                    // result comes back like every other call's.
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
            public int encrypt_cash_out(byte[] arg0, int arg1, int arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array goes first and the two ints after it. Stub reads the same sequence
                    // for encrypt_cash_out.
                    _data.writeByteArray(arg0);
                    _data.writeInt(arg1);
                    _data.writeInt(arg2);
                    mRemote.transact(Stub.TRANSACTION_encrypt_cash_out, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int get_hw_status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_get_hw_status, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cash_status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cash_status, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int load_mkey(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bytes are copied into the Parcel here. Changing the caller's array after
                    // this line does not alter what the implementation receives.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_load_mkey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int load_wkey(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // As with load_mkey, only the int comes back in the reply, and nothing is read
                    // back into arg0.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_load_wkey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int monitor_end() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_monitor_end, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int monitor_start(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // monitor_start passes its array the same way. monitor_end above takes no
                    // argument and sends only the token.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_monitor_start, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(IX86Listener arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub case turns back
                    // into a null IX86Listener. Otherwise asBinder supplies the object the remote
                    // side will call back through; for a local IX86Listener.Stub that is the Stub
                    // itself.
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
            public int getcassetteID(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // getcassetteID sends its array to the implementation. The reply holds only
                    // the int read below, so after a cross-process call the caller's array is
                    // unchanged.
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getcassetteID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getcassetteInfo(byte[] arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_getcassetteInfo, _data, _reply, 0);
                    _reply.readException();
                    // The reply layout is the same as for every other method: the exception
                    // header, then one int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The int read from the reply is returned unchanged. No method in this Proxy
                // interprets it.
                return _result;
            }

        }
    }
}
