/*
 * Wraps a TradPlus rewarded video (TPReward) and reports its lifecycle through EventLogger,
 * AdReporter and TradPlusAdManager. Loaded ad sources are counted by tag: each layer that loads
 * adds its source id, and each close or playback error removes one; canShow reads that count for
 * scenes other than 1. showAd checks readiness with the SDK, sets the manager's adShowing flag and
 * shows on the UI thread, or reports a failure with a toast through onAdFailedFallback.
 * rewardEarned is raised by onAdReward or onAdVideoEnd during a show, then read and cleared in
 * onAdClosed to choose the close outcome.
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
 * Rewarded video wrapper. initAd only creates the TPReward and its listeners; loadAd does
 * nothing until that has run.
 */
public class RewardAd extends AdRequest {

    /**
     * Stays null until initAd succeeds; while it is null, canShow for scene 1 returns false.
     */
    public TPReward rewardAd = null;

    /**
     * Set by either the reward callback or the end of the video, and cleared after each close so
     * the next show starts without a reward.
     */
    public boolean rewardEarned = false;

    @Override
    public void destroy() {

    }

    public RewardAd(Activity activity, String key){
        super(activity,key);
        // Set after the super call; every report below passes it as adType.
        adType = 4;
    }

    @Override
    public void initAd() {
        // Same guard as the banner: initAd runs once, and the flag is cleared when there is no
        // activity so a later call can retry.
        if(isShowing){
            return;
        }
        isShowing = true;
        if(activity==null){
            isShowing = false;
            return;
        }
        // Any exception while building the ad or its listeners is only printed, so rewardAd may
        // stay null or be left without listeners.
        try {
            rewardAd = new TPReward(activity,placeId,true);
            rewardAd.setAdListener(new RewardAdListener() {
                //当广告被点击
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击");
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_clicked",name);
                    AdReporter.reportAnalyticsEvent("video_tap",tpAdInfo);
                }

                //当广告被关闭
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    // Drops this source's tag first, so the count canShow reads no longer includes
                    // the ad just shown.
                    removeTag(tpAdInfo.adSourceId);
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭；mLoadedCount="+getTagCount());
                    int mode;
                    // Close outcome: mode 1 if a reward or video end was seen during the show,
                    // mode 4 otherwise. Both reportError and reportAdEvent get that mode, and
                    // neither is called when no listener is set.
                    if(AdReporter.getListener()!=null) {
                        if(!rewardEarned){
                            mode = 4;
                            AdReporter.getListener().reportError(adType, 4, name, placeId, "", "");
                        } else{
                            mode = 1;
                            AdReporter.getListener().reportError(adType, 1, name, placeId, "", "");
                        }
                        AdReporter.reportAdEvent(mode, adType, name,tpAdInfo,true);
                    }
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_close",name);
                    // Cleared here so a reward from this show cannot count for the next one.
                    rewardEarned = false;
                    AdReporter.reportAnalyticsEvent("video_show",tpAdInfo);
                    // Queues message 9320 after 2 s and clears adShowing, which showAd set
                    // before the show.
                    TradPlusAdManager.getInstance().sendDelayedMessage(9320, 2000L);
                    AnalyticsManager.getInstance().reportAdTime();
                    TradPlusAdManager.getInstance().adShowing = false;
                }

                public void onAdFailed(TPAdError tpAdError) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdFailed: ");
                    EventLogger.logRvEventWithError("nf_tp_lib","ad_sdk_load_fail","fail",tpAdError.getErrorCode());
                }

                //当广告展示时被触发
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    // Ad time is measured from this impression until onAdClosed reports it.
                    AnalyticsManager.getInstance().onRewardedShow();
                    // The manager's interstitialAllowed flag is set to false once the rewarded ad
                    // is on screen.
                    TradPlusAdManager.getInstance().interstitialAllowed = false;
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_impression",name);
                    AdReporter.reportAdEvent(8,adType,name,tpAdInfo,false);
                }

                //广告加载成功时调用
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdLoaded: 广告加载成功");
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_load_success","success");
                }

                //获取激励项目名称与数量
                public void onAdReward(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib",
                                        "AdReward onAdReward: 奖励项目：" + tpAdInfo.rewardName + " ， 奖励数量：" + tpAdInfo.rewardNumber);
                    rewardEarned = true;
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_reward",name);
                }

                //广告视频开始播放的时候触发
                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                }

                //如果是视频广告，则播放结束时触发
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdReward onAdVideoEnd: 广告" + tpAdInfo.adSourceName);
                    // Reaching the end of the video counts as earned even when onAdReward never
                    // fires.
                    rewardEarned = true;
                    EventLogger.logRvEvent("nf_tp_lib", "ad_sdk_video_end",name);
                }

                //播放广告视频失败触发
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    try {
                        // A playback failure drops the tag, reports event 2 here and again through
                        // onAdFailedFallback, clears adShowing and shows the textPrimary toast.
                        removeTag(tpAdInfo.adSourceId);
                        AdReporter.reportAdEvent(2,adType,name,null,false);
                        onAdFailedFallback();
                        TradPlusAdManager.getInstance().adShowing = false;
                        ToastUtil.showShortToast(activity, AppContextHolder.getString(StringIds.textPrimary));
                        LogUtil.logError("NFTradPlus AdReward onAdVideoError: " + tpAdError.getErrorCode()+",ErrorMsg"
                                +tpAdError.getErrorMsg()+";mLoadedCount="+getTagCount());
                    }catch (Error error){

                    }
                }

            });

            rewardAd.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void onAdStartLoad(String adSource) {

                }

                @Override
                public void onAdAllLoaded(boolean isFinishLayer) {
                    LogUtil.logDebugTag("nf_tp_lib",
                                        "AdReward onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ：" + isFinishLayer);
                }

                @Override
                public void oneLayerLoadStart(TPAdInfo adInfo) {

                }

                @Override
                public void oneLayerLoaded(TPAdInfo adInfo) {
                    // Each loaded layer adds its ad source id; these tags make up the count that
                    // canShow reads and that the close and error callbacks log.
                    addTag(adInfo.adSourceId);
                    LogUtil.logDebugTag("nf_tp_lib",
                                        "AdReward oneLayerLoaded: "+" 广告" + adInfo.adSourceName + " 加载成功 mLoadedCount="+getTagCount());
                }

                @Override
                public void oneLayerLoadFailed(TPAdError error, TPAdInfo adInfo) {
                    LogUtil.logDebugTag("nf_tp_lib",
                                        "AdReward oneLayerLoadFailed: "+" 广告" + adInfo.adSourceName + " 加载失败，code :: " + error.getErrorCode() + " , Msg :: " + error.getErrorMsg());
                }

                @Override
                public void onBiddingStart(TPAdInfo adInfo) {

                }

                @Override
                public void onBiddingEnd(TPAdInfo adInfo, TPAdError error) {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canShow(int scene, String key) {
        // Scene 1 asks the SDK whether an ad is ready, which is false before initAd creates
        // rewardAd. Other scenes only check the loaded-tag count and log an ad_check event.
        if (scene == 1) {
            if (rewardAd != null) {
                return rewardAd.isReady();
            }
        } else {
            EventLogger.logRvEvent("nf_tp_lib", "ad_check",name);
            if(getTagCount()>0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadAd() {
        if (rewardAd!=null){
            rewardAd.loadAd();
        }
    }

    @Override
    public void showAd(String key) {
        try{
            // An earlier name is never kept: an empty key becomes "null". The scene lookup below
            // still uses the raw key, not that substitute.
            name = key;
            if(StringUtil.isEmpty(name)){
                name = "null";
            }
            EventLogger.logRvEvent("nf_tp_lib", "ad_request", name);
            String sceneId = TradPlusAdManager.getInstance().getSceneId(key);
            if(rewardAd!=null&&!StringUtil.isEmpty(sceneId)){
                rewardAd.entryAdScenario(sceneId);
            }
            if (canShow(1,name)) {
                // adShowing is raised before the show is posted and is cleared in onAdClosed or
                // onAdVideoError.
                TradPlusAdManager.getInstance().adShowing = true;
                EventLogger.logRvEvent("nf_tp_lib", "ad_show", name);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // rewardAd is non-null here, since canShow(1) returns false without it.
                        rewardAd.showAd(activity, sceneId);
                    }
                });
            } else {
                onAdFailedFallback();
            }
        }catch (Exception ignore) {
            ignore.printStackTrace();
            onAdFailedFallback();
        }
    }

    /**
     * Reports failure code 2 to the listener when one is set, always reports event 2 with the last
     * argument true, and shows the textPrimary string as a short toast.
     */
    public final void onAdFailedFallback(){
        if(AdReporter.getListener()!=null) {
            AdReporter.getListener().reportError(adType,2,name,placeId,"","");
        }
        AdReporter.reportAdEvent(2,adType,name,null,true);
        ToastUtil.showShortToast(activity, AppContextHolder.getString(StringIds.textPrimary));
    }

}
