/**
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (not the real SDK): logs what it receives. There is
 * no install referrer on this device, so start(Context) reports an organic install. The first-launch
 * flag and the UID persist in SharedPreferences "appsflyer"; callbacks are posted on the main looper.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.conversionListener = listener;
        Log.i("AppsFlyer", "init " + devKey);
        return this;
    }

    public void setCollectOaid(boolean collect) {
        Log.i("AppsFlyer", "setCollectOaid " + collect);
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start");
        SharedPreferences prefs = prefs(context);
        // The real SDK gets conversion data from its servers. Here it is built locally, and
        // is_first_launch is true only on the first start per install.
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(data));
        }
    }

    public void logEvent(Context context, String name, Map<String, Object> values, AppsFlyerRequestListener listener) {
        Log.i("AppsFlyer", "logEvent " + name + " " + (values == null ? "null" : new TreeMap<>(values)));
        if (listener != null) {
            // The real SDK sends the event and can report onError. This stub sends nothing and
            // always posts onSuccess.
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
