package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tradplus.ads.base.AdLoad;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Stand-in for the TradPlus ad SDK's TPInterstitial (not the real SDK): an interstitial that
 * always loads. Each load is posted to the main looper and then calls oneLayerLoaded and
 * onAdLoaded. showAd plays impression and close at once, after which the ad is used up. With
 * autoLoad it loads after construction and again after each close. Logs under "TradPlus".
 */
public class TPInterstitial {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("Interstitial");
    private final String unitId;
    private final boolean autoLoad;
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener layerListener;

    public TPInterstitial(Context context, String unitId, boolean autoLoad) {
        this.unitId = unitId;
        this.autoLoad = autoLoad;
        Log.i(TAG, "TPInterstitial new " + unitId + " autoLoad=" + autoLoad);
        if (autoLoad) {
            loadAd();
        }
    }

    public void setAdListener(InterstitialAdListener listener) {
        Log.i(TAG, "TPInterstitial setAdListener " + unitId);
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        Log.i(TAG, "TPInterstitial setAllAdLoadListener " + unitId);
        this.layerListener = layerListener;
    }

    public void loadAd() {
        Log.i(TAG, "TPInterstitial loadAd " + unitId);
        load.load(unitId, info -> {
            if (layerListener != null) {
                layerListener.oneLayerLoaded(info);
            }
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        });
    }

    public boolean isReady() {
        return load.loaded != null;
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPInterstitial entryAdScenario " + unitId + " " + sceneId);
    }

    public void showAd(Activity activity, String sceneId) {
        TPAdInfo info = load.take();
        if (info == null) {
            Log.i(TAG, "TPInterstitial showAd " + unitId + " " + sceneId + " not ready");
            return;
        }
        Log.i(TAG, "TPInterstitial showAd " + unitId + " " + sceneId);
        if (listener != null) {
            listener.onAdImpression(info);
            listener.onAdClosed(info);
        }
        if (autoLoad) {
            loadAd();
        }
    }
}
