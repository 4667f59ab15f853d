package ru.valvaza.capsservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PAX A930's bank service (ru.valvaza.capsservice/.CAPSService) that the app's CAPS client binds
 * and talks to by Messenger: HELLO (2100) gives it the client's Messenger, each OPERATION (2102) is answered with a
 * COMMAND result (2103) computed from the request. The terminal is configured once its menu (CAPSMENU_SHOW) has run;
 * a SALE in BYN is approved (host code 00) while the card's funds cover it, declined (51) otherwise; SHIFT_CLOSE
 * closes the batch of approved sales; other operations it does not know are refused as bad input.
 */
public final class CAPSService {
    public static final ComponentName COMPONENT =
            new ComponentName("ru.valvaza.capsservice", "ru.valvaza.capsservice.CAPSService");

    /** What the card presented at the terminal can pay. */
    public static BigDecimal funds = new BigDecimal("10000.00");
    public static boolean configured;
    /** The RRNs of the sales approved in the open batch, and the X-reports asked for. */
    public static final List<String> batch = Collections.synchronizedList(new ArrayList<>());
    public static int xReports;
    /** How many times the app asked whether the terminal is configured. */
    public static volatile int configAsked;

    /**
     * This is the Messenger from the last HELLO. OPERATIONs that arrive before any HELLO get no
     * reply.
     */
    private static Messenger client;
    /**
     * install does not reset this, so RRNs keep rising across installs within one loaded class.
     */
    private static long rrn = 100_000;

    private CAPSService() {
    }

    /** Installs and starts the service on the phone and lets the app bind it; the terminal is not yet configured. */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = COMPONENT.getPackageName();
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = COMPONENT;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Requests are handled on the main looper, not on the sender's thread.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), CAPSService::handle));
        shadowOf((android.app.Application) context.getApplicationContext())
                .setComponentNameAndServiceForBindService(COMPONENT, service.getBinder());
        funds = new BigDecimal("10000.00");
        configured = false;
        batch.clear();
        xReports = 0;
        configAsked = 0;
    }

    private static boolean handle(Message in) {
        if (in.what == 2100) {
            client = in.replyTo;
            return true;
        }
        // Other message kinds, and an OPERATION sent before HELLO, are consumed without a reply.
        if (in.what != 2102 || client == null) {
            return true;
        }
        Bundle request = in.getData();
        // A missing type reads as "" and falls to default, giving -103.
        String type = request.getString("operationData.type", "");
        Bundle result = new Bundle();
        result.putString("operationResult.OperType", type);
        // The oldstyle flag is echoed back as sent, or 0 when absent.
        result.putInt("operationResult.OldStyle", request.getInt("operationData.oldstyle", 0));
        int err = 0;
        switch (type) {
            case "CAPSMENU_SHOW":
                configured = true;
                break;
            case "IS_CONFIGURED":
                configAsked++;
                // -104 until CAPSMENU_SHOW has run; a SALE gets the same answer.
                err = configured ? 0 : -104;
                break;
            case "SHIFT_OPEN":
            case "END_TRANSACTION":
                break;
            case "SALE":
                err = configured ? sale(request, result) : -104;
                break;
            case "XREPORTSLIP":
                xReports++;
                break;
            case "SHIFT_CLOSE":
                // Closing the shift only empties the batch; funds and the RRN counter carry on.
                batch.clear();
                break;
            default:
                err = -103;
        }
        result.putInt("operationResult.ErrCode", err);
        Message reply = Message.obtain(null, 2103);
        reply.setData(result);
        try {
            client.send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static int sale(Bundle request, Bundle result) {
        BigDecimal amount;
        try {
            // A missing amount reads as "" and fails to parse, so it gives -103 like any malformed
            // amount.
            amount = new BigDecimal(request.getString("operationData.amount", ""));
        } catch (NumberFormatException e) {
            return -103;
        }
        if (!"BYN".equals(request.getString("operationData.currency")) || amount.signum() <= 0) {
            return -103;
        }
        result.putString("operationResult.transactionOperType", "SALE");
        result.putString("operationResult.AMNT", amount.toPlainString());
        result.putString("operationResult.Curr", "BYN");
        // compareTo ignores scale, so 10000 and 10000.00 count as equal. A decline still returns
        // 0: the call worked and the host refused, which RcHost 51 carries, and the funds are left
        // as they were.
        if (amount.compareTo(funds) > 0) {
            result.putString("operationResult.RcHost", "51");
            result.putString("operationResult.HostText", "Недостаточно средств");
            return 0;
        }
        funds = funds.subtract(amount);
        // The counter is incremented first, so the first approved sale after class load gets
        // 000000100001, and its auth code, the last six digits, is 100001.
        String number = String.format("%012d", ++rrn);
        batch.add(number);
        result.putString("operationResult.RcHost", "00");
        result.putString("operationResult.HostText", "Одобрено");
        result.putString("operationResult.RRN", number);
        result.putString("operationResult.AuthCode", String.format("%06d", rrn % 1_000_000));
        // The receipt number is the sale's position in the open batch, so it starts again at 1
        // after SHIFT_CLOSE.
        result.putString("operationResult.RcptNum", String.valueOf(batch.size()));
        return 0;
    }
}
