/** Stand-in for the OneSignal SDK's OSMutableNotification (not the real SDK): extenders set display options on its builder. */
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {
    final NotificationCompat.Builder builder = new NotificationCompat.Builder();

    OSMutableNotification(OSNotification notification) {
        super(notification.title, notification.e(), notification.getActionButtons());
    }

    /** Applies an extender to this notification's builder. */
    public void setExtender(NotificationCompat.Extender extender) {
        extender.extend(builder);
    }
}
