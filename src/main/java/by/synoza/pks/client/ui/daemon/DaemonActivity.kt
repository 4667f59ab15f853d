/*
 * Relays one transaction through another activity and hands its result back to the rest of the
 * app. On its first start it wakes and unlocks the screen, turns the JSON in Payload.payload into
 * CashboxParams, and starts the "by.synoza.pks.client.TRANSACTION" intent for a result. When that
 * result arrives, parseResult broadcasts the returned info string within the app's own package and
 * then closes the activity. The transactionLaunched flag stops onStart from launching a second
 * transaction.
 */
package by.synoza.pks.client.ui.daemon

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import by.synoza.pks.client.ui.ui.activity.BaseActivity
import com.google.gson.Gson
import timber.log.Timber

class DaemonActivity : BaseActivity() {

    /**
     * onStart runs again when the launched activity returns. This flag makes every onStart after
     * the first return early, so only one transaction is ever started.
     */
    private var transactionLaunched = false


    /**
     * Turns off the keyguard and takes a full wake lock that switches the screen on. Any exception
     * is swallowed, so a failed unlock never stops the transaction flow.
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun unlockScreen() {
        try {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val lock: KeyguardManager.KeyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock")
            lock.disableKeyguard()

            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            val wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                        PowerManager.ON_AFTER_RELEASE or
                        PowerManager.FULL_WAKE_LOCK, "MyWakeLock")
            wl.acquire()

        } catch (e: Exception) {
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to parseResult, whatever the requestCode or resultCode. A null data
        // gives a null broadcast payload.
        parseResult(data)

    }

    override fun onStart() {
        super.onStart()

        if (transactionLaunched) return
        transactionLaunched = true

        unlockScreen()

        Timber.i(_d("Crutch activity onStart"))
        // The parameters come from the process-wide Payload holder, so the caller has to store the
        // JSON there before starting this activity.
        val payload = by.synoza.pks.client.ui.daemon.Payload.payload


        val cashboxParams = Gson().fromJson<CashboxParams>(payload, CashboxParams::class.java)

        val intent = Intent("by.synoza.pks.client.TRANSACTION")
        // The operation type is sent by its enum name. The requestCode from the params is passed
        // back to onActivityResult.
        intent.putExtra("INTENT_OPERATION_TYPE", cashboxParams.INTENT_OPERATION_TYPE.name)

        this.startActivityForResult(intent, cashboxParams.requestCode)

    }

    fun parseResult(data: Intent?) {
        unlockScreen()

        Timber.i(_d("Crutch activity onActivityResult"))

        val simpleData = data?.getStringExtra("INTENT_OPERATION_RESULT_INFO")


        Timber.i(_d("onActivityResult data"))


        val daemonizedActivityBroadcast = Intent()
        daemonizedActivityBroadcast.action = "ProxyDaemonActivityBroadcast"
        // Limiting the broadcast to this package means only receivers inside the app get the
        // result.
        daemonizedActivityBroadcast.setPackage(packageName)
        daemonizedActivityBroadcast.putExtra("payload", simpleData)
        sendBroadcast(daemonizedActivityBroadcast)

        // The activity finishes right after relaying, so it stays open only for the length of one
        // transaction.
        finish()


    }
}
