/** Stand-in for the OneSignal SDK's OSNotificationOpenedResult (not the real SDK): the opened notification and action id. */
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;
    private final String actionId;

    public OSNotificationOpenedResult(OSNotification notification, String actionId) {
        this.notification = notification;
        this.actionId = actionId;
    }

    @Override
    public String toString() {
        return "{notification=" + notification + ", actionId=" + actionId + "}";
    }
}
