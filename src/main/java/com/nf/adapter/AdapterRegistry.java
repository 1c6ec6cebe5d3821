/*
 * Keeps one process-wide map from adapter names to BaseAdapter objects. Callers either register an
 * adapter directly, or call setActivity and then init methods that each ask AdapterLoader to build
 * one fixed class through the getInstance method name and store the result under a fixed key.
 * Lookups return null for names never stored.
 */
package com.nf.adapter;

import android.app.Activity;

import com.nf.ad.AdEventAdapter;
import com.nf.util.AdapterLoader;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {
    /**
     * Created lazily by getInstance; every static method goes through it.
     */
    public static AdapterRegistry instance;
    public final Map<String, BaseAdapter> adapters = new HashMap<>();
    /**
     * Passed to every AdapterLoader call, so setActivity must run before the init methods or they
     * hand null to the loader.
     */
    public Activity activity;
    public String notificationClassName = "com.push.service.LocalNotification";
    public String methodName = "getInstance";
    public Class[] paramTypes = new Class[]{Integer.TYPE, String.class};

    public AdapterRegistry() {
    }

    public static void register(String adapterName, BaseAdapter adapter) {
        getInstance().adapters.put(adapterName, adapter);
    }

    /**
     * Casts the stored entry, so a name registered with an adapter that is not an AdEventAdapter
     * throws ClassCastException here.
     */
    public static AdEventAdapter getAdapterAd(String adapterName) {
        return getInstance().adapters.containsKey(adapterName) ? (AdEventAdapter) getInstance().adapters.get(adapterName) : null;
    }

    public static BaseAdapter getAdapter(String adapterName) {
        return getInstance().adapters.containsKey(adapterName) ? getInstance().adapters.get(adapterName) : null;
    }

    public static AdapterRegistry getInstance() {
        if (instance == null) {
            instance = new AdapterRegistry();
        }

        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null from AdapterLoader leaves any earlier entry under this key in place and raises
     * nothing; the other init methods follow the same pattern.
     */
    public void initByteplus() {
        BaseAdapter adapter = AdapterLoader.createAdapter("com.nf.byteplus.BytePlusManager", this.methodName, this.activity);
        if (adapter != null) {
            this.adapters.put("nf_byteplus_lib", adapter);
        }

    }

    public void initGooglePlayCore() {
        BaseAdapter adapter = AdapterLoader.createAdapter("com.nf.google.GooglePlayCoreManager", this.methodName, this.activity);
        if (adapter != null) {
            this.adapters.put("nf_google_play_core_lib", adapter);
        }

    }

    public void initGooglePlayGames() {
        BaseAdapter adapter = AdapterLoader.createAdapter("com.nf.google.NFGPGames", this.methodName, this.activity);
        if (adapter != null) {
            this.adapters.put("nf_google_play_games_lib", adapter);
        }

    }

    public void initHippoAnalytics() {
        BaseAdapter adapter = AdapterLoader.createAdapter("com.nf.hippo.analytics.HPAnalytics", this.methodName, this.activity);
        if (adapter != null) {
            this.adapters.put("HippoAnalytics", adapter);
        }

    }

    /**
     * Unlike the other init methods, the class name comes from a public field, so it can be
     * changed before this call.
     */
    public void initLocalNotification() {
        BaseAdapter adapter = AdapterLoader.createAdapter(this.notificationClassName, this.methodName, this.activity);
        if (adapter != null) {
            this.adapters.put("LocalNotification", adapter);
        }

    }
}
