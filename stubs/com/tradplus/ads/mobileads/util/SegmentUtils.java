package com.tradplus.ads.mobileads.util;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TradPlus ad SDK's SegmentUtils (not the real SDK): logs the custom user map
 * under the tag "TradPlus".
 */
public class SegmentUtils {
    public static void initCustomMap(Map<String, String> customMap) {
        Log.i("TradPlus", "initCustomMap " + customMap);
    }
}
