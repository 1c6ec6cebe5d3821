/** Stand-in for the Facebook SDK's AppEventsLogger (not the real SDK): logs the app events it receives. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    /** A new logger. */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Logs an event with parameters. */
    public void logEvent(String name, Bundle params) {
        Log.i("Facebook", "logEvent " + name + " " + format(params));
    }

    /** Logs an event with a value and parameters. */
    public void logEvent(String name, Double value, Bundle params) {
        Log.i("Facebook", "logEvent " + name + " value=" + value + " " + format(params));
    }

    private static String format(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        Map<String, Object> sorted = new TreeMap<>();
        for (String key : bundle.keySet()) {
            sorted.put(key, bundle.get(key));
        }
        return sorted.toString();
    }
}
