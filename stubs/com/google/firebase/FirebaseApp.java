package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp (Firebase is not served by the registry): a service, so
 * initializeApp only records the context.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        // Each call replaces the instance here, unlike Firebase, which returns the existing
        // default app.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
