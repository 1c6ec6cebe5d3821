/*
 * Shows a TradPlus splash ad inside a container view that initAd adds to the activity on the UI
 * thread. The isReady flag is cleared at the start of each load and set by onAdLoaded, and showAd
 * returns silently while it is false. After every close or load failure the handler starts a new
 * load, so it keeps requesting ads with no limit in this code. The manager's adShowing flag is set
 * for a show and cleared on close or when the SDK turns out not to be ready.
 */
package com.nf.tradplus;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nf.ad.AdRequest;
import com.nf.analytics.EventLogger;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash handler. initAd inflates a container and builds the TPSplash, loadAd loads into that
 * container, and showAd shows the ad once it has loaded.
 */
public class SplashAdHandler extends AdRequest {

    public TPSplash splashAd = null;
    public boolean loaded = false;
    /**
     * Set from the inflated layoutSecondary view. It stays null until the UI runnable in initAd
     * has run.
     */
    public ViewGroup container;

    public SplashAdHandler(Activity act, String mPlaceId) {
        super(act, mPlaceId);
        // Default name, used for logs until showAd replaces it.
        name = "Splash";
        adType = 7;
    }

    @Override
    public boolean canShow(int code, String placeId) {
        // Code 1 asks the SDK. Other codes return ready, which onAdLoaded sets and loadAd clears.
        if (splashAd != null) {
            if (code == 1) {
                return splashAd.isReady();
            } else {
                return isReady;
            }
        }


        return false;
    }

    @Override
    public void loadAd() {
        // Cleared before the load is posted, so a showAd call made before the next onAdLoaded
        // returns early.
        isReady = false;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (splashAd != null) {
                            EventLogger.logSEvent("nf_tp_lib", "ad_load", name);
                            // initAd posts the inflation runnable before calling loadAd, and
                            // runOnUiThread keeps that order. Even so, container stays null if the
                            // layout lacks the container view.
                            splashAd.loadAd(container);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    @Override
    public void showAd(String name_) {

        name = name_;

        if (activity != null) {
            EventLogger.logSEvent("nf_tp_lib", "ad_request", name);

            // Checks the cached flag here; the SDK's own isReady is checked later on the UI
            // thread.
            if (!isReady) {
                LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdFailed: 还没加载成功");
                return;
            }

            TradPlusAdManager.getInstance().adShowing = true;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (splashAd != null && splashAd.isReady()) {
                            EventLogger.logSEvent("nf_tp_lib", "ad_load", name);
                            splashAd.showAd();
                        } else {
                            // Undoes the adShowing flag set above when the SDK turns out not to be
                            // ready at show time.
                            TradPlusAdManager.getInstance().adShowing = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initAd() {
        // Lets initAd run once. The guard is reset only when the activity is null, so a later call
        // can retry.
        if (this.isShowing) {
            return;
        }

        this.isShowing = true;

        if (activity == null) {
            this.isShowing = false;
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // Inflated with no parent. The wrap-content, centred layout params are applied
                    // by addContentView instead.
                    View contentView = LayoutInflater.from(activity).inflate(LayoutIds.layoutSecondary, null);

                    if (contentView != null) {
                        activity.addContentView(contentView, mLayoutParams);
                        // Looked up on the whole activity after the view is added, so this is null
                        // when the layout has no view with that id.
                        container = activity.findViewById(ViewIds.container);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        try {
            splashAd = new TPSplash(activity, placeId);

            Map<String,Object> localSettings = new HashMap<>();
            // Admob_Direction is 1 in portrait and 2 otherwise, passed to the SDK as a custom
            // parameter.
            if (AppInfoUtil.isPortrait()) {
                localSettings.put("Admob_Direction", 1);
            } else {
                localSettings.put("Admob_Direction", 2);
            }

            splashAd.setCustomParams(localSettings);

            splashAd.setAdListener(new SplashAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    // 广告加载成功回调
                    isReady = true;
                    LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdLoaded: ");

                    EventLogger.logSEvent("nf_tp_lib", "ad_sdk_load_success", name);
                    AdReporter.reportAnalyticsEvent("splash_loaded", tpAdInfo);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdClicked: ");

                    EventLogger.logSEvent("nf_tp_lib", "ad_sdk_clicked", name);
                    AdReporter.reportAnalyticsEvent("splash_tap", tpAdInfo);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdImpression: ");


                    EventLogger.logSEvent("nf_tp_lib", "ad_sdk_impression", name);
                    AdReporter.reportAnalyticsEvent("splash_show", tpAdInfo);

                    // Type 7 is not among the revenue types, so status 8 here posts no Firebase
                    // revenue event, only the listener call.
                    AdReporter.reportAdEvent(8, adType, name, tpAdInfo, false);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdClosed: ");

                    EventLogger.logSEvent("nf_tp_lib", "ad_sdk_close", name);
                    TradPlusAdManager.getInstance().adShowing = false;
                    // Reloads straight after a close so the next showAd finds a fresh ad. loadAd
                    // also clears isReady.
                    loadAd();

                    // Status 15 on type 7 is passed to the listener unchanged and triggers no
                    // revenue calculation.
                    AdReporter.reportAdEvent(15, adType, name, tpAdInfo, false);
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdSplash onAdFailed: " + tpAdError.getErrorCode() + " / " + tpAdError.getErrorMsg());


                    EventLogger.logSEventWithError("nf_tp_lib", "ad_sdk_load_fail", name, tpAdError.getErrorCode());
                    // Retries immediately after each failure; nothing here limits or delays the
                    // retries.
                    loadAd();
                }
            });

            // The first load starts once the listener is attached, so onAdLoaded can set isReady.
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
