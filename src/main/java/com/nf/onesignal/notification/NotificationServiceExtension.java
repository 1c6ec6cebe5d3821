package com.nf.onesignal.notification;

import android.content.Context;

import com.nf.onesignal.ResourceIds;
import com.onesignal.o1;
import com.onesignal.p1;
import com.onesignal.z1;
import com.onesignal.z2;

import java.util.List;

/**
 * Each remote notification is logged, its action buttons are listed, and its own builder, with a
 * color applied, is handed back to the event.
 */
public class NotificationServiceExtension implements z2.o0 {
    @Override
    public void remoteNotificationReceived(Context context, z1 notificationReceivedEvent) {
        z2.d1(z2.g0.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + notificationReceivedEvent.toString());

        p1 notification = notificationReceivedEvent.c();
        List<p1.a> actionList = notification.d();

        if (actionList != null) {
            for (p1.a button : notification.d()) {
                z2.d1(z2.g0.VERBOSE, "ActionButton: " + button.toString());
            }
        }

        o1 builder = notification.q();
        // The color is read from ResourceIds.resourceId through the receiving context's resources.
        builder.U(b -> b.i(context.getResources().getColor(ResourceIds.resourceId)));
        notificationReceivedEvent.b(builder);
    }
}
