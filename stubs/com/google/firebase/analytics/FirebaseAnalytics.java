/** Stand-in for Firebase Analytics' FirebaseAnalytics (not the real SDK): logs events and user properties it receives. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.keep(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event. */
    public void logEvent(String name, Bundle params) {
        // This stub only writes the event to Logcat; unlike Firebase Analytics, nothing is queued
        // or uploaded.
        Log.i("Firebase", "logEvent " + name + " " + format(params));
    }

    /** Enables or disables collection. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i("Firebase", "setAnalyticsCollectionEnabled " + enabled);
    }

    /** Sets a user property. */
    public void setUserProperty(String name, String value) {
        Log.i("Firebase", "setUserProperty " + name + "=" + value);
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
