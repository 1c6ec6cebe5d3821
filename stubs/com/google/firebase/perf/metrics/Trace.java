/** Stand-in for Firebase Performance's Trace (not the real SDK): logs when a named trace starts and stops. */
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        Log.i("Firebase", "trace start " + name);
    }

    public void stop() {
        Log.i("Firebase", "trace stop " + name);
    }
}
