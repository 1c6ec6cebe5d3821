/*
 * Keeps Firebase Performance traces keyed by name in a static map and starts and stops them on
 * request. Its private start and stop methods are reached by reflection from FBCrashlytics; init
 * does nothing.
 */
package com.nf.fb.perf;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.nf.adapter.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class FBPerformance extends BaseAdapter {

    public static FBPerformance instance = null;

    public String traceName = "startup_trace";

    public static Map<String, Trace> traces = new HashMap<>();

    @Override
    public void init(Activity activity) {

    }

    public static FBPerformance getInstance() {

        if (instance == null) {
            instance = new FBPerformance();
        }

        return instance;
    }

    private void startPerformance(String event) {

        // Each trace is named by its key. Starting the same key again stops the earlier trace.
        stopPerformance(event);
        Trace myTrace = FirebasePerformance.getInstance().newTrace(event);
        Log.d("FBCrashlytics", "Starting trace");
        myTrace.start();

        traces.put(event, myTrace);
    }

    /**
     * Stopping an unknown name does nothing. A stopped trace is removed, so that name can later be
     * started afresh.
     */
    private void stopPerformance(String event) {
        if(traces.containsKey(event)){
            Trace trace = traces.get(event);
            trace.stop();

            traces.remove(event);

        }
    }

}
