/*
 * Declares callbacks that take an AdInfo for ad load and click events, plus a deprecated
 * error-report method with an empty body.
 */
package com.nf.ad;

public class AdEventListener {
    public void onAdLoaded(AdInfo adInfo) {
        throw null;
    }

    public void onAdClicked(AdInfo adInfo) {
        throw null;
    }

    @Deprecated
    public void reportError(int index, int code, String eventType, String format, String unitId, String message) {
    }
}
