package by.synoza.pks.client.ui

import by.synoza.pks.client.ui.app.ClientApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService(){
    override fun onCreate() {
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Ignores messages with no notification payload, no title or no body. Throws if the
        // application has not been created yet.
        val notification = remoteMessage.notification ?: return
        val title = notification.title ?: return
        val body = notification.body ?: return
        NotificationService.sendNotification(title,
            body,
            ClientApplication.application!!.applicationContext)

    }
}
