/*
 * Shows a TradPlus native ad inside the activity's nativeContainer view. initAd finds and sizes
 * the container from manifest metadata, builds the TPNative with a result listener and a per-layer
 * listener, and starts a load. onAdLoaded sets isReady and calls showAd, which renders with
 * LayoutIds.layoutPrimary on the UI thread or falls back to a toast. closeAd destroys the TPNative
 * and clears isShowing, so the next initAd builds a new one.
 */
package com.nf.tradplus;

import android.app.Activity;
import android.view.ViewGroup;

import com.nf.ad.AdRequest;
import com.nf.analytics.EventLogger;
import com.nf.util.AppInfoUtil;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.nf.util.ToastUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

/**
 * Native ad rendered into the nativeContainer view. It is shown as soon as a load completes,
 * through showAd.
 */
public class NativeAd extends AdRequest {
    /**
     * Kept as a field so the listener instance stays reachable beside the TPNative that uses it.
     */
    public NativeAdListener adListener;
    public ViewGroup container;

    public final String logTag = "TPCustomNativeAd---";
    public TPNative nativeAd;
    public int nativeStyle = 2;

    public NativeAd(Activity act, String pid, int adType) {
        super(act, pid, adType);
    }

    @Override
    public void closeAd() {
        LogUtil.logInfo("NFTradPlus" + " TPNative closeAd");
        if (this.nativeAd != null) {
            // Destroys the current TPNative and drops it with its ready and showing flags, so the
            // next initAd builds another one. Sets priority to 3.
            this.nativeAd.onDestroy();
            this.nativeAd = null;
        }
        // canShow reads this flag, so showAd falls back until another load completes.
        this.isReady = false;
        this.isShowing = false;
        this.priority = 3;
    }

    @Override
    public void initAd() {
        // isShowing is a build-once guard here. closeAd clears it, which lets initAd run again
        // after a close.
        if (!this.isShowing) {
            this.isShowing = true;
            if (this.activity == null) {
                this.isShowing = false;
                return;
            }
            // The activity layout must contain nativeContainer. This lookup runs outside the try,
            // so if the view is missing the exception leaves initAd.
            this.container = this.activity.findViewById(ViewIds.nativeContainer);
            // Sizes come from the "lib_tp_n_width" and "lib_tp_n_height" metadata entries and are
            // written straight into the existing layout params.
            this.container.getLayoutParams().width = AppInfoUtil.getMetaDataInt("lib_tp_n_width");
            this.container.getLayoutParams().height = AppInfoUtil.getMetaDataInt("lib_tp_n_height");
            // The params were changed in place, so a layout pass is requested on the UI thread to
            // apply the new size.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    NativeAd.this.container.requestLayout();
                }
            });
            // A failure here is only printed. isShowing stays true, so initAd will not retry until
            // closeAd clears it.
            try {
                this.nativeAd = new TPNative(this.activity, this.placeId);
                this.adListener = new NativeAdListener() {
                    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdShowFailed: 展示失败，code :" + tpAdError.getErrorCode() + ", msg : " + tpAdError.getErrorMsg());
                        // Logged under the same event name as a load failure.
                        EventLogger.logNaEventWithError("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                    }

                    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                        // Must be set before showAd, because showAd checks canShow, which returns
                        // this flag.
                        NativeAd.this.isReady = true;
                        // Passes the stored name. If none was ever set, showAd stores "null".
                        NativeAd.this.showAd(NativeAd.this.name);
                    }

                    public void onAdLoadFailed(TPAdError tpAdError) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdLoadFailed: 加载失败，code :" + tpAdError.getErrorCode() + ", msg : " + tpAdError.getErrorMsg());
                        EventLogger.logNaEventWithError("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                    }

                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                        EventLogger.logNaEvent("nf_tp_lib", "ad_sdk_impression", NativeAd.this.name);
                        AdReporter.reportAnalyticsEvent("nativefeed_show", tpAdInfo);
                    }

                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                        EventLogger.logNaEvent("nf_tp_lib", "ad_sdk_clicked", NativeAd.this.name);
                        AdReporter.reportAnalyticsEvent("nativefeed_tap", tpAdInfo);
                    }

                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        NativeAd.this.removeTag(tpAdInfo.adSourceId);
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                        EventLogger.logNaEvent("nf_tp_lib", "ad_sdk_close", NativeAd.this.name);
                    }
                };
                this.nativeAd.setAdListener(this.adListener);
                this.nativeAd.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                    public void onAdStartLoad(String s) {
                    }

                    public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
                    }

                    public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                        // The tag count is only logged here, because canShow in this class uses
                        // isReady alone.
                        NativeAd.this.addTag(tpAdInfo.adSourceId);
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative oneLayerLoaded: 广告" + tpAdInfo.adSourceName + " 加载成功;mLoadedCount=" + NativeAd.this.getTagCount());
                    }

                    public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    }

                    public void onAdAllLoaded(boolean b) {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ：" + b);
                    }

                    public void onBiddingStart(TPAdInfo tpAdInfo) {
                    }

                    public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    }
                });
                // Runs after both listeners are attached, so every callback from this load reaches
                // them.
                loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canShow(int type, String name) {
        return this.isReady;
    }

    @Override
    public void loadAd() {
        // Does nothing before initAd has created the TPNative, or after closeAd has destroyed it.
        if (this.nativeAd != null) {
            LogUtil.logDebugTag("nf_tp_lib", "TPNative onAdLoaded: 开始加载TPNative");
            this.nativeAd.loadAd();
        }
    }

    @Override
    public void showAd(String name) {
        try {
            // Unlike the other placements, an empty argument overwrites the stored name. For
            // example, showAd("") stores "null".
            this.name = name;
            if (StringUtil.isEmpty(name)) {
                this.name = "null";
            }
            EventLogger.logNaEvent("nf_tp_lib", "ad_request", this.name);
            String sceneId = TradPlusAdManager.getInstance().getSceneId(name);
            if (!(this.nativeAd == null || StringUtil.isEmpty(sceneId))) {
                this.nativeAd.entryAdScenario(sceneId);
            }
            // Needs both a completed load and a container, and only initAd sets the container.
            if (canShow(1, this.name) && this.container != null) {
                EventLogger.logNaEvent("nf_tp_lib", "ad_show", this.name);
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtil.logDebugTag("nf_tp_lib", "TPNative 开始展示广告");
                        NativeAd.this.nativeAd.showAd(NativeAd.this.container, LayoutIds.layoutPrimary);
                    }
                });
            } else {
                // A show before loading, or without a container, reports ad event 2 and shows a
                // loading toast.
                showLoadingFallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLoadingFallback();
        }
    }

    /**
     * Shared by the not-ready and exception paths. It sends ad event 2 for this adType and toasts
     * "Ad loading".
     */
    public final void showLoadingFallback() {
        AdReporter.reportAdEvent(2, this.adType, this.name, null, true);
        ToastUtil.showShortToast(this.activity, "Ad loading");
    }

    @Override
    public void destroy() {
    }
}
