package com.nf.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.nf.notification.NotificationCenter;
import com.nf.permission.PermissionRequest;

/**
 * Provides vibration guarded by a permission check, plus a cached screen height lookup. vibrate
 * checks the VIBRATE permission first; when it is missing a request is started and that call
 * returns without vibrating.
 */
public class VibrateUtil {

    public static int screenHeight;

    /**
     * Caches the real display height on the first call with a non-null activity; later calls
     * return it even after rotation, and 0 comes back if no activity was ever given.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity != null && screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Returns false whenever the permission is not granted, even when a request is started; the
     * context is cast to Activity to start it.
     */
    public static boolean checkVibratePermission(Context context) {
        boolean permitted = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            permitted = false;
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing())
                PermissionRequest.with(activity)
                        .setRequestCode(99001)
                        .setPermissions(Manifest.permission.VIBRATE)
                        .start();
        }
        return permitted;
    }

    public static void vibrate(Context context, long duration) {
        if (!checkVibratePermission(context))
            return;
        // Exceptions from the vibrator service are reported through postCatchedException instead
        // of being thrown.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // Cancels any running vibration so the new one starts from the beginning.
                vibrator.cancel();
                // API 26 and later use a one-shot VibrationEffect at default amplitude, older
                // versions the plain duration call; duration is in milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    vibrator.vibrate(duration);
            }
        } catch (Exception e) {
            NotificationCenter.sendEvent("postCatchedException", "customize", "vibrator=" + e.getMessage());
        }
    }
}
