/** Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not the real SDK): logs messages and exceptions it receives. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics a() {
        return INSTANCE;
    }

    /** Adds a log message. */
    public void c(String message) {
        Log.i("Firebase", "log " + message);
    }

    /** Records a non-fatal exception. */
    public void d(Throwable throwable) {
        Log.i("Firebase", "recordException " + throwable);
    }

    /** Enables or disables collection. */
    public void e(boolean enabled) {
        Log.i("Firebase", "setCrashlyticsCollectionEnabled " + enabled);
    }
}
