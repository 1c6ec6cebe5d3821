/** Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not the real SDK): logs messages and exceptions it receives. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Adds a log message. */
    public void log(String message) {
        Log.i("Firebase", "log " + message);
    }

    /** Records a non-fatal exception. */
    public void recordException(Throwable throwable) {
        Log.i("Firebase", "recordException " + throwable);
    }

    /** Enables or disables collection. */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("Firebase", "setCrashlyticsCollectionEnabled " + enabled);
    }
}
