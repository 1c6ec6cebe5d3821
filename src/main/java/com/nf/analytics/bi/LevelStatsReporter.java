/*
 * Counts completed levels in persisted SpUtil counters and reports an analytics event when a count
 * exactly equals the next entry of a configured list, across three scopes: all time, the first day
 * after first_open_time, and a natural-day scope that mode 1 limits by running days. onLevelEnd
 * drives everything, first calling loadConfig, which fixes the mode and the lists on its first
 * call only. The all-time index is reread from storage on every call, while the 24-hour and
 * natural-day indexes are cached in fields at load and written back when they advance. Events are
 * sent directly when isFirebaseReady is true and are queued by key otherwise.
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
 * 关卡完成统计上报器
 *
 * <p>负责统计和上报以下关卡相关的事件：</p>
 * <ul>
 *   <li>总关卡完成次数</li>
 *   <li>24小时内关卡完成次数</li>
 *   <li>自然日关卡完成次数</li>
 * </ul>
 */
public class LevelStatsReporter {

    /** 配置是否已加载，避免重复加载 */
    public boolean configLoaded = false;

    /** 总关卡完成配置 */
    public List<Integer> totalLevelCounts = null;

    /** 24小时内关卡完成配置 */
    public List<Integer> newLevelCounts = null;
    /** 24小时内关卡完成索引 */
    public int newLevelIndex = 0;

    /** 自然日关卡完成配置 */
    public List<Integer> naturalDayLevelCounts = null;
    /** 自然日关卡完成索引 */
    public int naturalDayLevelIndex = 0;

    /** 关卡模式：为1时使用另一套事件名，且只在运行天数小于2时统计自然日关卡 */
    public int levelMode = 0;

    /**
     * 生成自然日关卡事件Key
     *
     * @param count 当前完成的关卡数量
     * @return 事件Key字符串
     */
    public final String firstDayLevelKey(long count) {
        // Mode 1 gives firstday_complete_5 for a count of 5; any other mode gives game_end_5, next
        // to the game_end_5_tf and game_end_5_alltime keys that the other scopes use in that mode.
        if (levelMode == 1) {
            return "firstday_complete_" + count;
        } else {
            return "game_end_" + count;
        }
    }

    /**
     * 生成关卡完成事件Key
     *
     * @param count 当前完成的关卡数量
     * @return 事件Key字符串
     */
    public final String levelCompleteKey(long count) {
        // For a count of 20, mode 1 yields game_complete_20 and any other mode yields
        // game_end_20_alltime.
        if (levelMode == 1) {
            return "game_complete_" + count;
        } else {
            return "game_end_" + count + "_alltime";
        }
    }

    /**
     * 加载关卡统计阈值，只在首次调用时生效
     *
     * @param type 关卡模式标志
     */
    public final void loadConfig(int type) {
        if (configLoaded) {
            return;
        }
        // The flag is set before parsing, so the type passed on later calls is ignored and a parse
        // failure is not retried.
        configLoaded = true;
        this.levelMode = type;

        try {
            // 加载总关卡完成配置
            String json = AppInfoUtil.getStringRes(LibKeys.KEY_ALL_LEVEL_LIST);
            if (!StringUtil.isEmpty(json)) {
                this.totalLevelCounts = JSON.parseArray(json, Integer.class);
            }
            // The cached indexes are read here whether or not their list resource is present.
            this.newLevelIndex = SpUtil.getInt("new_level_idx");

            // 加载24小时内关卡完成配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_NEW_LEVEL_LIST);
            if (!StringUtil.isEmpty(json)) {
                this.newLevelCounts = JSON.parseArray(json, Integer.class);
            }
            this.naturalDayLevelIndex = SpUtil.getInt("natural_day_level_idx");

            // 加载自然日关卡完成配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_NATURAL_DAY_LEVEL_LIST);
            if (!StringUtil.isEmpty(json)) {
                this.naturalDayLevelCounts = JSON.parseArray(json, Integer.class);
            }

        } catch (Exception e) {
            NotificationCenter.sendEvent(
                    "Firebase_Data_Log",
                    "LogException",
                    e);
        }
    }

    /**
     * 关卡完成时调用
     *
     * @param type 关卡模式，只在首次调用时生效
     */
    public void onLevelEnd(int type) {
        loadConfig(type);

        // ---------- 总关卡完成次数统计 ----------
        if (null != totalLevelCounts && totalLevelCounts.size() > 0) {
            int totalLevelIndex = SpUtil.getInt("total_level_idx");
            long totalCount = SpUtil.getLong("total_level_count") + 1;
            SpUtil.putLong("total_level_count", totalCount);

            // Matching is by exact equality, so the thresholds must be ascending: with [1, 10,
            // 50], completions 1, 10 and 50 fire and the index then rests past the end of the
            // list.
            if (totalLevelIndex < totalLevelCounts.size() && totalCount == totalLevelCounts.get(totalLevelIndex)) {
                SpUtil.putInt("total_level_idx", totalLevelIndex + 1);
                String key = levelCompleteKey(totalCount);
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(totalCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "总关卡数" + key);
            }
        }

        // ---------- 24小时内关卡完成次数统计 ----------
        if (null != newLevelCounts && newLevelCounts.size() > 0) {
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // Completions more than one day after first_open_time leave new_level_count unchanged.
            if ((System.currentTimeMillis() - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                long count24h = SpUtil.getLong("new_level_count") + 1;
                SpUtil.putLong("new_level_count", count24h);

                if (newLevelIndex < newLevelCounts.size() && count24h == newLevelCounts.get(newLevelIndex)) {
                    // The field and the stored index advance together, so later calls in this
                    // process see the new position without rereading storage.
                    newLevelIndex++;
                    SpUtil.putInt("new_level_idx", newLevelIndex);
                    String key = "game_end_" + count24h + "_tf";
                    if (AnalyticsManager.getInstance().isFirebaseReady()) {
                        AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(count24h));
                    } else {
                        AnalyticsManager.getInstance().addPendingEvent(key);
                    }
                    LogUtil.logDebugTag("nf_common_lib_bi", "24小时内关卡数" + key);
                }
            }
        }

        // ---------- 自然日关卡完成次数统计 ----------
        boolean isNewUser = true;
        // 模式为1时只在运行天数小于2时统计自然日关卡
        if (levelMode == 1) {
            // A getRunningDays result of 2 or more skips the whole block below, so its counter
            // stops growing as well; in other modes the block runs on every call.
            isNewUser = AnalyticsManager.getInstance().getRunningDays() < 2;
        }
        if (null != naturalDayLevelCounts && naturalDayLevelCounts.size() > 0 && isNewUser) {
            long firstDayCount = SpUtil.getLong("") + 1;
            SpUtil.putLong("", firstDayCount);

            // Same exact-match rule, using the position cached in naturalDayLevelIndex.
            if (naturalDayLevelIndex < naturalDayLevelCounts.size() &&
                    firstDayCount == naturalDayLevelCounts.get(naturalDayLevelIndex)) {
                naturalDayLevelIndex++;
                SpUtil.putInt("natural_day_level_idx", naturalDayLevelIndex);
                String key = firstDayLevelKey(firstDayCount);
                if (AnalyticsManager.getInstance().isFirebaseReady()) {
                    AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(firstDayCount));
                } else {
                    AnalyticsManager.getInstance().addPendingEvent(key);
                }
                LogUtil.logDebugTag("nf_common_lib_bi", "自然日内关卡数" + key);
            }
        }
    }
}
