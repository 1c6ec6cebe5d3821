/** Stand-in for Firebase Performance's FirebasePerformance (not the real SDK): hands out named traces. */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** Creates a new trace with the given name. */
    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
