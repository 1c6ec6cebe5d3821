/*
 * Adds active play time, which the caller passes in milliseconds, to three persisted SpUtil totals
 * and reports an analytics event when a total reaches the next minute threshold in its configured
 * list. loadConfig sets the lists and the mode and has no once-only guard, so each call rereads
 * the resources, and a list whose resource is empty keeps its earlier value. reportOnlineTime
 * depends on those lists having been loaded, because a null or empty list skips its block. Each
 * total keeps a persisted index that moves one step per call when its threshold is reached, and
 * events are sent directly or queued by key depending on isFirebaseReady.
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
 * 在线时长统计上报器
 *
 * <p>负责统计和上报以下在线时长相关的事件：</p>
 * <ul>
 *   <li>24小时内累计在线时长</li>
 *   <li>24小时内单次在线时长</li>
 *   <li>累计总在线时长</li>
 * </ul>
 */
public class OnlineTimeReporter {

    /** 24小时内累计在线时长配置（分钟） */
    public List<Integer> online24hThresholds = null;

    /** 24小时内单次在线时长配置（分钟） */
    public List<Integer> online24hOnceThresholds = null;

    /** 累计总在线时长配置（分钟） */
    public List<Integer> onlineAllTimeThresholds = null;

    /** 在线模式：为1时累计总在线时长使用 duration_ 事件名 */
    public int onlineMode = 0;

    /**
     * 加载在线时长统计阈值
     *
     * @param type 在线模式标志
     */
    public void loadConfig(int type) {
        try {
            // The mode is assigned before any resource is read, so it changes even if a later read
            // throws.
            this.onlineMode = type;

            // 加载24小时内累计在线时长配置
            String json = AppInfoUtil.getStringRes(LibKeys.KEY_ONLINE_TIME_24_HOURS_V1);
            if (!StringUtil.isEmpty(json)) {
                this.online24hThresholds = JSON.parseArray(json, Integer.class);
            }

            // 加载24小时内单次在线时长配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_ONLINE_TIME_24_HOURS_ONCE_V1);
            if (!StringUtil.isEmpty(json)) {
                this.online24hOnceThresholds = JSON.parseArray(json, Integer.class);
            }

            // 加载累计总在线时长配置
            json = AppInfoUtil.getStringRes(LibKeys.KEY_ONLINE_TIME_ALL_TIME_V1);
            if (!StringUtil.isEmpty(json)) {
                this.onlineAllTimeThresholds = JSON.parseArray(json, Integer.class);
            }

        } catch (Exception e) {
            NotificationCenter.sendEvent(
                    "Firebase_Data_Log",
                    "LogException",
                    e);
        }
    }

    /**
     * 累加在线时长并上报达到阈值的事件
     *
     * @param activeTimeMillis 新增的活跃时长（毫秒）
     * @param currentTime      当前时间戳（毫秒）
     */
    public void reportOnlineTime(long activeTimeMillis, long currentTime) {
        // ---------- 累计总在线时长统计 ----------
        if (null != onlineAllTimeThresholds && onlineAllTimeThresholds.size() > 0) {
            // This total has no time window: every call adds activeTimeMillis, and the total is
            // stored in milliseconds and compared against minute thresholds.
            long totalMillis = SpUtil.getLong("online_all_time") + activeTimeMillis;
            SpUtil.putLong("online_all_time", totalMillis);

            int index = SpUtil.getInt("online_all_time_idx");
            // Only the threshold at the current index is checked, so one large increment that
            // crosses several thresholds reports one per call; with [5, 30] and 40 minutes added
            // at once, this call reports the 5-minute tier and the next call reports the 30-minute
            // tier.
            if (index < onlineAllTimeThresholds.size()) {
                int thresholdMinutes = onlineAllTimeThresholds.get(index);
                if (totalMillis >= thresholdMinutes * 60 * 1000) {
                    String key;
                    if (onlineMode == 1) {
                        // 模式为1：使用 duration_Xm，最后一档使用前一档的 duration_Xm+ (a single tier uses its own)
                        if (index == onlineAllTimeThresholds.size() - 1) {
                            // With [5, 10, 30] in mode 1, reaching the 30-minute tier at index 2
                            // sends duration_10m+, named after the tier before it, while indexes 0
                            // and 1 send duration_5m and duration_10m.
                            key = "duration_" +
                                    onlineAllTimeThresholds.get(Math.max(index - 1, 0)) + "m+";
                        } else {
                            key = "duration_" + thresholdMinutes + "m";
                        }
                    } else {
                        // 其他模式：使用 online_Xmins_alltime 格式
                        key = "online_" + thresholdMinutes + "mins_alltime";
                    }
                    // The index is stored before the event goes out, and the value sent is the
                    // total in milliseconds, e.g. 300000 when a 5-minute threshold is reached
                    // exactly.
                    SpUtil.putInt("online_all_time_idx", index + 1);
                    if (AnalyticsManager.getInstance().isFirebaseReady()) {
                        AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(totalMillis));
                    } else {
                        AnalyticsManager.getInstance().addPendingEvent(key);
                    }
                    LogUtil.logDebugTag("nf_common_lib_bi", "总在线时长" + key);
                }
            }
        }

        // ---------- 24小时内累计在线时长统计 ----------
        if (null != online24hThresholds && online24hThresholds.size() > 0) {
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // currentTime comes from the caller, so the 24-hour window is measured
            // against that value, not the device clock.
            if ((currentTime - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                long millis24h = SpUtil.getLong("online_24hours") + activeTimeMillis;
                SpUtil.putLong("online_24hours", millis24h);

                int index = SpUtil.getInt("online_24hours_idx");
                if (index < online24hThresholds.size()) {
                    int thresholdMinutes = online24hThresholds.get(index);
                    // A 15-minute threshold needs millis24h of at least 900,000 and sends
                    // online_15mins_24hours.
                    if (millis24h >= thresholdMinutes * 60 * 1000) {
                        SpUtil.putInt("online_24hours_idx", index + 1);
                        String key = "online_" + thresholdMinutes + "mins_24hours";
                        if (AnalyticsManager.getInstance().isFirebaseReady()) {
                            AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(millis24h));
                        } else {
                            AnalyticsManager.getInstance().addPendingEvent(key);
                        }
                        LogUtil.logDebugTag("nf_common_lib_bi", "24小时内在线时长" + key);
                    }
                }
            }
        }

        // ---------- 24小时内单次在线时长统计 ----------
        if (null != online24hOnceThresholds && online24hOnceThresholds.size() > 0) {
            long firstOpenTime = SpUtil.getLong("first_open_time");
            // This block uses the same window check and accumulation as the one above; within this
            // method the two 24-hour totals differ only in their stored keys and the _once suffix
            // on their event names.
            if ((currentTime - firstOpenTime) <= DateUtils.DAY_IN_MILLIS) {
                long millisOnce = SpUtil.getLong("online_24hours_once") + activeTimeMillis;
                SpUtil.putLong("online_24hours_once", millisOnce);

                int index = SpUtil.getInt("online_24hours_once_idx");
                if (index < online24hOnceThresholds.size()) {
                    int thresholdMinutes = online24hOnceThresholds.get(index);
                    if (millisOnce >= thresholdMinutes * 60 * 1000) {
                        SpUtil.putInt("online_24hours_once_idx", index + 1);
                        String key = "online_" + thresholdMinutes + "mins_24hours_once";
                        if (AnalyticsManager.getInstance().isFirebaseReady()) {
                            AnalyticsManager.getInstance().sendLogEvent(key, Long.toString(millisOnce));
                        } else {
                            AnalyticsManager.getInstance().addPendingEvent(key);
                        }
                        LogUtil.logDebugTag("nf_common_lib_bi", "24小时内单句在线时长" + key);
                    }
                }
            }
        }
    }
}
