/*
 * Initializes the OneSignal SDK when setup is called with a Context, reached through a lazily
 * created singleton. setup reads the app id from app metadata, then sets logging, the app id and
 * the context. It installs handlers that log in-app message and opened-notification events and
 * that show foreground notifications. It also links the user to an id fetched through
 * NotificationCenter when one is available. Any exception during setup is caught and logged by its
 * message.
 */
package com.nf.onesignal;

import android.content.Context;

import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.onesignal.OSInAppMessage;
import com.onesignal.OSInAppMessageLifecycleHandler;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class OneSignalManager {
    public static OneSignalManager instance;
    public Context context = null;

    public static void init(Context context) {
        getInstance().setup(context);
    }

    public static OneSignalManager getInstance() {
        if (instance == null) {
            instance = new OneSignalManager();
        }
        return instance;
    }

    public final void setup(Context context) {
        this.context = context;
        // Each callback only writes a verbose log line and leaves the message unchanged.
        OSInAppMessageLifecycleHandler inAppMessageHandler = new OSInAppMessageLifecycleHandler() {
            @Override
            public void onDidDismissInAppMessage(OSInAppMessage message) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDismissInAppMessage");
            }

            @Override
            public void onDidDisplayInAppMessage(OSInAppMessage message) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDisplayInAppMessage");
            }

            @Override
            public void onWillDismissInAppMessage(OSInAppMessage message) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDismissInAppMessage");
            }

            @Override
            public void onWillDisplayInAppMessage(OSInAppMessage message) {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDisplayInAppMessage");
            }
        };
        try {
            String onesignal_app_id = AppInfoUtil.getMetaDataString("lib_one_signal_app_id");
            // The check only logs, so an empty or test id is still passed to setAppId below.
            if (StringUtil.isEmptyOrTest(onesignal_app_id)) {
                LogUtil.logError("OneSignal app id is null");
            }
            // Enable verbose OneSignal logging to debug issues if needed.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

            // OneSignal Initialization
            OneSignal.setAppId(onesignal_app_id);
            // The app id is set before this call, so initialization already has it.
            OneSignal.initWithContext(context);

            OneSignal.setInAppMessageLifecycleHandler(inAppMessageHandler);

            OneSignal.setNotificationOpenedHandler(result -> OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSNotificationOpenedResult result: " + result.toString()));
            // Runs when a notification arrives while the app is in the foreground; passing the
            // notification to complete lets it be displayed.
            OneSignal.setNotificationWillShowInForegroundHandler(notificationReceivedEvent -> {
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "NotificationWillShowInForegroundHandler fired! with notification event: " + notificationReceivedEvent.toString());

                OSNotification notification = notificationReceivedEvent.getNotification();
                notification.e();
                notificationReceivedEvent.complete(notification);
            });

            OneSignal.X1(true);
            OneSignal.f1(true);
            OneSignal.I1(false);
            // requestString returns an empty string when no handler is registered under this id,
            // and the external user id is then left unset.
            String adjust_id = NotificationCenter.requestString("Adjust_Get_Event", "GetAdId");
            if (!StringUtil.isEmpty(adjust_id)) {
                OneSignal.setExternalUserId(adjust_id);
            }
        } catch (Exception exception) {
            // getMessage can be null for some exceptions, and in that case null is what gets
            // logged.
            LogUtil.logError(exception.getMessage());
        }
    }
}
