/*
 * Sets up Firebase Crashlytics once, then serves log, exception and performance-trace requests
 * that arrive on the Firebase_Data_Log channel. initCrashlytics must run before log or
 * recordException, because both use the crashlytics field directly. Performance tracing is
 * optional: loadPerformance builds the FBPerformance adapter by class name, registers it, and
 * keeps reflective handles to its private start and stop methods. When the adapter or those
 * methods cannot be obtained, the trace calls do nothing. Exceptions during setup are posted as
 * LogException events instead of being rethrown.
 */
package com.nf.firebase;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.adapter.AdapterRegistry;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.util.AdapterLoader;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FBCrashlytics {
    public static FBCrashlytics instance = null;

    public FirebaseCrashlytics crashlytics;

    public Activity activity;

    public boolean initialized = false;

    public static void init(Activity activity, boolean testCrash) {
        getInstance().initCrashlytics(activity, testCrash);
    }

    public static FBCrashlytics getInstance() {
        if (instance == null) {
            instance = new FBCrashlytics();
        }

        return instance;
    }

    /**
     * Each type reads its single argument at index 0, and unknown types are ignored. LogException
     * expects that argument to be an Exception instance.
     */
    private void onDataLogEvent(NFEvent event) {

        if (event == null) {
            return;
        }

        switch (event.mType) {
            case "LogNormal":
                log(event.getString());
                break;
            case "LogException":
                recordException((Exception)event.getObject());
                break;
            case "LogExceptionStr":
                recordException(new Exception(event.getString()));
                break;
            case "LogPerfStart":
                startPerformanceTrace(event.getString());
                break;
            case "LogPerfStop":
                stopPerformanceTrace(event.getString());
                break;
        }
    }

    public final void initCrashlytics(Activity activity, boolean testCrash) {

        // The first non-null activity is kept; later calls cannot replace it.
        if (this.activity == null) {
            this.activity = activity;
        }

        try{
            // The flag is set before the setup steps, so a failure partway through still blocks
            // any retry.
            if (initialized) return;

            initialized = true;

            // When this manifest meta flag is false, FirebaseApp is initialized explicitly before
            // Crashlytics is fetched.
            if (!AppInfoUtil.getActivityMetaBoolean(activity, "firebase_performance_collection_enabled") ){
                LogUtil.logInfoTag("nf_firebase_lib", "firebase auto init false set init");

                FirebaseApp.initializeApp(this.activity);
            }

            // Get the Crashlytics instance

            crashlytics = FirebaseCrashlytics.getInstance();

            //Set enable to override the decision made by the automatic data collection settings.
            crashlytics.setCrashlyticsCollectionEnabled(true);

            // Registration follows the assignment of crashlytics, so log events handled from here
            // on find it set.
            NotificationCenter.registerHandler("Firebase_Data_Log", this, "onDataLogEvent");

            log("Activity created");

            loadPerformance();
            if (testCrash)
                testCrash();
        }catch( Exception e){

            NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", e);
        }

    }

    public void loadPerformance() {

        String className = "com.nf.fb.perf.FBPerformance";
        String methodName = "getInstance";

        // AdapterLoader gets the class name and the static factory name; a null result leaves
        // performance tracing off.
        BaseAdapter adapter = AdapterLoader.createAdapter(className, methodName, this.activity);

        if (adapter != null) {
            AdapterRegistry.register("nf_firebase_performance_lib", adapter);

            try {
                // getDeclaredMethod finds the private methods and setAccessible lets them be
                // invoked. A missing method is only printed, and that field stays null.
                this.startPerformanceMethod = adapter.getClass().getDeclaredMethod("startPerformance", String.class);
                this.stopPerformanceMethod = adapter.getClass().getDeclaredMethod("stopPerformance", String.class);
                this.startPerformanceMethod.setAccessible(true);
                this.stopPerformanceMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both stay null when the adapter or method lookup fails, which turns the trace calls into
     * no-ops.
     */
    public Method startPerformanceMethod;
    public Method stopPerformanceMethod;

    public final void recordException(Throwable throwable) {
        this.crashlytics.recordException(throwable);
    }

    /**
     * Fetches the adapter from the registry on each call and invokes its private startPerformance;
     * reflection failures are only printed.
     */
    public final void startPerformanceTrace(String event) {
        if (this.startPerformanceMethod != null) {
            try {
                BaseAdapter adapter = AdapterRegistry.getAdapter("nf_firebase_performance_lib");
                this.startPerformanceMethod.invoke(adapter, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public final void stopPerformanceTrace(String event) {
        if (this.stopPerformanceMethod != null) {
            try {
                BaseAdapter adapter = AdapterRegistry.getAdapter("nf_firebase_performance_lib");
                this.stopPerformanceMethod.invoke(adapter, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws and catches a NullPointerException, then posts it as a LogException event, so a test
     * record reaches Crashlytics without crashing the app.
     */
    public final void testCrash() {
        log("testCrash.");

        try {
            throw new NullPointerException();
        } catch (NullPointerException e) {
            log( "NPE caught!");

            NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", e);
        }
    }

    /**
     * The crashlytics field is null until initCrashlytics has run.
     */
    public final void log(String str) {
        crashlytics.log(str);
    }

    
}
