/** Stand-in for the Facebook SDK's FacebookSdk (not the real SDK): logs the setup calls it receives. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize " + context.getPackageName());
    }

    public static void S(boolean enabled) {
        Log.i("Facebook", "S " + enabled);
    }

    public static void T(boolean enabled) {
        Log.i("Facebook", "T " + enabled);
    }

    public static void a() {
        Log.i("Facebook", "a");
    }
}
