package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tradplus.ads.base.AdLoad;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Stand-in for the TradPlus ad SDK's TPNative (not the real SDK): a native ad that always loads.
 * Each load is posted to the main looper and then calls oneLayerLoaded and onAdLoaded. showAd
 * inflates the given layout into the container, replacing what was there, and plays the
 * impression; the ad is then used up. Logs under "TradPlus".
 */
public class TPNative {
    private static final String TAG = "TradPlus";

    private final AdLoad load = new AdLoad("Native");
    private final String unitId;
    private NativeAdListener listener;
    private LoadAdEveryLayerListener layerListener;

    public TPNative(Context context, String unitId) {
        this.unitId = unitId;
        Log.i(TAG, "TPNative new " + unitId);
    }

    public void setAdListener(NativeAdListener listener) {
        Log.i(TAG, "TPNative setAdListener " + unitId);
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layerListener) {
        Log.i(TAG, "TPNative setAllAdLoadListener " + unitId);
        this.layerListener = layerListener;
    }

    public void loadAd() {
        Log.i(TAG, "TPNative loadAd " + unitId);
        load.load(unitId, info -> {
            if (layerListener != null) {
                layerListener.oneLayerLoaded(info);
            }
            if (listener != null) {
                listener.onAdLoaded(info, new TPBaseAd());
            }
        });
    }

    public void entryAdScenario(String sceneId) {
        Log.i(TAG, "TPNative entryAdScenario " + unitId + " " + sceneId);
    }

    public void showAd(ViewGroup container, int layoutId) {
        TPAdInfo info = load.take();
        if (info == null) {
            Log.i(TAG, "TPNative showAd " + unitId + " layout=" + layoutId + " not ready");
            return;
        }
        Log.i(TAG, "TPNative showAd " + unitId + " layout=" + layoutId);
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
        if (listener != null) {
            listener.onAdImpression(info);
        }
    }

    /**
     * Drops the loaded ad, the listeners and any load still queued.
     */
    public void onDestroy() {
        Log.i(TAG, "TPNative onDestroy " + unitId);
        load.cancel();
        listener = null;
        layerListener = null;
    }
}
