/*
 * Factory variant that hands out AvCashboxExecutorProxy executors with USB access.
 * getCashboxExecutor takes the USB system service and builds a broadcast PendingIntent with the
 * custom permission action and request code 100. It passes both, together with the context, to the
 * new executor.
 */
package by.synoza.pks.client.ui.cashbox.proxy;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import by.synoza.pks.avestcashbox.cashbox.factory.AvCashboxFactory;
import by.synoza.pks.mobile.cashbox.CashBoxExecutor;

public class AvCashboxFactoryProxy extends AvCashboxFactory {

    private static final String ACTION_USB_PERMISSION = "action.usb.permission";

    private static final int TOKEN_INFO_REQUEST_CODE = 100;

    public AvCashboxFactoryProxy(Context context) {
        super(context);
    }

    @Override
    public CashBoxExecutor getCashboxExecutor(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before creating this one,
        // so every call invalidates intents from earlier calls.
        PendingIntent permissionIntent =
            PendingIntent.getBroadcast(context, TOKEN_INFO_REQUEST_CODE, new Intent(ACTION_USB_PERMISSION),
                PendingIntent.FLAG_CANCEL_CURRENT);

        return new AvCashboxExecutorProxy(usbManager, permissionIntent, context);
    }
}
