package by.synoza.pks.client.ui

import by.synoza.pks.client.ui.app.ClientApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService(){
    override fun onCreate() {
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Throws if the message has no notification payload, no title or no body, or if the
        // application has not been created yet.
        NotificationService.sendNotification(remoteMessage.notification!!.title!!,
            remoteMessage.notification!!.body!!,
            ClientApplication.application!!.applicationContext)

    }
}
