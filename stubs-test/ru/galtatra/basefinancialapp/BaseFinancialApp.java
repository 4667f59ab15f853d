package ru.galtatra.basefinancialapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Stand-in for the PAX A910's bank app (package ru.galtatra.basefinancialapp) that the app's opensdk starts with
 * the Intent "ru.galtatra.basefinancialapp.payment.entry" for a result (request 100). It answers the request the
 * app started, as the bank app would with its activity result: a sale (command 2) of an amount in kopecks in BYN
 * (933) is approved while the card's funds cover it, declined otherwise; a settlement (5) closes the batch of the
 * sales approved since the last one; the totals print (61) reports them. Other commands are declined.
 */
public final class BaseFinancialApp {
    public static final String PACKAGE = "ru.galtatra.basefinancialapp";

    /** What the card presented at the terminal can pay, in kopecks. */
    public static long funds = 1_000_000;

    /** The totals reports the app asked the bank app to print. */
    public static int totalsPrinted;

    private static final ArrayList<String> batch = new ArrayList<>();
    /**
     * install resets funds, the totals count and the batch but not batchNo or voucherNo. Those
     * keep rising for as long as the class stays loaded.
     */
    private static long batchNo = 1;
    private static long voucherNo = 0;

    private BaseFinancialApp() {
    }

    /** Installs the bank app on the phone (the opensdk looks for its package). */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
        funds = 1_000_000;
        totalsPrinted = 0;
        batch.clear();
    }

    /** Answers the bank request ACTIVITY started, if any; true when one was answered. */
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
        Intent request = started.intent;
        // A request without command_type reads as 0 and is declined with 40.
        int command = request.getIntExtra("command_type", 0);
        Intent reply = new Intent().putExtra("command_type", command)
                .putExtra("app_package", request.getStringExtra("app_package"));
        switch (command) {
            case 2: {
                long amount = request.getLongExtra("request_amount", -1);
                // The currency is compared as the string "933". A missing amount reads as -1 and
                // is declined with 12, like a zero or negative one.
                if (!"933".equals(request.getStringExtra("currency_code")) || amount <= 0) {
                    decline(reply, 12, "Неверная операция");
                } else if (amount > funds) {
                    decline(reply, 51, "Недостаточно средств");
                } else {
                    funds -= amount;
                    voucherNo++;
                    // The RRN combines batch and voucher: batch 2, voucher 5 gives "000002000005".
                    String rrn = String.format("%012d", batchNo * 1_000_000 + voucherNo);
                    batch.add(rrn + " " + amount);
                    reply.putExtra("response_code", 0).putExtra("response_msg", "Одобрено")
                            .putExtra("response_oper_type", 101)
                            .putExtra("response_amount", String.valueOf(amount))
                            .putExtra("response_voucher_no", voucherNo)
                            .putExtra("response_batch_no", batchNo)
                            .putExtra("response_ref_no", rrn)
                            .putExtra("response_auth_code", String.format("%06d", (amount * 7 + voucherNo) % 1_000_000));
                }
                break;
            }
            case 5:
                reply.putExtra("response_code", 0).putExtra("response_msg", "Сверка итогов: " + batch.size())
                        .putExtra("response_oper_type", 0)
                        .putExtra("response_batch_no", batchNo)
                        .putStringArrayListExtra("response_report_list_data", new ArrayList<>(batch));
                // The reply holds a copy of the batch taken before it is cleared; the next sale
                // opens batch batchNo + 1.
                batch.clear();
                batchNo++;
                break;
            // The totals print leaves the batch open and its number unchanged.
            case 61:
                totalsPrinted++;
                reply.putExtra("response_code", 0).putExtra("response_oper_type", 0)
                        .putExtra("response_batch_no", batchNo)
                        .putStringArrayListExtra("response_report_list_data", new ArrayList<>(batch));
                break;
            default:
                decline(reply, 40, "Операция не поддерживается");
        }
        // RESULT_OK is sent for declines too; the outcome is in response_code.
        shadow.receiveResult(request, Activity.RESULT_OK, reply);
        return true;
    }

    private static boolean forMe(Intent intent) {
        return "ru.galtatra.basefinancialapp.payment.entry".equals(intent.getAction());
    }

    private static void decline(Intent reply, int code, String text) {
        reply.putExtra("response_code", code).putExtra("response_msg", text).putExtra("response_oper_type", 101);
    }

    /** Sales approved in the open batch. */
    public static int batchSize() {
        return batch.size();
    }
}
