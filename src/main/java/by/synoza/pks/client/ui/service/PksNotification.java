/*
 * Builds a low-importance notification with a title, message and launcher icon. On Android 8 and
 * later it first registers the channel that notifications need there.
 */
package by.synoza.pks.client.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import by.synoza.pks.client.ui.R;

public class PksNotification {
	
	private PksNotification() {}
	
	private static final String CHANNEL_ID = "pks_service";
	
	public static Notification build(Context context, String title, String message) {
		
		// On Android 8 and later the notification is posted on its own channel.
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Calling this on every build with the same id does not add a second channel. The
			// channel's visible name comes from the app's own label.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// The big-text style keeps the title shown when the notification is expanded.
		builder.setContentTitle(title)
			.setContentText(message)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setStyle(new Notification.BigTextStyle()
						.setBigContentTitle(title));
		return builder.build();
	}
}
