/*
 * Sets up Firebase Analytics, and through its RemoteConfigManager base also Remote Config, then
 * turns events posted on NotificationCenter channels into analytics calls. The singleton registers
 * itself as the nf_firebase_lib adapter when first created. initAnalytics registers the
 * Firebase_onEvent, Firebase_setUserProperty and Firebase_GetData handlers, sets default user
 * properties and starts the config fetch when given a resource id. Each ad impression is logged,
 * and its revenue is also summed in stored preferences until the total reaches 0.01, then reported
 * as one event and reset. Logging runs on a pool thread when asyncLogging is set.
 */
package com.nf.firebase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.ad.AdInfo;
import com.nf.adapter.AdapterRegistry;
import com.nf.cinterface.ObjectCallback;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.pool.ThreadPoolManager;
import com.nf.util.AppInfoUtil;
import com.nf.util.EventBundle;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;
import com.nf.util.StringUtil;

public class FirebaseManager extends RemoteConfigManager {

    public static FirebaseManager instance = null;

    public Activity activity;

    public FirebaseAnalytics analytics;

    public boolean initialized = false;

    public String favoriteFood;

    public boolean asyncLogging = false;

    public static void init(Activity activity, int resId, ObjectCallback listener){

         // Skips the installation-token fetch and uses a 60 second fetch timeout.
         getInstance().initAnalytics(activity, resId, listener, false, 60);
    }


    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
            AdapterRegistry.register("nf_firebase_lib", instance);
        }

        return instance;
    }

    /**
     * Answers queries on Firebase_GetData: the Init type yields true, and any other type yields
     * null.
     */
    private Object getEvent(NFEvent event) {

        Object result = null;

        if (event == null) {
            return null;
        }

        switch (event.mType) {
            case "Init":
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    private void onEvent(NFEvent event) {

        if (event == null) {
            return;
        }

        // LogEvent_NFBundle takes a name and an EventBundle, LogEvent_AdInfo takes an AdInfo at
        // index 0, and any other type takes a name and a plain Bundle.
        if (event.mType.equals("LogEvent_NFBundle")) {
            EventBundle bundle = (EventBundle)event.getObject(1);
            logEventAsync(event.getString(0), bundle.getBundle());
        } else if (event.mType.equals("LogEvent_AdInfo")) {

            AdInfo adInfo = (AdInfo)event.getObject(0);

            logAdRevenue(adInfo);

        } else {
            Bundle bundle = (Bundle)event.getObject(1);
            logEventAsync(event.getString(0),bundle);
        }

    }

    private void setUserProperty(NFEvent event) {

        if (event == null) {
            return;
        }

        // Ignored until initAnalytics has run and created the analytics instance.
        if(this.analytics != null && initialized){

            String name = event.getString(0);
            String value = event.getString(1);

            this.analytics.setUserProperty(name, value);

        }
    }

    public void initAnalytics(Activity activity, int configResId, ObjectCallback listener,
            boolean getInstanceId, int fetchSeconds) {

        if (this.activity == null) {
            this.activity = activity;
        }

        NotificationCenter.registerHandler("Firebase_onEvent", this, "onEvent");
        NotificationCenter.registerHandler("Firebase_setUserProperty", this, "setUserProperty");

        // The flag is set before analytics exists, so each user checks analytics for null as well.
        initialized = true;

        RemoteConfigManager.listener = listener;

            // When this manifest meta flag is false, FirebaseApp is initialized explicitly before
            // Analytics is requested.
            boolean autoInit = AppInfoUtil.getActivityMetaBoolean(activity, "google_analytics_ssaid_collection_enabled");

            LogUtil.logInfo("firebase auto init " + autoInit);

            if (!autoInit) {

                LogUtil.logInfoTag("nf_firebase_lib", "firebase auto init false set init");

                FirebaseApp.initializeApp(this.activity);
            }

        // Get the Analytics instance
        this.analytics = FirebaseAnalytics.getInstance(this.activity);

        this.analytics.setUserProperty("Channel", AppInfoUtil.getChannel());
        this.analytics.setAnalyticsCollectionEnabled(true);
        this.analytics.setUserProperty("allow_personalized_ads", "true");

        // Saves any stored favorite_food value again, so the user property is reapplied on each
        // start.
        String str = getFavoriteFood();
        if (str != null) {
            saveFavoriteFood(str);
        }

        // A resource id of 0 skips Remote Config entirely.
        if (configResId != 0) {

            initRemoteConfig(this.activity, configResId, getInstanceId, fetchSeconds);
        }

        NotificationCenter.registerHandler("Firebase_GetData", this, "getEvent");
    }

    public final String getFavoriteFood() {
        if (this.activity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            return prefs.getString("favorite_food", null);
        }
        return null;

    }

    public final void saveFavoriteFood(String favoriteFood) {
        this.favoriteFood = favoriteFood;
        if (this.activity != null) {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString(
                    "favorite_food",
                    this.favoriteFood).apply();

            // Requires analytics to be set; initAnalytics calls this only after creating it.
            this.analytics.setUserProperty("favorite_food", this.favoriteFood);
        }
    }

    /**
     * Always writes a debug log line, including the nf_value entry when a bundle is given, but
     * forwards to Analytics only after initialization.
     */
    public final void logEvent(String eventName, Bundle eventInfo) {
        if (eventInfo != null) {
            LogUtil.logDebugTag("nf_firebase_lib",
                    eventName + "; value=" + eventInfo.getString("nf_value"));
        } else {
            LogUtil.logDebugTag("nf_firebase_lib", eventName);
        }

        if (this.analytics != null && initialized) {
            this.analytics.logEvent(eventName, eventInfo);
        }
    }

    public void logAdRevenue(AdInfo adInfo) {
        Bundle eventBundle = new Bundle();
        double revenue = adInfo.mRevenue;
        eventBundle.putDouble("value", adInfo.mRevenue);
        eventBundle.putString("currency", "USD");
        eventBundle.putString("ad_platform", adInfo.mAdPlatform);
        eventBundle.putString("ad_source", adInfo.adSourceName);
        eventBundle.putString("ad_format", adInfo.mFormat);

        logEvent("Ad_Impression_Revenue", eventBundle);

        float cacheValue = SpUtil.getFloat("TaichiTroasCache");
        // the accumulated revenue is kept with float precision
        double troasCacheD = (float) (cacheValue + revenue);

        // Revenue is added to the stored TaichiTroasCache total. For example, 0.004 stored plus
        // 0.007 earned gives 0.011, which reaches the threshold, so Total_Ads_Revenue_001 is sent
        // with 0.011 and the cache drops to 0. With 0.004 stored plus 0.003 earned, 0.007 is
        // stored instead.
        if (troasCacheD >= 0.01) {
            Bundle eventBundle1 = new Bundle();
            eventBundle1.putDouble("value", troasCacheD);
            eventBundle1.putString("currency", "USD");
            logEvent("Total_Ads_Revenue_001", eventBundle1);

            SpUtil.putFloat("TaichiTroasCache", 0f);
        } else {

            SpUtil.putFloat("TaichiTroasCache", (float) troasCacheD);
        }
    }

    public void logEventAsync(final String eventName, final Bundle eventInfo) {

        // In async mode the event is queued on ThreadPoolManager under the FBLogEvent key, with
        // the event name as a further argument; otherwise it is logged on the calling thread.
        if (this.asyncLogging) {

            ThreadPoolManager.submit("FBLogEvent", new Runnable() {
                @Override
                public void run() {
                    // Names that StringUtil.isEmpty reports as empty get the e_ prefix.
                    String name = StringUtil.isEmpty(eventName) ? ("e_" + eventName) : eventName;

                    logEvent(name, eventInfo);
                }
            }, eventName);

        } else {
            String name = StringUtil.isEmpty(eventName) ? ("e_" + eventName) : eventName;

            logEvent(name, eventInfo);
        }
    }
}
