/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not the real SDK): there is no
 * server here, so values come only from the defaults XML resource handed to setDefaultsAsync(int).
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseRemoteConfig {
    /** Source of a value that comes from the defaults. */
    static final int SOURCE_DEFAULT = 1;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new TreeMap<>();

    private FirebaseRemoteConfig() {
    }

    /** The instance; throws IllegalStateException before FirebaseApp has a Context. */
    public static FirebaseRemoteConfig getInstance() {
        if (FirebaseApp.context() == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return INSTANCE;
    }

    /** Sets the config settings. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i("Firebase", "setConfigSettings " + settings);
    }

    /** Replaces the defaults with the entries of a defaultsMap XML resource. */
    public void setDefaultsAsync(int resId) {
        defaults.clear();
        Context context = FirebaseApp.context();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            String key = null;
            String value = null;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (type == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        defaults.put(key, value);
                    }
                    key = null;
                    value = null;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.i("Firebase", "setDefaults failed " + e);
        } finally {
            parser.close();
        }
        Log.i("Firebase", "setDefaults " + defaults);
    }

    /** The value as a double; 0 when absent or not a number. */
    public double getDouble(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** All values, sorted by key. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue(), SOURCE_DEFAULT));
        }
        return all;
    }

    /** Fetch and activate: with no server, completes successfully with true. */
    public Task<Boolean> fetchAndActivate() {
        Log.i("Firebase", "fetchAndActivate");
        return new Task<>(true, Boolean.TRUE);
    }
}
