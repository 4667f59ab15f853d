/*
 * Builds and posts a high-priority notification that opens MainActivity when tapped. On Android O
 * and later it first creates the notification channel. Every call posts under the same
 * notification id, so a new message replaces the one already shown.
 */
package by.synoza.pks.client.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import by.synoza.pks.client.ui.ui.activity.main.MainActivity

object NotificationService {
    val CHANNEL_ID = "MY_CHANNEL_ID"
    fun sendNotification(titleText: String, message: String, context: Context){
            val intent = Intent(context, MainActivity::class.java)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
            // FLAG_IMMUTABLE is required for apps that target Android 12 or later.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The body is given only through this expanded style, because the builder sets no
            // content text.
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(message)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            // Channels exist only from API 26. Creating a channel again with an existing id does
            // not change the importance, lights or vibration it already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(CHANNEL_ID, "1",NotificationManager.IMPORTANCE_HIGH)
                mChannel.setShowBadge(true)
                mChannel.audioAttributes
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                manager.createNotificationChannel(mChannel)
            }
            val mBuilder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_smart) // notification icon
                    .setContentTitle(titleText) // title for notification
                    .setStyle(bigText)
                    .setContentIntent(pendingIntent)
                    .setPriority( NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true) // clear notification after click
                    .setGroupSummary(true)
                    .setChannelId(CHANNEL_ID)
            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            manager.notify(1, mBuilder.build())
    }
}
