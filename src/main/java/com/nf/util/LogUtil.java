/*
 * Wraps android.util.Log: debug messages print only after initDebug enables them from a boolean
 * resource, while info and error always print. Calls without a tag use nf_common_lib.
 */
package com.nf.util;

import android.util.Log;

import com.nf.common.lib.ResourceIdsA;

public class LogUtil {
    public static boolean debugEnabled = false;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void logDebug(String msg) {
        if (isDebug()) {
            Log.d("nf_common_lib", msg);
        }
    }

    public static void logDebugTag(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg) {
        Log.e("nf_common_lib", msg);
    }

    public static void logErrorTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String msg) {

        Log.i("nf_common_lib", msg);
    }

    public static void logInfoTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Stays false when the resource cannot be read, since getBooleanRes returns false on failure.
     */
    public static void initDebug() {
        debugEnabled = AppInfoUtil.getBooleanRes(ResourceIdsA.debugLog);
    }
}
