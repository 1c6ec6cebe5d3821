/*
 * Wraps an event name and an Android Bundle, reusing instances through a bounded static pool.
 * obtain takes a pooled object or makes a new one and always attaches a fresh Bundle; recycle
 * hands it back. putTyped converts a string value to the Bundle type chosen by the key's suffix
 * and strips that suffix.
 */
package com.nf.util;

import android.os.Bundle;

import com.nf.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBundle {
    /**
     * At most 20 idle objects are kept; recycled objects beyond that are left for garbage
     * collection.
     */
    private static final int POOL_MAX = 20;
    public static final List<EventBundle> pool = new ArrayList<>(POOL_MAX);
    public boolean silent = false;
    public String eventName = "";
    public StringBuilder logBuilder = null;

    public HashMap<String, String> params = null;
    public Bundle bundle;

    public static EventBundle obtain() {
        EventBundle obj = null;
        try {
            // The pool is guarded by its own monitor, so obtain and recycle may be called from
            // several threads.
            synchronized (pool) {
                if (pool.size() > 0) {
                    obj = pool.get(0);
                    pool.remove(obj);
                }
            }
        } catch (Exception e) {
            NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", e);
        }
        if (obj == null) {
            obj = new EventBundle();
        }
        obj.bundle = new Bundle();
        return obj;
    }

    public static EventBundle of(String key, String value) {
        return build(key, value, false);
    }

    public static EventBundle build(String key, String value, boolean silent) {
        EventBundle event = obtain();
        event.silent = silent;
        event.bundle.putString(key, value);
        return event;
    }

    public static EventBundle ofRequired(String key, String value) {
        return build(key, value, true);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void put(String key, String value) {
        putTyped(key, value, bundle);
    }

    /**
     * Only silent and eventName are reset; params and logBuilder keep their values. The bundle is
     * nulled when the object enters the pool, so the caller must not use it after recycling.
     */
    public void recycle() {
        silent = false;
        eventName = "";
        synchronized (pool) {
            if (pool.size() < POOL_MAX) {
                bundle = null;
                pool.add(this);
            }
        }
    }

    /**
     * For example "level_int" with "5" stores int 5 under "level"; the cut lengths 4, 5, 7 and 5
     * match the suffixes _int, _long, _double and _bool. A malformed number throws
     * NumberFormatException, _bool stores true only for "true" in any case, and _json or
     * unsuffixed keys keep the full key as a string.
     */
    public static void putTyped(String key, String value, Bundle bundle) {
        if (bundle != null) {
            int len = key.length();
            int type = StringUtil.getTypeBySuffix(key);
            if (type == 1) {
                bundle.putInt(key.substring(0, len - 4), Integer.parseInt(value));
            } else if (type == 2) {
                bundle.putLong(key.substring(0, len - 5), Long.parseLong(value));
            } else if (type == 3) {
                bundle.putDouble(key.substring(0, len - 7), Double.parseDouble(value));
            } else if (type == 4) {
                bundle.putBoolean(key.substring(0, len - 5), Boolean.parseBoolean(value));
            } else {
                bundle.putString(key, value);
            }
        }
    }

    @Override
    public String toString() {
        return eventName + ";bundle=" + bundle.toString();
    }
}
