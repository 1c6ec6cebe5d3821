package com.nf.common.lib;

/**
 * String resource ids of the BI statistics and scene names, read through AppInfoUtil.getStringRes.
 * Each list is a JSON int array; an empty one turns its statistic off.
 */
public final class LibKeys {

    public static final int BI_TYPE = R.string.bi_type;
    public static final int RETENTION_DAYS = R.string.retention_days;

    public static final int KEY_ALL_LEVEL_LIST = R.string.all_level_list;
    public static final int KEY_NEW_LEVEL_LIST = R.string.new_level_list;
    public static final int KEY_NATURAL_DAY_LEVEL_LIST = R.string.natural_day_level_list;

    public static final int KEY_ONLINE_TIME_24_HOURS_V1 = R.string.online_time_24_hours_v1;
    public static final int KEY_ONLINE_TIME_24_HOURS_ONCE_V1 = R.string.online_time_24_hours_once_v1;
    public static final int KEY_ONLINE_TIME_ALL_TIME_V1 = R.string.online_time_all_time_v1;

    public static final int KEY_ADS_TIME_V1 = R.string.ads_time_v1;
    public static final int KEY_LIFETIME_ADS_TIME_V1 = R.string.lifetime_ads_time_v1;
    public static final int KEY_INTERSTITIAL_NATURAL_DAY = R.string.interstitial_natural_day;
    public static final int KEY_INTERSTITIAL_IN_24H = R.string.interstitial_in_24h;
    public static final int KEY_INTERSTITIAL_ALL_TIME = R.string.interstitial_all_time;
    public static final int KEY_REWARDED_NATURAL_DAY = R.string.rewarded_natural_day;
    public static final int KEY_REWARDED_IN_24H = R.string.rewarded_in_24h;
    public static final int KEY_REWARDED_ALL_TIME = R.string.rewarded_all_time;

    public static final int firstSceneName = R.string.first_scene_name;
    public static final int defaultSceneName = R.string.default_scene_name;

}
