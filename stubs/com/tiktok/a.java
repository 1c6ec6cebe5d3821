/** Stand-in for the TikTok Business SDK's short-named entry point com.tiktok.a (not the real SDK): logs tracked events. */
package com.tiktok;

import android.util.Log;

import org.json.JSONObject;

public final class a {
    private a() {
    }

    /** Tracks an event by name. */
    public static void b(String name) {
        Log.i("TikTok", "track " + name);
    }

    /** Tracks an event with properties. */
    public static void c(String name, JSONObject props) {
        Log.i("TikTok", "track " + name + " " + props);
    }
}
