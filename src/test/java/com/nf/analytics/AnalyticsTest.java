package com.nf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nf.AppTestBase;
import com.nf.analytics.bi.OnlineTimeReporter;
import com.nf.service.JniService;
import com.nf.util.DateUtil;
import com.nf.util.SpUtil;

import org.junit.Test;

import java.util.List;

public class AnalyticsTest extends AppTestBase {
    private static final long DAY = 86400000L;

    private static List<String> firebaseEvents() {
        List<String> events = logged("Firebase");
        events.removeIf(line -> !line.startsWith("logEvent "));
        return events;
    }

    private static boolean sent(String eventName) {
        return firebaseEvents().stream().anyMatch(line -> line.startsWith("logEvent " + eventName + " "));
    }

    @Test
    public void gameEventsReachFirebaseWithTypedValues() throws Exception {
        startAppAndSdk();

        JniService.onEvent("shop_open", "home");
        JniService.onEventCount("level_start", "{\"level_int\":\"3\",\"rate_double\":\"1.5\",\"mode\":\"hard\"}");
        com.nf.jni.JniService.onEventCount("level_end", "{\"score_long\":\"120\",\"win_bool\":\"true\",\"items_json\":\"[1]\"}");
        com.nf.jni.JniService.onEventUserProperty("vip", "gold");

        List<String> events = firebaseEvents();
        assertTrue(events.contains("logEvent shop_open {value=home}"));
        assertTrue(events.contains("logEvent level_start {level=3, mode=hard, rate=1.5}"));
        assertTrue(events.toString(), events.contains("logEvent level_end {items_json=[1], score=120, win=true}"));
        assertTrue(logged("Firebase").contains("setUserProperty vip=gold"));
        // level_end feeds the level stats.
        assertEquals(1L, (long) SpUtil.getLong("total_level_count"));
    }

    @Test
    public void biStatsAreQueuedUntilFirebaseIsReady() throws Exception {
        SpUtil.putLong("first_open_time", System.currentTimeMillis() - 7 * DAY);
        startApp();
        assertEquals(7, AnalyticsManager.getInstance().getRunningDays());
        for (int i = 0; i < 5; i++) {
            com.nf.jni.JniService.onEventCount("level_end", "");
        }
        assertTrue(AnalyticsManager.getInstance().pendingEvents.contains("d7_retention"));
        assertTrue(AnalyticsManager.getInstance().pendingEvents.contains("game_end_5_alltime"));
        assertFalse(sent("d7_retention"));
        SpUtil.putLong("rv_total_count", 9);
        AnalyticsManager.getInstance().onRewardedShow();
        assertTrue(AnalyticsManager.getInstance().pendingEvents.contains("rv_show_10_alltime"));

        initSdk();
        // The timer sends one queued event each tick once Firebase is ready.
        long deadline = System.currentTimeMillis() + 15000;
        while (!(sent("d7_retention") && sent("game_end_5_alltime")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        assertTrue(sent("d7_retention"));
        assertTrue(sent("game_end_5_alltime"));
        // 24-hour statistics stop a day after the first open.
        assertFalse(sent("game_end_3_tf"));
    }

    @Test
    public void tiersMatchExactlyAndAdvanceOnePerCall() throws Exception {
        startAppAndSdk();
        OnlineTimeReporter online = AnalyticsManager.getInstance().onlineTimeStats;

        // 35 minutes pass both the 10 and the 30 minute tiers, but each call reports one.
        online.reportOnlineTime(35 * 60000L, System.currentTimeMillis());
        assertTrue(sent("online_10mins_alltime"));
        assertFalse(sent("online_30mins_alltime"));
        online.reportOnlineTime(0, System.currentTimeMillis());
        assertTrue(sent("online_30mins_alltime"));
        // Inside the first 24 hours the 24-hour lists count too.
        assertTrue(sent("online_5mins_24hours"));

        // Show counts fire only when the count equals the tier.
        SpUtil.putLong("int_total_count", 10);
        AnalyticsManager.getInstance().onInterstitialShow();
        assertFalse(sent("int_show_10_alltime"));
        assertFalse(sent("int_show_11_alltime"));
        AnalyticsManager.getInstance().onInterstitialShow();
        AnalyticsManager.getInstance().onInterstitialShow();
        assertTrue(sent("int_show_3_in24hours"));
        assertTrue(sent("int_show_3"));

        // In mode 1 the last tier is named with a "+"; a single tier names itself.
        online.onlineMode = 1;
        online.onlineAllTimeThresholds = List.of(60);
        SpUtil.putInt("online_all_time_idx", 0);
        online.reportOnlineTime(30 * 60000L, System.currentTimeMillis());
        assertTrue(sent("duration_60m+"));
    }

    @Test
    public void aNewDayResetsTheNaturalDayCounters() throws Exception {
        SpUtil.putLong("first_open_time", System.currentTimeMillis() - DAY);
        SpUtil.putInt("int_natural_day_count", 3);
        SpUtil.putInt("int_natural_day_idx", 1);
        SpUtil.putInt("rv_natural_day_count", 3);
        SpUtil.putInt("rv_natural_day_idx", 1);
        startAppAndSdk();

        for (int i = 0; i < 3; i++) {
            AnalyticsManager.getInstance().onRewardedShow();
            AnalyticsManager.getInstance().onInterstitialShow();
        }
        assertTrue(sent("rv_show_3"));
        assertTrue(sent("int_show_3"));
    }

    @Test
    public void runningDaysTurnOverAtMidnight() {
        // A first open a minute before today's midnight was yesterday: day 1 of retention.
        SpUtil.putLong("first_open_time", DateUtil.startOfDay(System.currentTimeMillis()) - 60000);
        startApp();
        assertEquals(1, AnalyticsManager.getInstance().getRunningDays());
        assertTrue(AnalyticsManager.getInstance().pendingEvents.contains("d1_retention"));
    }
}
