/*
 * Drives one TradPlus banner through load, attach and detach. initAd builds the TPBanner once,
 * registers its listener, posts the container lookup to the UI thread and starts a load. showAd
 * first sets priority to 1; if the banner is not ready, onAdLoaded sees priority 1 and calls
 * showAd again. closeAd detaches the view. The two methods share priority, isReady, name and
 * bannerContainer, and all view changes are posted to the UI thread.
 */
package com.nf.tradplus;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.nf.ad.AdRequest;
import com.nf.analytics.EventLogger;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

/**
 * Banner placement. priority is 1 while a show request waits for a load, 2 once the banner is
 * attached, and 3 after closeAd detaches it.
 */
public class BannerAd extends AdRequest {
    public TPBanner banner;
    public ViewGroup bannerContainer;

    public BannerAd(Activity act, String pid, int adType) {
        super(act, pid, adType);
    }

    @Override
    public void closeAd() {
        // Only an attached banner is detached and reported as closed. In other states only
        // priority changes.
        if (this.priority == 2) {
            if (!(this.activity == null || this.bannerContainer == null || this.banner == null)) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        BannerAd.this.bannerContainer.removeView(BannerAd.this.banner);
                    }
                });
            }
            EventLogger.logBEvent("nf_tp_lib", "ad_close", this.name);
            AdReporter.reportAdStatus(15, this.adType, this.name, null);
        }
        // Set in every case, so a load that finishes after closeAd no longer sees priority 1 and
        // does not attach the banner.
        this.priority = 3;
    }

    @Override
    public boolean canShow(int type, String name) {
        // Ignores both arguments. The result comes only from onAdLoaded, and this class never
        // resets isReady.
        return this.isReady;
    }

    @Override
    public void initAd() {
        // isShowing acts as a build-once guard. It is cleared again when there is no activity, so
        // a later call can retry.
        if (!this.isShowing) {
            this.isShowing = true;
            if (this.activity == null) {
                this.isShowing = false;
                return;
            }
            this.banner = new TPBanner(this.activity);
            // closeAd only detaches the view and showAd re-adds the same TPBanner, so this object
            // is reused rather than rebuilt.
            this.banner.setAutoDestroy(false);
            this.banner.setAdListener(new BannerAdListener() {
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    EventLogger.logBEvent("nf_tp_lib", "ad_sdk_load_success", "success");
                    LogUtil.logDebugTag("nf_tp_lib", "AdBanner onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                    BannerAd.this.isReady = true;
                    AdReporter.reportAdStatus(10, BannerAd.this.adType, BannerAd.this.name, tpAdInfo);
                    // Priority 1 means showAd ran before the load finished. Passing "" keeps the
                    // stored name.
                    if (BannerAd.this.priority == 1) {
                        BannerAd.this.showAd("");
                    }
                }

                public void onAdImpression(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdBanner onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                    EventLogger.logBEvent("nf_tp_lib", "ad_sdk_impression", BannerAd.this.name);
                    AdReporter.reportAnalyticsEvent("banner_show", tpAdInfo);
                    AdReporter.reportAdStatus(18, BannerAd.this.adType, BannerAd.this.name, tpAdInfo);
                }

                public void onAdClicked(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdBanner onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                    EventLogger.logBEvent("nf_tp_lib", "ad_sdk_clicked", BannerAd.this.name);
                    AdReporter.reportAnalyticsEvent("banner_tap", tpAdInfo);
                }

                public void onAdClosed(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdBanner onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                    EventLogger.logBEvent("nf_tp_lib", "ad_sdk_close", BannerAd.this.name);
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdBanner onAdLoadFailed: 加载失败，code :" + tpAdError.getErrorCode() + ", msg : " + tpAdError.getErrorMsg());
                    EventLogger.logBEventWithError("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                }
            });
            // The container lookup is posted to the UI thread, so bannerContainer can still be
            // null when showAd runs. In that case showAd skips attaching. Other orientations keep
            // the previous container.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Pick the banner container that matches the current screen orientation
                    switch (BannerAd.this.activity.getResources().getConfiguration().orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            BannerAd.this.bannerContainer = BannerAd.this.activity.findViewById(ViewIds.bannerPortrait);
                            return;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            BannerAd.this.bannerContainer = BannerAd.this.activity.findViewById(ViewIds.bannerLandscape);
                            return;
                        default:
                            return;
                    }
                }
            });
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // Does nothing before initAd has created the banner.
        if (this.banner != null) {
            this.banner.loadAd(this.placeId);
        }
    }

    @Override
    public void showAd(String name) {
        // Stays 1 if canShow fails below, and onAdLoaded uses that value to replay this call.
        this.priority = 1;
        // name must not be null. An empty string keeps the previous name.
        if (!name.isEmpty()) {
            this.name = name;
        }
        // For example, showAd("") before any name was stored leaves the name as "null" for logging
        // and reporting.
        if (StringUtil.isEmpty(this.name)) {
            this.name = "null";
        }
        EventLogger.logBEvent("nf_tp_lib", "ad_request", this.name);
        if (canShow(1, this.name)) {
            this.priority = 2;
            String sceneId = TradPlusAdManager.getInstance().getSceneId(this.name);
            // The scenario is entered only when the manager maps the name to a non-empty scene id.
            if (!(this.banner == null || StringUtil.isEmpty(sceneId))) {
                this.banner.entryAdScenario(sceneId);
            }
            if (!(this.activity == null || this.bannerContainer == null || this.banner == null)) {
                EventLogger.logBEvent("nf_tp_lib", "ad_show", this.name);
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Removing first means a repeated showAd re-adds the same view instead of
                        // adding a view that already has a parent.
                        BannerAd.this.bannerContainer.removeView(BannerAd.this.banner);
                        BannerAd.this.bannerContainer.addView(BannerAd.this.banner);
                    }
                });
            }
            // Reported whenever canShow passes, including when the attach step was skipped because
            // the container was still null.
            AdReporter.reportAdStatus(8, this.adType, this.name, null);
        }
    }

    @Override
    public void destroy() {
    }
}
