/** Stand-in for the OneSignal SDK's short-named received event z1 (not the real SDK): completing it logs the notification that would be displayed. */
package com.onesignal;

import android.util.Log;

public class z1 {
    private final p1 notification;

    public z1(p1 notification) {
        this.notification = notification;
    }

    /** The received notification. */
    public p1 c() {
        return notification;
    }

    /** Completes with the notification to display, or nothing when it is null. */
    public void b(o1 shown) {
        if (shown != null) {
            Log.i("OneSignal", "display " + shown.title + " color=#" + Integer.toHexString(shown.builder.color));
        } else {
            Log.i("OneSignal", "drop " + notification.title);
        }
    }

    @Override
    public String toString() {
        return "{notification=" + notification + "}";
    }
}
