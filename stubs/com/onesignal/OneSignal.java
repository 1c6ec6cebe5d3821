/**
 * Stand-in for the OneSignal SDK's OneSignal entry point (not the real SDK): logs every call it
 * receives. No push server exists here, so the handlers are only kept (package-private fields).
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    static OSInAppMessageLifecycleHandler inAppMessageLifecycleHandler;
    static OSNotificationOpenedHandler openedHandler;
    static OSNotificationWillShowInForegroundHandler foregroundHandler;

    private OneSignal() {
    }

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    /** Service extension called for each remote notification received. */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    /**
     * Unlike OneSignal, this stub logs every message with Log.i, whatever level setLogLevel was
     * given.
     */
    public static void onesignalLog(LOG_LEVEL level, String message) {
        Log.i("OneSignal", "log " + level + " " + message);
    }

    /**
     * Both levels are only logged here and change nothing, where OneSignal filters its Logcat
     * output and on-screen alerts by them.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        Log.i("OneSignal", "setLogLevel " + logCatLevel + " " + visualLevel);
    }

    public static void setAppId(String appId) {
        Log.i("OneSignal", "setAppId " + appId);
    }

    public static void initWithContext(Context context) {
        Log.i("OneSignal", "initWithContext " + context.getPackageName());
    }

    public static void setInAppMessageLifecycleHandler(OSInAppMessageLifecycleHandler handler) {
        inAppMessageLifecycleHandler = handler;
        Log.i("OneSignal", "setInAppMessageLifecycleHandler " + (handler != null));
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
        Log.i("OneSignal", "setNotificationOpenedHandler " + (handler != null));
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
        Log.i("OneSignal", "setNotificationWillShowInForegroundHandler " + (handler != null));
    }

    public static void X1(boolean value) {
        Log.i("OneSignal", "X1 " + value);
    }

    public static void f1(boolean value) {
        Log.i("OneSignal", "f1 " + value);
    }

    public static void I1(boolean value) {
        Log.i("OneSignal", "I1 " + value);
    }

    public static void setExternalUserId(String externalId) {
        Log.i("OneSignal", "setExternalUserId " + externalId);
    }
}
