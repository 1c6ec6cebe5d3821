package com.nf.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class DeviceUtils {

    /**
     * Whether the screen has a display cutout (a notch). Cutouts are reported from API 28 on, and
     * only once the window is attached; before that this gives false.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
