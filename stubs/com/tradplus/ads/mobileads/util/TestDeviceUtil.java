package com.tradplus.ads.mobileads.util;

import android.util.Log;

/**
 * Stand-in for the TradPlus ad SDK's TestDeviceUtil (not the real SDK): one shared instance that
 * logs the test-device switch under the tag "TradPlus".
 */
public class TestDeviceUtil {
    private static final TestDeviceUtil INSTANCE = new TestDeviceUtil();

    private TestDeviceUtil() {
    }

    public static TestDeviceUtil getInstance() {
        return INSTANCE;
    }

    public void setNeedTestDevice(boolean needTestDevice) {
        Log.i("TradPlus", "setNeedTestDevice " + needTestDevice);
    }
}
