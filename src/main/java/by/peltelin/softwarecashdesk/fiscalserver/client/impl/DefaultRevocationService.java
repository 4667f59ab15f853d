/*
 * Periodically downloads certificate revocation lists and reports progress to subscribers. start()
 * posts a Runnable on the main looper; each run launches a background AsyncTask and reposts itself
 * after three hours. The task fetches a JSON configuration naming each CRL's URL and label, then
 * downloads, parses and stores each CRL. Every step is packed into an Intent with label, result
 * code and CRL fields, and sendBroadcast unpacks it in-process into a RevocationEvent delivered to
 * subscribers on a pool thread. A failed CRL, or a configuration still null after download,
 * replaces the three-hour schedule with a ten-minute retry that then resumes the normal cycle.
 */
package by.peltelin.softwarecashdesk.fiscalserver.client.impl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import by.peltelin.crypto.conscrypt.OpenSSLX509CRL;
import by.peltelin.softwarecashdesk.config.AppConfigInterface;
import by.peltelin.softwarecashdesk.config.CrlConfig;
import by.peltelin.softwarecashdesk.config.CrlConfigParser;
import by.peltelin.softwarecashdesk.config.RevocationServerConfigInterface;
import by.peltelin.softwarecashdesk.fiscalserver.client.impl.trust.CrlStorage;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadConfigSuccededEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlErrorEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.DownloadCrlSuccededEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationEvent;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationService;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.RevocationSubscriber;
import by.peltelin.softwarecashdesk.fiscalserver.client.revocation.StartDownloadCrlEvent;
import by.peltelin.softwarecashdesk.util.X509Utilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Сервис загрузки CRL
 */
class DefaultRevocationService implements RevocationService {
    /**
     * Action set on every progress Intent; sendBroadcast handles only intents carrying this
     * action.
     */
    public static final String ACTION_CRL_EVENT =
            "by.peltelin.softwarecashdesk.fiscalserver.client.impl.action.crl.event";
    /**
     * Extra keys: the result holds one of the MESSAGE_R_* codes, the bundle extra holds the
     * failure Exception as a Serializable, and the CRL extras hold the number and the millisecond
     * times of thisUpdate and nextUpdate.
     */
    public static final String MESSAGE_RESULT = "extra.result";
    public static final String MESSAGE_LABEL = "extra.label";
    public static final String MESSAGE_EXTRA = "extra.bundle";
    public static final String MESSAGE_CRL_THIS_UPDATE = "extra.crl.thisUpdate";
    public static final String MESSAGE_CRL_NEXT_UPDATE = "extra.crl.nextUpdate";
    public static final String MESSAGE_CRL_NUMBER = "extra.crl.number";
    /**
     * Result codes, which sendNotification maps to start, success and error events.
     */
    public static final int MESSAGE_R_START = 1;
    public static final int MESSAGE_R_OK = 2;
    public static final int MESSAGE_R_FAIL = 3;
    /**
     * Delay before the first run after start().
     */
    public static final long FIRST_DELAY_MILLIS = 1000 * 3;
    /*
     * 600000 = 1000 * 60 * 10 = 600000
     */
    private static final long ERR_DELAY_MILLIS = 1000 * 60 * 10;
    /**
     * Pause after each failed CRL before the loop moves on to the next configured one.
     */
    private static final long ERR_SLEEP_MILLIS = 1000 * 5;
    /**
     * Interval between runs; the Runnable reposts itself with this delay after every launch.
     */
    private static final long NEXT_DELAY_MILLIS = 1000 * 60 * 60 * 3; // три часа
    /**
     * Chunk size used by loadData when copying a response body into memory.
     */
    private static final int BUFFER_SIZE = 1024 * 16;
    private final AppConfigInterface appConfig;
    /**
     * Guarded by this object's monitor: subscribe, unsubscribe and notifySubscribers are all
     * synchronized.
     */
    private final List<RevocationSubscriber> subscribers = new ArrayList<>();
    private final Context context;
    private final Handler handler;
    /**
     * Currently scheduled Runnable; stopCrlService can cancel only this one, so it is replaced
     * each time scheduling restarts.
     */
    private Runnable runner;
    /**
     * Last parsed configuration, written by downloadCrlConfig and read by doOneTask within the
     * same background task.
     */
    private RevocationServerConfigInterface crlConfig;

    public DefaultRevocationService(AppConfigInterface appConfig, Context context) {
        this.context = context;
        this.appConfig = appConfig;
        // Runners posted here execute on the UI thread, which is why doCrlTask moves the network
        // work onto a thread pool.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Only HTTP 200 counts as success; any other code, other 2xx codes included, becomes an
     * IOException such as "Unexpected response [404] Not Found" when a message is present.
     */
    private void checkSucceeded(Response response) throws IOException {
        int code = response.code();
        if (code != 200) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected response [").append(code)
                    .append("]");
            if (response.message() != null) {
                sb.append(" ").append(response.message());
            }
            throw new IOException(sb.toString());
        }
    }

    /**
     * Moves doOneTask off the main thread and returns at once, so the caller's repost does not
     * wait for the download to finish.
     */
    private void doCrlTask() {
        new CrlAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Считывание CRL
     */
    private boolean doOneTask() throws Exception {
        // The client is built anew for every run with fixed cipher suites, timeouts and the
        // builder's ignoreCrl option.
        OkHttpClient client = new DefaultHttpClient.Builder().context(context)
                .cipherSuites("DHT-BIGN-BELT-CTR-HBELT," +
                        "DHE-BIGN-BELT-CTR-HBELT," +
                        "AVSTB-BDH-GOST89")
                .connectTimeout(20)
                .readTimeout(30)
                .ignoreCrl()
                .build().getHttpClient();
        // Throws when the configuration cannot be fetched or parsed, which ends this run before
        // any CRL is tried; CrlAsyncTask drops the exception, so the next attempt is the regular
        // three-hour repost.
        downloadCrlConfig(client);
        // Set by any failed CRL or a null configuration; after the loop it decides whether to
        // reschedule with the ten-minute error delay.
        boolean err = false;
        if (crlConfig != null) {
            CrlStorage crlStorage = new CrlStorage(getApplicationContext());
            for (CrlConfig crlItem : crlConfig.getCrlConfigs()) {
                String cfgUrl = crlItem.getUrl();
                String label = crlItem.getLabel();
                try {
                    notifyOnStart(label);
                    OpenSSLX509CRL crl;
                    byte[] bytes = loadCrl(crlStorage, client, cfgUrl);
                    // An empty body is neither parsed nor stored and sends no success or error
                    // event, so that label has only received its start event.
                    if (bytes.length > 0) {
                        crl = OpenSSLX509CRL.fromX509DerInputStream(new ByteArrayInputStream(bytes));
                        // Stored under its configuration label, then reported with its number and
                        // update times.
                        crlStorage.put(label, crl);
                        notifyOnSuccess(label, crl);
                    }
                } catch (Exception e) {
                    notifyOnError(label, e);
                    try {
                        Thread.sleep(ERR_SLEEP_MILLIS);
                    } catch (InterruptedException ignored) {
                        err = true;
                        break;
                    }
                    err = true;
                }
            }
        } else {
            err = true;
        }
        // Cancels the pending three-hour repost and schedules a fresh runner after ten minutes,
        // which then resumes the three-hour cycle.
        if (err) {
            restartCrlServiceOnError();
        }
        return true;
    }

    /**
     * Fetches the configuration URL from the app config, decodes the body as UTF-8 and parses it
     * together with the cash document URL. Every failure, an empty body included, is reported once
     * as an error event and rethrown wrapped in an IOException.
     */
    private void downloadCrlConfig(OkHttpClient client) throws IOException {
        notifyOnStart("Конфигурация СОС");
        try {
            byte[] data = loadData(client, appConfig.getFiscalServerConfig().getCrlConfigUrl());
            if (data == null || data.length == 0) {
                throw new IOException("Данные конфигурации СОС не получены");
            }
            String configJson = new String(data, "UTF-8");
            CrlConfigParser parser = new CrlConfigParser(configJson,
                    appConfig.getFiscalServerConfig().getCashDocUrl());
            // Assigned only after a successful parse, so a failed download leaves the previous
            // configuration in place.
            crlConfig = parser.getRevocationServerConfig();
            // A null CRL adds no CRL extras, which sendNotification turns into a
            // configuration-success event rather than a CRL one.
            notifyOnSuccess("Конфигурация СОС", null);
        } catch (Exception ex) {
            notifyOnError("Конфигурация СОС", ex);
            throw new IOException(ex);
        }
    }

    private Context getApplicationContext() {
        return context;
    }

    private byte[] loadCrl(CrlStorage crlStorage, OkHttpClient client, String url) throws IOException {
        return loadData(client, url);
    }

    /**
     * Performs a blocking GET and buffers the whole body in memory. A non-200 code throws before
     * the body is read, and an empty body yields a zero-length array.
     */
    private byte[] loadData(OkHttpClient client, String url) throws IOException {
        Request httpRequest = new Request.Builder().url(url)
                .build();
        Response httpResponse = client.newCall(httpRequest).execute();
        checkSucceeded(httpResponse);
        InputStream inputStream = httpResponse.body().byteStream();
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = bis.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, count);
                }
                byteStream.flush();
                return byteStream.toByteArray();
            } finally {
                bis.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Сообщение клиенту об ошибке при загрузке или проверке СОС
     *
     * @param label название СОС
     * @param e     ошибка
     */
    private void notifyOnError(String label, Exception e) {
        // The exception travels as a Serializable extra so that sendBroadcast can recover it for
        // the error event.
        Intent i = new Intent(ACTION_CRL_EVENT);
        i.putExtra(MESSAGE_LABEL, label);
        i.putExtra(MESSAGE_RESULT, MESSAGE_R_FAIL);
        Bundle extras = new Bundle();
        extras.putSerializable(MESSAGE_EXTRA, e);
        i.putExtras(extras);
        sendBroadcast(i);
    }

    /**
     * Сообщение клиенту о старте
     *
     * @param label название СОС
     */
    private void notifyOnStart(String label) {
        Intent i = new Intent(ACTION_CRL_EVENT);
        i.putExtra(MESSAGE_LABEL, label);
        i.putExtra(MESSAGE_RESULT, MESSAGE_R_START);
        sendBroadcast(i);
    }

    /**
     * Сообщение клиенту о том, что СОС успешно проверен
     *
     * @param label  название СОС
     * @param crlNew новый СОС
     */
    private void notifyOnSuccess(String label, X509CRL crlNew) {
        Intent i = new Intent(ACTION_CRL_EVENT);
        i.putExtra(MESSAGE_LABEL, label);
        i.putExtra(MESSAGE_RESULT, MESSAGE_R_OK);
        // The CRL number and dates are added only for a real CRL; readCrlProperties supplies them,
        // and the dates are sent as epoch milliseconds.
        if (crlNew != null) {
            X509Utilities.CRLInfo crlInfo = X509Utilities.readCrlProperties(crlNew);
            i.putExtra(MESSAGE_CRL_NUMBER, crlInfo.getCrlNumberLong());
            i.putExtra(MESSAGE_CRL_THIS_UPDATE, crlInfo.thisUpdate.getTime());
            i.putExtra(MESSAGE_CRL_NEXT_UPDATE, crlInfo.nextUpdate.getTime());
        }
        sendBroadcast(i);
    }

    /**
     * Synchronized with subscribe and unsubscribe so the list cannot change while it is being
     * iterated; subscribers are called on the NotifyAsyncTask's pool thread.
     */
    private synchronized void notifySubscribers(RevocationEvent revocationEvent){
        for (RevocationSubscriber subscriber : subscribers) {
            subscriber.onRevocationServiceEvent(revocationEvent);
        }
    }

    /**
     * Stopping first removes the old runner before startCrlService overwrites the field with a new
     * one.
     */
    private void restartCrlServiceOnError() {
        stopCrlService();
        startCrlService(ERR_DELAY_MILLIS);
    }

    /**
     * Nothing is sent to the Android system here: the extras are read back and dispatched to
     * subscribers through a NotifyAsyncTask.
     */
    private void sendBroadcast(final Intent intent) {
        if (ACTION_CRL_EVENT.equals(intent.getAction())) {
            String label = intent.getStringExtra(MESSAGE_LABEL);
            // Missing extras fall back to defaults: result OK, CRL number 0 and -1 for both dates.
            int result = intent.getIntExtra(MESSAGE_RESULT, MESSAGE_R_OK);
            long crlNumber = intent.getLongExtra(MESSAGE_CRL_NUMBER, 0);
            Date thisUpdate = new Date();
            thisUpdate.setTime(intent.getLongExtra(MESSAGE_CRL_THIS_UPDATE, -1));
            Date nextUpdate = new Date();
            nextUpdate.setTime(intent.getLongExtra(MESSAGE_CRL_NEXT_UPDATE, -1));
            Exception e = null;
            if (result == MESSAGE_R_FAIL) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Object extra = extras.getSerializable(MESSAGE_EXTRA);
                    if (extra != null) {
                        e = (Exception) extra;
                    }
                }
            }
            X509Utilities.CRLInfo crlInfo = null;
            // CRL info is rebuilt only for a success with a non-zero number. For example, the
            // configuration success carries no number, so crlNumber is 0, crlInfo stays null and a
            // DownloadConfigSuccededEvent follows.
            if (result == MESSAGE_R_OK && crlNumber != 0) {
                crlInfo = new X509Utilities.CRLInfo();
                crlInfo.crlNumber = BigInteger.valueOf(crlNumber);
                crlInfo.thisUpdate = thisUpdate;
                crlInfo.nextUpdate = nextUpdate;
            }
            NotifyParams params = new NotifyParams(label, result, crlInfo, e);
            new NotifyAsyncTask(params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Maps the result code to an event; an unknown code yields no event and no subscriber call.
     */
    private void sendNotification(String label, X509Utilities.CRLInfo crlInfo, int result, Exception e) {
        RevocationEvent revocationEvent = null;
        switch (result) {
            case MESSAGE_R_START:
                revocationEvent = new StartDownloadCrlEvent(this, label);
                break;
            case MESSAGE_R_OK:
                if (crlInfo != null) {
                    revocationEvent =
                            new DownloadCrlSuccededEvent(this, label,
                                    crlInfo.thisUpdate,
                                    crlInfo.getCrlNumberLong());
                } else {
                    revocationEvent = new DownloadConfigSuccededEvent(this, label);
                }
                break;
            case MESSAGE_R_FAIL:
                revocationEvent = new DownloadCrlErrorEvent(this, label, e);
                break;
        }
        if (revocationEvent != null) {
            notifySubscribers(revocationEvent);
        }
    }

    /**
     * The Runnable reposts itself in finally, so the cycle continues even if doCrlTask throws;
     * each run launches one task and schedules the next one three hours later.
     */
    private void startCrlService(long firstDelayMillis) {
        runner = new Runnable() {
            public void run() {
                try {
                    doCrlTask();
                } finally {
                    handler.postDelayed(this, NEXT_DELAY_MILLIS);
                }
            }
        };
        handler.postDelayed(runner, firstDelayMillis);
    }

    /**
     * Removes only the pending posts of the current runner; a task already running in the pool is
     * not stopped.
     */
    private void stopCrlService() {
        if (runner != null) {
            handler.removeCallbacks(runner);
        }
    }

    @Override
    public synchronized void start() {
        startCrlService(FIRST_DELAY_MILLIS);
    }

    @Override
    public synchronized void stop() {
        stopCrlService();
    }

    @Override
    public synchronized void subscribe(RevocationSubscriber subscriber){
        subscribers.add(subscriber);
    }

    @Override
    public synchronized void unsubscribe(RevocationSubscriber subscriber){
        subscribers.remove(subscriber);
    }

    /**
     * Holds one event's fields while they are handed from sendBroadcast to a NotifyAsyncTask.
     */
    private static class NotifyParams {
        X509Utilities.CRLInfo crlInfo;
        String label;
        int result;
        Exception e;

        public NotifyParams(String label,
                            int result, X509Utilities.CRLInfo crlInfo, Exception e) {
            this.label = label;
            this.crlInfo = crlInfo;
            this.result = result;
            this.e = e;
        }

        @Override
        public String toString() {
            return "NotifyParams{" +
                    "crlInfo=" + crlInfo +
                    ", label='" + label + '\'' +
                    ", result=" + result +
                    ", e=" + e +
                    '}';
        }
    }

    /**
     * Delivers one event on the thread pool, so subscriber code never runs inside the download
     * loop's call to sendBroadcast.
     */
    private class NotifyAsyncTask extends AsyncTask<Void, Void, Void> {

        NotifyParams params;

        public NotifyAsyncTask(NotifyParams params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            sendNotification(this.params.label, this.params.crlInfo,
                    this.params.result, this.params.e);

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Runs one full download pass; any exception from doOneTask is dropped here, and rescheduling
     * is left to the handler.
     */
    private class CrlAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                doOneTask();
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }

    }
}
