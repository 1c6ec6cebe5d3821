/*
 * Caches application and package metadata in static fields and reads manifest meta-data, returning
 * false, 0 or an empty string when a lookup fails. loadApplicationInfo fetches ApplicationInfo
 * once and derives flags, channel and package name from it, and each meta-data getter calls it
 * first. init keeps only the first Context it receives, and most lookups here depend on that
 * context being set.
 */
package com.nf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.nf.notification.NotificationCenter;

public class AppInfoUtil {
    public static int appFlags;
    public static String packageName;
    public static ApplicationInfo applicationInfo;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static PackageInfo packageInfo;

    public static String versionName = "1";
    public static int versionCode;
    public static String umengChannel = "";

    /**
     * Any exception, including an unset context or unknown id, is caught and false returned.
     */
    public static boolean getBooleanRes(int resId) {
        try {
            return context.getApplicationContext().getResources().getBoolean(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getStringRes(int resId) {
        try {
            return context.getApplicationContext().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A missing key also gives false, as does a null metaData bundle, whose exception is caught.
     */
    public static Boolean getMetaDataBoolean(String key) {
        try {
            loadApplicationInfo();
            if (applicationInfo != null) {
                return applicationInfo.metaData.getBoolean(key);
            } else {
                LogUtil.logError("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing key returns 0 because Bundle.getInt defaults to 0.
     */
    public static int getMetaDataInt(String key) {
        try {
            loadApplicationInfo();
            if (applicationInfo != null) {
                return applicationInfo.metaData.getInt(key);
            } else {
                LogUtil.logError("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An absent key returns null from Bundle.getString, not the empty string; only a failed lookup
     * or missing ApplicationInfo yields "".
     */
    public static String getMetaDataString(String key) {
        try {
            loadApplicationInfo();
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(key);
            } else {
                LogUtil.logError("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void init(Context mainContext) {
        if (context == null) {
            context = mainContext;
        }
    }

    /**
     * umengChannel is filled as a side effect of loadApplicationInfo, so it stays empty until a
     * context is set.
     */
    public static String getChannel() {
        if (AppInfoUtil.applicationInfo == null && AppInfoUtil.context != null) {
            loadApplicationInfo();
        }
        return AppInfoUtil.umengChannel;
    }

    /**
     * Reads the activity's application meta-data on every call, bypassing the cached
     * applicationInfo.
     */
    public static Boolean getActivityMetaBoolean(Activity activity, String key) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first successful result is cached and returned for any later context.
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (packageInfo != null) {
            return packageInfo;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("getPackageInfo=" + e.getMessage());
        }
        return null;
    }

    public static int getVersionCode() {
        // A cached versionCode of 0 triggers a reload.
        if (AppInfoUtil.versionCode == 0) {
            loadPackageInfo();
        }
        return AppInfoUtil.versionCode;
    }

    public static String getVersionName() {
        // The reload runs whenever the cached name contains the character 1, which includes the
        // initial value "1".
        if (AppInfoUtil.versionName.contains("1")) {
            loadPackageInfo();
        }
        return AppInfoUtil.versionName;
    }

    /**
     * With a null context an exception is reported but execution continues; the lookup then throws
     * inside the try and is reported again, leaving applicationInfo null so the next call retries.
     * The nested getMetaDataString call for UMENG_CHANNEL does not recurse further because
     * applicationInfo is already set by then.
     */
    public static void loadApplicationInfo() {
        if (context == null) {
            NotificationCenter.sendEvent("Firebase_Data_Log", "LogException", new Exception("AppInfoUtil mContext is null"));
        }
        if (applicationInfo == null) {
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                NotificationCenter.sendEvent("postCatchedException", "customize", "setMyApplicationInfo=" + e.getMessage());
            }
            if (applicationInfo != null) {
                appFlags = applicationInfo.flags;
                umengChannel = getMetaDataString("UMENG_CHANNEL");
                packageName = applicationInfo.packageName;
            }
        }
    }

    /**
     * On failure the previous versionCode and versionName stay unchanged.
     */
    public static void loadPackageInfo() {
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
