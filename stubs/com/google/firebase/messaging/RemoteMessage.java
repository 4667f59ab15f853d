package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's RemoteMessage (not served by the registry): a push message with its
 * notification title and body.
 */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
