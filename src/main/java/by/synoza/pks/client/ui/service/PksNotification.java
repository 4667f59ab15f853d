package by.synoza.pks.client.ui.service;

import android.app.Notification;
import android.content.Context;

import by.synoza.pks.client.ui.R;

public class PksNotification {
	
	/**
	 * Only static use; no instances.
	 */
	private PksNotification() {}
	
	public static Notification build(Context context, String title, String message) {
		
		// This builder takes no channel id, so the notification carries none.
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title)
			.setContentText(message)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setStyle(new Notification.BigTextStyle()
						.setBigContentTitle(title));
		return builder.build();
	}
}
