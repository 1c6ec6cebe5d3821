package com.nf.util;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

/**
 * Enum singleton whose static helpers show a toast only while the given activity is alive,
 * optionally posting it to the UI thread.
 */
public enum ToastUtil {
    /**
     * 按需显示toast提示
     */
    INSTANCE;


    /**
     * 吐司短时间显示
     *
     * @param activity
     */
    public static void showShortToast(final Activity activity, final String message) {
        showToast(activity, message, Toast.LENGTH_SHORT, true);
    }


    /**
     * 按需显示Toast字符串
     *
     * @param message       String 内容
     * @param duration      显示时间 一般如下两种 {@link Toast#LENGTH_SHORT} {@link Toast#LENGTH_LONG}
     * @param onUiThread    是否通过 runOnUiThread 显示
     */
    public static void showToast(final Activity activity, final String message, final int duration, final boolean onUiThread) {
        if (activity == null) {
            return;
        }
        // Any exception from the checks or from showing the toast is swallowed, so a failed toast
        // stays silent.
        try {
            boolean showEnable;
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showEnable = !activity.isFinishing() && !activity.isDestroyed();
            } else {
                showEnable = !activity.isFinishing();
            }
            if (showEnable) {
                // With onUiThread false the caller must already be on the UI thread.
                if (onUiThread) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, message, duration).show();
                        }
                    });
                } else {
                    Toast.makeText(activity, message, duration).show();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
