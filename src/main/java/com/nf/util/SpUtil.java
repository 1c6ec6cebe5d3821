package com.nf.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nf.notification.NotificationCenter;

/**
 * Reads and writes values in the private SharedPreferences file myData, opened lazily from the
 * first Context passed to init. Writes use apply, so they are committed asynchronously. Without a
 * context, getPrefs reports an exception and returns null; getters then return their defaults and
 * writes are dropped.
 */
public class SpUtil {
    public static Context context;
    public static SharedPreferences prefs;

    public static void init(Context mainContext) {
        if (context == null) {
            context = mainContext;
        }
    }

    /**
     * Gives 0 for a missing key or unavailable prefs.
     */
    public static int getInt(String key) {
        int value = 0;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getInt(key, value);
        }
        return value;
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, value);
            edit.apply();
        }
    }

    public static float getFloat(String key) {
        float value = 0;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getFloat(key, value);
        }
        return value;
    }

    public static void putFloat(String key, float value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putFloat(key, value);
            edit.apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    /**
     * The default for a missing key is the string "0", not null or empty.
     */
    public static String getString(String key) {
        String value = "0";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getString(key, value);
        }
        return value;
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    public static Long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    /**
     * defaultVal is returned when the key is missing or prefs are unavailable; the value is boxed
     * on return.
     */
    public static Long getLongOrDefault(String key, long defaultVal) {
        long value = defaultVal;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getLong(key, value);
        }
        return value;
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(key, value);
            edit.apply();
        }
    }

    /**
     * Once created, prefs is cached; while it is still null, a context set later is used on the
     * next call.
     */
    public static SharedPreferences getPrefs() {
        if (context == null) {
            LogUtil.logError("mContext");
            NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", new Exception("NFSetting mContext is null"));
        }
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("myData", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
