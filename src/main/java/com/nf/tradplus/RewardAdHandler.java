/*
 * Runs rewarded videos through TradPlus and reports their lifecycle through AdReporter and
 * EventLogger. initAd must run before loadAd and showAd do anything, because both need the
 * TPReward it creates. The listeners keep a tag count that rises per loaded layer and falls on
 * close or video error, and canShow reads that count. The rewarded flag is raised by the reward or
 * video-end callbacks and read at close to pick the reported status. The manager's adShowing flag
 * is set when a show starts and cleared on close or video error.
 */
package com.nf.tradplus;

import android.app.Activity;

import com.nf.ad.AdRequest;
import com.nf.analytics.AnalyticsManager;
import com.nf.analytics.EventLogger;
import com.nf.util.AppContextHolder;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.nf.util.ToastUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

/**
 * Rewarded-video handler on TradPlus. initAd builds the TPReward and its listeners, loadAd starts
 * a load, and showAd shows the ad if it is ready or otherwise reports failure.
 */
public class RewardAdHandler extends AdRequest {

    /**
     * Raised by onAdReward or onAdVideoEnd, read in onAdClosed, then reset there for the next
     * show.
     */
    public boolean rewarded = false;

    public TPReward rewardAd = null;

    /**
     * The base class receives the activity and place id; this handler only sets its type.
     */
    public RewardAdHandler(Activity act, String mPlaceId) {
        super(act, mPlaceId);
        // adType is passed as the type argument to every AdReporter call from this handler.
        adType = 12;
    }

    @Override
    public boolean canShow(int code, String placeId) {
        // Code 1 asks the SDK directly. Any other code logs an ad_check and relies on the tag
        // count kept by the load listeners.
        if (code == 1) {
            if (rewardAd != null) {
                return rewardAd.isReady();
            }
            // Nothing can be shown before initAd has created the TPReward.
            return false;
        } else {
            EventLogger.logRvIntEvent("nf_tp_lib", "ad_check", name);

            // True while at least one layer reported by oneLayerLoaded has not yet been removed by
            // a close or a video error.
            if (getTagCount() > 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void showAd(String name_) {
        try {
            // name is stored for every later callback's logs and reports. An empty name becomes
            // the literal "null".
            name = name_;

            if (StringUtil.isEmpty(name)) {
                name = "null";
            }

            EventLogger.logRvIntEvent("nf_tp_lib", "ad_request", name);

            // The scene lookup uses the raw name_, not the normalised name.
            final String sceneId = TradPlusAdManager.getInstance().getSceneId(name_);

            // A scenario is entered only when the TPReward exists and the scene id is non-empty.
            if (rewardAd != null && !StringUtil.isEmpty(sceneId)) {
                rewardAd.entryAdScenario(sceneId);
            }

            if (canShow(1, name)) {
                // Set before the show is posted; onAdClosed or onAdVideoError clears it again.
                TradPlusAdManager.getInstance().adShowing = true;
                EventLogger.logRvIntEvent("nf_tp_lib", "ad_show", name);

                // The SDK show is posted to the UI thread. canShow(1) has just confirmed that
                // rewardAd is non-null and ready.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 展示添加入场景的广告
                        rewardAd.showAd(activity, sceneId);
                    }
                });

            } else {
                handleFailure();
            }

        } catch (Exception e) {
            e.printStackTrace();
            handleFailure();
        }

    }

    @Override
    public void destroy() {
    }

    @Override
    public void initAd() {
        // isShowing serves as a once-only guard for initAd. It is reset only when the activity is
        // null, so a later call can retry.
        if (this.isShowing) {
            return;
        }

        this.isShowing = true;

        if (activity == null) {
            this.isShowing = false;
            return;
        }

        try {
            // The TPReward is only created here. Loading starts in loadAd.
            rewardAd = new TPReward(activity, placeId, true);
            rewardAd.setAdListener(new RewardAdListener() {
                @Override
                public void onAdReward(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdReward: 奖励项目：" + tpAdInfo.rewardName + " ， 奖励数量：" + tpAdInfo.rewardNumber);

                    rewarded = true;
                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_reward", name);
                }

                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdLoaded: 广告加载成功");

                    // 广告加载成功回调
                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_load_success", "success");
                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdFailed: ");

                    // 广告加载失败回调
                    EventLogger.logRvIntEventWithError("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    AnalyticsManager.getInstance().onRewardedShow();

                    // After a rewarded impression the manager's interstitialAllowed flag is
                    // switched off.
                    TradPlusAdManager.getInstance().interstitialAllowed = false;
                    // 广告展示时回调
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");


                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_impression", name);
                    // Status 8 on type 12 makes AdReporter compute revenue from this impression's
                    // ecpm and post it to the Firebase channel.
                    AdReporter.reportAdEvent(8, adType, name, tpAdInfo, false);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击");

                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_clicked", name);
                    AdReporter.reportAnalyticsEvent("video_tap", tpAdInfo);
                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    try {
                        // 广告视频播放失败回调
                        removeTag(tpAdInfo.adSourceId);
                        AdReporter.reportAdEvent(2, adType, name, null, false);

                        handleFailure();

                        // Cleared here because onAdClosed may not follow a video error.
                        TradPlusAdManager.getInstance().adShowing = false;

                        ToastUtil.showShortToast(activity, AppContextHolder.getString(StringIds.textPrimary));
                        LogUtil.logError("NFTradPlus AdRewardInt onAdVideoError: " + tpAdError.getErrorCode() + ",ErrorMsg" + tpAdError.getErrorMsg() + ";mLoadedCount=" + getTagCount());
                    } catch (Error e) {
                    }
                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                    // 广告视频播放完成回调
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdVideoEnd: 广告" + tpAdInfo.adSourceName);

                    rewarded = true;

                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_video_end", name);
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    // 广告关闭回调
                    removeTag(tpAdInfo.adSourceId);
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭；mLoadedCount=" + getTagCount());


                    if (AdReporter.getListener() != null) {
                        // Status is 1 if rewarded, otherwise 4. Because adType is 12, AdReporter
                        // passes either one to onAdClicked unchanged but rewrites it to 15 for
                        // onAdLoaded.
                        int eventType = 4;
                        if (!rewarded) {
                            AdReporter.getListener().reportError(adType, 4, name, placeId, "", "");
                        } else {
                            AdReporter.getListener().reportError(adType, 1, name, placeId, "", "");
                            eventType = 1;
                        }
                        AdReporter.reportAdEvent(eventType, adType, name, tpAdInfo, true);
                    }


                    EventLogger.logRvIntEvent("nf_tp_lib", "ad_sdk_close", name);

                    // Reset only after the close has been reported, so the next show starts
                    // unrewarded.
                    rewarded = false;

                    AdReporter.reportAnalyticsEvent("video_show", tpAdInfo);

                    TradPlusAdManager.getInstance().sendDelayedMessage(9320, 2000L);
                    AnalyticsManager.getInstance().reportAdTime();
                    TradPlusAdManager.getInstance().adShowing = false;
                }
            });

            rewardAd.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void oneLayerLoadStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                    // Each loaded layer adds its source id; canShow uses the resulting count.
                    addTag(tpAdInfo.adSourceId);
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt oneLayerLoaded:  广告" + tpAdInfo.adSourceName + " 加载成功 mLoadedCount=" + getTagCount());
                }

                @Override
                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    LogUtil.logInfoTag("nf_tp_lib", "AdRewardInt oneLayerLoadFailed:  广告" + tpAdInfo.adSourceName + " 加载失败，code :: " + tpAdError.getErrorCode() + " , Msg :: " + tpAdError.getErrorMsg());
                }

                @Override
                public void onAdAllLoaded(boolean b) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdRewardInt onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ："+b);
                }

                @Override
                public void onBiddingStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {

                }

                @Override
                public void onAdStartLoad(String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadAd() {

        // Only starts a load, and does nothing until initAd has created rewardAd.
        if (rewardAd != null) {
            // Only starts a load. It does nothing until initAd has created rewardAd.
            rewardAd.loadAd();
        }
    }

    public final void handleFailure() {
        if (AdReporter.getListener() != null) {
            // The listener first gets reportError with status 2, if one is set.
            AdReporter.getListener().reportError(adType, 2, name, placeId, "", "");
        }

        // Status 2 with a null TPAdInfo means ecpm "0" and no revenue event. sendClick is true, so
        // the listener's onAdClicked also fires.
        AdReporter.reportAdEvent(2, adType, name, null, true);
        ToastUtil.showShortToast(activity, AppContextHolder.getString(StringIds.textPrimary));
    }
}
