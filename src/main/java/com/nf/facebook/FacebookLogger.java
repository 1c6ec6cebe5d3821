/*
 * Forwards analytics events to the Facebook App Events logger, either by direct calls or by events
 * posted on the Facebook_Logger channel of NotificationCenter. setup must run first: it registers
 * the listener, initializes the SDK and creates the static logger. Until then both log methods do
 * nothing. Instances come from a lazily created singleton.
 */
package com.nf.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.util.EventBundle;

public class FacebookLogger {

    public static FacebookLogger instance = null;

    public Activity activity;

    public static void init(Activity activity) {
        getInstance().setup(activity);
    }


    public void setup(Activity activity) {
        this.activity = activity;
        // Registered by method name, so onFacebookListener must keep that exact name.
        NotificationCenter.registerHandler("Facebook_Logger", this, "onFacebookListener");
        FacebookSdk.sdkInitialize(activity);
        FacebookSdk.S(true);
        FacebookSdk.T(true);
        FacebookSdk.a();

        logger = AppEventsLogger.newLogger(this.activity);
    }

    public static AppEventsLogger logger = null;

    public static FacebookLogger getInstance() {

        if (instance == null) {
            instance = new FacebookLogger();
        }

        return instance;
    }

    public final void logEvent(String event_name, Bundle eventInfo) {
        AppEventsLogger logger = FacebookLogger.logger;
        if (logger != null) {
            logger.logEvent(event_name, eventInfo);
        }

    }

    public final void logEventWithValue(String event_name, Double value, Bundle eventInfo) {
        AppEventsLogger logger = FacebookLogger.logger;
        if (logger != null) {
            logger.logEvent(event_name, value, eventInfo);
        }

    }

    private void onFacebookListener(NFEvent event) {

        if (event == null) return;

        if (event.mType.equals("LogEvent")) {
            if (FacebookLogger.logger != null) {
                // More than two arguments means name, Double value and Bundle; otherwise name and
                // Bundle. For example, args ("purchase", 4.99, bundle) take the value branch, and
                // 4.99 must arrive as a Double.
                if (event.getCount() > 2) {
                    logEventWithValue(
                            event.getString(0),
                            (Double) event.getObject(1),
                            (Bundle) event.getObject(2)
                    );
                } else {
                    logEvent(
                            event.getString(0),
                            (Bundle) event.getObject(1)
                    );
                }
            }
        }else if (event.mType.equals("LogEvent_NFBundle")) {
            if (FacebookLogger.logger != null) {
                // The second argument must be an EventBundle, and its plain Bundle is what gets
                // logged.
                EventBundle bundle = (EventBundle)event.getObject(1);
                logEvent(
                        event.getString(0),bundle.getBundle()
                );
            }
        }
    }
}
