package com.tradplus.ads.open;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TradPlus ad SDK's TradPlusSdk (not the real SDK): logs init and debug mode
 * under the tag "TradPlus". It may be called from any thread.
 */
public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
        Log.i("TradPlus", "initSdk " + appId);
    }

    public static void setDebugMode(boolean debug) {
        Log.i("TradPlus", "setDebugMode " + debug);
    }
}
