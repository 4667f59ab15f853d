/*
 * connect opens no Bluetooth link, unlike the library, which reaches the device; state 1 follows
 * only from a device being set, and observers and the print listener are called on the caller's
 * thread before the call returns.
 */
package com.rt.printerlibrary.factory.connect;

import android.graphics.Bitmap;

import com.rt.printerlibrary.bean.BluetoothEdrConfigBean;
import com.rt.printerlibrary.bean.PrinterStatusBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.observer.PrinterObserverManager;
import com.rt.printerlibrary.utils.PrintListener;
import com.rt.printerlibrary.utils.PrinterStatusPareseUtils;

import standin.EscPosPage;
import standin.PrintOut;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): the Bluetooth EDR connection.
 * Here the printer is this stand-in: a status query (DLE EOT) is answered "ready", any other job
 * is rendered from its ESC/POS bytes into a PNG file under the folder standin.PrintOut names.
 */
public class BluetoothFactory {
    public PrinterInterface<BluetoothEdrConfigBean> create() {
        return new PrinterInterface<BluetoothEdrConfigBean>() {
            private BluetoothEdrConfigBean config;
            private PrintListener listener;
            private int state;

            public void setConfigObject(BluetoothEdrConfigBean configObject) {
                config = configObject;
            }

            public BluetoothEdrConfigBean getConfigObject() {
                return config;
            }

            public void connect(BluetoothEdrConfigBean configObject) {
                config = configObject;
                state = config != null && config.mBluetoothDevice != null ? 1 : 0;
                PrinterObserverManager.getInstance().notifyObserver(this, state);
            }

            public void disConnect() {
                state = 0;
                PrinterObserverManager.getInstance().notifyObserver(this, state);
            }

            public int getConnectState() {
                return state;
            }

            public void writeMsgAsync(byte[] msg) {
                if (state != 1 || msg == null) return;
                PrinterStatusBean status;
                if (EscPosPage.isStatusQuery(msg)) {
                    status = PrinterStatusPareseUtils.parsePrinterStatusResult(new byte[]{0x12});
                } else {
                    Bitmap page = EscPosPage.render(msg);
                    status = PrinterStatusPareseUtils.parsePrinterStatusResult(
                            PrintOut.save("rongta", page) != null ? new byte[0] : new byte[]{0x08});
                }
                if (listener != null) listener.onPrinterStatus(status);
            }

            public void setPrintListener(PrintListener printListener) {
                listener = printListener;
            }
        };
    }
}
