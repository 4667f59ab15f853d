/*
 * Runs a card payment requested by an intent. onStartCommand copies the operation type, check
 * number, total sum and device id from the extras into fields. For types 1, 5 and 106, a
 * background thread sends them over a local socket through TTKTransport and reads one reply. The
 * reply's response code then opens a result screen, mixed-payment for type 106 and main otherwise,
 * which gets the original extras plus a payment_result flag. The service stops itself after a
 * reply or a connection failure, and type 102 carries rollback data as JSON.
 */
package by.synoza.pks.client.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import by.synoza.pks.client.ui.client.documents.RollbackUI;
import by.synoza.pks.client.ui.ui.activity.main.MainActivity;
import by.synoza.pks.client.ui.ui.activity.payment.PaymentMixedActivity;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKTransactionMessage;
import by.synoza.pks.client.ui.ui.utils.socket.helpers.ttk.TTKTransport;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.Socket;

import timber.log.Timber;

public class PaymentService extends Service {

    private final IBinder mBinder = new LocalBinder();

    private Bundle extras;

    int operationType;
    Long numberCheck;
    double totalSum;
    String deviceId;

    private Gson gson = new Gson();

    private Socket send_socket;

    public PaymentService() {
    }

    /**
     * True only when the operation_type extra is 102, the rollback code that getRollbackIntent
     * writes; a missing extra reads as -1.
     */
    private boolean checkRollback(Intent intent){
        int OPERATION_TYPE = intent.getIntExtra("operation_type", -1);
        if(OPERATION_TYPE == 102)
            return true;
        else
            return false;
    }

    /**
     * Socket work runs on a new thread so onStartCommand returns without blocking the main thread;
     * IOException opens the failure result screen and stops the service.
     */
    private void doInBackground() {

        new Thread() {
            @Override
            public void run() {
                try {
                    // Connects to port 43888 on the same device; a refused connection throws
                    // IOException and takes the failure branch below.
                    send_socket = new Socket("localhost", 43888);
                    TTKTransport transport = new TTKTransport(send_socket.getInputStream(), send_socket.getOutputStream());
                    // Sends the fields filled by onStartCommand, so they must be set before the
                    // thread starts; the single reply is then read back.
                    transport.sendMessage(totalSum, deviceId, numberCheck);
                    TTKMessage rspMessage = transport.receiveMessage();

                    onPostExecute(rspMessage);

                } catch (IOException e) {
                    Timber.d("Error send_socket_work : %s", e.getMessage());
                    e.printStackTrace();
                    // Failure opens the same screen a success would for this operation type, with
                    // payment_result false.
                    if (operationType == 106) {
                        startMixedActivity(false);
                    } else {
                        startMainActivity(false);
                    }
                    stopSelf();
                }
            }

        }
                .start();

    }

    /**
     * Gson serializes with the object's runtime class, so fields declared in a subclass of
     * RollbackUI are kept in the JSON.
     */
    public static Intent getRollbackIntent(Context context, RollbackUI rollbackUI){
        Intent intent = new Intent(context, PaymentService.class);
        Gson gson = new Gson();
        String json = gson.toJson(rollbackUI, rollbackUI.getClass());
        intent.putExtra("operation_type", 102);
        intent.putExtra("rollback_value", json);

        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void onCompleteResult(RollbackUI rollbackUI, int resultCode){
        // The home screen is started first, then the main activity with the rollback JSON and
        // result code.
        startHomeScreen();
        startRollbackScreenFromMain(gson.toJson(rollbackUI, rollbackUI.getClass()), resultCode);
    }

    private void executeRollback(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // Android passes a null intent when it restarts a service whose process was killed;
        // stopSelf(startId) ends the service unless a newer start has arrived.
        if (intent == null) {
            stopSelf(startId);
            return result;
        }

        // Kept so the result screens can forward every incoming extra.
        extras = intent.getExtras();
        operationType = intent.getIntExtra("operation_type", -1);
        // Missing extras default to check number 0, sum 0.0 and a null device id, and these
        // defaults are still sent.
        numberCheck = intent.getLongExtra("NUMBER_CHECK", 0l);
        totalSum = intent.getDoubleExtra("TOTAL_SUM", 0.0);
        deviceId = intent.getStringExtra("DEVICE_ID");

        // Types 1, 5 and 106 run the same socket payment, and only 106 changes which screen shows
        // the result; unknown types do nothing.
        switch (operationType) {
            case 1:
                startBelPayment();
                break;
            case 5:
                startBelPayment();
                break;
            case 106:
                startBelPayment();
                break;
            case 102:
                executeRollback(intent);
                break;
            default:
                break;
        }


        return result;
    }

    private void startHomeScreen() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start into.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void startMainActivity(boolean isSuccess) {
        //go to main screen
        Intent activity = new Intent(this, MainActivity.class);
        activity.putExtra("payment_result", isSuccess);
        // payment_result is put before putExtras, so an incoming extra with the same key would
        // overwrite it.
        activity.putExtras(extras);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
    }
    private void startMixedActivity(boolean isSuccess) {
        //go to mixed payment screen
        Intent activity = new Intent(this, PaymentMixedActivity.class);
        activity.putExtra("payment_result", isSuccess);
        activity.putExtras(extras);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
    }
    private void startRollbackScreenFromMain(String rollbackJsonString, int resultCode) {
        //go to rollback screen
        Intent activity = new Intent(this, MainActivity.class);
        activity.putExtra("operation_type", 102);
        activity.putExtra("rollback_value", rollbackJsonString);
        activity.putExtra("result_code", resultCode);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
    }

    private void startBelPayment() {
        doInBackground();
    }

    private void onPostExecute(TTKMessage message) {

        // Response code "00" counts as success and any other code as failure, so a reply with code
        // "51" opens the result screen with payment_result false.
        String responseCode = ((TTKTransactionMessage)message).getResponseCode();
        if(operationType == 106){
            if (responseCode.equals("00")) {
                startMixedActivity(true);
            } else {
                startMixedActivity(false);
            }
        }else {
            if (responseCode.equals("00")) {
                startMainActivity(true);
            } else {
                startMainActivity(false);
            }
        }
        // Runs on the worker thread after the result screen has been launched.
        stopSelf();
    }
}
