/*
 * Tracks days since first launch, sends a retention event when that count hits a configured day,
 * and measures foreground time in five-second slices. Retention events go through
 * NotificationCenter to Firebase and HPAnalytics, or wait in pendingEvents until Firebase reports
 * ready. Ad, level and online-time reporting is handed to three reporter objects.
 * recordSessionStart should run before init, since init reads first_open_time and the timer
 * measures from sessionStartTime, which stays 0 until then.
 */
package com.nf.analytics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.analytics.bi.AdStatsReporter;
import com.nf.analytics.bi.LevelStatsReporter;
import com.nf.analytics.bi.OnlineTimeReporter;
import com.nf.common.lib.LibKeys;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.DateUtil;
import com.nf.util.EventBundle;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;
import com.nf.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnalyticsManager {
    public static AnalyticsManager instance;
    /**
     * Retention event names waiting for Firebase; the timer sends and removes at most one per
     * tick.
     */
    public final List<String> pendingEvents = new ArrayList<>();
    /**
     * Cached readiness: once true it is never asked again, while false every check queries
     * Firebase_GetData.
     */
    public boolean firebaseReady = false;
    public long runningDays = 0L;
    public long sessionStartTime;
    public List<Integer> retentionDays = null;
    public boolean inBackground = false;
    public long backgroundStartTime;
    public long backgroundTotal;
    public boolean started = false;
    /**
     * 1 when the BI type resource contains BI_MI, else 0; picks the retention name format and is
     * passed to the reporters.
     */
    public int retentionMode = 0;
    public final LevelStatsReporter levelStats = new LevelStatsReporter();
    public JSONObject retentionConfig = null;
    public boolean dataReady = false;
    public final AdStatsReporter adStats = new AdStatsReporter();
    public final OnlineTimeReporter onlineTimeStats = new OnlineTimeReporter();

    public AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }

        return instance;
    }

    public long getRunningDays() {
        return this.runningDays;
    }

    public void reportAdTime() {
        this.adStats.reportAdTime();
    }

    public void addPendingEvent(String eventName) {
        this.pendingEvents.add(eventName);
    }

    /**
     * Firebase gets only the name; HPAnalytics gets it with the value in an nf_value bundle.
     */
    public void sendLogEvent(String eventName, String paramValue) {
        EventBundle bundle = EventBundle.of("nf_value", paramValue);
        NotificationCenter.sendEvent("Firebase_onEvent", "LogEvent", eventName);
        NotificationCenter.sendEvent("HPAnalytics", "LogEvent_NFBundle", eventName, bundle);
    }

    public boolean isFirebaseReady() {
        if (!this.firebaseReady) {
            this.firebaseReady = NotificationCenter.sendBoolean("Firebase_GetData", "Init");
        }

        return this.firebaseReady;
    }

    /**
     * Example for day 7: mode 1 gives Retention7, mode 0 gives d7_retention.
     */
    public final String getRetentionEventName(long days) {
        return this.retentionMode == 1 ? "Retention" + days : "d" + days + "_retention";
    }

    public void init(Context context) {
        try {
            String bi = AppInfoUtil.getStringRes(LibKeys.BI_TYPE);
            if (bi.contains("BI_MI")) {
                this.retentionMode = 1;
            }

            this.runningDays = DateUtil.getDaysSince(SpUtil.getLong("first_open_time"));
            LogUtil.logDebugTag("nf_common_lib_bi", "running_days=" + this.runningDays);
            // Runs only when the day count differs from the stored one, so the retention event and
            // the daily counter resets happen at most once per day number, even across restarts.
            // Example: first open three days ago, stored count 2, list [1,3,7] stores 3 and sends
            // d3_retention in mode 0.
            if (this.runningDays != SpUtil.getLong("running_days")) {
                SpUtil.putLong("running_days", this.runningDays);
                String daysText = AppInfoUtil.getStringRes(LibKeys.RETENTION_DAYS);
                if (!StringUtil.isEmpty(daysText)) {
                    this.retentionDays = JSON.parseArray(daysText, Integer.class);
                }

                if (this.retentionDays != null) {
                    for (int i = 0; i < this.retentionDays.size(); ++i) {
                        if (this.retentionDays.get(i) == this.runningDays) {
                            String eventName = this.getRetentionEventName(this.runningDays);
                            if (this.isFirebaseReady()) {
                                this.sendLogEvent(eventName, Long.toString(this.runningDays));
                            } else {
                                this.pendingEvents.add(eventName);
                            }

                            LogUtil.logDebugTag("nf_common_lib_bi", "UniversalRBI 登录天数" + eventName);
                            break;
                        }
                    }
                }

                SpUtil.putInt("int_natural_day_count", 0);
                SpUtil.putInt("int_natural_day_idx", 0);
                SpUtil.putInt("rv_natural_day_count", 0);
                SpUtil.putInt("rv_natural_day_idx", 0);
                SpUtil.putLong("", 0L);
                SpUtil.putBoolean("app_update_long", false);
            }

            this.started = true;
            // Reset on every init, not only on a new day.
            SpUtil.putLong("online_24hours_once", 0L);
            this.loadOnlineTimeConfig();
            // every 5 seconds: flush one pending event and report foreground time since the last tick
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Ticks while in background are skipped; the background time they span is
                    // still subtracted later through backgroundTotal.
                    if (!AnalyticsManager.this.inBackground) {
                        long currentTime = System.currentTimeMillis();
                        // Foreground time since the previous tick: with a start at 0, a tick at
                        // 5000 and 2000 ms spent in background, the duration is 3000.
                        long duration = currentTime - AnalyticsManager.this.sessionStartTime;
                        duration -= AnalyticsManager.this.backgroundTotal;
                        if (AnalyticsManager.this.isFirebaseReady() && AnalyticsManager.this.pendingEvents.size() > 0) {
                            String eventName = AnalyticsManager.this.pendingEvents.get(0);
                            // Unlike init, a queued event is sent with its own name as the value.
                            AnalyticsManager.this.sendLogEvent(eventName, eventName);
                            AnalyticsManager.this.pendingEvents.remove(eventName);
                        }

                        AnalyticsManager.this.sendSessionDuration(duration, currentTime);
                        // Resetting both makes each report cover only the slice since this tick,
                        // not the whole session.
                        AnalyticsManager.this.backgroundTotal = 0L;
                        AnalyticsManager.this.sessionStartTime = currentTime;
                    }

                }
            };
            (new Timer()).schedule(task, 1000L, 5000L);
        } catch (Exception e) {
            // An exception earlier in init skips scheduling the timer, so no foreground time or
            // pending events are sent.
            LogUtil.logErrorTag("nf_common_lib_bi", "init " + e.getMessage());
        }

    }

    public void recordSessionStart() {
        // first_open_time is written only once, on the first call ever, and persists in SpUtil.
        if (SpUtil.getLong("first_open_time") == 0L) {
            SpUtil.putLong("first_open_time", System.currentTimeMillis());
        }

        this.sessionStartTime = System.currentTimeMillis();
    }

    public final void loadOnlineTimeConfig() {
        this.onlineTimeStats.loadConfig(this.retentionMode);
    }

    public void onInterstitialShow() {
        this.adStats.onInterstitialShow();
    }

    public void onLevelEnd() {
        this.levelStats.onLevelEnd(this.retentionMode);
    }

    public final void sendSessionDuration(long sessionDuration, long timestamp) {
        this.onlineTimeStats.reportOnlineTime(sessionDuration, timestamp);
    }

    public void onEnterBackground() {
        this.inBackground = true;
        // Before init no start time is recorded, so only backgrounding after init is counted.
        if (this.started) {
            this.backgroundStartTime = System.currentTimeMillis();
        }

    }

    public void onEnterForeground() {
        // Adds the time since the last background start to the total that the next tick subtracts.
        if (this.started && this.backgroundStartTime > 0L) {
            this.backgroundTotal += System.currentTimeMillis() - this.backgroundStartTime;
        }

        this.inBackground = false;
    }

    public void onRewardedShow() {
        this.adStats.onRewardedShow();
    }
}
