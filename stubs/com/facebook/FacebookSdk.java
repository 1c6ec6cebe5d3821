/** Stand-in for the Facebook SDK's FacebookSdk (not the real SDK): logs the short-named setup calls it receives. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Initialises the SDK with a context. */
    public static void J(Context context) {
        Log.i("Facebook", "J " + context.getPackageName());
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
