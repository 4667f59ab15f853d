/*
 * Builds the app's messaging service, hands it a push message carrying a title and a body, then
 * reads back from the shadow NotificationManager what was posted and checks its texts and the
 * activity it opens.
 */
package by.synoza.pks.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message delivered to the manifest's messaging service is shown as a notification that opens the app (job 30). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushMessageBecomesANotification() {
        // The service is built through Robolectric's lifecycle so its onCreate runs before the
        // message arrives.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Касса", "Обновите настройки")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1 only.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Касса", shadowOf(shown).getContentTitle().toString());
        // The body is checked as the big-text style's text, not the plain content text.
        assertEquals("Обновите настройки", shadowOf(shown).getBigText().toString());
        // The expected class name is built from this test's package plus the main activity's
        // subpackage.
        assertEquals(getClass().getPackage().getName() + ".ui.activity.main.MainActivity",
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
