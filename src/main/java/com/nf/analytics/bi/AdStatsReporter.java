/*
 * Tracks ad watch time and interstitial and rewarded show counts in persisted SpUtil values, and
 * reports a named analytics event each time a stored total reaches the next configured threshold.
 * The show callbacks first run loadConfig, which fills the threshold lists once, then stamp
 * lastShowTime and bump the show counters; reportAdTime, called on close, adds the time elapsed
 * since that stamp to the time totals. Each metric keeps a persisted running total and a persisted
 * index into its threshold list, so progress survives restarts and each threshold fires once.
 * Events go out through AnalyticsManager when isFirebaseReady is true and are otherwise queued by
 * key with addPendingEvent.
 */
package com.nf.analytics.bi;

import android.text.format.DateUtils;

import com.nf.analytics.AnalyticsManager;
import com.nf.common.lib.LibKeys;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.SpUtil;
import com.nf.util.StringUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 广告统计上报器
 *
 * <p>负责统计和上报以下与广告相关的事件：</p>
 * <ul>
 *   <li>广告观看时长（24小时/累计）</li>
 *   <li>插屏广告展示次数（自然日/24小时/累计）</li>
 *   <li>激励广告展示次数（自然日/24小时/累计）</li>
 * </ul>
 *
 * <p>事件就绪时直接上报，否则记录为待发送事件。</p>
 */
public class AdStatsReporter {

    /** 上次广告展示时间，用于计算广告时长 */
    public long lastShowTime;

    /** 配置是否已加载，避免重复加载 */
    public boolean configLoaded = false;

    /** 首次打开后24小时内广告时长统计配置（秒） */
    public List<Integer> adTimeThresholds = null;

    /** 累计广告时长统计配置（秒） */
    public List<Integer> lifetimeAdThresholds = null;

    /** 插屏广告自然日展示次数配置 */
    public List<Integer> interstitialNaturalDayCounts = null;

    /** 插屏广告24小时展示次数配置 */
    public List<Integer> interstitial24hCounts = null;

    /** 插屏广告累计展示次数配置 */
    public List<Integer> interstitialAllTimeCounts = null;

    /** 激励广告自然日展示次数配置 */
    public List<Integer> rewardedNaturalDayCounts = null;

    /** 激励广告24小时展示次数配置 */
    public List<Integer> rewarded24hCounts = null;

    /** 激励广告累计展示次数配置 */
    public List<Integer> rewardedAllTimeCounts = null;

    /**
     * 广告关闭时上报广告展示时长
     * <p>在用户关闭广告后调用，上报24小时广告时长、累计广告时长</p>
     */
    public void reportAdTime() {
        // Elapsed time is measured from the lastShowTime stamp set by onInterstitialShow or
        // onRewardedShow, so a show call has to come first; this method does not call loadConfig
        // itself, so both time threshold lists stay null and nothing is counted until a show call
        // has loaded them.
        long currentTime = System.currentTimeMillis();
        long adPassTime = currentTime - lastShowTime;
        LogUtil.logDebugTag("nf_common_lib_bi", "Close=" + adPassTime);

        // ---------- 24小时广告时长统计 ----------
        List<Integer> thresholds = this.adTimeThresholds;
        if (null != thresholds && thresholds.size() > 0) {
            // Ad time accrues only while now is within 24 hours of
            // first_open_time; later closures are dropped, not deferred.
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // 只统计首日内的广告时长
            if ((currentTime - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                // The 24-hour total is kept in milliseconds while the thresholds are in seconds;
                // for example a stored 50,000 plus a 20,000 ms view gives 70,000, which meets a
                // first threshold of 60 seconds (60,000 ms).
                long adTime = SpUtil.getLong("ads_time_24hours") + adPassTime;
                SpUtil.putLong("ads_time_24hours", adTime);

                int index = SpUtil.getInt("ads_time_24hours_idx");
                // Once the index passes the last threshold, time still accrues but no more events
                // fire. The index advances by at most one per close, so a single long view that
                // crosses two thresholds reports the first now and the second on the next close.
                if (index < thresholds.size()) {
                    int thresholdSeconds = thresholds.get(index);
                    boolean isUp = adTime >= thresholdSeconds * 1000;
                    LogUtil.logDebugTag("nf_common_lib_bi",
                            "UniversalRBI ads_time_24hours_list" + index + ";ads_time_24hours" + adTime / 1000);
                    if (isUp) {
                        SpUtil.putInt("ads_time_24hours_idx", index + 1);
                        // With a 60-second threshold the key is adstime_60s_24hours; the value
                        // sent on the direct path is the total in milliseconds, not seconds.
                        String key = "adstime_" + thresholdSeconds + "s_24hours";
                        // When the analytics layer is not ready only the key is queued, so the
                        // millisecond total that the direct path sends is not kept with the
                        // pending event.
                        if (AnalyticsManager.getInstance().isFirebaseReady()) {
                            AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(adTime));
                        } else {
                            AnalyticsManager.getInstance().addPendingEvent(key);
                        }
                        LogUtil.logDebugTag("nf_common_lib_bi", "24广告时间=" + key);
                    }
                }
            }
        }

        // ---------- 累计广告时长统计 ----------
        thresholds = this.lifetimeAdThresholds;
        // Unlike the block above, this total has no time window and grows on every close, even
        // though its stored keys carry the _24hours suffix.
        if (null != thresholds && thresholds.size() > 0) {
            long adTime = SpUtil.getLong("lifetime_ads_24hours") + adPassTime;
            SpUtil.putLong("lifetime_ads_24hours", adTime);

            int index = SpUtil.getInt("lifetime_ads_24hours_idx");
            if (index < thresholds.size()) {
                int thresholdSeconds = thresholds.get(index);
                boolean isUp = adTime >= thresholdSeconds * 1000;
                LogUtil.logDebugTag("nf_common_lib_bi",
                        "UniversalRBI lifetime_ads_24hours_list" + index + ";lifetime_ads_24hours" + adTime / 1000);
                if (isUp) {
                    SpUtil.putInt("lifetime_ads_24hours_idx", index + 1);
                    // A 300-second threshold yields lifetime_ads_300s_24hours.
                    String key = "lifetime_ads_" + thresholdSeconds + "s_24hours";
                    if (AnalyticsManager.getInstance().isFirebaseReady()) {
                        AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(adTime));
                    } else {
                        AnalyticsManager.getInstance().addPendingEvent(key);
                    }
                    LogUtil.logDebugTag("nf_common_lib_bi", "总广告时间" + key);
                }
            }
        }
    }

    /**
     * 加载各统计类型的阈值配置
     * <p>该方法只会加载一次，避免重复读取和解析配置。</p>
     */
    public final void loadConfig() {
        // configLoaded is set before any parsing, so if one resource fails to parse, the exception
        // is reported, the lists parsed before it stay set, the later ones stay null, and later
        // calls do not retry.
        if (configLoaded) {
            return;
        }
        configLoaded = true;

        try {
            // 加载广告时长统计配置
            String json = AppInfoUtil.getStringRes(LibKeys.KEY_ADS_TIME_V1);
            // An empty resource leaves its list null, which turns that metric off: each counting
            // block checks for a null or empty list before touching storage.
            if (!StringUtil.isEmpty(json)) {
                this.adTimeThresholds = JSON.parseArray(json, Integer.class);
            }
            json = AppInfoUtil.getStringRes(LibKeys.KEY_LIFETIME_ADS_TIME_V1);
            if (!StringUtil.isEmpty(json)) {
                this.lifetimeAdThresholds = JSON.parseArray(json, Integer.class);
            }

            // 加载插屏广告统计配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_INTERSTITIAL_NATURAL_DAY);
            if (!StringUtil.isEmpty(json)) {
                this.interstitialNaturalDayCounts = JSON.parseArray(json, Integer.class);
            }
            json = AppInfoUtil.getStringRes(LibKeys.KEY_INTERSTITIAL_IN_24H);
            if (!StringUtil.isEmpty(json)) {
                this.interstitial24hCounts = JSON.parseArray(json, Integer.class);
            }
            json = AppInfoUtil.getStringRes(LibKeys.KEY_INTERSTITIAL_ALL_TIME);
            if (!StringUtil.isEmpty(json)) {
                this.interstitialAllTimeCounts = JSON.parseArray(json, Integer.class);
            }

            // 加载激励广告统计配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_REWARDED_IN_24H);
            if (!StringUtil.isEmpty(json)) {
                this.rewarded24hCounts = JSON.parseArray(json, Integer.class);
            }
            json = AppInfoUtil.getStringRes(LibKeys.KEY_REWARDED_NATURAL_DAY);
            if (!StringUtil.isEmpty(json)) {
                this.rewardedNaturalDayCounts = JSON.parseArray(json, Integer.class);
            }
            json = AppInfoUtil.getStringRes(LibKeys.KEY_REWARDED_ALL_TIME);
            if (!StringUtil.isEmpty(json)) {
                this.rewardedAllTimeCounts = JSON.parseArray(json, Integer.class);
            }

        } catch (Exception e) {
            // Failures are forwarded as a LogException notification instead of being thrown, so
            // the show callback that triggered loading carries on with whatever lists were loaded.
            NotificationCenter.sendEvent(
                    "Firebase_Data_Log",
                    "LogException",
                    e);
        }
    }

    /**
     * 插屏广告展示时调用
     * <p>统计以下内容：</p>
     * <ul>
     *   <li>插屏广告自然日展示次数</li>
     *   <li>插屏广告24小时内展示次数</li>
     *   <li>插屏广告累计展示次数</li>
     * </ul>
     */
    public void onInterstitialShow() {
        // This call fills all eight lists, including the two time lists that reportAdTime reads
        // later.
        loadConfig();
        this.lastShowTime = System.currentTimeMillis();
        LogUtil.logDebugTag("nf_common_lib_bi", "intShow1=" + lastShowTime);

        // ---------- 累计插屏展示次数统计 ----------
        List<Integer> counts = this.interstitialAllTimeCounts;
        // The persisted counter only increments while its list is configured, so shows that happen
        // while the list is absent are not counted.
        if (null != counts && counts.size() > 0) {
            // The all-time count is stored as a long, while the 24-hour and natural-day counts use
            // int values.
            long totalShowCount = SpUtil.getLong("int_total_count") + 1;
            SpUtil.putLong("int_total_count", totalShowCount);
            LogUtil.logDebugTag("nf_common_lib_bi", "总插屏次数1=" + totalShowCount);

            int index = SpUtil.getInt("int_show_all_time_idx");
            // Thresholds are matched by exact equality against a counter that grows by one per
            // show, so the list must be ascending; with [1, 5, 10] the first and fifth shows fire
            // and the index then waits for 10. An entry at or below a count already passed would
            // hold the index in place and block every later entry.
            if (index < counts.size() && totalShowCount == counts.get(index)) {
                SpUtil.putInt("int_show_all_time_idx", index + 1);
                // For the fifth show this gives int_show_5_alltime.
                String key = "int_show_" + totalShowCount + "_alltime";
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(totalShowCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "总插屏次数=" + key);
            }
        }

        // ---------- 24小时插屏展示次数统计 ----------
        counts = this.interstitial24hCounts;
        if (null != counts && counts.size() > 0) {
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // Shows more than one day after first_open_time are not counted at all, so the 24-hour
            // counter stays at the value it reached within the first day.
            if ((System.currentTimeMillis() - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                int showCountIn24 = SpUtil.getInt("int_show_in24hours_count") + 1;
                SpUtil.putInt("int_show_in24hours_count", showCountIn24);
                LogUtil.logDebugTag("nf_common_lib_bi", "24小时插屏次数1=" + showCountIn24);

                int index = SpUtil.getInt("int_show_in24hours_idx");
                if (index < counts.size() && showCountIn24 == counts.get(index)) {
                    SpUtil.putInt("int_show_in24hours_idx", index + 1);
                    String key = "int_show_" + showCountIn24 + "_in24hours";
                    if (AnalyticsManager.getInstance().isFirebaseReady()) {
                        AnalyticsManager.getInstance().sendLogEvent(key, Integer.toString(showCountIn24));
                    } else {
                        AnalyticsManager.getInstance().addPendingEvent(key);
                    }
                    LogUtil.logDebugTag("nf_common_lib_bi", "24小时插屏次数=" + key);
                }
            }
        }

        // ---------- 自然日插屏展示次数统计 ----------
        counts = this.interstitialNaturalDayCounts;
        // This block applies no time check of its own: it increments whatever
        // int_natural_day_count holds, and its event key has no suffix, e.g. int_show_3 for the
        // third counted show.
        if (null != counts && counts.size() > 0) {
            int naturalDayCount = SpUtil.getInt("int_natural_day_count") + 1;
            SpUtil.putInt("int_natural_day_count", naturalDayCount);
            LogUtil.logDebugTag("nf_common_lib_bi", "自然日插屏次数1=" + naturalDayCount);

            int index = SpUtil.getInt("int_natural_day_idx");
            if (index < counts.size() && naturalDayCount == counts.get(index)) {
                SpUtil.putInt("int_natural_day_idx", index + 1);
                String key = "int_show_" + naturalDayCount;
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(naturalDayCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "自然日插屏次数=" + key);
            }
        }
    }

    /**
     * 激励广告展示时调用
     * <p>统计以下内容：</p>
     * <ul>
     *   <li>激励广告自然日展示次数</li>
     *   <li>激励广告24小时内展示次数</li>
     *   <li>激励广告累计展示次数</li>
     * </ul>
     */
    public void onRewardedShow() {
        // Same flow as onInterstitialShow but on the rv_ keys; it also stamps lastShowTime, so
        // reportAdTime after a rewarded close measures from this show.
        loadConfig();
        this.lastShowTime = System.currentTimeMillis();

        // ---------- 累计激励展示次数统计 ----------
        List<Integer> counts = this.rewardedAllTimeCounts;
        if (null != counts && counts.size() > 0) {
            long totalShowCount = SpUtil.getLong("rv_total_count") + 1;
            SpUtil.putLong("rv_total_count", totalShowCount);
            LogUtil.logDebugTag("nf_common_lib_bi", "总激励次数1=" + totalShowCount);

            int index = SpUtil.getInt("rv_show_all_time_idx");
            // Same exact-match rule as for interstitials: with [2, 4] the second and fourth
            // rewarded shows send rv_show_2_alltime and rv_show_4_alltime.
            if (index < counts.size() && totalShowCount == counts.get(index)) {
                SpUtil.putInt("rv_show_all_time_idx", index + 1);
                String key = "rv_show_" + totalShowCount + "_alltime";
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(totalShowCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "总激励次数" + key);
            }
        }

        // ---------- 24小时激励展示次数统计 ----------
        counts = this.rewarded24hCounts;
        if (null != counts && counts.size() > 0) {
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // Same one-day window from first_open_time as the interstitial 24-hour count, kept in
            // separate rv_ counters.
            if ((System.currentTimeMillis() - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                int showCountIn24 = SpUtil.getInt("rv_show_in24hours_count") + 1;
                SpUtil.putInt("rv_show_in24hours_count", showCountIn24);

                int index = SpUtil.getInt("rv_show_in24hours_idx");
                if (index < counts.size() && showCountIn24 == counts.get(index)) {
                    SpUtil.putInt("rv_show_in24hours_idx", index + 1);
                    String key = "rv_show_" + showCountIn24 + "_in24hours";
                    if (AnalyticsManager.getInstance().isFirebaseReady()) {
                        AnalyticsManager.getInstance().sendLogEvent(key, Integer.toString(showCountIn24));
                    } else {
                        AnalyticsManager.getInstance().addPendingEvent(key);
                    }
                    LogUtil.logDebugTag("nf_common_lib_bi", "24小时激励次数" + key);
                }
            }
        }

        // ---------- 自然日激励展示次数统计 ----------
        counts = this.rewardedNaturalDayCounts;
        if (null != counts && counts.size() > 0) {
            int naturalDayCount = SpUtil.getInt("rv_natural_day_count") + 1;
            SpUtil.putInt("rv_natural_day_count", naturalDayCount);

            int index = SpUtil.getInt("rv_natural_day_idx");
            if (index < counts.size() && naturalDayCount == counts.get(index)) {
                SpUtil.putInt("rv_natural_day_idx", index + 1);
                // The natural-day key is rv_show_N with no suffix, set apart from the all-time key
                // only by the missing _alltime.
                String key = "rv_show_" + naturalDayCount;
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Integer.toString(naturalDayCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "自然日激励次数" + key);
            }
        }
    }
}
