/*
 * Exposes printer control across processes over Binder. It covers opening and closing, layout and
 * font settings, sending text, bitmaps and QR codes, starting a print, and reading status and
 * paper-length data. Callers wrap the service's IBinder with Stub.asInterface and call the
 * returned IPrinter. Across processes, each call is a Proxy method that packs its arguments into a
 * Parcel, blocks on transact and unpacks an int result. The service's Stub subclass decodes the
 * same layout in onTransact and runs its own implementation. The order in which a proxy method
 * writes must match the order in which its switch case reads. print hands over an
 * IOnPrinterListener binder instead of returning a code.
 */
package com.bellevan.apiservice.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印机模块
 */
public interface IPrinter extends IInterface {
    int open() throws RemoteException;

    int close() throws RemoteException;

    int startCaching() throws RemoteException;

    int printStr(String text) throws RemoteException;

    int printStrRotate(float angle, String text) throws RemoteException;

    int printBmp(Bitmap bmp) throws RemoteException;

    int printQRCode(byte[] data, int width) throws RemoteException;

    int printQRCodeEx(byte[] content, Bundle format) throws RemoteException;

    void print(IOnPrinterListener listener) throws RemoteException;

    int getStatus(StatusPrinter status) throws RemoteException;

    int feed(int line) throws RemoteException;

    int setDoubleStatus(boolean bold) throws RemoteException;

    int setAlignStyle(int align) throws RemoteException;

    int setFont(Bundle format) throws RemoteException;

    int setSpace(int word, int line) throws RemoteException;

    int setGray(int level) throws RemoteException;

    int setFontStatus(int type) throws RemoteException;

    int setBckColor(boolean whiteBack) throws RemoteException;

    int printMoveTo(int x, int y) throws RemoteException;

    int setMargin(int left, int top) throws RemoteException;

    int detectBlackMark(int paperType, int timeout) throws RemoteException;

    int usedPaperLenManage(int mode, int[] len) throws RemoteException;

    /**
     * Service side: a subclass implements every IPrinter method, and incoming calls reach them
     * only through onTransact.
     */
    abstract class Stub extends Binder implements IPrinter {
        /**
         * Written as the token on every proxy call, checked by enforceInterface in each switch
         * case, and returned for INTERFACE_TRANSACTION queries.
         */
        private static final String DESCRIPTOR = "com.bellevan.apiservice.aidl.printer.IPrinter";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, from open at +0 to
         * usedPaperLenManage at +21. Inserting or reordering a method shifts every later code, so
         * a peer built with the old numbering would run the wrong method.
         */
        static final int TRANSACTION_open = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startCaching = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_printStr = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_printStrRotate = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_printBmp = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_printQRCode = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_printQRCodeEx = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_print = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_feed = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setDoubleStatus = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setAlignStyle = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setFont = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setSpace = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setGray = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setFontStatus = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setBckColor = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_printMoveTo = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setMargin = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_detectBlackMark = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_usedPaperLenManage = (IBinder.FIRST_CALL_TRANSACTION + 21);

        public Stub() {
            // Registering under the descriptor lets asInterface, in the same process, find this
            // object through queryLocalInterface and call it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A local object registered under the descriptor is returned
         * unchanged, and anything else is assumed remote and wrapped in a Proxy.
         */
        public static IPrinter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPrinter))) {
                return ((IPrinter) iin);
            }
            return new IPrinter.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers a descriptor query with the descriptor string, without running any printer
            // method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_open: {
                    // The token check runs before any argument is read, so a parcel meant for
                    // another interface is rejected before the implementation is touched.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    // writeNoException has to come before the result, because the proxy calls
                    // readException before readInt. Swapping them would shift every value the
                    // proxy reads.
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
                case TRANSACTION_startCaching: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.startCaching();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printStr: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.printStr(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printStrRotate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Angle first, then text: the same order in which printStrRotate's proxy
                    // writes them.
                    float _arg0 = data.readFloat();
                    String _arg1 = data.readString();
                    int _result = this.printStrRotate(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBmp: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence marker. Zero means the proxy had a null
                    // Bitmap, and any other value means a parcelled Bitmap follows.
                    Bitmap _arg0 = (0 != data.readInt()) ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _result = this.printBmp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray rebuilds the array from its length-prefixed form, yielding
                    // null when the proxy wrote a null array. The width int follows it.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = this.printQRCode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printQRCodeEx: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    // Same presence-marker scheme as the Bitmap: zero passes a null Bundle to
                    // printQRCodeEx.
                    Bundle _arg1 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _result = this.printQRCodeEx(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_print: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is converted with the listener's
                    // own asInterface. A listener from another process becomes an
                    // IOnPrinterListener proxy, so its callbacks travel back over Binder.
                    IOnPrinterListener _arg0 = IOnPrinterListener.Stub.asInterface(data.readStrongBinder());
                    this.print(_arg0);
                    // print has no return value, so only the no-exception status is written and
                    // the proxy reads nothing after it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The status travels only outward: the proxy sends nothing for it. A fresh
                    // StatusPrinter is created here, filled by the implementation and then
                    // parcelled into the reply.
                    StatusPrinter _arg0 = new StatusPrinter();
                    int _result = this.getStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The marker is always 1 here, so the proxy's non-zero check passes and it
                    // reads the status object that follows.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                    // written as a reply value.
                    _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_feed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.feed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setDoubleStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints: any non-zero value is true, matching the proxy's
                    // 1-or-0 encoding.
                    boolean _arg0 = (0 != data.readInt());
                    int _result = this.setDoubleStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAlignStyle: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setAlignStyle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFont: {
                    data.enforceInterface(DESCRIPTOR);
                    // A zero marker passes null to setFont. Otherwise the Bundle is rebuilt from
                    // the bytes the proxy wrote.
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    int _result = this.setFont(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSpace: {
                    data.enforceInterface(DESCRIPTOR);
                    // Word spacing is read first and line spacing second, matching the order in
                    // which setSpace's proxy writes them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.setSpace(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setGray: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setGray(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFontStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.setFontStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBckColor: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same int-to-boolean rule as setDoubleStatus: zero gives false.
                    boolean _arg0 = (0 != data.readInt());
                    int _result = this.setBckColor(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printMoveTo: {
                    data.enforceInterface(DESCRIPTOR);
                    // x is read before y, matching printMoveTo's proxy.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.printMoveTo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    // left before top, as setMargin's proxy writes them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.setMargin(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_detectBlackMark: {
                    data.enforceInterface(DESCRIPTOR);
                    // paperType then timeout. The reply comes only after the implementation
                    // returns, however long it waits.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = this.detectBlackMark(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_usedPaperLenManage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Only the array's length crosses, not its contents. The proxy sends -1 for a
                    // null array.
                    int _arg1_length = data.readInt();
                    // A negative length gives null. Otherwise a zero-filled array of that length
                    // is made for the implementation to fill. For example, a caller passing int[2]
                    // holding {5, 7} results here in new int[2] holding {0, 0}, so the caller's 5
                    // and 7 are never seen.
                    int[] _arg1 = _arg1_length < 0 ? null : new int[_arg1_length];
                    int _result = this.usedPaperLenManage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The array goes back after the result int, in the order in which the proxy
                    // reads them.
                    reply.writeIntArray(_arg1);
                    return true;
                }
            }
            // Codes outside the switch fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method mirrors one switch case, writing the token and arguments in the
         * same order that case reads them.
         */
        private static class Proxy implements IPrinter {
            /**
             * The remote service's binder. Every call goes through its transact.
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
             * Answers from the constant, with no call to the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: the thread blocks until the service
                    // replies or the transaction fails.
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    // readException rethrows, in this process, an exception the service wrote in
                    // place of writeNoException, so readInt only runs on a normal reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws. _result is then returned outside the try.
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
            public int startCaching() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startCaching, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printStr(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the stub's readString then gives null to
                    // printStr.
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_printStr, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printStrRotate(float angle, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(angle);
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_printStrRotate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printBmp(Bitmap bmp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the Bitmap's parcelled form, or only 0 for null. That is
                    // the marker the stub checks before calling Bitmap.CREATOR.
                    if ((bmp != null)) {
                        _data.writeInt(1);
                        bmp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printBmp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printQRCode(byte[] data, int width) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The array is written length-first, which lets createByteArray on the stub
                    // rebuild it, including null. The width follows.
                    _data.writeByteArray(data);
                    _data.writeInt(width);
                    mRemote.transact(Stub.TRANSACTION_printQRCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printQRCodeEx(byte[] content, Bundle format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The content array is written first and the Bundle after it with its own
                    // 1-or-0 marker. The stub reads them in that order.
                    _data.writeByteArray(content);
                    if ((format != null)) {
                        _data.writeInt(1);
                        format.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printQRCodeEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void print(IOnPrinterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Otherwise its binder is sent, so
                    // the service can call back into this process.
                    _data.writeStrongBinder(((((listener != null)) ? (listener.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus(StatusPrinter status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent. The status comes back in the reply after the result
                    // int and a presence marker.
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if ((0 != _reply.readInt())) {
                        // readFromParcel overwrites the fields of the caller's own object. status
                        // therefore has to be a non-null instance when the stub writes its marker
                        // 1, which it always does.
                        status.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int feed(int line) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(line);
                    mRemote.transact(Stub.TRANSACTION_feed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setDoubleStatus(boolean bold) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0. The stub maps any non-zero value back to
                    // true.
                    _data.writeInt(((bold) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setDoubleStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setAlignStyle(int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(align);
                    mRemote.transact(Stub.TRANSACTION_setAlignStyle, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setFont(Bundle format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Presence marker first: 1 followed by the Bundle, or 0 alone for null.
                    if ((format != null)) {
                        _data.writeInt(1);
                        format.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setFont, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setSpace(int word, int line) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order matters: the stub takes the first int as word and the second as line.
                    _data.writeInt(word);
                    _data.writeInt(line);
                    mRemote.transact(Stub.TRANSACTION_setSpace, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setGray(int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_setGray, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setFontStatus(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setFontStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setBckColor(boolean whiteBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same boolean encoding as setDoubleStatus: 1 for true, 0 for false.
                    _data.writeInt(((whiteBack) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setBckColor, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int printMoveTo(int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // x, then y. The stub reads the two ints positionally, so swapping these lines
                    // would swap the coordinates.
                    _data.writeInt(x);
                    _data.writeInt(y);
                    mRemote.transact(Stub.TRANSACTION_printMoveTo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setMargin(int left, int top) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // left, then top, as the stub's setMargin case expects.
                    _data.writeInt(left);
                    _data.writeInt(top);
                    mRemote.transact(Stub.TRANSACTION_setMargin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detectBlackMark(int paperType, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The timeout is passed as it is, and this thread stays blocked in transact
                    // until the service returns.
                    _data.writeInt(paperType);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_detectBlackMark, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int usedPaperLenManage(int mode, int[] len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // Sends only the array's size, or -1 for null. The stub builds its own
                    // zero-filled array of that size, so the values in len are never transmitted.
                    _data.writeInt(len == null ? -1 : len.length);
                    mRemote.transact(Stub.TRANSACTION_usedPaperLenManage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The values the service filled are copied back into the caller's len. The
                    // stub returns an array of exactly the length it received, so for a non-null
                    // len the sizes match.
                    _reply.readIntArray(len);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
