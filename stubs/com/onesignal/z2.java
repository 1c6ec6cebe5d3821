/** Stand-in for the OneSignal SDK's short-named entry point z2 (not the real SDK): log levels, logging and the service extension interface. */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class z2 {
    private z2() {
    }

    /** Log level. */
    public enum g0 {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    /** Service extension called for each remote notification received. */
    public interface o0 {
        void remoteNotificationReceived(Context context, z1 event);
    }

    /** Writes a log line. */
    public static void d1(g0 level, String message) {
        Log.i("OneSignal", "log " + level + " " + message);
    }
}
