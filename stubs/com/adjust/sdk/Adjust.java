/**
 * Stand-in for the Adjust SDK's Adjust entry point (not the real SDK): logs what it receives. The
 * adid is a random UUID made once per install and kept in SharedPreferences "adjust" of the
 * config's context.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.TreeMap;
import java.util.UUID;

public class Adjust {
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        String line = "trackEvent " + event.token;
        if (event.revenue != null) {
            line += " revenue=" + event.revenue + " " + event.currency;
        }
        if (!event.callbackParameters.isEmpty()) {
            line += " " + new TreeMap<>(event.callbackParameters);
        }
        Log.i("Adjust", line);
    }

    /** The install's adid, or null before onCreate. */
    public static String getAdid() {
        if (config == null) {
            return null;
        }
        SharedPreferences prefs = prefs();
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString();
            prefs.edit().putString("adid", adid).apply();
        }
        return adid;
    }

    /** No Google Play services here, so the answer (on the main looper) is null. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        Log.i("Adjust", "getGoogleAdId");
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(null));
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    private static SharedPreferences prefs() {
        return config.context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
    }
}
