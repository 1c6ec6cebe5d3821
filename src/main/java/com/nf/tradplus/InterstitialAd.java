/*
 * Wraps a TradPlus interstitial. initAd builds the TPInterstitial once with two listeners and
 * starts a load. Each loaded layer adds its source id as a tag, and close or video-error callbacks
 * remove it. canShow asks the SDK for type 1 and counts tags otherwise. showAd checks readiness,
 * sets priority 2 and the manager's adShowing flag, then shows on the UI thread. Close and video
 * error clear adShowing, post message 9310 to the manager and call markLoaded.
 */
package com.nf.tradplus;

import android.app.Activity;

import com.nf.ad.AdRequest;
import com.nf.analytics.AnalyticsManager;
import com.nf.analytics.EventLogger;
import com.nf.notification.NotificationCenter;
import com.nf.util.AppContextHolder;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.nf.util.ToastUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

public class InterstitialAd extends AdRequest {
    public TPInterstitial interstitial;

    public InterstitialAd(Activity act, String pid) {
        super(act, pid);
        // Fixed at 3 for every report this class sends.
        this.adType = 3;
    }

    @Override
    public boolean canShow(int type, String name) {
        // Refuses while showing, while isExpired() is false, before an interstitial exists, when
        // priority is anything but 0, or while the manager does not allow interstitials.
        if (this.priority == 2 || !isExpired() || this.interstitial == null || this.priority != 0 || !TradPlusAdManager.getInstance().interstitialAllowed) {
            return false;
        }
        // Type 1 asks the SDK directly. Other types rely on the tag count; for example, two layers
        // loaded and one closed leaves a count of 1, so the result is true.
        if (type == 1) {
            return this.interstitial.isReady();
        }
        EventLogger.logRvEvent("nf_tp_lib", "ad_check", this.name);
        if (getTagCount() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void initAd() {
        // Build-once guard, cleared again when there is no activity so a later call can retry.
        if (!this.isShowing) {
            this.isShowing = true;
            if (this.activity == null) {
                this.isShowing = false;
                return;
            }
            this.interstitial = new TPInterstitial(this.activity, this.placeId, true);
            this.interstitial.setAdListener(new InterstitialAdListener() {
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial onAdLoaded: ");
                    EventLogger.logIntEvent("nf_tp_lib", "ad_sdk_load_success", "success");
                }

                public void onAdImpression(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");
                    // Ad time is measured from this impression until onAdClosed reports it.
                    AnalyticsManager.getInstance().onInterstitialShow();
                    EventLogger.logIntEvent("nf_tp_lib", "ad_sdk_impression", InterstitialAd.this.name);
                    // The literal 3 equals adType as set in the constructor.
                    AdReporter.reportAdEvent(8, 3, InterstitialAd.this.name, tpAdInfo, false);
                }

                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                }

                public void onAdFailed(TPAdError tpAdError) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial onAdFailed: ");
                    EventLogger.logIntEventWithError("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                }

                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    // Drops this source's tag before the count is logged, so the logged value
                    // excludes the failed layer.
                    InterstitialAd.this.removeTag(tpAdInfo.adSourceId);
                    LogUtil.logError("NFTradPlus AdInterstitial onAdVideoError: " + tpAdError.getErrorCode() + ",ErrorMsg" + tpAdError.getErrorMsg() + ";mLoadedCount=" + InterstitialAd.this.getTagCount());
                    InterstitialAd.this.reportNotReady();
                    // Posted with no delay here, while onAdClosed waits 2000 ms.
                    TradPlusAdManager.getInstance().sendDelayedMessage(9310, 0L);
                    // Clears the flag showAd set before showing.
                    TradPlusAdManager.getInstance().adShowing = false;
                    InterstitialAd.this.markLoaded();
                }

                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                }

                public void onAdClicked(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击");
                    EventLogger.logIntEvent("nf_tp_lib", "ad_sdk_clicked", InterstitialAd.this.name);
                    AdReporter.reportAnalyticsEvent("interstitial_tap", tpAdInfo);
                }

                public void onAdClosed(TPAdInfo tpAdInfo) {
                    // Removed first so the count logged on the next line is what remains after
                    // this close.
                    InterstitialAd.this.removeTag(tpAdInfo.adSourceId);
                    LogUtil.logInfo("NFTradPlus AdInterstitial onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭;mLoadedCount=" + InterstitialAd.this.getTagCount());
                    if (AdReporter.getListener() != null) {
                        // Sent through the listener with code 1 on every close.
                        AdReporter.getListener().reportError(InterstitialAd.this.adType, 1, InterstitialAd.this.name, InterstitialAd.this.placeId, "", "it is not ready");
                    }
                    EventLogger.logIntEvent("nf_tp_lib", "ad_sdk_close", InterstitialAd.this.name);
                    AdReporter.reportAdEvent(15, InterstitialAd.this.adType, InterstitialAd.this.name, tpAdInfo, true);
                    TradPlusAdManager.getInstance().sendDelayedMessage(9310, 2000L);
                    AdReporter.reportAnalyticsEvent("interstitial_show", tpAdInfo);
                    TradPlusAdManager.getInstance().adShowing = false;
                    // Ends the timing started by onInterstitialShow at impression.
                    AnalyticsManager.getInstance().reportAdTime();
                    InterstitialAd.this.markLoaded();
                }
            });
            loadAd();
            this.interstitial.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                public void onAdStartLoad(String s) {
                }

                public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
                }

                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                    // Feeds the count that canShow uses for any type other than 1.
                    InterstitialAd.this.addTag(tpAdInfo.adSourceId);
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial oneLayerLoaded: 广告" + tpAdInfo.adSourceName + " 加载成功;mLoadedCount=" + InterstitialAd.this.getTagCount());
                }

                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                }

                public void onAdAllLoaded(boolean b) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdInterstitial onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ：" + b);
                }

                public void onBiddingStart(TPAdInfo tpAdInfo) {
                }

                public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                }
            });
        }
    }

    @Override
    public void loadAd() {
        if (this.interstitial != null) {
            this.interstitial.loadAd();
        }
    }

    @Override
    public void showAd(String name) {
        // name must not be null, and this check sits outside the try. An empty string keeps the
        // stored name.
        if (!name.isEmpty()) {
            this.name = name;
        }
        if (StringUtil.isEmpty(this.name)) {
            this.name = "null";
        }
        try {
            // A show already in progress is refused and reported through reportNotReady.
            if (this.priority == 2) {
                reportNotReady();
                return;
            }
            EventLogger.logIntEvent("nf_tp_lib", "ad_request", this.name);
            // Looks up the scene using the argument as passed, so for "" the lookup uses "" rather
            // than the stored name.
            final String sceneId = TradPlusAdManager.getInstance().getSceneId(name);
            if (!(this.interstitial == null || StringUtil.isEmpty(sceneId))) {
                this.interstitial.entryAdScenario(sceneId);
            }
            // Checked with type 1, so readiness here means the SDK's isReady and not the tag
            // count.
            if (this.activity == null || !canShow(1, this.name)) {
                reportNotReady();
                return;
            }
            ToastUtil.showShortToast(this.activity, AppContextHolder.getString(StringIds.textSecondary));
            // Set before the show is posted to the UI thread, so a second call in between is
            // refused at the priority 2 check.
            this.priority = 2;
            TradPlusAdManager.getInstance().adShowing = true;
            EventLogger.logIntEvent("nf_tp_lib", "ad_show", this.name);
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    InterstitialAd.this.interstitial.showAd(InterstitialAd.this.activity, sceneId);
                }
            });
        } catch (Exception e) {
            LogUtil.logErrorTag("nf_tp_lib", e.getMessage());
            NotificationCenter.sendEvent("postCatchedException", "customize", e.getMessage());
            reportNotReady();
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Used for every refused or failed show and for video errors. It reports code 2 to the
     * listener, sends ad event 2 and shows the primary text as a toast.
     */
    public final void reportNotReady() {
        if (AdReporter.getListener() != null) {
            AdReporter.getListener().reportError(this.adType, 2, this.name, this.placeId, "", "it is not ready");
        }
        AdReporter.reportAdEvent(2, this.adType, this.name, null, true);
        ToastUtil.showShortToast(this.activity, AppContextHolder.getString(StringIds.textPrimary));
    }
}
