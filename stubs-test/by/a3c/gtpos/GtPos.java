package by.a3c.gtpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mdd.libs.gtpos.connect.GTConnectOrder;

/**
 * Stand-in for the DorvoVan device's bank app (package by.a3c.gtpos) that the app's GTConnectLaunch starts for a
 * result (request 200) with a GTConnectOrder. It answers the order the app started, as the bank app would: a Sale
 * of an Amount in kopecks in BYN (933) is a Success while the card's funds cover it, an Error (51) otherwise;
 * CloseDay closes the batch of approved sales; DayReport reports it. Other operations are an Error.
 */
public final class GtPos {
    public static final String PACKAGE = "by.a3c.gtpos";

    /** What the card presented at the terminal can pay, in kopecks. */
    public static long funds;
    /** The RRNs of the sales approved in the open batch; the day reports asked for. */
    public static final List<String> batch = new ArrayList<>();
    public static int dayReports;

    /**
     * Not reset by install(), so RRNs keep rising across tests; the first is 000000500001.
     */
    private static long rrn = 500_000;

    private GtPos() {
    }

    /** Installs the bank app with its launcher activity (the app starts it through its launch intent). */
    public static void install(Context context) {
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Reset on each install, because static fields outlive a single test.
        funds = 1_000_000;
        batch.clear();
        dayReports = 0;
    }

    /** Answers the order ACTIVITY started the bank app with, if any; true when one was answered. */
    public static boolean answer(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // what the activity started for a result before, from other apps, is not this app's to answer; each request is
        // looked at as it is taken (the newest first), not peeked at and then taken: the app starts the bank's from a
        // background thread, and one started in between would be the one taken and lost
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        while (started != null && !forMe(started.intent)) {
            started = shadow.getNextStartedActivityForResult();
        }
        if (started == null) {
            return false;
        }
        GTConnectOrder order = GTConnectOrder.getOrder(started.intent);
        // The reply starts as a copy of the order, so every field sent comes back, with Status,
        // ResultCode and ResultText added.
        HashMap<String, String> reply = new HashMap<>(order.getMap());
        // A missing OperationType becomes "null" and falls through to the default Error 40.
        String operation = String.valueOf(reply.get("OperationType"));
        switch (operation) {
            case "Sale":
                long amount;
                try {
                    // Long.parseLong throws NumberFormatException on null as well, so a missing or
                    // non-numeric Amount becomes -1 and is refused with 12.
                    amount = Long.parseLong(reply.get("Amount"));
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                if (!"933".equals(reply.get("Currency")) || amount <= 0) {
                    result(reply, "Error", "12", "Неверная операция");
                } else if (amount > funds) {
                    result(reply, "Error", "51", "Недостаточно средств");
                } else {
                    funds -= amount;
                    String number = String.format("%012d", ++rrn);
                    batch.add(number);
                    result(reply, "Success", "0", "Одобрено");
                    reply.put("RRN", number);
                    // The last six digits of the RRN: 500001 → "500001".
                    reply.put("OriginalCode", String.format("%06d", rrn % 1_000_000));
                }
                break;
            case "CloseDay":
                // The message is built before the batch is cleared, so it reports how many sales
                // the close took.
                result(reply, "Success", "0", "Закрыт пакет из " + batch.size());
                batch.clear();
                break;
            case "DayReport":
                dayReports++;
                result(reply, "Success", "0", "Операций в пакете: " + batch.size());
                break;
            default:
                result(reply, "Error", "40", "Операция не поддерживается");
        }
        // The result is always RESULT_OK; whether it succeeded or failed is carried only in Status
        // and ResultCode.
        shadow.receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(GTConnectOrder.TAG_SERIALIZABLE, new GTConnectOrder(reply)));
        return true;
    }

    private static boolean forMe(Intent intent) {
        return intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }

    private static void result(HashMap<String, String> reply, String status, String code, String text) {
        reply.put("Status", status);
        reply.put("ResultCode", code);
        reply.put("ResultText", text);
    }
}
