package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (the Firebase SDK is not served here): it holds the
 * application context that the other Firebase stand-ins read their resources through.
 */
public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
