/*
 * Turns TradPlus ad callbacks into app events. reportAdEvent copies a TPAdInfo into an AdInfo, may
 * post revenue to the Firebase channel, and then hands the AdInfo to the static listener.
 * reportAnalyticsEvent posts a named bundle to the HPAnalytics channel whether or not a listener
 * is set.
 */
package com.nf.tradplus;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.nf.ad.AdEventListener;
import com.nf.ad.AdInfo;
import com.nf.notification.NotificationCenter;
import com.nf.util.EventBundle;
import com.nf.util.LogUtil;
import com.tradplus.ads.base.bean.TPAdInfo;

public class AdReporter {

    /**
     * Shared by every handler. reportAdEvent drops its events while this is null.
     */
    public static AdEventListener listener = null;

    public static AdEventListener getListener() {
        return listener;
    }

    public static void setListener(AdEventListener l) {
        listener = l;
    }

    public static void initAds(Activity activity) {
        TradPlusAdManager.getInstance().initTradPlus(activity);
    }

    public static void reportAdEvent(int status, int type, String placeId, TPAdInfo adInfo, boolean sendClick) {
        if (getListener() != null) {
            AdInfo ai = AdInfo.Create();

            ai.mAdPlatform = "tradPlus";
            ai.mType = type;
            ai.mStatus = status;
            ai.mPlaceId = placeId;

            // Without a TPAdInfo only ecpm is set, to "0", so the revenue below comes out as 0.0
            // rather than failing to parse.
            if (adInfo != null) {
                ai.ecpm = adInfo.ecpm;
                ai.mNetWorkId = adInfo.adNetworkId;
                ai.adUnitId = adInfo.tpAdUnitId;
                ai.mFormat = adInfo.format;
                ai.adSourceName = adInfo.adSourceName;
            } else {
                ai.ecpm = "0";
            }

            // revenue is derived from the ecpm value per thousand impressions
            if (((type == 4 || type == 3 || type == 12) && status == 8) || status == 18) {
                ai.mRevenue = Double.parseDouble(ai.ecpm) / 1000.0;
                NotificationCenter.sendEvent("Firebase_onEvent", "LogEvent_AdInfo", ai);
            }

            if (sendClick) {
                getListener().onAdClicked(ai);
            }

            // Runs after onAdClicked, so a click sees the original status while onAdLoaded sees
            // 15. For example, type 12 with status 1 or 4 reaches onAdLoaded as 15.
            if ((type == 4 || type == 12) && (status == 4 || status == 1)) {
                ai.mStatus = 15;
            }

            getListener().onAdLoaded(ai);
            LogUtil.logDebugTag("nf_tp_lib", "AddListener="+JSON.toJSONString(ai));
            AdInfo.Recycle(ai);
        }
    }

    public static void reportAdStatus(int status, int type, String placeId, TPAdInfo adInfo) {
        reportAdEvent(status, type, placeId, adInfo, false);
    }

    public static void reportAnalyticsEvent(String eventName, TPAdInfo adInfo) {
        // ad_network is always "2". The placement and platform keys are added only when adInfo is
        // non-null.
        EventBundle extra = EventBundle.ofRequired("ad_network", "2");

        if (adInfo != null) {
            extra.put("ad_placement_id", adInfo.adSourceId);
            extra.put("ad_platform", adInfo.adNetworkId);
        }

        NotificationCenter.sendEvent("HPAnalytics", "LogEvent_NFBundle", eventName, extra);
    }

}
