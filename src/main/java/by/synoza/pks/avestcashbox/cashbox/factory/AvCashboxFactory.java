/*
 * Builds a cashbox executor over Android USB and checks that a device is found before handing the
 * executor out. initCashboxExecutor moves the work onto a single-thread scheduler and makes one
 * connection attempt. If that attempt fails, it retries once after three seconds, then returns
 * either the executor or the failure state. Each attempt creates a new executor through
 * getCashboxExecutor.
 */
package by.synoza.pks.avestcashbox.cashbox.factory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import by.synoza.pks.avestcashbox.cashbox.AvCashboxExecutor;
import by.synoza.pks.mobile.cashbox.CashBoxExecutor;
import by.synoza.pks.mobile.cashbox.CashboxFactory;
import by.synoza.pks.mobile.cashbox.CashboxInfo;
import by.synoza.pks.mobile.exceptions.State;
import by.synoza.pks.mobile.utils.Result;
import by.synoza.pks.mobile.utils.ResultHelper;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AvCashboxFactory implements CashboxFactory {

    private static final String ACTION_USB_PERMISSION = "action.usb.permission";
    private static final int TOKEN_INFO_REQUEST_CODE = 100;

    private Context context;
    /**
     * Backed by its own single thread, so connection attempts started here run off the caller's
     * thread.
     */
    private Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    public AvCashboxFactory(Context context) {
        this.context = context;
    }

    /**
     * Lazy: the executor is created and findDevice runs only when the Single is subscribed; a
     * failed lookup is rewrapped with its state and no value.
     */
    private Single<Result<CashBoxExecutor, State>> tryConnectingToCashbox(Context context) {
        return Single.fromCallable(() -> {
            CashBoxExecutor executor = getCashboxExecutor(context);
            Result<CashboxInfo, State> devResult = executor.findDevice();
            if (devResult.isError()) {
                return ResultHelper.createResult(devResult.isError(), devResult.getState(), null);
            }
            return ResultHelper.successResult(executor);
        });
    }

    /**
     * Each call returns a new executor with the USB manager and a broadcast PendingIntent for the
     * permission action; FLAG_UPDATE_CURRENT reuses an existing intent with the same request code
     * and action, replacing its extras.
     */
    public CashBoxExecutor getCashboxExecutor(Context context) {
        UsbManager usbManager = ((UsbManager) context.getSystemService(Context.USB_SERVICE));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TOKEN_INFO_REQUEST_CODE,
                new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT);

        return new AvCashboxExecutor(usbManager, pendingIntent, context);
    }

    @Override
    public Single<Result<CashBoxExecutor, State>> initCashboxExecutor() {
        return Single.just(context)
                .observeOn(scheduler)
                .flatMap(context -> tryConnectingToCashbox(context))
                .flatMap(cashboxExecutorResult -> {
                    // one retry after a pause if the device was not found
                    if (cashboxExecutorResult.isError()) {
                        // delay emits on RxJava's computation scheduler by default, so the second
                        // attempt runs there rather than on the single-thread scheduler; its
                        // outcome, success or failure, is final.
                        return Single.just(cashboxExecutorResult).delay(3, TimeUnit.SECONDS)
                                .flatMap(result -> tryConnectingToCashbox(context));
                    }
                    return Single.just(cashboxExecutorResult);
                })
                .map(cashBoxExecutorResult -> {
                    // Rebuilds the Result so the error state passes through unchanged, and a
                    // success carries only the executor.
                    if (cashBoxExecutorResult.isError()) {
                        return ResultHelper.createResult(cashBoxExecutorResult.isError(),
                                cashBoxExecutorResult.getState(), null);
                    }

                    return ResultHelper.successResult(cashBoxExecutorResult.getOperationValue());
                });
    }

}
