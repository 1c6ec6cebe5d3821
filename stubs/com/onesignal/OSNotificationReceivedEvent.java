/** Stand-in for the OneSignal SDK's notification received event (not the real SDK): completing it logs what would be shown. */
package com.onesignal;

import android.util.Log;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Displays the given notification, or nothing when it is null. */
    public void complete(OSNotification shown) {
        if (shown instanceof OSMutableNotification) {
            Log.i("OneSignal", "display " + shown.title + " color=#" + Integer.toHexString(((OSMutableNotification) shown).builder.getColor()));
        } else if (shown != null) {
            Log.i("OneSignal", "display " + shown.title);
        } else {
            Log.i("OneSignal", "drop " + notification.title);
        }
    }

    @Override
    public String toString() {
        return "{notification=" + notification + "}";
    }
}
