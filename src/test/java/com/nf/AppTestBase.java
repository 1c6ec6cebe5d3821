package com.nf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nf.ad.AdInfo;
import com.nf.adapter.AdapterRegistry;
import com.nf.adjust.AdjustManager;
import com.nf.analytics.AnalyticsManager;
import com.nf.analytics2.UmSessionHolder;
import com.nf.analytics2.UmTrackerHolder;
import com.nf.appsflyer.NFAppsflyer;
import com.nf.base.InstanceHolder;
import com.nf.base.MainActivity;
import com.nf.base.Singleton;
import com.nf.facebook.FacebookLogger;
import com.nf.fb.perf.FBPerformance;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.firebase.RemoteConfigManager;
import com.nf.notification.NotificationCenter;
import com.nf.onesignal.OneSignalManager;
import com.nf.permission.PermissionRequest;
import com.nf.pool.ThreadPoolManager;
import com.nf.jni.JniContext;
import com.nf.service.ActivityService;
import com.nf.service.JniService;
import com.nf.tradplus.AdReporter;
import com.nf.tradplus.TradPlusAdManager;
import com.nf.util.AppInfoUtil;
import com.nf.util.EventBundle;
import com.nf.util.PropertiesUtil;
import com.nf.util.SpUtil;
import com.nf.util.VibrateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Starts the app as Android does (GameApplication, then the launcher activity) and lets a test
 * play the game's side. The app keeps its state in statics, which outlive one test here, so each
 * test leaves a clean process state behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void useOnePoolWorker() {
        // One worker, so waitForPool sees every earlier task done.
        ThreadPoolManager.executor = Executors.newSingleThreadExecutor();
    }

    /** Runs after each test, since the next test's application starts before any @Before. */
    @After
    public void resetProcessState() {
        ActivityService.instance = null;
        AdapterRegistry.instance = null;
        JniContext.activity = null;
        AnalyticsManager.instance = null;
        NotificationCenter.instance = null;
        NotificationCenter.eventPool.clear();
        AppInfoUtil.context = null;
        AppInfoUtil.applicationInfo = null;
        AppInfoUtil.packageInfo = null;
        AppInfoUtil.versionCode = 0;
        AppInfoUtil.versionName = "1";
        AppInfoUtil.umengChannel = "";
        SpUtil.context = null;
        SpUtil.prefs = null;
        PropertiesUtil.propertiesCache.clear();
        TradPlusAdManager.instance = null;
        TradPlusAdManager.adMap.clear();
        AdReporter.listener = null;
        AdInfo.Clear();
        EventBundle.pool.clear();
        FirebaseManager.instance = null;
        RemoteConfigManager.listener = null;
        FBCrashlytics.instance = null;
        FBPerformance.instance = null;
        FBPerformance.traces.clear();
        AdjustManager.instance2 = null;
        InstanceHolder.instance = null;
        NFAppsflyer.instance = null;
        FacebookLogger.instance = null;
        FacebookLogger.logger = null;
        OneSignalManager.instance = null;
        PermissionRequest.callbacks.clear();
        UmSessionHolder.instance = null;
        UmTrackerHolder.instance = null;
        Singleton.instance = null;
        VibrateUtil.screenHeight = 0;
    }

    /** Creates, starts and resumes the launcher activity, as the launcher does. */
    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The app started and the game's initSdk called, with the first ad loads done. */
    protected MainActivity startAppAndSdk() throws Exception {
        startApp();
        initSdk();
        return activity;
    }

    /** The game's initSdk, with the first ad loads done. */
    protected void initSdk() throws Exception {
        JniService.initSdk(0);
        idle(0);
        waitForPool();
        idle(3000);
    }

    /** Runs the main looper's work that is due within the next ms milliseconds. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void waitForPool() throws Exception {
        ThreadPoolManager.executor.submit(() -> { }).get();
    }

    /** What the game received by the method name, in order. */
    protected static List<String> gameReceived(String method) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            String prefix = "Platform." + method + " ";
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /** The lines an SDK stand-in logged under its tag. */
    protected static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
