package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.utils.PrintListener;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): one connection to a printer. */
public interface PrinterInterface<T> {
    void setConfigObject(T configObject);

    T getConfigObject();

    void connect(T configObject) throws Exception;

    void disConnect();

    int getConnectState();

    void writeMsgAsync(byte[] msg);

    void setPrintListener(PrintListener listener);
}
