/*
 * Runs on each incoming remote push before it is shown. It logs the event and any action buttons
 * at verbose level, then tints a mutable copy of the notification with the app accent color. The
 * copy is handed back through complete, so the event carries the recolored notification rather
 * than the original.
 */
package com.nf.onesignal.notification;

import android.content.Context;

import com.nf.onesignal.ResourceIds;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.List;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + notificationReceivedEvent.toString());

        OSNotification notification = notificationReceivedEvent.getNotification();
        List<OSNotification.ActionButton> actionList = notification.getActionButtons();

        // A push without action buttons yields null here, so the loop is guarded. The loop reads
        // getActionButtons again rather than reusing actionList.
        if (actionList != null) {
            for (OSNotification.ActionButton button : notification.getActionButtons()) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "ActionButton: " + button.toString());
            }
        }

        // The copy is what gets edited. The extender lambda receives the
        // NotificationCompat.Builder and sets its color when the Android notification is built.
        OSMutableNotification builder = notification.mutableCopy();
        // The color is read from ResourceIds.notificationAccent through the receiving context's resources.
        builder.setExtender(b -> b.setColor(context.getResources().getColor(ResourceIds.notificationAccent)));
        // Completing with the modified copy, not the original notification, is what carries the
        // color change onto the displayed notification.
        notificationReceivedEvent.complete(builder);
    }
}
