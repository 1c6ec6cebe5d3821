/*
 * Wraps a TradPlus native banner that is shown inside a container view found in the activity,
 * using two pieces of state: loadState, which tracks whether an SDK load is in flight, and the
 * inherited priority, which tracks the show request (1 requested, 2 on screen, 5 on screen while a
 * reload runs, 3 closed). initAd must run first: it finds and hides the container, installs the
 * listener, creates the banner and starts loadAd. The listener's onAdLoaded marks the ad ready and
 * serves a pending request through showAd. showAd attaches the view only once canShow reports
 * ready, and closeAd detaches it. Load results queue message 9201 through TradPlusAdManager when
 * auto-load is on, for a later refresh.
 */
package com.nf.tradplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nf.ad.AdRequest;
import com.nf.analytics.EventLogger;
import com.nf.util.LogUtil;
import com.nf.util.StringUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.nativead.TPNativeBanner;

public class NativeBannerAd extends AdRequest {

    public BannerAdListener adListener;
    public ViewGroup container;

    public final String LOG_TAG = "TPNativeBanner---";
    public TPNativeBanner nativeBanner;
    /**
     * Starts as AD_CLOSED so the first loadAd is not mistaken for a load already in flight.
     */
    public int loadState = AD_CLOSED;

    /**
     * Only AD_LOADING, with a live banner, makes loadAd skip; AD_CLOSED and AD_NEED_REFRESH both
     * let it start a new load.
     */
    private final static int AD_LOADING = 0;
    private final static int AD_CLOSED = 2;
    private final static int AD_NEED_REFRESH = 4;

    public NativeBannerAd(Activity activity, String placeId,int adType){
        super(activity,placeId,adType);
    }

    /**
     * Posts message 9201 with an 80000 ms (80 s) delay, and only when nbAutoLoad is set; with it
     * off nothing is queued.
     */
    public final void scheduleRefresh(){
        if (TradPlusAdManager.getInstance().nbAutoLoad) {
            TradPlusAdManager.getInstance().sendDelayedMessage(9201, 80000L);
        }
    }

    @Override
    public void closeAd() {
        LogUtil.logInfoTag("nf_tp_lib", "AdNativeBanner closeAd" + (priority == 2)
                + (activity != null && nativeBanner != null && container != null));
        // Only a banner that is on screen (2), or on screen with a reload running (5), is
        // detached, logged and reported as event 15; any other state just records the close.
        if (priority == 2 || priority == 5) {
            Activity act = activity;
            if (act != null && nativeBanner != null && container != null) {
                // Detaching runs on the UI thread, as Android view changes require.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logInfoTag("nf_tp_lib", "AdNativeBanner closeAd removeView");
                        container.removeView(nativeBanner);
                        container.setVisibility(View.GONE);
                    }
                });
            }
            EventLogger.logNbEvent("nf_tp_lib", "ad_close", name);
            AdReporter.reportAdEvent(15, adType, name, null, false);
        }
        // Set in every case, so a load finishing later sees 3 and stops the SDK's own refresh
        // instead of showing the banner.
        priority = 3;
    }

    @Override
    public void initAd() {
        // isShowing stops initAd from running twice; it is cleared again when there is no
        // activity, so a later call can retry.
        if(isShowing){
            return;
        }
        isShowing = true;
        if(activity==null){
            isShowing = false;
            return;
        }
        // container must be found here: loadAd returns early while it is null, so no load starts
        // without it.
        container = activity.findViewById(ViewIds.bannerContainer);
        // The container stays GONE until showAd makes it visible.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        adListener = new BannerAdListener() {

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onAdLoaded: " + tpAdInfo.adSourceName + "加载成功");
                isReady = true;
                // The load is over, so the next refresh loads again.
                loadState = AD_NEED_REFRESH;
                EventLogger.logNbEvent("nf_tp_lib","ad_sdk_load_success","success");
                AdReporter.reportAdStatus(10,adType,name,tpAdInfo);
                // a pending show request is served as soon as the ad is loaded
                if(priority==1||priority==5){
                    showAd("");
                } else if(priority==3){
                    TPNativeBanner banner = nativeBanner;
                    if(banner!=null&&banner.getMgr()!=null){
                        banner.getMgr().stopRefreshAd();
                    }
                }
                scheduleRefresh();
            }

            @Override
            public void onAdLoadFailed(TPAdError errorCode) {
                LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onAdLoadFailed: 加载失败，code :" + errorCode.getErrorCode() + ", msg : " + errorCode.getErrorMsg());
                EventLogger.logNbEventWithError("nf_tp_lib","ad_sdk_load_fail","fail",errorCode.getErrorCode());
                // A failure also sets AD_NEED_REFRESH, so the scheduled refresh retries rather
                // than being skipped as an in-flight load.
                loadState = AD_NEED_REFRESH;
                scheduleRefresh();
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onAdImpression: " + tpAdInfo.adSourceName + "展示了");
                EventLogger.logNbEvent("nf_tp_lib", "ad_sdk_impression",name);
                AdReporter.reportAnalyticsEvent("nativefeed_show",tpAdInfo);
                AdReporter.reportAdStatus(18,adType,name,tpAdInfo);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onAdClicked: " + tpAdInfo.adSourceName + "被点击了");
                EventLogger.logNbEvent("nf_tp_lib","ad_sdk_clicked",name);
                AdReporter.reportAnalyticsEvent("nativefeed_tap",tpAdInfo);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onAdClosed: " + tpAdInfo.adSourceName + "广告关闭");
                EventLogger.logNbEvent("nf_tp_lib","ad_sdk_close",name);
            }
        };

        nativeBanner = new TPNativeBanner(activity);
        nativeBanner.setAdListener(adListener);
        // Stops the SDK from destroying the banner when it leaves the container, since closeAd and
        // showAd detach and re-attach the same view. destroy() releases it explicitly.
        nativeBanner.setAutoDestroy(false);
        loadAd();
    }

    @Override
    public boolean canShow(int scene, String key){
        // Readiness comes only from isReady, which onAdLoaded sets; scene and key are ignored.
        return isReady;
    }

    @Override
    public void loadAd(){
        // Skips only while a load is in flight, but still queues the next refresh. Example: the
        // initial AD_CLOSED passes; after onAdLoaded the state is AD_NEED_REFRESH and passes; a
        // second call before the result arrives sees AD_LOADING and returns.
        if(loadState != AD_NEED_REFRESH && nativeBanner!=null && loadState != AD_CLOSED) {
            LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner loadAd: 不用重新加载");
            scheduleRefresh();
            return;
        }
        if(loadState != AD_NEED_REFRESH) {
            LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner loadAd:" + loadState);
        }
        Activity act = activity;
        // Without an activity or container no load starts, loadState is left unchanged and no
        // refresh is queued.
        if (act == null || container == null) {
            return;
        }
        loadState = AD_LOADING;
        // A banner already on screen becomes 5, so onAdLoaded re-shows it with the new ad and
        // closeAd still treats it as on screen.
        if(priority == 2){
            priority = 5;
        }
        EventLogger.logNbEvent("nf_tp_lib","ad_load","load");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because destroy may have set nativeBanner to
                // null after this load was posted.
                if (nativeBanner != null) {
                    LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner 开始 loadAd: " + placeId);
                    nativeBanner.loadAd(placeId);
                }
            }
        });
    }

    /**
     * Detaches the banner from the container and from any other parent before destroying it, then
     * drops the reference. A later loadAd then skips the SDK call.
     */
    @Override
    public void destroy() {
        if(nativeBanner!=null) {
            LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner onDestroy");
            ViewGroup tmpContain = container;
            if(tmpContain!=null) {
                tmpContain.removeView(nativeBanner);
            }
            // The banner may still have a parent other than container, so it is removed from that
            // one too before onDestroy.
            if (nativeBanner.getParent()!= null) {
                ViewGroup parentView = (ViewGroup)(nativeBanner.getParent());
                parentView.removeView(nativeBanner);
            }
            nativeBanner.onDestroy();
            nativeBanner = null;
        }
    }

    @Override
    public void showAd(String key){
        // A banner already on screen (2) is not shown again; 5 is let through so onAdLoaded can
        // re-attach a reloaded ad.
        if(priority == 2){
            return;
        }
        // An empty key keeps the previous name, which lets onAdLoaded call showAd("") to serve a
        // pending request.
        if(!key.isEmpty()) {
            name = key;
        }
        if(StringUtil.isEmpty(name)){
            // An empty name is reported as the literal text "null".
            name = "null";
        }
        EventLogger.logNbEvent("nf_tp_lib", "ad_request", name);
        // Marks the request as pending before the readiness check, so if canShow fails the next
        // onAdLoaded shows the banner.
        priority = 1;
        String sceneId = TradPlusAdManager.getInstance().getSceneId(name);
        if(nativeBanner!=null&&!StringUtil.isEmpty(sceneId)){
            nativeBanner.entryAdScenario(sceneId);
        }
        if(!canShow(1,name)){
            return;
        }
        priority = 2;
        // Resets loadState so the next loadAd requests a fresh ad instead of being skipped as in
        // flight.
        loadState = AD_CLOSED;
        Activity act = activity;
        if (act != null && nativeBanner != null && container != null) {
            EventLogger.logNbEvent("nf_tp_lib","ad_show",name);
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                    LogUtil.logDebugTag("nf_tp_lib", "AdNativeBanner showAd addView");
                    try {
                        // Removing first keeps addView from throwing when the banner is already in
                        // this container; any other failure is caught and logged.
                        container.removeView(nativeBanner);
                        container.addView(nativeBanner);
                    } catch (Exception ignore) {
                        LogUtil.logError(ignore.getMessage());
                    }
                }
            });
        }
        // Event 8 is reported whenever this point is reached, even if the activity, banner or
        // container was missing and nothing was attached.
        AdReporter.reportAdEvent(8,adType,name,null,false);
    }
}
