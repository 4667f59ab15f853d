/*
 * Runs a foreground service that takes cashbox operations from a CashboxIntentServer, passes each
 * one to DaemonActivity and waits for a broadcast with its result. Only one operation runs at a
 * time. The server callback sets the shared cashboxIsRunning flag, serializes the request into
 * Payload.payload and launches the activity. The receiver then clears the flag, stores the
 * returned payload in cashboxResult and restores the idle notification text. onCreate builds the
 * server and registers the receiver, onStartCommand promotes the service to foreground and starts
 * the server, and onDestroy undoes both.
 */
package by.synoza.pks.client.ui.daemon

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import by.synoza.pks.client.ui.R
import by.synoza.pks.client.ui.app.ClientApplication
import com.google.gson.Gson
import timber.log.Timber

class Daemon : Service() {

    /**
     * A result is accepted only while an operation is in flight. A null intent, or a broadcast
     * arriving while cashboxIsRunning is false, is ignored, so a late or duplicate result never
     * overwrites cashboxResult.
     */
    private val brOnActivityResult = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when {
                intent != null && cashboxIsRunning -> {
                    cashboxResult = intent.getStringExtra("payload")
                    Timber.i("Activity result: %s"._d(), intent)
                    cashboxIsRunning = false
                    resetNotificationText()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Used as GetOrCreateNotificationBuilder(context) through invoke. Each call returns a new
     * builder and, on API 26 and later, registers the "my_service" channel again.
     */
    object GetOrCreateNotificationBuilder {

        @RequiresApi(Build.VERSION_CODES.O)
        private fun createNotificationChannel(channelId: String, channelName: String): String {
            val chan = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_NONE
            )
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // ClientApplication.application must already be set when the first notification is
            // built, or the !! throws.
            val service = (ClientApplication.application!!
                .applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            service.createNotificationChannel(chan)
            return channelId
        }

        @SuppressLint("WrongConstant")
        operator fun invoke(context: Context): NotificationCompat.Builder {
            val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels do not exist below API 26, so an empty id is passed there.
                    createNotificationChannel("my_service", "My Background Service")
                } else {
                    ""
                }

            // setOngoing keeps the notification from being swiped away. The large icon is decoded
            // and scaled to 128x128 on every call.
            return NotificationCompat.Builder(ClientApplication.application!!.applicationContext!!, channelId)
                .setSmallIcon(R.drawable.money)
                .setLargeIcon(
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.icon
                        ), 128, 128, false
                    )
                )
                .setOngoing(true)
        }
    }

    /**
     * Compares the fully qualified class name against every running service the ActivityManager
     * reports, and returns false when none matches.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        var running = false
        for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                running = true
                break
            }
        }
        return running
    }

    private fun resetNotificationText() {
        updateNotificationText(
            "Демон фискализации",
            "Ожидаем запросов", "ticker")
    }

    /**
     * Posts under id 101, the same id passed to startForeground, so each call replaces the
     * foreground notification's text instead of adding a second notification.
     */
    private fun updateNotificationText(
        title: String,
        content: String,
        ticker: String
    ) {
        val notification = GetOrCreateNotificationBuilder(this)
            .setContentTitle(title)
            .setTicker(ticker)
            .setContentText(content)
            .build()
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager!!.notify(101, notification)
    }

    override fun onBind(intent: Intent): IBinder? {
        Timber.i("Foreground service bounded."._d())
        return null
    }

    override fun onCreate() {
        Timber.i("Foreground service created."._d())
        selfState = DaemonState.READY_TO_RUN

        // The callback's Boolean tells the server whether the call was accepted. It is false while
        // another operation is still running and true once DaemonActivity has been launched.
        // Locking on the companion object makes the check and set of cashboxIsRunning atomic
        // between concurrent calls.
        cashboxIntentServer = CashboxIntentServer { cashboxCall ->
            synchronized(Daemon) { when {
                cashboxIsRunning -> false
                else -> {
                    Timber.i("Обрабатываем операцию..."._d())
                    cashboxIsRunning = true
                    updateNotificationText("Демон фискализации",
                        "Обрабатываем операцию...", "")
                    Intent(this, DaemonActivity::class.java)
                        .also {
                            // NEW_TASK is needed because startActivity is called from a Service
                            // context rather than an Activity.
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            val payload = Gson().toJson(cashboxCall, CashboxParams::class.java)
                            // The request travels through the static Payload.payload instead of an
                            // intent extra, so DaemonActivity has to read it from there.
                            Payload.payload = payload
                        }
                        .run(this::startActivity)
                    true
                }
            } }
        }

        // From API 34 a runtime receiver must say whether other apps may reach it
        IntentFilter().apply {
            // This action must match the broadcast that carries the result back. The receiver
            // reads the result from its "payload" extra.
            addAction("ProxyDaemonActivityBroadcast");
        }.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(brOnActivityResult, it, RECEIVER_NOT_EXPORTED) else registerReceiver(brOnActivityResult, it) }
    }

    override fun onDestroy() {
        Timber.i("Foreground service destroyed."._d())
        // This undoes what onCreate set up. The receiver was registered at runtime, so it has to
        // be unregistered here.
        cashboxIntentServer?.stop()
        unregisterReceiver(brOnActivityResult)
        super.onDestroy()
    }

    override fun onLowMemory() {
        Timber.i("Foreground service low memory."._d())
        super.onLowMemory()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("start command %s %s"._d(), cashboxIntentServer?.isAlive, selfState)
        // The service starts on the first command after onCreate (READY_TO_RUN) or when the server
        // reports it is not alive. A repeated command while running changes nothing and returns
        // START_NOT_STICKY.
        if (selfState == DaemonState.READY_TO_RUN || cashboxIntentServer?.isAlive != true) {
            Timber.i("Foreground service started."._d())
            startForeground(
                101,
                GetOrCreateNotificationBuilder(this).build()
            )
            resetNotificationText()
            cashboxIntentServer?.start()
            selfState = DaemonState.RUNNING
            // START_STICKY asks the system to recreate the service if it is killed.
            return START_STICKY
        }
        return START_NOT_STICKY
    }

    override fun onTrimMemory(level: Int) {
        Timber.i("Foreground service trim memory."._d())
        super.onTrimMemory(level)
    }

    companion object {
        /**
         * This state is static, shared by the service, the receiver and the server callback, and
         * it outlives any single Daemon instance. cashboxResult keeps the last result until the
         * next one overwrites it.
         */
        var cashboxIntentServer: CashboxIntentServer? = null

        var cashboxIsRunning: Boolean = false
        var cashboxResult: String? = null

        /**
         * Stays NONE until onCreate, becomes READY_TO_RUN after it, and becomes RUNNING once
         * onStartCommand has started the server.
         */
        var selfState: DaemonState = DaemonState.NONE
    }
}
