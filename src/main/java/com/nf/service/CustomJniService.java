/*
 * Static entry points that forward a key, an optional name (empty when omitted) and a data string
 * to NotificationCenter. Each forward is either a fire-and-forget event or a request that returns
 * a string.
 */
package com.nf.service;

import com.nf.notification.NotificationCenter;

public class CustomJniService {
    public static void customMethod(String key, String data) {
        NotificationCenter.sendEvent(key, "", data);
    }

    public static String customMethodByString(String key, String data) {
        return NotificationCenter.requestString(key, "", data);
    }

    public static void customMethod(String key, String name, String data) {
        NotificationCenter.sendEvent(key, name, data);
    }

    public static String customMethodByString(String key, String name, String data) {
        return NotificationCenter.requestString(key, name, data);
    }
}
